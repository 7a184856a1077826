package grid.photocollage.piceditor.pro.collagemaker.mirror.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;

/**
 * Binds the two background image views of a MirrorView to its fields by id, and clears them again
 * on unbind.
 */
public class MirrorView_ViewBinding implements Unbinder {
  private MirrorView target;

  @UiThread
  public MirrorView_ViewBinding(MirrorView target) {
    this(target, target);
  }

  @UiThread
  public MirrorView_ViewBinding(MirrorView target, View source) {
    this.target = target;

    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'bgImageView'", ImageView.class);
    target.img_bg_filter = Utils.findRequiredViewAsType(source, R.id.img_bg_filter, "field 'img_bg_filter'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MirrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImageView = null;
    target.img_bg_filter = null;
  }
}
