/*
 * Sends reward, no-ad reward and ad-played callbacks to the backend and reacts to their replies.
 * receiveAward and noAdAward pick an endpoint from the award or video type and post the caller's
 * parameters through OkRequest. They then post PageRefreshEvent and show an award dialog based on
 * the returned gold. receiveAward also records an analytics event through thinkingData, and for
 * signing in it opens the sign-in dialog instead. adPlayStatic turns a scene into a numeric type
 * code and reports a finished ad with a signed transaction id.
 */
package com.sytatra.duoyou.api

import android.app.Activity
import android.util.ArrayMap
import com.blankj.utilcode.util.GsonUtils
import com.sytatra.duoyou.config.AWARD_GET_SCENE_CHARGE_AWARD
import com.sytatra.duoyou.config.AWARD_GET_SCENE_FLOAT_AND_BOX
import com.sytatra.duoyou.config.AWARD_GET_SCENE_MINE_BATTERY_BOX
import com.sytatra.duoyou.config.AWARD_GET_SCENE_SIGN
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_CHARGE_CHANGE_STATUS
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_DOUBLE_AWARD
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_PLAY_AD
import com.sytatra.duoyou.entity.SignAwardEntity
import com.sytatra.duoyou.utils.AppInfoUtils
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.SignUtil
import com.sytatra.duoyou.utils.ToastHelper
import com.sytatra.duoyou.utils.event.ChargeAwardTypeEvent
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.http.JSONUtils
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.view.dialog.SignAwardDialog
import com.sytatra.duoyou.view.dialog.showHighAwardDialog
import com.sytatra.duoyou.view.dialog.showLowAwardDialog
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Types below 1 are dropped before any request is made.
 */
fun receiveAward(activity: Activity, @AwardType awardType: Int, aParams: Map<String, String>?) {
    if (awardType < 1) return
    val httpMethodStr = when (awardType) {
        AWARD_GET_SCENE_FLOAT_AND_BOX -> "api/box_award"
        AWARD_GET_SCENE_MINE_BATTERY_BOX -> "api/mycenter_boxaward"
        AWARD_GET_SCENE_CHARGE_AWARD -> "api/power_award"
        AWARD_GET_SCENE_SIGN -> "api/sign_send"
        REWARD_VIDEO_TYPE_H5_PLAY_AD -> "api/box_award"
        REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN -> "api/game_coin/receive"
        REWARD_VIDEO_TYPE_DOUBLE_AWARD -> "api/award_double"
        else -> ""
    }
    OkRequest.post(aParams, httpMethodStr, object : MyGsonCallback() {
        override fun onSuccessNoCode(json: String) {
            val jsonObject = JSONUtils.formatJSONObject(json)
            // The charge award forwards the caller's "type" parameter as a ChargeAwardTypeEvent.
            // chargeType stays 1 when the parameter is missing or not a number: "2" gives 2, and
            // "x" throws inside toInt and leaves 1.
            if (awardType == AWARD_GET_SCENE_CHARGE_AWARD) {
                var chargeType = 1
                if (aParams != null) {
                    aParams["type"]?.let {
                        try {
                            chargeType = it.toInt()
                        } catch (e: Exception) {
                        }
                    }
                }
                EventBusUtils.post(ChargeAwardTypeEvent(chargeType))
            }
            EventBusUtils.post(PageRefreshEvent())
            thinkingData(awardType, jsonObject, aParams)

            var awardGold = jsonObject.optInt("award_gold")
            val awardDouble = jsonObject.optBoolean("award_double")
            // Sign-in replies carry the gold under "award" rather than "award_gold".
            if (awardType == AWARD_GET_SCENE_SIGN) {
                awardGold = jsonObject.optInt("award")
            }

            // Sign-in ends here with its own dialog, so the dialogs below are reached only by the
            // other types.
            if (awardType == AWARD_GET_SCENE_SIGN) { //签到弹出金币领取弹窗
                val data = GsonUtils.fromJson(json, SignAwardEntity::class.java)
                if (data == null) {
                    ToastHelper.showShort("奖励数据异常")
                    return
                }
                SignAwardDialog.showAwardDialog(activity, data)
                return
            }
            // A reply with zero gold shows no dialog. When award_double is set, the low dialog
            // offers doubling through REWARD_VIDEO_TYPE_DOUBLE_AWARD. Otherwise the high dialog
            // shows the gold with the balance from money2, or 0 if that field is absent.
            if (awardGold != 0) {
                if (awardDouble) {
                    activity.showLowAwardDialog(REWARD_VIDEO_TYPE_DOUBLE_AWARD, awardGold.toString())
                } else {
                    val currentCoin = jsonObject.optInt("money2", 0)
                    activity.showHighAwardDialog(awardGold.toString(), awardType == AWARD_GET_SCENE_SIGN, currentCoin)
                }
            }
        }
    })
}

/**
 * Builds one analytics record per award. collect_type is always set, while eventId, coin_num and
 * the scene fields depend on the type. An ArrayMap with nullable values lets missing request
 * parameters go in as null. Types not listed in the when are still tracked, with collect_type
 * only.
 */
fun thinkingData(thinkType: Int, jsonObject: JSONObject, aParams: Map<String, String>?) {
    val params = ArrayMap<String, String?>()
    val awardGold = jsonObject.optInt("award_gold")
    params["collect_type"] = "奖励发放"
    when (thinkType) {
        AWARD_GET_SCENE_CHARGE_AWARD -> {
            params["eventId"] = "homepage_charge"
            params["coin_num"] = jsonObject.optInt("award_gold").toString()
        }
        // Filled only when request parameters exist. Type "1" is tracked as a box or online award,
        // and any other value as a home coin.
        AWARD_GET_SCENE_FLOAT_AND_BOX ->
            aParams?.let {
                val type = aParams["type"]
                params["scene_type"] = aParams["scene"]
                val eventId = if ("1" == type) "homepage_box_and_online_award" else "homepage_coin"
                params["eventId"] = eventId
                params["coin_num"] = awardGold.toString()
            }
        AWARD_GET_SCENE_MINE_BATTERY_BOX -> {
            params["batterybox_level"] = aParams?.get("id")
            params["coin_num"] = jsonObject.optInt("award_gold").toString()
            params["eventId"] = "my_batterybox"
        }

        REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN -> {
            params["eventId"] = "charge_game"
            params["coin_num"] = awardGold.toString()
            aParams?.let {
                // Sends a second, separate event for game floating coins, in addition to the
                // record tracked at the end.
                ThinkingDataEvent.eventValueTrack("tab_charge_receive_award", "scene", "小游戏浮动金币", "type", "领奖", "award", awardGold.toString())
            }
        }

        REWARD_VIDEO_TYPE_H5_PLAY_AD -> {
            aParams?.let {
                val h5Type = aParams["h5_type"]
                // h5_type "1" and "2" map to their event ids, and any other value leaves eventId
                // null.
                val eventId = when (h5Type) {
                    "1" -> {
                        "battery_test"
                    }
                    "2" -> {
                        "key_acceleration"
                    }
                    else -> {
                        null
                    }
                }

                params["eventId"] = eventId
            }

        }
        AWARD_GET_SCENE_SIGN -> {
            params["scene_type"] = aParams?.get("scene_type")
            params["daily_check_day"] = aParams?.get("daily_check_day")
            params["eventId"] = "daily_check"
        }
    }
    ThinkingDataEvent.eventTrack(params)
}

/**
 * Same reply handling as receiveAward, but for rewards taken without watching an ad. Only the two
 * box types have endpoints here, and no analytics or charge event is sent.
 */
fun noAdAward(activity: Activity, awardType: Int, aParams: Map<String, String>?) {
    if (awardType < 1) return
    val httpMethodStr = when (awardType) {
        AWARD_GET_SCENE_FLOAT_AND_BOX -> "api/box_naward"
        AWARD_GET_SCENE_MINE_BATTERY_BOX -> "api/mycenter_boxnaward"
        else -> ""
    }
    OkRequest.post(aParams, httpMethodStr, object : MyGsonCallback() {
        override fun onSuccessNoCode(json: String) {
            EventBusUtils.post(PageRefreshEvent())
            val jsonObject = JSONUtils.formatJSONObject(json)
            val awardGold = jsonObject.optInt("award_gold")
            val awardDouble = jsonObject.optBoolean("award_double")
            if (awardGold != 0) {
                if (awardDouble) {
                    activity.showLowAwardDialog(REWARD_VIDEO_TYPE_DOUBLE_AWARD, awardGold.toString())
                } else {
                    val currentCoin = jsonObject.optInt("money2", 0)
                    activity.showHighAwardDialog(awardGold.toString(), awardType == AWARD_GET_SCENE_SIGN, currentCoin)
                }
            }
        }
    })
}

/**
 * Reports a played ad to api/ad_callback, and the reply is ignored.
 */
fun adPlayStatic(uuid: String, scene: Int, aParams: Map<String, String>?) {
    // Every branch of the when assigns openType, so this starting value is always replaced.
    var openType = 3
    when (scene) {
        // For boxes, the caller's "type" picks the code: "2" gives 1, "1" gives 9, and anything
        // else gives 0. Because let also runs on null, a missing parameter map lands in the else
        // branch as 0.
        AWARD_GET_SCENE_FLOAT_AND_BOX ->
            aParams?.get("type").let {
                openType = when {
                    "2" == it -> {
                        1
                    }
                    "1" == it -> {
                        9
                    }
                    else -> {
                        0
                    }
                }
            }
        AWARD_GET_SCENE_MINE_BATTERY_BOX ->
            openType = 6
        AWARD_GET_SCENE_CHARGE_AWARD ->
            openType = 2
        AWARD_GET_SCENE_SIGN ->
            openType = 3
        REWARD_VIDEO_TYPE_DOUBLE_AWARD ->
            openType = 11
        REWARD_VIDEO_TYPE_CHARGE_CHANGE_STATUS -> {
            // Charge status "2" gives 10, "3" gives 4, and anything else, including no parameters,
            // gives 0.
            aParams?.get("charge_result_status").let {
                openType = when {
                    "2" == it -> {
                        10
                    }
                    "3" == it -> {
                        4
                    }
                    else -> {
                        0
                    }
                }
            }
        }
        REWARD_VIDEO_TYPE_H5_PLAY_AD -> {
            // h5_type "1" gives 8, "2" gives 7, and anything else gives 0.
            aParams?.get("h5_type").let {
                openType = when {
                    "1" == it -> {
                        8
                    }
                    "2" == it -> {
                        7
                    }
                    else -> {
                        0
                    }
                }
            }
        }
        REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN ->
            openType = 5
        else ->
            openType = 0
    }

    // Caller parameters are copied first so the fixed keys below overwrite them. In particular, a
    // caller's "type" is replaced by openType but keeps its place in the LinkedHashMap order.
    val params = LinkedHashMap<String, String>()
    if (aParams != null) {
        params.putAll(aParams)
    }
    params["trans_id"] = uuid
    val secretKey = "YOUR_SECRET_KEY"
    // The sign is SignUtil's SHA-256 of the key and the transaction id joined by a colon.
    val sign = SignUtil.SHA256("$secretKey:$uuid")
    params["sign"] = sign
    params["cate"] = "1"
    params["channel"] = AppInfoUtils.getChannel()
    params["type"] = openType.toString()
    OkRequest.post(params, "api/ad_callback", object : MyGsonCallback() {
        override fun onSuccessNoCode(json: String) {}
    })
}
