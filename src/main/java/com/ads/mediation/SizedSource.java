/*
 * Reports a total count and a separate count for each index.
 */
package com.ads.mediation;

public interface SizedSource {
    int getCount();

    int getCountAt(int index);
}
