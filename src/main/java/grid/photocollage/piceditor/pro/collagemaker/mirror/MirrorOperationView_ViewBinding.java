/*
 * Binds the four child views of a mirror editing screen into fields of a MirrorOperationView,
 * looking each one up by resource id under a source view, and clears them again on unbind. The
 * one-argument constructor searches the target itself. unbind may run only once, because it nulls
 * the stored target and a second call then throws.
 */
package grid.photocollage.piceditor.pro.collagemaker.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;
import grid.photocollage.piceditor.pro.collagemaker.view.Drawborderimg;
import grid.photocollage.piceditor.pro.collagemaker.view.MyStickerCanvasView_Framer;

public class MirrorOperationView_ViewBinding implements Unbinder {
  private MirrorOperationView target;

  @UiThread
  public MirrorOperationView_ViewBinding(MirrorOperationView target) {
    this(target, target);
  }

  @UiThread
  public MirrorOperationView_ViewBinding(MirrorOperationView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error.
    target.mirror_view = Utils.findRequiredViewAsType(source, R.id.mirror_view, "field 'mirror_view'", MirrorView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", MyStickerCanvasView_Framer.class);
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImageView'", Drawborderimg.class);
    target.img_bg_filter = Utils.findRequiredViewAsType(source, R.id.img_bg_filter, "field 'img_bg_filter'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MirrorOperationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_view = null;
    target.surfaceView = null;
    target.bgImageView = null;
    target.img_bg_filter = null;
  }
}
