/*
 * Holds the status code and message of a server reply; callers treat code 200 as success.
 */
package com.ixnevex.cloud.webtv.jintang.base;

public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
