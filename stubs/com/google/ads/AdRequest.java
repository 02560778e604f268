/* Stand-in for the AdMob SDK: an empty ad request; no ad server here. */
package com.google.ads;

/**
 * Request passed to {@link AdView#loadAd(AdRequest)}. It carries nothing.
 */
public class AdRequest {

    public AdRequest() {
    }
}
