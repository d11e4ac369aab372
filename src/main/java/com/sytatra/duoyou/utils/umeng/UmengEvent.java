/*
 * Reports app usage events to Umeng analytics through MobclickAgent. Each public on... method
 * sends one fixed event ID through one of two private onEvent helpers. One helper sends a bare
 * count and the other adds one label string, and both use the application context from
 * AppInfoUtils. The umengUploadUserId overloads sign the current user into Umeng's account
 * statistics, but only in non-debug builds. The constant values are the IDs Umeng receives, so
 * changing one makes later reports arrive under a different ID.
 */
package com.sytatra.duoyou.utils.umeng;

import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.AppInfoUtils;
import com.umeng.analytics.MobclickAgent;

public class UmengEvent {
    /**
     * Private constants are reachable only through the methods below; public ones are also visible
     * to other classes.
     */
    private static final String DAILY_TASK_WECHAT_JUHE_TASK = "daily_task_wechat_juhe_task";
    private static final String DAILY_TASK_BAOQU_SMALL_GAME_TASK = "daily_task_baoqu_small_game_task";
    private static final String TASK_BANNER_CLICK = "task_page_banner_click";
    private static final String DAILY_TASK_INVITE_FRIEND = "daily_task_invite_friend";
    private static final String DAILY_TASK_SHARE_GET_COIN = "daily_task_app_share";
    private static final String DAILY_TASK_WATCH_VIDEO_AD = "daily_task_watch_video_ad"; //看视频广告数
    private static final String DAILY_TASK_WATCH_VIDEO_OPEN_RED_PACKET = "daily_task_watch_video"; // 看视频开红包数
    private static final String DAILY_TASK_APP_COMMENT_TASK = "daily_task_app_comment_task";
    private static final String DAILY_TASK_COMPLETE_GAME_TASK = "dialy_task_duoyou_game_task"; //多游游戏任务
    public static final String DAILY_TASK_XIANYU_SCREENSHOT_TASK = "dialy_task_xianyu_screenshot_task"; //闲鱼任务
    private static final String LUCKY_LOTTO_TASK_WATCH_AD = "lucky_lotto_task_watch_ad"; //幸运奖券任务看视频广告
    private static final String LUCKY_LOTTO_TASK_WATCH_VIDEO = "lucky_lotto_task_watch_video";//幸运奖券任务
    private static final String LUCKY_LOTTO_TASK_GET_GAME_REWARD_CARD = "lucky_lotto_task_get_game_reward_card";//获得游戏奖励
    private static final String VIDEO_TAB_CLICK_COUNT = "video_tab_click_count_laun";//视频点击次数
    private static final String VIDEO_FLOAT_CLICK_COUNT = "unlogin_video_float_click_count";//视频浮标点击次数
    private static final String VIDEO_LITTLE_CLICK_COUNT = "unlogin_login_get_award_box";// 不登陆点击浮标宝箱
    private static final String WEB_DAILY_TASK_ICON = "web_daily_task_icon";//网页端日常任务浮标
    public static final String GAME_AD_OPEN = "dkd_game_ad_open"; //游戏广告打开数
    private static final String GET_COIN_BOX_CLICK_COUNT = "get_coin_sign_box_click_count"; //点击赚币中心宝箱
    private static final String GET_COIN_OPEN_RED_PACKET_CLICK_COUNT = "get_coin_open_red_packet_click"; //点击赚币中心开宝箱
    private static final String WEB_WITHDRAW_GO_COMPLETE = "web_withdraw_go_complete"; //网页任务界面点击跳转赚币
    private static final String WEB_WITHDRAW_GO_WITHDRAW = "web_withdraw_go_withdraw";//网页任务界面点击跳转提现
    public static final String GDT_AD_VIDEO_FLOW_STEP = "gdt_ad_video_step";//广点通视频流广告点击次数
    public static final String TT_AD_VIDEO_FLOW_STEP = "tt_ad_video_step";//头条视频流广告点击次数
    //视频赚币界面点击数
    public static final String VIDEO_TOP_WINDOW_EVENT = "video_top_window_event";
    public static final String MINE_TASK_OPTION_CLICK = "mine_task_option_click";//任务开关点击数
    public static final String FLOAT_WINDOW_AD_CLICK_COUNT = "float_window_ad_click_count";
    public static final String MINE_FLOAT_QIPAO_CLICK = "mine_float_qipao_click";
    public static final String YL_LITTLE_AD_ONCLICK = "yl_little_ad_onclick";
    public static final String VIDEO_BOX_CPL_GO_COMPLETE = "video_box_cpl_go_complete";
    public static final String VIDEO_BOX_4500 = "video_box_4500";
    /**
     * 首页游戏广告开关打开数
     */
    public static void onMainPageGameAdTaskOpen() {
        onEvent(GAME_AD_OPEN);
    }

    public static void onDailyTaskBaoquSmallGameTask() {
        onEvent(DAILY_TASK_BAOQU_SMALL_GAME_TASK);
    }

    public static void onDailyTaskMidongWchateJuheTask() {
        onEvent(DAILY_TASK_WECHAT_JUHE_TASK);
    }

    public static void onDailyTaskXianyuScreenshotTask() {
        onEvent(DAILY_TASK_XIANYU_SCREENSHOT_TASK);
    }

    public static void onDailyTaskInviteFriend() {
        onEvent(DAILY_TASK_INVITE_FRIEND);
    }


    /**
     * The game name becomes the event label, so each distinct name is counted as its own label
     * value under one event.
     */
    public static void onDailyTaskDuoyouGameTask(String name) {
        onEvent(DAILY_TASK_COMPLETE_GAME_TASK, name);
    }

    public static void onDailyTaskShareGetCoin() {
        onEvent(DAILY_TASK_SHARE_GET_COIN);
    }

    public static void onDailyTaskWatchVideoOpenRedPacket() {
        onEvent(DAILY_TASK_WATCH_VIDEO_OPEN_RED_PACKET);
    }

    public static void onDailyTaskWatchVideoAd() {
        onEvent(DAILY_TASK_WATCH_VIDEO_AD);
    }

    public static void onDailyTaskAppCommentTask() {
        onEvent(DAILY_TASK_APP_COMMENT_TASK);
    }

    public static void onLuckyLottoTaskWatchAd() {
        onEvent(LUCKY_LOTTO_TASK_WATCH_AD);
    }

    public static void onLuckyLottoTaskWatchVideo() {
        // Always sends the fixed label "lotto", unlike the other lucky lotto events, which send no
        // label.
        onEvent(LUCKY_LOTTO_TASK_WATCH_VIDEO,"lotto");
    }

    public static void onLuckyLottoTaskGetGameReward() {
        onEvent(LUCKY_LOTTO_TASK_GET_GAME_REWARD_CARD);
    }

    public static void onTaskBannerCLick(int cid) {
        // Concatenating with an empty string turns the int into its decimal text, so cid 7 is sent
        // as label "7".
        onEvent(TASK_BANNER_CLICK, "" + cid);
    }

    public static void onVideoFloatCLickCount() {
        // The label is read at call time, so the same click is split into logged-in and logged-out
        // counts.
        onEvent(VIDEO_FLOAT_CLICK_COUNT, UserInfo.getInstance().isLogin() ? "已登录" : "未登录");
    }

    /**
     * 未登陆试做赚币
     */
    public static void onUnLoginGetAwardBoxClick() {
        onEvent(VIDEO_LITTLE_CLICK_COUNT);
    }

    /**
     * 日常任务消息列表icon点击
     */
    public static void onWebDailyTaskIcon(String label) {
        onEvent(WEB_DAILY_TASK_ICON, label);
    }

    /**
     * 赚币界面宝箱点击数
     */
    public static void onGetCoinBoxClickCount() {
        onEvent(GET_COIN_BOX_CLICK_COUNT);
    }

    /**
     * 点击赚币中心开宝箱
     */
    public static void onGetCoinOpenRedPacketClickCount() {
        onEvent(GET_COIN_OPEN_RED_PACKET_CLICK_COUNT);
    }

    /**
     * 网页任务界面点击跳转赚币
     */
    public static void onWebWithdrawGoComplete() {
        onEvent(WEB_WITHDRAW_GO_COMPLETE);
    }

    /**
     * 网页任务界面点击跳转提现
     */
    public static void onWebWithdrawGoWithdraw() {
        onEvent(WEB_WITHDRAW_GO_WITHDRAW);
    }

    /**
     * 广点通视频流广告步骤统计
     */
    public static void onGDTAdVideoStep(String step) {
        onEvent(GDT_AD_VIDEO_FLOW_STEP, step);
    }

    public static void onTTAdVideoStep(String step) {
        onEvent(TT_AD_VIDEO_FLOW_STEP, step);
    }

    /**
     * 视频界面广告点击流程
     *
     * @param step
     */
    public static void onVideoTopWindowStep(String step) {
        onEvent(VIDEO_TOP_WINDOW_EVENT, step);
    }

    public static void onMineTaskOptionClick(String click) {
        onEvent(MINE_TASK_OPTION_CLICK, click);
    }

    public static void onFloatWindowClickCount() {
        onEvent(FLOAT_WINDOW_AD_CLICK_COUNT);
    }

    public static void onMineFloatQipaoClick(String click) {
        onEvent(MINE_FLOAT_QIPAO_CLICK, click);
    }

    public static void onYLLittleVideoAdClick() {
        onEvent(YL_LITTLE_AD_ONCLICK);
    }

    public static void onVideoBoxCplGoComplete() {
        onEvent(VIDEO_BOX_CPL_GO_COMPLETE);
    }

    public static void onVideoBox4500Coin() {
        onEvent(VIDEO_BOX_4500);
    }
    /**
     * AT广告统计错误信息
     */
    public static final String AT_AD_ERROR_MSG="at_ad_error_msg";

    /**
     * The raw error text is the label, so each distinct message appears as a separate label value.
     */
    public static void setAtAdErrorMsg(String error) {
        onEvent(AT_AD_ERROR_MSG,error);
    }
    public static final String UV_CODE_ENENT="event_uv_click";
    public static void onUVCode() {
        onEvent(UV_CODE_ENENT);
    }
    public static final String NETWORK_ERROR_REFRESH="event_network_error_refresh_click";
    public static void onNetworkErrorRefresh() {
        onEvent(NETWORK_ERROR_REFRESH);
    }

    public static final String AD_HUDONG_CLICK="event_hudong_ad_click";
    public static void onHudongClick() {
        onEvent(AD_HUDONG_CLICK);
    }
    /**
     * 阅读入口点击事件
     */
    public static final String READ_ENTRANCE_CLICK_FLOAT = "event_read_entrance_float";
    /**
     * Shares its value with READ_ENTRANCE_CLICK_DIALOG, so both names report the same event.
     */
    public static final String READ_ENTRANCE_CLICK_GET_COIN = "event_read_entrance_dialog";
    public static final String READ_ENTRANCE_CLICK_DIALOG = "event_read_entrance_dialog";

    public static void onReadEntranceClick(String click){
        // Only the float and dialog IDs pass through unchanged. Any other string, including null,
        // is reported as the dialog event: for null, FLOAT.equals(null) and DIALOG.equals(null)
        // are both false, so the else branch runs.
        if (READ_ENTRANCE_CLICK_FLOAT.equals(click)||READ_ENTRANCE_CLICK_DIALOG.equals(click)){
            onEvent(click);
        }else {
            onEvent(READ_ENTRANCE_CLICK_DIALOG);
        }
    }

    public static final String USER_ACCOUNT_EXCEPTION_CLICK = "event_user_account_exception";
    public static void onAccountExceptionClick() {
        onEvent(USER_ACCOUNT_EXCEPTION_CLICK);
    }

    /**
     * Every count-only event goes through here with the application context, so callers need no
     * Context of their own.
     */
    private static void onEvent(String event) {
        MobclickAgent.onEvent(AppInfoUtils.getApplication(), event);
    }

    /**
     * type is passed as the event label, letting Umeng break one event ID down by that string.
     */
    private static void onEvent(String event, String type) {
        MobclickAgent.onEvent(AppInfoUtils.getApplication(), event, type);
    }

    /**
     * //当用户使用自定义账号时，为了避免重复，可以调用此接口。
     * //ID是用户帐号，provider是帐号提供商，两者组合须保证不重复
     * //（例如:新浪微博上的“weibo”就不能再用于其他账号登录）
     */
    public static void umengUploadUserId() {
        //release 包时才统计
        if (!AppInfoUtils.isDebug())
            MobclickAgent.onProfileSignIn("" + UserInfo.getInstance().getUid());
    }

    /**
     * The argument goes in the position MobclickAgent treats as the account provider, and the
     * current user's uid is the account ID; as above, debug builds skip the call.
     */
    public static void umengUploadUserId(String uid) {
        //release 包时才统计
        if (!AppInfoUtils.isDebug())
            MobclickAgent.onProfileSignIn(uid, "" + UserInfo.getInstance().getUid());
    }
}
