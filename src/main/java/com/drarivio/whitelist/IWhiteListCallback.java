/*
 * Declares what a whitelist provider offers: setup with a channel and an id, then showing the
 * whitelist from an Activity or a Fragment.
 */
package com.drarivio.whitelist;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface IWhiteListCallback {

    void init(String channel, String cId);
    void showWhiteList(Activity activity, WhiteListIntentWrapper intentWrapper);
    void showWhiteList(Fragment fragment, WhiteListIntentWrapper intentWrapper);
}
