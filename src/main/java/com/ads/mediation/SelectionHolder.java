/*
 * Shares two mutable, initially empty static lists, one of URIs and one of integers, across the
 * process.
 */
package com.ads.mediation;

import android.net.Uri;

import java.util.ArrayList;

public final class SelectionHolder {
  public static ArrayList<Uri> selectedUris;
  public static ArrayList<Integer> selectedIndexes;

  static
  {
    selectedUris = new ArrayList();
    selectedIndexes = new ArrayList();
  }
}
