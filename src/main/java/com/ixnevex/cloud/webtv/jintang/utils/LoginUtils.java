/*
 * Keeps the signed-in user in Hawk storage and mirrors it into static MyConfig fields for the rest
 * of the app to read. saveLogin writes both keys and then fills MyConfig. restoreLogin reloads the
 * keys into MyConfig at start. isTokenValid reads MyConfig.userName, so one of those two methods
 * must run before it.
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import android.content.Context;

import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.orhanobut.hawk.Hawk;

/** The login is kept in Hawk: "login" = CircleHomeBean.User (username, nickName, logo), "token" = String. */
public class LoginUtils {

    public static boolean isTokenValid(Context context) {
        // An empty user name counts as signed out even when both keys are stored. Hawk.isBuilt is
        // checked before contains because Hawk must be initialised before its keys can be read.
        return StringUtils.isNotEmpty(MyConfig.userName) && Hawk.isBuilt()
                && Hawk.contains("token") && Hawk.contains("login");
    }

    /** Stores a login and fills MyConfig. */
    public static void saveLogin(CircleHomeBean.User user, String token) {
        Hawk.put("login", user);
        Hawk.put("token", token == null ? "" : token);
        apply(user, token);
    }

    /** Fills MyConfig from the stored login, if any (at start). */
    public static void restoreLogin() {
        try {
            if (Hawk.contains("login")) {
                apply((CircleHomeBean.User) Hawk.get("login"), Hawk.get("token", ""));
                return;
            }
        } catch (RuntimeException e) {
            // A stored value that cannot be read or cast is removed, and the code falls through to
            // clearing MyConfig, so the user ends up signed out.
            Hawk.delete("login");
            Hawk.delete("token");
        }
        apply(null, "");
    }

    private static void apply(CircleHomeBean.User user, String token) {
        // A null user or a null field becomes an empty string, so apply never leaves these
        // MyConfig fields null.
        MyConfig.userName = user == null || user.getUsername() == null ? "" : user.getUsername();
        MyConfig.nickName = user == null || user.getNickName() == null ? "" : user.getNickName();
        MyConfig.headicon = user == null || user.getLogo() == null ? "" : user.getLogo();
        MyConfig.loginToken = token == null ? "" : token;
    }
}
