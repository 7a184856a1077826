// Stand-in for com.ixvedor.sight.life.ActivityLifeManager of the maker's "sight" ad SDK (not
// served by any registry). The SDK's activity tracking is not rebuilt (the app's own AdManager3
// tracks activities); this only holds the application between onCreate and onTerminate.
package com.ixvedor.sight.life;

import android.app.Application;

public class ActivityLifeManager {
    private static final ActivityLifeManager INSTANCE = new ActivityLifeManager();
    private Application application;

    public static ActivityLifeManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
        this.application = application;
    }

    public void onTerminate(Application application) {
        if (this.application == application) {
            this.application = null;
        }
    }
}
