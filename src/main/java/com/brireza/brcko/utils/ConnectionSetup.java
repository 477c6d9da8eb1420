/*
 * prepare installs one shared CookieManager as the JVM-wide default. A repeated call changes
 * nothing, so cookies already stored are kept across calls.
 */
package com.brireza.brcko.utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Stream connections keep the cookies a stream server sets, so a server that hands out a session
 * cookie on the first request gets it back on the following ones.
 */
public class ConnectionSetup {
    private static final CookieManager COOKIE_MANAGER = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);

    public static void prepare() {
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
    }
}
