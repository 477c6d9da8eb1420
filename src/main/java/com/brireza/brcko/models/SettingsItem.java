/*
 * Read-only data holder for one settings entry. Prefs stores lists of it as JSON, and HomeFragment
 * takes its stream URLs from the first saved entry.
 */
package com.brireza.brcko.models;

/**
 * One entry of the settings list the server sends. Gson fills the fields from the JSON names.
 */
public class SettingsItem {
    /**
     * A field missing from the JSON keeps its Java default, so this stays false and the String
     * fields stay null.
     */
    private boolean disabled;
    private String disabledMessage;
    private String facebookPageId;
    private String facebookPage;
    private String twitterUsername;
    private String instagramUsername;
    private String oneSignalId;
    /**
     * These are full stream URLs; the tests build them as radio.wav and tv.wav under the server's
     * base URL.
     */
    private String radioUrl;
    private String tvUrl;

    public boolean isDisabled() {
        return disabled;
    }

    public String getDisabledMessage() {
        return disabledMessage;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public String getInstagramUsername() {
        return instagramUsername;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public String getTvUrl() {
        return tvUrl;
    }
}
