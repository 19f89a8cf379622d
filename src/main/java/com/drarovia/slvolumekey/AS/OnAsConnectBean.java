package com.drarovia.slvolumekey.AS;

/**
 * Posted on EventBus when the accessibility service connects (true) or goes away (false).
 */
public class OnAsConnectBean {
    private boolean connect;

    public OnAsConnectBean(boolean connect) {
        this.connect = connect;
    }
}
