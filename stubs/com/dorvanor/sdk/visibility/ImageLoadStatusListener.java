package com.dorvanor.sdk.visibility;

/** Stand-in for the BXM SDK's image load status listener. */
public interface ImageLoadStatusListener {
    void onLoaded();

    void onFailed();
}
