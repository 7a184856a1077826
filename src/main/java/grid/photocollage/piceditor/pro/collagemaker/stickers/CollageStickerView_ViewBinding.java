/*
 * Binds the sticker panel's tab strip and pager fields on a CollageStickerView and wires its store
 * button to goToStore, and unbind reverses all of it. The one-argument constructor uses the view
 * itself as the lookup root, so all three ids must exist inside that view's own hierarchy.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class CollageStickerView_ViewBinding implements Unbinder {
  private CollageStickerView target;

  private View viewStickerStore;

  @UiThread
  public CollageStickerView_ViewBinding(CollageStickerView target) {
    this(target, target);
  }

  @UiThread
  public CollageStickerView_ViewBinding(final CollageStickerView target, View source) {
    this.target = target;

    View view;
    target.stickerGroup = Utils.findRequiredViewAsType(source, R.id.stickerGroup, "field 'stickerGroup'", TabLayout.class);
    target.stickerIcon = Utils.findRequiredViewAsType(source, R.id.stickerIcon, "field 'stickerIcon'", ViewPager.class);
    // Only the listener is attached here, with no field on the target, so viewStickerStore is kept
    // solely to detach it in unbind.
    view = Utils.findRequiredView(source, R.id.stickerStore, "method 'goToStore'");
    viewStickerStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageStickerView target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerGroup = null;
    target.stickerIcon = null;

    viewStickerStore.setOnClickListener(null);
    viewStickerStore = null;
  }
}
