/*
 * Stand-in for Google's ads consent library, an ad service that is not served here and not
 * rebuilt: the listener of a consent information update.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
