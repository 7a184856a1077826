/*
 * Tracks how often each sticker has been added and rebuilds the most-used ones as OnlineSticker
 * objects. Counts live in a HashMap whose key is a JSON string of name, iconPath, imagePath and
 * locationType, and whose value is the count as decimal text. The map is loaded through PrefsUtil
 * when the single instance is first built, and construction drops entries whose image is gone,
 * then saves. addHistory and removeHistory change only memory, so save must be called to persist
 * them.
 */
package com.ads.mediation;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerHistory {

    /**
     * getInstance overwrites the static context on every call, so getHistoryItems gives stickers
     * the most recently passed context.
     */
    private static StickerHistory instance;
    private static Context context;
    private HashMap<String,String> history;
    /**
     * Caps how many parsed entries getHistoryItems walks, not how many it returns: a CACHE entry
     * whose file is missing still uses one of the 30 slots.
     */
    private int maxCount = 30;
    private static String HISTORY_PREFS_KEY = "new_sticker_history";
    /**
     * True only when the constructor ends with an empty map. addHistory clears it, and
     * removeHistory leaves it unchanged.
     */
    private boolean empty;
    class HistoryComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return this.compareByCount((Map.Entry)o1, (Map.Entry)o2);
        }

        /**
         * Sorts in descending order of the parsed count. Parsing matters because, as text, "3"
         * sorts after "10". A non-numeric value throws NumberFormatException.
         */
        public int compareByCount(Map.Entry<String,String> c1, Map.Entry<String,String> c2) {

            int count1 = Integer.parseInt(c1.getValue());
            int count2 = Integer.parseInt(c2.getValue());

            if (count1 > count2) {
                return -1;
            } else if (count1 < count2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public static StickerHistory getInstance(Context context) {
        // The context is stored before construction because the private constructor reads this
        // static field.
        StickerHistory.context = context;
        if (instance == null) {
            instance = new StickerHistory();
        }
        return instance;
    }

    public List<OnlineSticker> getHistoryItems() {
        // HashMap order is arbitrary, so the entries are copied into a list to be sorted by count.
        List<Map.Entry> history2 = new ArrayList();
        Set<Map.Entry<String, String>> entrySet = history.entrySet();
        for (Map.Entry entry :entrySet) {
            history2.add(entry);
        }
        Collections.sort(history2,new HistoryComparator());
        List<OnlineSticker> stickers = new ArrayList<>();
        int i = 0;
        for (Map.Entry entry :history2) {

            try {
                JSONObject sObj = new JSONObject((String)entry.getKey());
                String name = sObj.getString("name");
                String iconPath = sObj.getString("iconPath");
                String imagePath = sObj.getString("imagePath");
                String locationType = sObj.getString("locationType");
                // Any locationType other than CACHE maps to ASSERT, and the icon and the image
                // share that one type.
                ImageSource.ImageSourceType type = ImageSource.ImageSourceType.ASSERT;
                if (locationType != null && locationType.equals("CACHE")) {
                    type = ImageSource.ImageSourceType.CACHE;
                }
                OnlineSticker sticker = new OnlineSticker();
                sticker.setContext(context);
                sticker.setName(name);
                sticker.setIconFileName(iconPath);
                sticker.setIconType(type);
                sticker.setImageFileName(imagePath);
                sticker.setImageType(type);
                // Non-CACHE entries are always kept, while CACHE entries are kept only if the
                // image file still exists on disk.
                if (!locationType.equals("CACHE") || locationType.equals("CACHE") && (new File(imagePath).exists())) {
                    stickers.add(sticker);
                }
                // i counts processed entries, so the loop stops after the 30th (i == 29). Keys
                // that fail JSON parsing jump to the catch and do not advance i.
                if (i == maxCount-1){
                    break;
                }else {
                    i++;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stickers;
    }

    public void addHistory(OnlineSticker sticker){
       // Stored names get a history_ prefix, so stickers rebuilt from history, whose names start
       // with history, are not counted again. The two named foto images are never recorded.
       if (!sticker.getName().equals("stickers/foto_1.png")&&!sticker.getName().equals("stickers/foto_2.png")&& sticker.getName()!=null && !sticker.getName().startsWith("history")) {
            Map<String,String> object = new HashMap<>();
            object.put("name","history_"+sticker.getName());
            object.put("iconPath",sticker.getIconFileName());
            object.put("imagePath",sticker.getImageFileName());
            object.put("locationType",sticker.getIconType().name());
            JSONObject jsonObject = new JSONObject(object);
            String key = jsonObject.toString();
            // An unseen key starts at "1", and a stored "4" becomes "5".
            String st = history.get(key);
            if (st == null) {
               history.put(key,"1");
            }else {
                int count = Integer.parseInt(st) + 1;
                history.put(key, "" + count);
            }
            empty = false;
        }
    }

    public void removeHistory(OnlineSticker sticker){
        // Builds the key the same way addHistory does, so it removes only an entry with the same
        // four values. If nothing matches, the map is left as it was.
        Map<String,String> object = new HashMap<>();
        object.put("name","history_"+sticker.getName());
        object.put("iconPath",sticker.getIconFileName());
        object.put("imagePath",sticker.getImageFileName());
        object.put("locationType",sticker.getIconType().name());
        JSONObject jsonObject = new JSONObject(object);
        String keyToRemove = jsonObject.toString();
        history.remove(keyToRemove);
    }

    public boolean isEmpty() {
        return empty;
    }

    public void save(){
        // Writes the whole map, cleanup and new counts included, under HISTORY_PREFS_KEY.
        PrefsUtil.saveAll(context, HISTORY_PREFS_KEY,history);
    }

    private StickerHistory() {
        // Reads the static context, which getInstance sets before calling here.
        history = (HashMap) PrefsUtil.getAll2(context, HISTORY_PREFS_KEY);
        List<String> needDelete = new ArrayList();
        if (null==history){
            history = new HashMap<>();
        }

        // CACHE entries are checked by whether the file exists. All others are checked by opening
        // them from the app assets, and any failure to open marks the key for deletion.
        if (history.size()>0){//below is ONLY for remove invalid history items
            try {
                Set<String> keys = history.keySet();
                for (String key : keys) {
                    JSONObject sObj = new JSONObject(key);
                    String imagePath = sObj.getString("imagePath");
                    String locationType = sObj.getString("locationType");
                    if (locationType.equals("CACHE")) {
                        if (!new File(imagePath).exists()) {
                            needDelete.add(key);
                        }
                    }else {
                        try {
                            InputStream ins = context.getResources().getAssets().open(imagePath);
                            ins.close();
                        }catch (Exception e){
                            needDelete.add(key);
                        }
                    }
                }
                // Removal waits until the key loop ends, because removing from the map while
                // iterating its keySet would throw ConcurrentModificationException. A key that is
                // not valid JSON jumps to the catch before this loop, so nothing is removed in
                // that pass.
                for (String key:needDelete){
                    history.remove(key);
                }
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }

        if (history.size() == 0){
            empty = true;
        }
        // Persists the cleaned map at once.
        save();
    }
}
