/*
 * Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not served here and not
 * rebuilt: the AdMob adapter class that keys a request's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
