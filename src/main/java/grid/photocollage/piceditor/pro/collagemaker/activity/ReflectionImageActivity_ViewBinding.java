/*
 * Connects a ReflectionImageActivity's view fields and button handlers to views found under a root
 * view, and later releases them. The constructor looks up each required view by id and stores it
 * in the activity's fields. It also gives four buttons a DebouncingOnClickListener that calls one
 * activity method, and keeps those four button views for unbind. The object is live from
 * construction until unbind. A second unbind throws rather than clearing anything twice.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.mirror.MirrorBottomBar;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;

public class ReflectionImageActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind. Null here means the bindings are already
   * cleared.
   */
  private ReflectionImageActivity target;

  /**
   * This and the three fields below are kept only so unbind can detach the click listener set on
   * each button.
   */
  private View btnBackView;

  private View btnShareView;

  private View bottomSureView;

  private View bottomCancelView;

  @UiThread
  public ReflectionImageActivity_ViewBinding(ReflectionImageActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReflectionImageActivity_ViewBinding(final ReflectionImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when no view has the id or the view is of another type. The
    // string names the field in that error.
    target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", MirrorBottomBar.class);
    target.mMirrorOperationView = Utils.findRequiredViewAsType(source, R.id.mirror_operation, "field 'mMirrorOperationView'", MirrorView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.square_top_bar = Utils.findRequiredViewAsType(source, R.id.square_top_bar, "field 'square_top_bar'", FrameLayout.class);
    target.bottom_parent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottom_parent'", FrameLayout.class);
    target.bottom_menu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottom_menu'", LinearLayout.class);
    target.menu_parent = Utils.findRequiredViewAsType(source, R.id.menu_parent, "field 'menu_parent'", FrameLayout.class);
    target.bottom_title = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottom_title'", TextView.class);
    target.mirror_ll = Utils.findRequiredViewAsType(source, R.id.mirror_ll, "field 'mirror_ll'", FrameLayout.class);
    // The local view is reused for each button, so each reference is copied into its field before
    // the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backBtnClick'");
    btnBackView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs on the main
    // thread. A fast double tap therefore calls backBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareBtnClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sure, "method 'BtnSure'");
    bottomSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_cancel, "method 'BtnCancel'");
    bottomCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReflectionImageActivity target = this.target;
    // Reading target into a local first lets this guard reject a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard fires on a later call even if a line below
    // throws.
    this.target = null;

    target.bottom_bar = null;
    target.mMirrorOperationView = null;
    target.rootLayout = null;
    target.square_top_bar = null;
    target.bottom_parent = null;
    target.bottom_menu = null;
    target.menu_parent = null;
    target.bottom_title = null;
    target.mirror_ll = null;

    // Each listener captures the activity. Detaching it stops clicks on these views from reaching
    // the activity after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    bottomSureView.setOnClickListener(null);
    bottomSureView = null;
    bottomCancelView.setOnClickListener(null);
    bottomCancelView = null;
  }
}
