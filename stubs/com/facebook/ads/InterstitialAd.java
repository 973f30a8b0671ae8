// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the type is named.
package com.facebook.ads;

/**
 * Unlike the Audience Network class, it has no constructor and no load or show methods.
 */
public class InterstitialAd {
}
