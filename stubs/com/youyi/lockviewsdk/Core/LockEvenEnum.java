// Stand-in for the maker's lock-view library (lockviewsdk): the screen and key events it reports.
package com.youyi.lockviewsdk.Core;

public enum LockEvenEnum {
    SCREEN_ON, SCREEN_OFF, SCREEN_UnLock, Key_Home, Key_Recent
}
