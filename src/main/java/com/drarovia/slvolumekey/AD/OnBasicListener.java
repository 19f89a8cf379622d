/*
 * Callback that reports whether an operation succeeded, plus a message.
 */
package com.drarovia.slvolumekey.AD;

public interface OnBasicListener {

    void result(boolean isSuccess,String msg);
}
