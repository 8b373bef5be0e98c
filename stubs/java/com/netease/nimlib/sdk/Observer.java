/*
 * Stand-in for the IM SDK's Observer: what the observe... methods of the SDK's observer services
 * (MsgServiceObserve) call, on the main thread, with each event.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
