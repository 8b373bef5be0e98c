/*
 * Wraps one IMMessage from the NIM SDK together with an int TouMingDu and an isSelf flag, all set
 * through the constructor and changeable by setters.
 */
package com.jalmetec.lionKing.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MingShiIMessageinfo {
    private IMMessage imMessage;
    private int TouMingDu;
    private boolean isSelf;


    /**
     * Stores the three arguments as given, with no null or range check.
     */
    public MingShiIMessageinfo(IMMessage imMessage, int touMingDu, boolean isSelf) {
        this.imMessage = imMessage;
        TouMingDu = touMingDu;
        this.isSelf = isSelf;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public int getTouMingDu() {
        return TouMingDu;
    }

    public void setTouMingDu(int touMingDu) {
        TouMingDu = touMingDu;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
