/*
 * Gson-filled reply to the purchase check; status stays zero when the JSON omits it.
 */
package com.brireza.brcko.models;

/**
 * The purchase verification answer: a status of 1 means verified.
 */
public class VerifyResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
