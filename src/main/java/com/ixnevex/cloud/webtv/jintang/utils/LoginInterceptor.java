package com.ixnevex.cloud.webtv.jintang.utils;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.Router;

import es.dmoral.toasty.Toasty;

/** The "login" route interceptor: not logged in -> toast and the sign-in route; the route stops. */
public class LoginInterceptor implements RouteInterceptor {

    @Override
    public boolean intercept(Context context, String path, Bundle extras) {
        if (LoginUtils.isTokenValid(context)) {
            return false;
        }
        Toasty.warning(context, "尚未登录或登录已失效！").show();
        Router.build("login_normal").go(context);
        return true;
    }
}
