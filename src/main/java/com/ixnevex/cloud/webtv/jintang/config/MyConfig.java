package com.ixnevex.cloud.webtv.jintang.config;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.ArrayList;
import java.util.List;

/** Process-wide state: the signed-in user ("" when logged out) and shared settings. */
public class MyConfig {
    public static String userName = "";
    public static String nickName = "";
    public static String headicon = "";
    public static String loginToken = "";
    public static boolean isLoading = false;
    public static String HttpCodeUrl = "http://conf.portal.example/App_Config/interface";
    /** The list shown by the circle user page's adapter (its item views read the previous row's date). */
    public static List<CircleHomeBean> circleBean = new ArrayList<>();
}
