/*
 * Mutable static settings shared by the whole app; the tests reassign baseUrl at run time so
 * clients reach their own server.
 */
package com.brireza.brcko.utils;

public class Config {
    /**
     * Lets LocaleUtils keep a right-to-left layout for right-to-left locales.
     */
    public static boolean rtlEnabled = false;

    /**
     * The settings and licence server. It points at the stand-in (stubs/server) on this machine.
     */
    public static String baseUrl = "http://localhost:8089/";
}
