// Stand-in for TopOn's GDT adapter GDTDownloadFirmInfo: the app-info page of an app to download and the answer callback.
package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public DownloadConfirmCallBack confirmCallBack;

    public GDTDownloadFirmInfo(String appInfoUrl, DownloadConfirmCallBack confirmCallBack) {
        this.appInfoUrl = appInfoUrl;
        this.confirmCallBack = confirmCallBack;
    }
}
