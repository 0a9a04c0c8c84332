package com.amazonaws.services.michigan.auth;

/**
 * Stand-in for the internal Lake Formation credential library: its settings.
 */
public final class MichiganProperties {

    /** Vended credentials are renewed this long before they expire. */
    public static final long EXPIRY_TIME_MILLIS = 5 * 60 * 1000L;

    private MichiganProperties() {
    }
}
