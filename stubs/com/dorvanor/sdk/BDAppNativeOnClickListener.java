package com.dorvanor.sdk;

/** Stand-in for the BXM SDK's app-native click listener. */
public interface BDAppNativeOnClickListener {
    void onClick(int clickStatus, String adId);

    void onActivityClosed();
}
