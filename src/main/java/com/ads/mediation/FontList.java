/*
 * Builds the list of fonts offered in a picker: a Default entry with empty font and thumbnail
 * paths, then sixteen bundled TTF fonts whose thumbnails sit under FONT_IMAGE_PATH. Both
 * constructors fill the list through initFonts, and callers read it back by index or by exact name
 * through the ItemProvider methods. Each entry is made by createFont, which copies the list's
 * current Context into the item, so items built in a constructor receive the Context as it is
 * before setContext runs.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字体列表
 */
public class FontList implements ItemProvider{
    private final static String FONT_IMAGE_PATH = "text_fonts_img";

    /**
     * Order defines picker positions; after construction index 0 is the Default entry.
     */
    List<FontItem> fonts = new ArrayList<FontItem>();

    private Map<String, String> imagePaths;
    private Context context;


    @Override
    public PickerItem getItem(int index) {
        return getFont(index);
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public PickerItem getItemByName(String name) {
        for(int i=0;i<fonts.size();i++){
            PickerItem font = fonts.get(i);
            // Exact, case-sensitive match, first hit wins, null when nothing matches; "050CAI978"
            // would not find the entry named "050cai978", and a null name throws
            // NullPointerException from compareTo.
            if(font.getName().compareTo(name)==0){
                return font;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }


    public FontList(){
        initFonts("");
    }

    public FontList(String addonsPath){
        initFonts(addonsPath);
    }

    /**
     * Affects only items created after this call; entries already in the list keep the Context
     * they were given.
     */
    public void setContext(Context context){
        this.context = context;
    }

    /**
     * 初始化字体
     */
    public void initFonts(String addonsPath){
        resetImagePaths();

        // Appends to fonts without clearing it, so calling initFonts again adds a second full set
        // of entries.
        fonts.add(createFont("Default", "",""));
        fonts.add(createFont("008CAI978", "text_fonts/008CAI978.ttf", FONT_IMAGE_PATH+"/008CAI978.png"));

        fonts.add(createFont("014CAI978", "text_fonts/014CAI978.ttf", FONT_IMAGE_PATH+"/014CAI978.png"));
        fonts.add(createFont("025CAI978", "text_fonts/025CAI978.ttf", FONT_IMAGE_PATH+"/025CAI978.png"));
        fonts.add(createFont("050cai978", "text_fonts/050cai978.ttf", FONT_IMAGE_PATH+"/050cai978.png"));
        fonts.add(createFont("077CAI978", "text_fonts/077CAI978.ttf", FONT_IMAGE_PATH+"/077CAI978.png"));

        fonts.add(createFont("106CAI978", "text_fonts/106CAI978.ttf", FONT_IMAGE_PATH+"/106CAI978.png"));
        fonts.add(createFont("122CAI978", "text_fonts/122CAI978.ttf", FONT_IMAGE_PATH+"/122CAI978.png"));
        fonts.add(createFont("143CAI978", "text_fonts/143CAI978.ttf", FONT_IMAGE_PATH+"/143CAI978.png"));
        fonts.add(createFont("164CAI978", "text_fonts/164CAI978.ttf", FONT_IMAGE_PATH+"/164CAI978.png"));
        fonts.add(createFont("169CAI978", "text_fonts/169CAI978.ttf", FONT_IMAGE_PATH+"/169CAI978.png"));
        fonts.add(createFont("230CAI978", "text_fonts/230CAI978.ttf", FONT_IMAGE_PATH+"/230CAI978.png"));
        fonts.add(createFont("252CAI978", "text_fonts/252CAI978.ttf", FONT_IMAGE_PATH+"/252CAI978.png"));
        fonts.add(createFont("203CAI978", "text_fonts/203CAI978.ttf", FONT_IMAGE_PATH+"/203CAI978.png"));

        fonts.add(createFont("267CAI978", "text_fonts/267CAI978.ttf", FONT_IMAGE_PATH+"/267CAI978.png"));
        fonts.add(createFont("280CAI978", "text_fonts/280CAI978.ttf", FONT_IMAGE_PATH+"/280CAI978.png"));
        fonts.add(createFont("Bauhaus93", "text_fonts/Bauhaus93.ttf", FONT_IMAGE_PATH+"/Bauhaus93.png"));
    }

    protected FontItem createFont(String name, String fontFile, String thumbnail){
        FontItem font =  new FontItem();
        font.setContext(context);
        font.setName(name);
        font.setImagePath(thumbnail);
        font.setFontPath(fontFile);
        // imagePaths was just emptied by resetImagePaths, so this lookup yields null for the name.
        font.setImageFileName(getImagePath(name));
        font.setImageType(PickerItem.ImageSourceType.ASSERT);
        return font;
    }

    public FontItem getFont(int index){
        // Throws IndexOutOfBoundsException for an index outside 0..getCount()-1.
        return fonts.get(index);
    }

    public void resetImagePaths(){
        this.imagePaths = new HashMap<String, String>();
    }

    public String getImagePath(String name){
        return this.imagePaths.get(name);
    }


}
