/*
 * Static logging helpers, each in a message form and a tag-and-message form. The private
 * constructor throws, so no instance can exist. Every method body is empty, so a call produces no
 * output.
 */
package com.valrerel.metal.utils;

/**
 * 日志的调试类
 */
public class LogUtils {
    private static final String TAG = "lzgjs LogUtils";

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }

    public static void v(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }
}
