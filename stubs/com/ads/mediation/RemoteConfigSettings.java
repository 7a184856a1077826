/*
 * Stand-in for Firebase Remote Config's settings object (FirebaseRemoteConfigSettings), which the
 * app uses under the name RemoteConfigSettings. Only the builder the app calls.
 */
package com.ads.mediation;

public class RemoteConfigSettings {

    private RemoteConfigSettings(Builder builder) {
    }

    public static class Builder {

        public Builder() {
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
