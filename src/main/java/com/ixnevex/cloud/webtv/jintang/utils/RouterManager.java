/*
 * Thin wrappers that start a route from a Context or a Fragment, either directly or through the
 * interceptor named "login".
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.chenenyu.router.Router;

public class RouterManager {

    public static void router(String path, Context context) {
        Router.build(path).go(context);
    }

    public static void router(String path, Fragment fragment) {
        Router.build(path).go(fragment);
    }

    /** Routes through the "login" interceptor. */
    public static void intercepterRouter(String path, Context context) {
        Router.build(path).addInterceptors("login").go(context);
    }

    public static void intercepterRouter(String path, Fragment fragment) {
        Router.build(path).addInterceptors("login").go(fragment);
    }
}
