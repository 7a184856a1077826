/*
 * Result callback for ImageSaver: the written path and file Uri, or the failure.
 */
package com.ads.mediation;

import android.net.Uri;

public interface SaveCallback {
	public void onSaved(String path, Uri uri);
	public void onError(Exception e);
}
