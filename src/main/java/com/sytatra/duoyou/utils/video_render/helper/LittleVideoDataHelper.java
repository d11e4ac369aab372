/*
 * Keeps one shared object that fetches the short-video list over HTTP and passes each result to
 * every callback registered under a tag. A preload fetch keeps the parsed list only when no
 * callback is registered at that moment. The next non-preload refresh then hands that kept list to
 * all callbacks and drops it, without a network call. An isLoading flag drops any fetch asked for
 * while another is in flight. The same object also holds three caller-supplied lists and returns
 * the one matching currentType, and passes follow changes on to the callbacks.
 */
package com.sytatra.duoyou.utils.video_render.helper;

import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.http.JSONUtils;
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback;
import com.sytatra.duoyou.utils.video_render.api.GsonUtil;
import com.sytatra.duoyou.utils.video_render.api.YTVideoAPiKt;
import com.sytatra.duoyou.utils.video_render.bean.TiktokBean;
import com.sytatra.duoyou.utils.video_render.bean.YTVideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LittleVideoDataHelper {
    private static volatile LittleVideoDataHelper helper;

    public static synchronized LittleVideoDataHelper getInstance() {
        if (helper == null) {
            helper = new LittleVideoDataHelper();
        }
        return helper;
    }

    private Map<String, VideoDataCallback> callMap = new HashMap<>();

    /**
     * Filled only by a preload whose result no callback consumed; it is cleared once handed out,
     * so it serves at most one refresh.
     */
    private List<TiktokBean> mPreloadBeanList;

    public void preloadLittleVideoData() {
        loadLittleVideoData(true, true);
    }

    private boolean isLoading;

    /**
     * The refresh flag also picks the page argument sent to getVideoList: 1 when true, 0 when
     * false.
     */
    public void loadLittleVideoData(boolean refresh, boolean isPre) {
        // A call made while a fetch is running is dropped, not queued; isLoading is cleared only
        // in onTaskFinish.
        if (isLoading) return;
        // Example: a preload ran with no listeners and kept its list, then a screen registers and
        // calls (true, false). Each callback gets onSuccess(true, list) followed by onTaskFinish,
        // and the list is nulled so the next refresh goes to the network.
        if (!isPre && refresh && mPreloadBeanList != null && !callMap.isEmpty()) {
            for (String key : callMap.keySet()) {
                if (callMap.containsKey(key)) {
                    VideoDataCallback callback = callMap.get(key);
                    if (callback != null) {
                        callback.onSuccess(true, mPreloadBeanList);
                        callback.onTaskFinish();
                    }
                }
            }
            mPreloadBeanList = null;
            return;
        }
        isLoading = true;
        YTVideoAPiKt.getVideoList(refresh ? 1 : 0, new MyGsonCallback() {
            @Override
            public void onSuccess(String body) {
                if (JSONUtils.isResponseOK(body)) {
                    onSuccessNoCode(body);
                } else {
                    ToastHelper.showShort("数据异常");
                }
                // Runs after both the parsed and the "数据异常" branch, so a bad response still clears
                // isLoading.
                onTaskFinish();
            }

            @Override
            public void onSuccessNoCode(String json) {
                YTVideoBean videoBean = GsonUtil.jsonToBean(json, YTVideoBean.class);
                // Stays null when parsing fails, and callbacks then receive a null list.
                List<TiktokBean> beans = null;
                if (videoBean != null) {
                    beans = TiktokBean.videoDataTran(videoBean.getData());
                }
                if (isPre) {
                    mPreloadBeanList = beans;
                    preloadVideo();
                }
                if (!callMap.isEmpty()) {
                    for (String key : callMap.keySet()) {
                        if (callMap.containsKey(key)) {
                            VideoDataCallback callback = callMap.get(key);
                            if (callback != null) {
                                callback.onSuccess(refresh, beans);
                            }
                        }
                    }
                    // Any registered callback counts as consuming the result, so a preload with
                    // listeners attached leaves nothing cached.
                    mPreloadBeanList = null;
                }
            }

            @Override
            public void onTaskFinish() {
                isLoading = false;
                // Preload fetches clear the flag but do not signal onTaskFinish to callbacks.
                if (!isPre) {
                    if (!callMap.isEmpty()) {
                        for (String key : callMap.keySet()) {
                            if (callMap.containsKey(key)) {
                                VideoDataCallback callback = callMap.get(key);
                                if (callback != null) {
                                    callback.onTaskFinish();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void preloadVideo() {
        if (mPreloadBeanList != null) {
            mPreloadBeanList.size();
        }
    }

    public static final int LIST_TYPE_FOLLOW = 1;
    public static final int LIST_TYPE_MY_VIDEO = 2;
    public static final int LIST_TYPE_MY_LIKE = 3;
    public int currentType;

    private List<TiktokBean> mFollowVideoList;
    private List<TiktokBean> mMyVideoList;

    public int getCurrentType() {
        return currentType;
    }

    private List<TiktokBean> mMyLikeVideoList;

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setMyVideoList(List<TiktokBean> myVideoList) {
        mMyVideoList = myVideoList;
    }

    public void setMyLikeVideoList(List<TiktokBean> myLikeVideoList) {
        mMyLikeVideoList = myLikeVideoList;
    }

    /**
     * Any type other than 2 or 3, including 1 and the unset default 0, returns the follow list.
     */
    public List<TiktokBean> getOtherPlayerList() {
        switch (currentType) {
            case LIST_TYPE_MY_VIDEO:
                return mMyVideoList;
            case LIST_TYPE_MY_LIKE:
                return mMyLikeVideoList;
            default:
                return mFollowVideoList;
        }
    }

    public void setOtherPlayerList(List<TiktokBean> followVideoList) {
        mFollowVideoList = followVideoList;
    }

    /**
     * The map is left empty, so an answer still on its way reaches no one; getInstance builds a
     * new instance.
     */
    public void onDestroy() {
        callMap.clear();
        callMap = new HashMap<>();
        helper = null;
    }

    /**
     * A second callback under the same tag replaces the first.
     */
    public void setCallback(String tag, VideoDataCallback callback) {
        callMap.put(tag, callback);
    }

    public void removeCallback(String tag) {
        callMap.remove(tag);
    }

    /**
     * Sends the follow change to every registered callback; nothing is stored.
     */
    public void userFollow(boolean isFollow, String uid) {
        if (!callMap.isEmpty()) {
            for (String key : callMap.keySet()) {
                if (callMap.containsKey(key)) {
                    VideoDataCallback callback = callMap.get(key);
                    if (callback != null) {
                        callback.onFollowUser(isFollow, uid);
                    }
                }
            }
        }
    }

    public interface VideoDataCallback {
        void onTaskFinish();

        void onSuccess(boolean refresh, List<TiktokBean> beans);

        void onFollowUser(boolean isFollow, String uid);
    }
}
