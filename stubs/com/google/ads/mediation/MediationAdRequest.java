/* Stand-in for the AdMob SDK: the mediation request type; no ad server here. */
package com.google.ads.mediation;

/**
 * Request handed to a custom event by mediation. It carries nothing.
 */
public class MediationAdRequest {
}
