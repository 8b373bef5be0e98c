/*
 * Holds one closed flag, false until setClosed is called.
 */
package com.jalmetec.lionKing.bean;

public class EventBusCloseBean {
    private boolean isClosed;

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }
}
