/*
 * Static front end to the ThinkingData analytics SDK, holding one shared ThinkingAnalyticsSDK
 * instance set by initEventSdk. Events can be sent from a JSON string, from alternating key/value
 * strings, or from a string map. Each of these paths ends in eventSdk.track, with user_name and
 * user_id added when UserInfo reports a login. Separate methods bind view ids, record a login
 * event and set user profile properties through user_set.
 */
package com.sytatra.duoyou.utils.thinkingdata;

import android.util.ArrayMap;
import android.view.View;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.AppInfoUtils;
import com.sytatra.duoyou.utils.DeviceIdUtils;
import com.sytatra.duoyou.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingDataEvent {
    public static final String ACTIVITY_OPEN = "user_register_step_event";
    public static final String ACTIVITY_TAB_CHANGE = "main_tab_change"; // 切换tab
    public static final String STATISTICS_SHOW = "statistics_show"; // 控件曝光
    public static final String STATISTICS_CLICK = "statistics_click"; // 控件点击


    //==============ThinkingData===============================================
    private static ThinkingAnalyticsSDK eventSdk;


    /**
     * Must run before any tracking call. userSet and viewEvent return quietly while the SDK is
     * null, but eventJsonTrack, eventTrack(String, ArrayMap), login and userRegister use it
     * without that check.
     */
    public static void initEventSdk(ThinkingAnalyticsSDK sdk) {
        eventSdk = sdk;
    }

    public static void userSet(JSONObject properties) {
        if (eventSdk == null) {
            return;
        }
        eventSdk.user_set(properties);
    }


    /**
     * 视图的id绑定到 setViewID 方法，用于捕捉页面元素的点击、滚动和长按事件。
     * 这样，Data 能够与视图 id 关联，以便追踪用户行为。
     */
    public static void viewEvent(View view, String eventIdView) {
        if (eventSdk == null) {
            return;
        }
        eventSdk.setViewID(view, eventIdView);
    }


    /**
     * eventId 事件名称，是该事件的唯一标识符。用于区分不同的用户行为事件。
     *
     * properties 事件属性，是一个可选的参数，用于为事件提供额外的属性信息。
     *            properties 参数使用 JSONObject 类型，可以包含任意键值对，以描述与事件相关的附加信息。
     *            例如，可以将用户ID、页面名称、广告位ID等信息作为事件属性传递给 eventTrack 方法。
     */
    public static void eventTrack(String eventId) {
        // Null properties become an empty JSON object, which carries only the login fields if the
        // user is logged in.
        eventTrack(eventId, null);
    }


    /**
     * 用于将自定义的 JSON 字符串作为事件属性发送
     */
    public static void eventJsonTrack(String eventId, String propertiesStr) {
        try {
            JSONObject properties;
            // A null, empty or "undefined" string (in any letter case) sends no custom attributes.
            // Text that is not valid JSON throws JSONException; it is caught, a debug toast is
            // shown and the event is dropped.
            if (StringUtils.isEmpty(propertiesStr) || "undefined".equalsIgnoreCase(propertiesStr)) {
                properties = new JSONObject();
            } else {
                properties = new JSONObject(propertiesStr);
            }
            // put replaces existing keys, so logged-in identity overrides any user_name or user_id
            // supplied in the JSON.
            if (UserInfo.getInstance().isLogin()) {
                properties.put("user_name", UserInfo.getInstance().getNickname());
                properties.put("user_id", UserInfo.getInstance().getUid());
            }
            eventSdk.track(eventId, properties);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.showShortDebug("埋点出错 " + e.getMessage());
        }
    }

    /**
     * 事件属性需要成对传递，即每个键值对由一个键和一个值组成。
     * 例如，如果您有两个键值对（key1和value1，key2和value2），
     * 您可以按以下方式调用全局方法：
     * eventValueTrack("eventName", "key1", "value1", "key2", "value2");
     * 确保属性的数量要符合键值对的数量
     */
    public static void eventValueTrack(String eventId, String... values) {
        if (StringUtils.isEmpty(eventId)) {
            ToastHelper.showShort("事件id不可为空");
            return;
        }
        // An odd count is rejected because one key would be left without a value. Calling with no
        // varargs gives an empty array, which passes and sends an event with no custom attributes.
        if (values == null || values.length % 2 == 1) {
            ToastHelper.showShort("事件参数列表有误");
            return;
        }
        String key = null;
        String value = null;
        ArrayMap<String, String> properties = new ArrayMap<>();
        // Example: ("e", "a", "1", "b", "2") builds {a=1, b=2}. A null value leaves value null, so
        // that pair is skipped, and an empty key aborts the whole event.
        for (int i = 0, length = values.length; i < length; ++i) {
            String val = values[i];
            // 偶数位为key
            if (i % 2 == 0) {
                key = val;
                if (StringUtils.isEmpty(key)) {
                    ToastHelper.showShort("key不能为空");
                    return;
                }
            } else { // 奇数位为值，一定要在key之后
                value = val;
            }
            if (value != null) {
                properties.put(key, value);
                // 将value重置为null，确保下次遇到key时，value为空
                value = null;
            }
        }
        eventTrack(eventId, properties);
    }


    /**
     * 以 properties 中 "eventId" 对应的值作为事件名称，properties 作为事件属性发送。
     */
    public static void eventTrack(ArrayMap<String, String> properties) {
        if (properties == null) {
            return;
        }
        // The "eventId" entry itself stays in the map and is sent as an attribute too.
        String eventId = properties.get("eventId");
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        eventTrack(eventId, properties);
    }

    /**
     * 可以多次调用 eventSdk.track 向 ThinkingData 平台发送事件数据，每次发送不同的事件。
     * eventId序列化对象作为事件属性
     */
    public static void eventTrack(String eventId, ArrayMap<String, String> properties) {
        try {
            JSONObject object;
            if (properties!=null ) {
                // The map's entries become JSON string properties, and the login fields are then
                // added on top of them.
                object = new JSONObject(properties);
            } else {
                object = new JSONObject();
            }
            if (UserInfo.getInstance().isLogin()) {
                object.put("user_name", UserInfo.getInstance().getNickname());
                object.put("user_id", UserInfo.getInstance().getUid());
            }
            eventSdk.track(eventId, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 标记用户的特定事件或行为。
     * 属性添加到用户的特定事件中，这些属性可以帮助您更详细地描述用户的行为。
     */
    public static void login() {
        // Sends the user fields without checking isLogin, so it should follow a successful login.
        try {
            JSONObject object = new JSONObject();
            object.put("user_name", UserInfo.getInstance().getNickname());
            object.put("user_id", UserInfo.getInstance().getUid());
            eventSdk.track("user_login", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void ATAdStatistic(String marketId, String adId) {
    }

    /**
     * 标记用户
     */
    public static void userRegister(boolean isFirst) {
        // Nothing is sent for logged-out users. With isFirst, the first-login and registration
        // times are set to the same now string used for last_login_time, and the channel is
        // recorded too.
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            String now = TimeUtils.getNowString();
            if(isFirst){
                jsonObject.put("#first_check_id", "user_register");
                jsonObject.put("channel", AppInfoUtils.getChannel());
                jsonObject.put("first_login_time", now);
                jsonObject.put("user_register_time", now);
            }

            jsonObject.put("last_login_time", now);
            jsonObject.put("user_name", UserInfo.getInstance().getNickname());
            jsonObject.put("user_id", UserInfo.getInstance().getUid());
            jsonObject.put("device_id", DeviceIdUtils.getDeviceId(AppInfoUtils.getApplication()));
            jsonObject.put("android_id", DeviceIdUtils.getAndroidId(AppInfoUtils.getApplication()));
            jsonObject.put("device_type", "android");
            // user_set writes these properties onto the user profile rather than creating an
            // event.
            eventSdk.user_set(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
