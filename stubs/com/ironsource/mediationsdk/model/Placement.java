// Stand-in for com.ironsource.mediationsdk.model.Placement of the IronSource mediation SDK: a
// rewarded video placement and its reward. No video is served, so none is ever given.
package com.ironsource.mediationsdk.model;

public class Placement {
    private Placement() {
    }
}
