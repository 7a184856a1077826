/*
 * Keeps the sticker-category catalogue and the user's saved order for it, using the same scheme
 * BrushConfig uses for brushes. init fills parallel static lists, a StickerItem2 per category and
 * its banner drawable ID at the same position, skipping DIY and HISTORY. getItems and getIndexes
 * build these lists the first time they are called. getOrder loads the comma-separated order of
 * positions from preferences, then extends it or resets it to match the list length. saveOrder
 * stores it and refreshes the static copy only on success. StickerSourceList reads both to lay out
 * its entries.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class StickerConfig {
    public static String prefName="stcker";
    /**
     * The trailing comma is harmless: String.split drops trailing empty strings, so this yields 35
     * entries.
     */
    private static String defaultOrder="0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,";
    private static List<ImageBackground> items;
    private static String order;
    private static List<Integer> indexes;



    public static void init(Context context){
        items=new ArrayList<>();
        indexes=new ArrayList<>();
        // One banner (drawable sticker_banner_<category>) per category after DIY and HISTORY, in
        // enum order, so FOTO is 0 and XMASFONT 34; new categories go at the end of the enum.
        for (StickerCategory category : StickerCategory.values())
            if (category != StickerCategory.DIY && category != StickerCategory.HISTORY)
                addItem(context, category, context.getResources().getIdentifier("sticker_banner_" + category.name().toLowerCase(java.util.Locale.ROOT), "drawable", context.getPackageName()));
    }
    private static void addItem(Context context,StickerCategory sticker,int banner){
        indexes.add(banner);
        items.add(createItem(context,"","", sticker));
    }
    public static List<ImageBackground> getItems(Context context){
        if(items==null)
            init(context);
        return items;
    }
    public static List<Integer> getIndexes(Context context){
        if(indexes==null)
            init(context);
        return indexes;
    }
    public static String getOrder(Context context){
        if(order==null){
            order=context.getApplicationContext().getSharedPreferences(prefName,0).getString(prefName,defaultOrder);
        }
        if(indexes==null){
            getIndexes(context);
        }
        if (!TextUtils.isEmpty(order)) {
            if (indexes != null) {

                String[] array = order.split(",");
                // Example: stored "0,1,2," with five items gives target ",4,3,", so ",1," becomes
                // ",4,3,1," and "0,4,3,1,2," is saved. New positions land after the second entry,
                // newest first. At least two stored entries are needed for array[1].
                if (array.length < indexes.size()) {

                    // Insert the indexes of newly added items after the second entry.
                    String tempStr = "," + array[1] + ",";
                    StringBuilder builder = new StringBuilder();
                    builder.append(",");
                    for (int i = indexes.size() - 1; i >= array.length; i--) {
                        builder.append(i);
                        builder.append(",");
                    }
                    String target = builder.toString();
                    order = order.replace(tempStr, target + array[1] + ",");

                    saveOrder(context, order);
                    return order;
                } else if (array.length > indexes.size()) {
                    order = defaultOrder;
                    getOrder(context);
                }
            }
        }
        if(TextUtils.isEmpty(order)){
            order=defaultOrder;
            saveOrder(context,order);
        }

        return order;
    }
    public static boolean saveOrder(Context context,String order){
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(prefName,0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(prefName, order);
        boolean result= editor.commit();
        if(result){
            StickerConfig.order=order;
        }else {
            Toast.makeText(context, context.getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
            Logger.e(order);
        }
        return result;
    }
    private static StickerItem2 createItem(Context context, String title, String picPath,StickerCategory sticker) {
        StickerItem2 drawableItem = new StickerItem2();
        drawableItem.setContext(context);
        drawableItem.setImageType(ImageSource.ImageSourceType.ASSERT);
        drawableItem.setIconType(ImageSource.ImageSourceType.ASSERT);
        drawableItem.setImageFileName(picPath);
        drawableItem.setIconFileName(picPath);
        drawableItem.setName(title);
        drawableItem.setType(sticker);
        return drawableItem;
    }
}
