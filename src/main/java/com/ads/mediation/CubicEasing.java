/*
 * Cubic easing curves that map time in [0, duration] to a value moving from beginValue to
 * beginValue + changeValue.
 */
package com.ads.mediation;

public class CubicEasing implements Easing {
    public CubicEasing() {
    }

    @Override
    public double easeIn(double time, double beginValue, double changeValue, double duration) {
        time /= duration;
        // With t = time/duration this returns change*t³ + begin, so halfway gives begin +
        // change/8.
        return changeValue * time * time * time + beginValue;
    }

    @Override
    public double easeOut(double time, double beginValue, double changeValue, double duration) {
        time /= duration;
        time--;
        // Shifting t to t-1 mirrors the curve: t = 0.5 gives begin + 0.875*change.
        return changeValue * (time * time * time + 1.0) + beginValue;
    }

    @Override
    public double easeInOut(double time, double beginValue, double changeValue, double duration) {
        // Time is normalized against half the duration. Values below 1 form the accelerating half,
        // and the rest, shifted by -2, form the decelerating half. Both halves meet at begin +
        // change/2.
        time /= duration / 2.0;
        if (time < 1.0) {
            return changeValue / 2.0 * time * time * time + beginValue;
        } else {
            time -= 2.0;
            return changeValue / 2.0 * (time * time * time + 2.0) + beginValue;
        }
    }
}
