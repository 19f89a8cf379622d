/*
 * Each constant bundles a label, a drawable, its GroupEnum and a hasDetail flag, and the system
 * constants also carry the accessibility ActionType. ActionSDK.doAction handles TOOL_WX_SAO,
 * TOOL_OCR_PHOTO and APP_OPEN by name and sends every other constant to ActionAsSDK.performAction
 * with the constant's action type. Declaration order is the order values() returns, which is the
 * order the debug menu lists them in.
 */
package com.drarovia.slvolumekey.BallSDK;

import com.drarovia.slvolumekey.AS.Accessibility;
import com.drarovia.slvolumekey.R;

/**
 * The actions a key can run: name, icon, group, whether it has details, and for the system
 * actions the accessibility service's action type (null for the others).
 */
public enum ActionEnum {

    /**
     * APP_OPEN is the only constant with hasDetail set, because its binding needs a DetailBean
     * naming the package to launch.
     */
    TOOL_WX_SAO("微信扫一扫", R.drawable.action_wx_sao, GroupEnum.TOOL, false, null)
    ,TOOL_OCR_PHOTO("屏幕文字识别", R.drawable.action_ocr, GroupEnum.TOOL, false, null)
    ,APP_OPEN("打开应用", R.drawable.action_app, GroupEnum.APP, true, null)
    ,SYSTEM_BACK("返回", R.drawable.action_back, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionBack)
    ,SYSTEM_HOME("回到桌面", R.drawable.action_home, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionHome)
    ,SYSTEM_RECENT("最近任务", R.drawable.action_recent, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionRecent)
    ,SYSTEM_NOTIC("下拉通知栏", R.drawable.action_notic, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionNotic)
    ,SYSTEM_QUICK_SETTING("快捷设置", R.drawable.action_quick, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionQuickSetting)
    ,SYSTEM_POWER("电源菜单", R.drawable.action_power, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionLongPressPower)
    ,SYSTEM_SPLIT("分屏", R.drawable.action_split, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionDoubleWindow)
    ,SYSTEM_LOCK("锁屏", R.drawable.action_lock, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionLockScreen)
    ,SYSTEM_SCREENSHOT("截屏", R.drawable.action_shot, GroupEnum.SYSTEM, false, Accessibility.ActionType.ActionShortCut);

    /**
     * All five fields are set once in the constructor and only read through the getters.
     */
    private String actionName;
    private int actionImg;
    private GroupEnum groupEnum;
    private boolean hasDetail;
    private Accessibility.ActionType actionType;

    private ActionEnum(String actionName, int actionImg, GroupEnum groupEnum, boolean hasDetail, Accessibility.ActionType actionType) {
        this.actionName = actionName;
        this.actionImg = actionImg;
        this.groupEnum = groupEnum;
        this.hasDetail = hasDetail;
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionImg() {
        return actionImg;
    }

    public GroupEnum getGroupEnum() {
        return groupEnum;
    }

    /**
     * True only for APP_OPEN, whose binding is incomplete without a DetailBean.
     */
    public boolean isHasDetail() {
        return hasDetail;
    }

    /**
     * Null for the TOOL and APP constants, which ActionSDK never passes to the accessibility
     * helper.
     */
    public Accessibility.ActionType getActionType() {
        return actionType;
    }
}
