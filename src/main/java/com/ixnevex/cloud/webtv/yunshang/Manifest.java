/*
 * Groups two custom permission names as string constants, each prefixed by the application id.
 */
package com.ixnevex.cloud.webtv.yunshang;

public final class Manifest { 
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixnevex.cloud.webtv.jintang.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ixnevex.cloud.webtv.jintang.permission.MIPUSH_RECEIVE";
  }
}
