/* Stand-in for the AdMob SDK: only the banner size the app asks for; no ad server here. */
package com.google.ads;

/**
 * Ad size handed to {@link AdView} and to the mediation custom events. Only the standard banner
 * size is used by the app.
 */
public final class AdSize {

    /** The standard banner size. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
