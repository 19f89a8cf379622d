package com.drarovia.slvolumekey.Bean;

/**
 * The details of a binding; for APP_OPEN, the package to open.
 */
public class DetailBean {
    private String pack_name;

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }
}
