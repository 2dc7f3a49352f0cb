package com.google.ads.consent;

/**
 * Stand-in for the ads consent library's consent status.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
