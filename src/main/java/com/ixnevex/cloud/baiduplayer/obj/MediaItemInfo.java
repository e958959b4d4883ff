/*
 * Holds one playable line as a display name and address, with no setters after construction; the
 * control bar shows the name in its line list.
 */
package com.ixnevex.cloud.baiduplayer.obj;

/** 一条播放线路: 名称和地址 */
public class MediaItemInfo {
    private String name;
    private String address;

    public MediaItemInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
