/*
 * Event value holding one transaction id string, given to the constructor and replaceable through
 * its setter.
 */
package com.sytatra.duoyou.utils.event;

/**
 * <p>
 * Description:播放广告事件
 *
 */
public class PlayAdEvent {
    private String trans_id;

    public PlayAdEvent(String trans_id) {
        this.trans_id = trans_id;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }
}
