/*
 * Supplies a fixed catalogue of eighteen text texture images, each an asset path wrapped in a
 * FontItem2, through the ItemSource interface by position. getInstance builds a single shared
 * instance on first use and returns it afterwards. Items are reached only by position: hasItem
 * answers false and getItemByName returns null for every name.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/*
 * 文字纹理列表
 */
public class TextTextureList implements ItemSource{
    /**
     * Shared instance; null until the first getInstance call, then kept for the life of the class.
     */
    private static TextTextureList instance = null;
    private List<FontItem2> textures = new ArrayList<FontItem2>();
    private Context context;

    private TextTextureList(Context context){
        this.context = context;

        textures.add(createTexture("tt_1","text/text_texture/01.jpg"));
        textures.add(createTexture("tt_2","text/text_texture/02.jpg"));
        textures.add(createTexture("tt_3","text/text_texture/03.png"));
        textures.add(createTexture("tt_4","text/text_texture/04.png"));
        textures.add(createTexture("tt_5","text/text_texture/05.png"));
        textures.add(createTexture("tt_6","text/text_texture/06.jpg"));
        textures.add(createTexture("tt_7","text/text_texture/07.png"));
        textures.add(createTexture("tt_8","text/text_texture/08.png"));
        textures.add(createTexture("tt_9","text/text_texture/09.jpg"));
        textures.add(createTexture("tt_10","text/text_texture/10.png"));
        textures.add(createTexture("tt_11","text/text_texture/11.png"));
        textures.add(createTexture("tt_12","text/text_texture/12.png"));
        textures.add(createTexture("tt_13","text/text_texture/13.png"));
        textures.add(createTexture("tt_14","text/text_texture/14.png"));
        textures.add(createTexture("tt_15","text/text_texture/15.png"));
        textures.add(createTexture("tt_16","text/text_texture/16.jpg"));
        textures.add(createTexture("tt_17","text/text_texture/17.jpg"));
        textures.add(createTexture("tt_18","text/text_texture/18.png"));
    }

    /**
     * The Context from the first call is the one every item keeps; arguments of later calls are
     * ignored.
     */
    public static TextTextureList getInstance(Context context){
        if(instance == null){
            instance = new TextTextureList(context);
        }
        return instance;
    }

    protected FontItem2 createTexture(String name, String textureFile){
        FontItem2 texture =  new FontItem2();
        // Each texture carries this list's Context, its file path under text/text_texture and the
        // ASSERT source type.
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
        // Positions 0 to 17 follow the order added above; other values make ArrayList throw
        // IndexOutOfBoundsException.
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
