/*
 * Stand-in for the ZLoading progress library's indicator type enum, which the app uses under the
 * name LoadingIndicatorType. Only the type the app names (TEXT).
 */
package com.ads.mediation;

public enum LoadingIndicatorType {
    TEXT;

    /** A new indicator of this type. */
    LoadingIndicator newIndicator() {
        return new TextLoadingIndicator();
    }
}
