// Replacement for the chenenyu Router library: a named check run before a route opens; true stops the route.
package com.chenenyu.router;

import android.content.Context;
import android.os.Bundle;

public interface RouteInterceptor {
    boolean intercept(Context context, String path, Bundle extras);
}
