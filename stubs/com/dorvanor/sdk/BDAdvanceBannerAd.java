package com.dorvanor.sdk;

import com.dorvanor.sdk.util.AdLog;

/** Stand-in for the BXM SDK's banner ad: the owner that BannerAdLoader reports to. */
public class BDAdvanceBannerAd {
    public final String posId;

    public BDAdvanceBannerAd(String posId) { this.posId = posId; }

    public void notifyAdShow() { AdLog.debug("banner shown " + posId); }

    public void notifyAdClick() { AdLog.debug("banner clicked " + posId); }

    public void notifyAdFailed() { AdLog.debug("banner failed " + posId); }

    public void onADClose() { AdLog.debug("banner closed " + posId); }
}
