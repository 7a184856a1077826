/*
 * Declares the call sequence that builds a collage. A config call comes first. Then calls add
 * slots, placeholders, images, labels, frames, stickers and linked images, and finally neighbor
 * links made by element name.
 */
package com.ads.mediation;

import android.graphics.Rect;

import java.util.List;

public interface CollageBuilder 
{
	void applyConfig(BorderOptions borderOptions);
	void addStickerLayout(String name, Rect rect, String path);
	void addPlaceholder(String name, Rect rect);
	void addLabelLayout(String name, Rect rect);
	void addFrameLayout(String name, Rect rect);
	/**
	 * The two floats carry a slot's minimum and resize values; the implementing builder scales
	 * them on different axes.
	 */
	void addSlot(String name, Rect rect, boolean b, float f, float f2);
	void addImageLayout(String name, Rect rect, LayoutOptions layoutOptions);
	void addLinkedImageLayout(String name, Rect rect, String linkedSlot);
	void linkNeighbors(String border, List<String> nl, List<String> rl);
	void linkFlippedNeighbors(String line, List<String> nl, List<String> rl);
}
