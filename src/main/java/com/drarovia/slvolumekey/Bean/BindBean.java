/*
 * The constructor is the only place the fields are set, and there are no setters. bindEnum and
 * detailBean may be null, as the debug menu passes both as null, and bindEnum has no getter.
 */
package com.drarovia.slvolumekey.Bean;

import com.drarovia.slvolumekey.AS.BindEnum;
import com.drarovia.slvolumekey.BallSDK.ActionEnum;

/**
 * One key's binding, stored as Gson JSON under the BindEnum's name.
 */
public class BindBean {
    private String bindName;
    private BindEnum bindEnum;
    /**
     * Decides which branch ActionSDK.doAction takes.
     */
    private ActionEnum actionEnum;
    private DetailBean detailBean;

    public BindBean(String bindName, BindEnum bindEnum, ActionEnum actionEnum, DetailBean detailBean) {
        this.bindName = bindName;
        this.bindEnum = bindEnum;
        this.actionEnum = actionEnum;
        this.detailBean = detailBean;
    }

    public String getBindName() {
        return bindName;
    }

    public ActionEnum getActionEnum() {
        return actionEnum;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }
}
