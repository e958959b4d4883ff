// Replacement for the chenenyu Router library: the request built by Router.build(path); go() starts the mapped class.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteBuilder {
    private final String path;
    private final Bundle extras = new Bundle();
    private final List<String> interceptors = new ArrayList<>();
    private int requestCode = -1;
    private int flags;

    RouteBuilder(String path) {
        this.path = path;
    }

    @SuppressWarnings("unchecked")
    public RouteBuilder with(String key, Object value) {
        if (value == null) extras.putString(key, null);
        else if (value instanceof String) extras.putString(key, (String) value);
        else if (value instanceof Integer) extras.putInt(key, (Integer) value);
        else if (value instanceof Long) extras.putLong(key, (Long) value);
        else if (value instanceof Boolean) extras.putBoolean(key, (Boolean) value);
        else if (value instanceof Double) extras.putDouble(key, (Double) value);
        else if (value instanceof Float) extras.putFloat(key, (Float) value);
        else if (value instanceof Short) extras.putShort(key, (Short) value);
        else if (value instanceof Byte) extras.putByte(key, (Byte) value);
        else if (value instanceof Character) extras.putChar(key, (Character) value);
        else if (value instanceof CharSequence) extras.putCharSequence(key, (CharSequence) value);
        else if (value instanceof Bundle) extras.putBundle(key, (Bundle) value);
        else if (value instanceof Parcelable) extras.putParcelable(key, (Parcelable) value);
        else if (value instanceof String[]) extras.putStringArray(key, (String[]) value);
        else if (value instanceof int[]) extras.putIntArray(key, (int[]) value);
        else if (value instanceof Serializable) extras.putSerializable(key, (Serializable) value);
        else throw new IllegalArgumentException("unsupported extra " + key + ": " + value.getClass());
        return this;
    }

    public RouteBuilder with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public RouteBuilder addInterceptors(String... names) {
        if (names != null) interceptors.addAll(Arrays.asList(names));
        return this;
    }

    public RouteBuilder requestCode(int code) {
        this.requestCode = code;
        return this;
    }

    public RouteBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Intent getIntent(Context context) {
        Class<?> target = Router.getTarget(path);
        if (target == null) {
            Log.w("Router", "route not found: " + path);
            return null;
        }
        for (String name : interceptors) {
            RouteInterceptor interceptor = Router.getInterceptor(name);
            if (interceptor == null) {
                Log.w("Router", "interceptor not found: " + name);
            } else if (interceptor.intercept(context, path, extras)) {
                return null;
            }
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        if (flags != 0) intent.addFlags(flags);
        return intent;
    }

    public void go(Context context) {
        Intent intent = getIntent(context);
        if (intent == null) return;
        Activity activity = findActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public void go(Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            Log.w("Router", "fragment not attached: " + path);
            return;
        }
        Intent intent = getIntent(context);
        if (intent == null) return;
        if (requestCode >= 0) fragment.startActivityForResult(intent, requestCode);
        else fragment.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
