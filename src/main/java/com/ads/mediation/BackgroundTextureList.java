/*
 * Supplies a fixed catalogue of twelve background texture images, each an asset path wrapped in a
 * FontItem2, to pickers through the ItemSource interface by position. getInstance builds one
 * shared instance lazily and reuses it afterwards. Lookup by name is not offered: hasItem answers
 * false and getItemByName returns null for every name.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/*
 * 背景纹理列表
 */
public class BackgroundTextureList implements ItemSource{
    /**
     * Shared instance; stays null until the first getInstance call and is then kept for the life
     * of the class.
     */
    private static BackgroundTextureList instance = null;
    private List<FontItem2> textures = new ArrayList<FontItem2>();
    private Context context;

    private BackgroundTextureList(Context context){
        this.context = context;

        textures.add(createTexture("bt_1","text/bg_texture/01.png"));
        textures.add(createTexture("bt_2","text/bg_texture/02.png"));
        textures.add(createTexture("bt_3","text/bg_texture/03.jpg"));
        textures.add(createTexture("bt_4","text/bg_texture/04.jpg"));
        textures.add(createTexture("bt_5","text/bg_texture/05.png"));
        textures.add(createTexture("bt_6","text/bg_texture/06.png"));
        textures.add(createTexture("bt_7","text/bg_texture/07.jpg"));
        textures.add(createTexture("bt_8","text/bg_texture/08.png"));
        textures.add(createTexture("bt_9","text/bg_texture/09.png"));
        textures.add(createTexture("bt_10","text/bg_texture/10.png"));
        textures.add(createTexture("bt_11","text/bg_texture/11.png"));
        textures.add(createTexture("bt_12","text/bg_texture/12.png"));
    }

    /**
     * Only the first caller's Context is stored; later calls get the existing instance and their
     * argument is ignored.
     */
    public static BackgroundTextureList getInstance(Context context){
        if(instance == null){
            instance = new BackgroundTextureList(context);
        }
        return instance;
    }

    protected FontItem2 createTexture(String name, String textureFile){
        FontItem2 texture =  new FontItem2();
        texture.setContext(context);
        texture.setImageFileName(textureFile);
        texture.setImageType(PickerItem.ImageSourceType.ASSERT);
        return texture;
    }

    @Override
    public int getCount(){
        return textures.size();
    }

    @Override
    public ImageSource getItem(int position) {
        // Positions run from 0 to getCount()-1 in the order added above; any other value makes
        // ArrayList throw IndexOutOfBoundsException.
        return textures.get(position);
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public ImageSource getItemByName(String name) {
        return null;
    }
}
