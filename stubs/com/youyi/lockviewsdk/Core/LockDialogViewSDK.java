// Stand-in for the maker's lock-view library (lockviewsdk): its lock overlay is not part of this
// app, so hide() only records that the overlay was asked to close.
package com.youyi.lockviewsdk.Core;

import android.util.Log;

public class LockDialogViewSDK {
    private static final LockDialogViewSDK ourInstance = new LockDialogViewSDK();

    public static LockDialogViewSDK getInstance() {
        return ourInstance;
    }

    public void hide() {
        Log.d("LockDialogViewSDK", "hide");
    }
}
