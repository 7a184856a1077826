/*
 * Fixed endpoint strings for the strategy server; the policy and ads endpoints append their path
 * and a query mark to the base address.
 */
package com.ads.mediation;

public class ApiConfig {
    public static class Endpoints {

        public final static String BASE_URL = "https://strategy-server.example/";
        public final static String POLICY_URL = BASE_URL + "policy?";
        public final static String ADS_URL = BASE_URL + "ads?";

    }
}
