// Stand-in for com.ixvedor.sight.adrequest.ADisplay of the maker's "sight" ad SDK (not served by
// any registry). AdLauncher starts the given ad activity in a new task with its settings as
// extras (touch_type is what AdActivity reads); the ad object itself is not handed over.
package com.ixvedor.sight.adrequest;

import android.content.Context;
import android.content.Intent;

public class ADisplay {
    public static class AdLauncher {
        private final Context context;
        private final Class<?> activityClass;
        private boolean adOwner;
        private String key = "";
        private int layoutId;
        private int touchType;
        private String sceneType = "";

        public AdLauncher(Context context, Class<?> activityClass) {
            this.context = context;
            this.activityClass = activityClass;
        }

        public AdLauncher setAdOwner(boolean adOwner) {
            this.adOwner = adOwner;
            return this;
        }

        public AdLauncher setKey(String key) {
            this.key = key;
            return this;
        }

        public AdLauncher setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public AdLauncher setTouchType(int touchType) {
            this.touchType = touchType;
            return this;
        }

        public AdLauncher setSceneType(String sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public void show(Object ad, String scene) {
            Intent intent = new Intent(context, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key", key);
            intent.putExtra("ad_owner", adOwner);
            intent.putExtra("layout_id", layoutId);
            intent.putExtra("touch_type", touchType);
            intent.putExtra("scene_type", sceneType);
            intent.putExtra("scene", scene);
            context.startActivity(intent);
        }
    }
}
