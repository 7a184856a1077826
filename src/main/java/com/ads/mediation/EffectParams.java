package com.ads.mediation;

/**
 * A group of adjustment effects run in the order they were added, in one BitmapEffect pass.
 */
public class EffectParams extends FilterChain {
}
