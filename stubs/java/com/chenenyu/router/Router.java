// Replacement for the chenenyu Router library: route keys -> classes from RouteTables, named interceptors, Intent building.
package com.chenenyu.router;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static final Map<String, RouteInterceptor> INTERCEPTORS = new HashMap<>();

    private Router() {
    }

    public static synchronized void addRouteTable(RouteTable table) {
        table.handle(ROUTES);
    }

    public static synchronized void addInterceptor(String name, RouteInterceptor interceptor) {
        INTERCEPTORS.put(name, interceptor);
    }

    public static synchronized Class<?> getTarget(String path) {
        return ROUTES.get(path);
    }

    static synchronized RouteInterceptor getInterceptor(String name) {
        return INTERCEPTORS.get(name);
    }

    public static RouteBuilder build(String path) {
        return new RouteBuilder(path);
    }
}
