/*
 * Builds a fixed palette of color entries for an adjustment picker and hands the whole list to
 * callers through getItems. The constructor fills the list once, in display order, by calling
 * createItem for each entry, so list position equals palette position. Each entry is a ColorHolder
 * whose color and icon id are set to the same int. Only the entry named "none" also gets an asset
 * icon, so a picker can draw that one as an image rather than a swatch.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class AdjustColorList {

    /**
     * Filled only by the constructor with 60 entries: first the "none" entry, then 59 entries with
     * empty names.
     */
    private List<ImageSource> items = new ArrayList<>();
    private Context context;

    public AdjustColorList(Context context) {
        this.context = context;
        // Must stay first: it is the only entry createItem turns into an asset icon, and moving it
        // would shift every later position.
        items.add(createItem("none", 0xFFFFFF));
        // The remaining entries all have empty names, so they can be told apart only by position
        // or color.
        items.add(this.createItem("", Color.BLACK));
        items.add(this.createItem("", -7701));
        items.add(this.createItem("", -17743));
        items.add(this.createItem("", -13908));
        items.add(this.createItem("", -1920859));
        items.add(this.createItem("", -1784143));
        items.add(this.createItem("", -792616));
        items.add(this.createItem("", -68929));
        items.add(this.createItem("", -3150156));
        items.add(this.createItem("", -4722737));
        items.add(this.createItem("", -3674645));
        items.add(this.createItem("", -2039059));
        items.add(this.createItem("", -15652164));
        items.add(this.createItem("", -16729662));
        items.add(this.createItem("", -11156677));
        items.add(this.createItem("", -3948996));
        items.add(this.createItem("", -3647205));
        items.add(this.createItem("", -3604466));
        items.add(this.createItem("", -6157635));
        items.add(this.createItem("", -13229243));
        items.add(this.createItem("", -11984064));
        items.add(this.createItem("", -10479585));
        items.add(this.createItem("", -12573142));
        items.add(this.createItem("", -11525857));
        items.add(this.createItem("", -10016216));
        items.add(this.createItem("", -7973819));
        items.add(this.createItem("", -8231867));
        items.add(this.createItem("", -8229279));
        items.add(this.createItem("", -9744334));
        items.add(this.createItem("", -12107224));
        items.add(this.createItem("", -12562380));
        items.add(this.createItem("", -16763343));
        items.add(this.createItem("", -2500135));
        items.add(this.createItem("", -5723992));
        items.add(this.createItem("", -11250604));
        items.add(this.createItem("", -14277082));
        items.add(this.createItem("", -5029252));
        items.add(this.createItem("", -5807969));
        items.add(this.createItem("", -10335043));
        items.add(this.createItem("", -13350725));
        items.add(this.createItem("", -14713174));
        items.add(this.createItem("", -16418177));
        items.add(this.createItem("", -16735596));
        items.add(this.createItem("", -14501230));
        items.add(this.createItem("", -11229837));
        items.add(this.createItem("", -10371198));
        items.add(this.createItem("", -8205157));
        items.add(this.createItem("", -5125515));
        items.add(this.createItem("", -3614387));
        items.add(this.createItem("", -2299283));
        items.add(this.createItem("", -1114541));
        items.add(this.createItem("", -67233));
        items.add(this.createItem("", -71574));
        items.add(this.createItem("", -209810));
        items.add(this.createItem("", -25804));
        items.add(this.createItem("", -26505));
        items.add(this.createItem("", -1416399));
        items.add(this.createItem("", -1882035));
        items.add(this.createItem("", -708809));
    }

    /**
     * Returns the concrete ColorHolder as an ImageSource, so callers that need the color must cast
     * back to ColorHolder.
     */
    private ImageSource createItem(String name, int color) {
        ColorHolder item = new ColorHolder();
        item.setName(name);
        // The color int doubles as the icon id, so both accessors report the same value for every
        // entry.
        item.setIconID(color);
        item.setColor(color);
        // Calls equals on the given name, so a null name would throw; every call here passes a
        // non-null literal.
        if (name.equals("none")) {
            item.setIconFileName("square/square_adjust_color_none.png");
            item.setIconType(ImageSource.ImageSourceType.ASSERT);
        }
        return item;
    }

    /**
     * Returns the internal list itself, so changes made through it alter the palette that every
     * later caller sees.
     */
    public List<ImageSource> getItems() {
        return items;
    }
}
