/*
 * Holds an upload token and a prefix, both read-only.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

public class UpTokenBean {
    private String uptoken;
    private String prefix;

    public String getUptoken() {
        return uptoken;
    }

    public String getPrefix() {
        return prefix;
    }
}
