/*
 * Lists the four volume-key bindings the app offers: short and long press of volume up and of
 * volume down. Each constant carries fixed display and guide data, passed through the constructor
 * and read back by getters. All four share the same flags and version number. They differ only in
 * name, icon and help text.
 */
package com.drarovia.slvolumekey.AS;

import com.drarovia.slvolumekey.R;

public enum BindEnum {

    /**
     * Constructor arguments in order are name, detail (empty here), icon resource, isAs, isVip,
     * AndroidOS, hasDetail, showHelp, help text and help image (0 here). Each help text is two
     * lines joined by \n.
     */
    B_VOLUME_ADD("短按音量+",
            "",
            R.drawable.add_volume, true, false,21,true,true,"1.需要开启无障碍;\n" +
                                                            "2.短按音量+即可触发",0)
    ,B_VOLUME_ADD_LONG("长按按音量+",
            "",
            R.drawable.add_volume, true, false,21,true,true,"1.需要开启无障碍;\n" +
                                                        "2.长按音量+即可触发",0)
    ,B_VOLUME_DES("短按音量-",
            "",
            R.drawable.cutdown_volume, true, false,21,true,true,"1.需要开启无障碍;\n" +
                                                            "2.短按音量-即可触发",0)
    ,B_VOLUME_DES_LONG("长按按音量-",
            "",
            R.drawable.cutdown_volume, true, false,21,true,true,"1.需要开启无障碍;\n" +
                                                            "2.长按音量-即可触发",0);


    private String bindName,bindDetail;
    private int bindImg;
    private boolean isAs,isVip;
    private int AndroidOS;
    private boolean hasDetail;
    //是否展示引导
    private boolean showHelp;
    private String helpText;
    /**
     * Zero for every constant, which Android never uses as a valid resource id.
     */
    private int helpImg;


    private BindEnum(String bindName, String bindDetail,int bindImg,boolean isAs,boolean isVip,int AndroidOS,boolean hasDetail,boolean showHelp,String helpText,int helpImg){
        this.bindName = bindName;
        this.bindDetail = bindDetail;
        this.bindImg = bindImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.AndroidOS = AndroidOS;
        this.hasDetail = hasDetail;
        this.showHelp = showHelp;
        this.helpText = helpText;
        this.helpImg = helpImg;

    }

    public String getBindName() {
        return bindName;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes that value for every
     * holder of the constant until the process ends. The constructor values are not restored.
     */
    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getBindDetail() {
        return bindDetail;
    }

    public void setBindDetail(String bindDetail) {
        this.bindDetail = bindDetail;
    }

    public int getBindImg() {
        return bindImg;
    }

    public void setBindImg(int bindImg) {
        this.bindImg = bindImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public int getHelpImg() {
        return helpImg;
    }

    public void setHelpImg(int helpImg) {
        this.helpImg = helpImg;
    }

}
