/*
 * Holds one shared Typeface in a public static field.
 */
package com.ads.mediation;

import android.graphics.Typeface;

public class TypefaceHolder {
  public static Typeface typeface;

  public static void setTypeface(Typeface paramTypeface)
  {
  }
}
