/*
 * Holds the state of one collage: lists of image layouts, lines, controls, stickers, path layouts
 * and borders, plus two flags, a background, a background image name, a scale and the CollageView
 * it is tied to. Each add method drops null and appends, so every list keeps insertion order and
 * can hold duplicates. Each getter returns the live list, so a caller that changes it changes the
 * model. applyImagePoint calls into the view, so setCollageView must run before it.
 */
package com.ads.mediation;

import android.graphics.PointF;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.CollageView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.StickerImageLayout;

import java.util.ArrayList;
import java.util.List;

public class CollageModel {
    /**
     * Starts true. Its getter and setter are synchronized and the other accessors are not, so only
     * reads and writes of this flag go through the model's lock.
     */
    private boolean enabled = true;

    private List<LineInfo> lines = new ArrayList<>();
    private List<ImageLayout> imageLayouts = new ArrayList<ImageLayout>();
    private List<ControlInfo> controls = new ArrayList<ControlInfo>();
    private List<StickerImageLayout> stickerLayouts = new ArrayList<>();
    private List<PathInfo> pathLayouts = new ArrayList<>();

    private CollageView collageView;

    private boolean visible = true;
    /**
     * Stays null until setBackground is called.
     */
    private BorderOptions background;
    private List<BorderInfo> borders = new ArrayList<>();

    private String backgroundImageName;
    /**
     * Stays 0.0f until setScale is called, because the constructor sets no fields.
     */
    private float scale;

    public CollageModel() {

    }

    public void addImageLayout(ImageLayout imageLayout) {
        // A null argument is ignored without error, so this method never adds a null entry; the
        // same check guards every add method below.
        if (imageLayout == null) return;
        imageLayouts.add(imageLayout);
    }

    public void addLine(LineInfo line) {
        if (line == null) return;
        lines.add(line);
    }

    public void addBorder(BorderInfo border)
    {
        if (border == null)return;
        borders.add(border);
    }

    public void addPathLayout(PathInfo path)
    {
        if (path == null)return;
        pathLayouts.add(path);
    }

    public void addControl(ControlInfo controlInfo) {
        if (controlInfo == null) return;
        controls.add(controlInfo);
    }

    public void addStickerLayout(StickerImageLayout stickerImageLayout) {
        if (stickerImageLayout == null) return;
        stickerLayouts.add(stickerImageLayout);
    }

    public List<ImageLayout> getImageLayouts() {
        return imageLayouts;
    }

    public List<ControlInfo> getControls() {
        return controls;
    }

    public List<LineInfo> getLines() {
        return lines;
    }

    public List<BorderInfo> getBorders()
    {
        return borders;
    }

    public List<PathInfo> getPathLayouts()
    {
        return pathLayouts;
    }

    public List<StickerImageLayout> getStickerLayouts() {
        return stickerLayouts;
    }

    public synchronized boolean getEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CollageView getCollageView() {
        return collageView;
    }

    public void setCollageView(CollageView collageView) {
        this.collageView = collageView;
    }

    /**
     * Passes the view whatever createLayoutAt returns for this point, then calls
     * setImageBitmap(null) on the source layout. If collageView has not been set, the first call
     * throws NullPointerException and the second never runs.
     */
    public void applyImagePoint(ImageLayout layout, PointF point) {
        collageView.addSwitchLedsLayout(layout.createLayoutAt(point));
        layout.setImageBitmap(null);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public BorderOptions getBackground() {
        return background;
    }

    public void setBackground(BorderOptions background) {
        this.background = background;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
