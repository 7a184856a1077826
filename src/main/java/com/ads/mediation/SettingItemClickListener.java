package com.ads.mediation;

import android.view.View;

/**
 * Told which settings row was tapped: the clicked view and the row's SettingItem id.
 */
public interface SettingItemClickListener {
    void onItemClick(View view, int id);
}
