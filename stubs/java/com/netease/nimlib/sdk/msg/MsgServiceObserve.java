/*
 * Stand-in for the IM SDK's MsgServiceObserve: observers (register true) or stops observing
 * (register false) what reaches the logged-in account from other accounts of the in-memory IM:
 * messages sent to it or to teams it is in, and custom notifications likewise. Observers are
 * called on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImCore.get().observeReceiveMessage(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImCore.get().observeCustomNotification(observer, register);
    }
}
