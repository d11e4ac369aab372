package com.sytatra.duoyou.utils.thinkingdata

/**
 * 我的选项卡事件
 */
const val TAB_MINE_LIST_OPTIONS = "mine_list_options"
/**
 * 余额提现统计
 */
const val TAB_MINE_BTN_WITHDRAW = "mine_btn_withdraw"


/**
 * 充电赚选项卡事件
 */
const val TAB_CHARGE_LIST_OPTIONS = "charge_list_options"
/**
 * 充电赚点击领奖按钮统计
 */
const val TAB_CHARGE_RECEIVE_AWARD = "tab_charge_receive_award"

/**
 * 充电赚点击状态按钮统计
 */
const val TAB_CHARGE_STATUS_BTN = "charge_status_btn"
/**
 * 充电赚余额提现按钮统计
 */
const val TAB_CHARGE_BTN_WITHDRAW = "charge_btn_withdraw"

/**
 * 主界面选项卡切换事件统计
 */
const val MAIN_TAB_CHANGE = "main_tab_change"

/**
 * 签到弹框事件统计
 */
const val SIGN_DIALOG_SIGN_BTN = "sign_dialog_sign_btn"

/**
 * 使用条款事件统计
 */
const val USER_PROTOCOL_AUTHORIZATION = "user_protocol_authorization"

/**
 * app内按钮点击事件（未细分）
 */
const val BTN_CLICK_STATISTIC = "other_btn_click"
