package com.dorvanor.sdk.adslot;

/** Stand-in for the BXM SDK's ad slot. */
public class AdSlotInfo {
    public String appId;
    public String adPosition;
}
