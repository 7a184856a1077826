/*
 * Describes a bitmap cache keyed by URL string, with lookup, insert, size, capacity, removal and
 * clearing.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public interface BitmapCache {
	Bitmap get(String key);

	void put(String url, Bitmap bitmap);

	int size();

	int maxSize();

	void clear();

	void remove(String url);

	/**
	 * A no-op cache: get always returns null, size and capacity are zero, and writes are
	 * discarded.
	 */
	BitmapCache EMPTY = new BitmapCache() {
		@Override
		public Bitmap get(String key) {
			return null;
		}

		@Override
		public void put(String url, Bitmap bitmap) {
		}

		@Override
		public int size() {
			return 0;
		}

		@Override
		public int maxSize() {
			return 0;
		}

		@Override
		public void clear() {
		}

		@Override
		public void remove(String key) {
			
		}
	};
}
