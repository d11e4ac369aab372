package com.dorvanor.base.nativeexpress;

/** Stand-in for the Aidou load parameters. */
public class NativeExpressAdParam {
    private String appId;
    private String adPosition;

    public void setAppId(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public void setAdPosition(String adPosition) { this.adPosition = adPosition; }

    public String getAdPosition() { return adPosition; }
}
