package com.dorvanor.sdk.model;

import java.util.List;

/** Stand-in for the BXM SDK's app link model. */
public class AppLinkInfo {
    public String awardLink, deeplinkUrl, packageName;
    public int pageType;
    public List<String> dpStartTrackers, dpSuccessTrackers, dpFailTrackers, downloadStartTrackers,
            downloadDoneTrackers, installStartTrackers, installDoneTrackers;

    public void setAwardLink(String v) { awardLink = v; }

    public void setDeeplinkUrl(String v) { deeplinkUrl = v; }

    public void setPageType(int v) { pageType = v; }

    public void setPackageName(String v) { packageName = v; }

    public void setDpStartTrackers(List<String> v) { dpStartTrackers = v; }

    public void setDpSuccessTrackers(List<String> v) { dpSuccessTrackers = v; }

    public void setDpFailTrackers(List<String> v) { dpFailTrackers = v; }

    public void setDownloadStartTrackers(List<String> v) { downloadStartTrackers = v; }

    public void setDownloadDoneTrackers(List<String> v) { downloadDoneTrackers = v; }

    public void setInstallStartTrackers(List<String> v) { installStartTrackers = v; }

    public void setInstallDoneTrackers(List<String> v) { installDoneTrackers = v; }
}
