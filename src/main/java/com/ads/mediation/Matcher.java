/*
 * Declares one predicate, matches, which takes two objects and a string.
 */
package com.ads.mediation;

public abstract interface Matcher extends Marker
{
  public abstract boolean matches(Object paramObject1, String paramString, Object paramObject2);
}
