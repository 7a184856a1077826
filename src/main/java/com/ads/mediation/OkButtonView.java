/*
 * Sticker view that loads the edit_ok_btn drawable from resources when it is built, and otherwise
 * draws as the inherited sticker view.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class OkButtonView extends StickerView
{
    private Drawable okButtonDrawable;

    public OkButtonView(Context mContext) {
        super(mContext);
        final Resources mResources = mContext.getResources();
        this.okButtonDrawable = mResources.getDrawable(grid.photocollage.piceditor.pro.collagemaker.R.drawable.edit_ok_btn);
    }

    /**
     * The inherited drawing always runs first; the early return below limits anything after it to
     * a selected sticker that has a sprite.
     */
    @Override
    public void onDraw(Canvas mCanvas) {
        super.onDraw(mCanvas);
        // Nothing extra is drawn without a sprite or while it is not selected (no handles shown).
        if (this.getSprite() == null || !this.selected) {
            return;
        }
        DisplayUtil2.dpToPx(this.getContext(), 15.0f);
        DisplayUtil2.dpToPx(this.getContext(), 15.0f);
    }
}
