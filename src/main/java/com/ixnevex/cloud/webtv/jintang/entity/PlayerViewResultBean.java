package com.ixnevex.cloud.webtv.jintang.entity;

/** One field of a player's sign-up form: name and value. */
public class PlayerViewResultBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
