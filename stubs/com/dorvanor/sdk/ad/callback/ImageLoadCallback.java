package com.dorvanor.sdk.ad.callback;

/** Stand-in for the BXM SDK's image load callback. */
public interface ImageLoadCallback {
    void onSuccess();

    void onFailure();
}
