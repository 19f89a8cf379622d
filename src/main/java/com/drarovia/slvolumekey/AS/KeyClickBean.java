/*
 * Carries a single key event type, down or up for volume up or volume down, as the value EvenSDK's
 * onKeyClickListener switches on.
 */
package com.drarovia.slvolumekey.AS;

//此类可用于多按键，这里只用于音量键
public class KeyClickBean {

    public enum KeyClickType{
        Volume_Up_Action_Down,
        Volume_Up_Action_Up,
        Volume_Down_Action_Down,
        Volume_Down_Action_Up,
    }

    private KeyClickType mKeyClickType;

    public KeyClickBean(KeyClickType mKeyClickType){
        this.mKeyClickType = mKeyClickType;
    }

    public KeyClickType getKeyClickType(){
        return mKeyClickType;
    }

    public void setKeyClickType(KeyClickType mKeyClickType){
        this.mKeyClickType= mKeyClickType;
    }

}
