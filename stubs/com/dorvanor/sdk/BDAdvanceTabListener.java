package com.dorvanor.sdk;

/** Stand-in for the BXM SDK's tab ad load listener. */
public interface BDAdvanceTabListener {
    void onAdLoad(BDAdvanceTabAdItem item);

    void onAdFailed(String msg);
}
