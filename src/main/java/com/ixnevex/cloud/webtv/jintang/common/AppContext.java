/*
 * Sets up shared services once per process when the Android application is created. It stores the
 * application context, starts Hawk storage, restores the login and builds one OkHttp client that
 * both OkHttpUtils and Glide use. It also registers routes, a "login" route interceptor and the
 * chat profile provider. API_SERVER and toApiServer can send ".example" requests to a server named
 * by a system property.
 */
package com.ixnevex.cloud.webtv.jintang.common;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.chenenyu.router.AppRouteTable;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.jintang.circle.message.chat.CustomUserProvider;
import com.ixnevex.cloud.webtv.jintang.utils.LoginInterceptor;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import cn.leancloud.chatkit.LCChatKit;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppContext extends Application {
    private static Context context;

    public static Context getContext() {
        // Returns null until onCreate has run.
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        LoginUtils.restoreLogin();
        // The client wraps every request in API_SERVER, waits up to 10 s to connect and up to 20 s
        // for each read.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(API_SERVER)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
        // Loads Glide images through the same client, so they are also redirected and get the same
        // timeouts.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        Router.addRouteTable(new AppRouteTable());
        Router.addInterceptor("login", new LoginInterceptor());
        LCChatKit.getInstance().setProfileProvider(CustomUserProvider.getInstance());
    }

    /**
     * When the system property api.server (e.g. http://127.0.0.1:8089) is set, a request to a
     * ".example" host goes to that server, path and query kept, the original host in the Host header.
     */
    public static final Interceptor API_SERVER = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = toApiServer(request.url());
            // This identity check works because toApiServer returns the very same HttpUrl object
            // when no redirect applies.
            if (url != request.url()) {
                request = request.newBuilder().url(url).header("Host", request.url().host()).build();
            }
            return chain.proceed(request);
        }
    };

    /** The url a request goes to: with api.server set, a ".example" host is replaced by that server. */
    public static HttpUrl toApiServer(HttpUrl url) {
        // The property is read on every call, so setting or clearing it takes effect on the next
        // request.
        String server = System.getProperty("api.server");
        // An empty or unset property, or one HttpUrl cannot parse, yields null and leaves the url
        // unchanged.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null || !url.host().endsWith(".example")) return url;
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
