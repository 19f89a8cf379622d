package com.drarovia.slvolumekey.BallSDK;

/**
 * The groups of ChoseActionActivity, in the order they are listed.
 */
public enum GroupEnum {

    TOOL("常用工具"), APP("打开应用"), SYSTEM("系统操作");

    private String groupName;

    private GroupEnum(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
