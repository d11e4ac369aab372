package com.dorvanor.sdk.manager;

/** Stand-in for the BXM SDK's config. */
public class BDAdvanceConfig {
    private static final BDAdvanceConfig INSTANCE = new BDAdvanceConfig();
    public String appName;
    public boolean debug;
    public boolean audit;

    public static BDAdvanceConfig getInstance() { return INSTANCE; }

    public BDAdvanceConfig setAppName(String appName) { this.appName = appName; return this; }

    public BDAdvanceConfig setDebug(boolean debug) { this.debug = debug; return this; }

    public BDAdvanceConfig enableAudit(boolean audit) { this.audit = audit; return this; }
}
