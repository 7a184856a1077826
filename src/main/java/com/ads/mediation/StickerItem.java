/*
 * Extends ImageBackground with sticker data: a title, a text size, size, variant and index
 * numbers, an optional rectangle list and an asset path. Fields start at textSize 12, size 0,
 * variant 1, index 0 and null rects. loadBitmap turns the asset path into a bitmap on demand.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

public class StickerItem extends ImageBackground {


	private String assetPath;

	private String title;
	/**
	 * Neither constructor sets this, so it stays 12 until setTextSize is called.
	 */
	private int textSize = 12;
	int size = 0;
	int variant = 1;
	int index = 0;
	List<Rect> rects = null;

	public StickerItem(){
		super();
		
	}
	
	/**
	 * Sets position data only; textSize, title and assetPath keep their defaults.
	 */
	public StickerItem(int index, int size, int variant, List<Rect> rects){
		super();
		this.index = index;
		this.size = size;
		this.variant = variant;
		this.rects = rects;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getIndex() {
		return index;
	}

	public int getVariant() {
		return variant;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this item.
	 */
	public List<Rect> getRects() {
		return rects;
	}

	public int getSize() {
		return size;
	}

	public void setVariant(int variant) {
		this.variant = variant;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setRects(List<Rect> rects) {
		this.rects = rects;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getAssetPath() {
		return assetPath;
	}

	public void setAssetPath(String assetPath) {
		this.assetPath = assetPath;
	}
	
	/**
	 * Returns null while no asset path is set. Otherwise it calls BitmapLoader2.loadFromAsset
	 * afresh on every call, with no caching here.
	 */
	public Bitmap loadBitmap(){
		Bitmap bitmap = null;

		if (assetPath != null) {
			bitmap = BitmapLoader2.loadFromAsset(getResources(), assetPath);
		}

		return bitmap;
	}

}
