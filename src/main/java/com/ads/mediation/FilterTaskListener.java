/*
 * Receives filter-run events; FilterTask calls onFilterApplied then onComplete, and only for a
 * non-null result.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface FilterTaskListener {
	void onStart();
	
	void onFilterApplied(Bitmap bitmap, FilterParams params, int pos, ArrayList<ItemConfig> filters);
	void onTemplateChanged(FilterParams template);
    void onComplete();
	void onCancelled();
}
