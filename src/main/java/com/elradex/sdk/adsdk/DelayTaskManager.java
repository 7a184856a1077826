/*
 * Holds pending DelayTask objects keyed by placement id until launch starts them all; a later
 * addTask with the same id replaces the earlier task.
 */
package com.elradex.sdk.adsdk;

import java.util.HashMap;
import java.util.Map;

public class DelayTaskManager {

    public static HashMap<String, DelayTask> map = new HashMap<>();

    public static void addTask(String placementId, DelayTask task) {
        synchronized (DelayTaskManager.class) {
            map.put(placementId, task);
        }
    }

    public static DelayTask getTask(String placementId) {
        return map.get(placementId);
    }

    /**
     * Starts every queued task, then empties the map so each task runs once.
     */
    public static void launch() {
        synchronized (DelayTaskManager.class) {
            for (Map.Entry<String, DelayTask> entry : map.entrySet()) {
                entry.getValue().start();
            }
            map.clear();
        }
    }
}
