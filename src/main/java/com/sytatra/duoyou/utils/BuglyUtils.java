package com.sytatra.duoyou.utils;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

/**
 * Bugly 升级检查
 */
public class BuglyUtils {

    public static void init(Context context) {
        Bugly.init(context, "YOUR_BUGLY_APP_ID", AppInfoUtils.isDebug());
    }

    public static void checkUpdate() {
        checkUpdate(false);
    }

    /**
     * 手动检查（设置页）会提示检查结果，自动检查静默
     */
    public static void checkUpdate(Boolean isManual) {
        Beta.checkUpgrade(isManual, !isManual);
    }
}
