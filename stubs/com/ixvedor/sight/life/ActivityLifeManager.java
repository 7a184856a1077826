// Stand-in for com.ixvedor.sight.life.ActivityLifeManager of the maker's "sight" ad SDK (not
// served by any registry). The SDK's activity tracking is not rebuilt (the app's own AdManager3
// tracks activities), so the application's onCreate and onTerminate hooks do nothing.
package com.ixvedor.sight.life;

import android.app.Application;

public class ActivityLifeManager {
    private static final ActivityLifeManager INSTANCE = new ActivityLifeManager();

    public static ActivityLifeManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
    }

    public void onTerminate(Application application) {
    }
}
