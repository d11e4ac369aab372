// Stand-in for GDT's download-confirm callback, carried by TopOn's GDTDownloadFirmInfo.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
