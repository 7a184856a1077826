package com.ads.mediation;

public class DebugConfig {
    public static boolean debug;
}
