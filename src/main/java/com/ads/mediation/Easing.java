/*
 * Contract for easing curves that take elapsed time, start value, total change and duration, with
 * in, out and in-out variants.
 */
package com.ads.mediation;

public interface Easing {
    double easeIn(double time, double beginValue, double changeValue, double duration);

    double easeOut(double time, double beginValue, double changeValue, double duration);

    double easeInOut(double time, double beginValue, double changeValue, double duration);
}
