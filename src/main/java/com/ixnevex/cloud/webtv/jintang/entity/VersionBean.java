/*
 * Holds the version name, the version code and a download url. The code is a string, so it must be
 * parsed before numeric comparison.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

public class VersionBean {
    private String versionname;
    private String versioncode;
    private String url;

    public String getVersionname() {
        return versionname;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getUrl() {
        return url;
    }
}
