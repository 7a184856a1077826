/*
 * Common contract for looking up sticker groups or items by position or name.
 */
package com.ads.mediation;

public interface StickerProvider {

    int getCount2();

    ImageSource getItem(int index);

    ImageSource findItem(String name);

    boolean hasName(String name);
}
