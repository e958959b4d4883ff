// Replacement for the chenenyu Router library: a table that adds route keys and their target classes.
package com.chenenyu.router;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
