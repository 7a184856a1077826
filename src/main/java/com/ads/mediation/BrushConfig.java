/*
 * Keeps the brush-pack catalogue and the user's saved order for it. init fills two parallel static
 * lists: one StickerItem2 per BrushPack, and that pack's banner drawable ID at the same position.
 * getItems and getIndexes build these lists the first time they are called. The order is a
 * comma-separated string of positions in those lists. It is cached in a static field and stored
 * under prefName. getOrder matches the order to the list length before returning it, and saveOrder
 * writes it and replaces the cached copy only when the write succeeds.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class BrushConfig {
    public static String prefName="stckerbrush";
    private static String defaultOrder="0,1,2,3";
    private static List<ImageBackground> items;
    private static String order;
    /**
     * Holds banner drawable IDs, not positions; entry i belongs to items entry i.
     */
    private static List<Integer> indexes;



    /**
     * Rebuilds both lists from scratch, so a pack's position in the order string is its place in
     * these calls: MUSCLE1 is 0 and TATOO is 3, matching defaultOrder.
     */
    public static void init(Context context){
        items=new ArrayList<>();
        indexes=new ArrayList<>();
        addItem(context,BrushPack.MUSCLE1, R.drawable.brush_banner_muscle1);
        addItem(context,BrushPack.ANIMAL, R.drawable.brush_banner_animal);
        addItem(context,BrushPack.ACCESS, R.drawable.brush_banner_access);
        addItem(context,BrushPack.TATOO, R.drawable.brush_banner_tattoo);
    }
    private static void addItem(Context context,BrushPack sticker,int banner){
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
                // Fewer stored entries than items means packs were added after the order was
                // saved. Example: stored "0,1,2,3" with six items gives target ",5,4,", so ",1,"
                // becomes ",5,4,1," and "0,5,4,1,2,3" is saved. This needs at least two stored
                // entries and relies on array[1] appearing once in the string.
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
        // commit writes synchronously and reports success, which decides whether the cached order
        // is replaced.
        boolean result= editor.commit();
        if(result){
            BrushConfig.order=order;
        }else {
            Toast.makeText(context, R.string.errortoast, Toast.LENGTH_SHORT).show();
            Logger.e(order);
        }
        return result;
    }
    private static StickerItem2 createItem(Context context, String title, String picPath,BrushPack sticker) {
        StickerItem2 drawableItem = new StickerItem2();
        drawableItem.setContext(context);
        drawableItem.setImageType(ImageSource.ImageSourceType.ASSERT);
        drawableItem.setIconType(ImageSource.ImageSourceType.ASSERT);
        drawableItem.setImageFileName(picPath);
        drawableItem.setIconFileName(picPath);
        drawableItem.setName(title);
        drawableItem.setPack(sticker);
        return drawableItem;
    }
}
