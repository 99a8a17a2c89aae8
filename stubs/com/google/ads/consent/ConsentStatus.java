/*
 * Stand-in for Google's ads consent library, an ad service that is not served here and not
 * rebuilt: the consent status that the update reports. With no consent server it is only UNKNOWN.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN
}
