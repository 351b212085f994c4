package com.pelnovik.hezisdk.enums;

/**
 * Stands in for the Hezi ad SDK's event types (its ad server is not rebuilt).
 */
public enum HzSDKEventType {
    LOGIN("login");

    /**
     * LOGIN.getType() is "login". name() would give "LOGIN" instead.
     */
    private final String type;

    HzSDKEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
