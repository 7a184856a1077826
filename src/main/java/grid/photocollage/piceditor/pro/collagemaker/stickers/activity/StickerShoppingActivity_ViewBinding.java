/*
 * Connects StickerShoppingActivity's grid, progress bar, banner carousel and indicator fields to
 * views found under a root view, and routes back and share clicks to backBtnClick and
 * shareBtnClick. unbind nulls the four fields and detaches both listeners, and it throws if called
 * a second time.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.leochuan.AutoPlayRecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.viewpagerindicator.SimpleLineIndicator;

public class StickerShoppingActivity_ViewBinding implements Unbinder {
  private StickerShoppingActivity target;

  private View viewBack;

  private View viewShare;

  @UiThread
  public StickerShoppingActivity_ViewBinding(StickerShoppingActivity target) {
    // The decor view is the root, so every id must be present in the layout the activity set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerShoppingActivity_ViewBinding(final StickerShoppingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has another type, and the quoted
    // description names the field or method in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
    target.stickr_topbanner = Utils.findRequiredViewAsType(source, R.id.stickr_topbanner, "field 'stickr_topbanner'", AutoPlayRecyclerView.class);
    target.stickr_indicator = Utils.findRequiredViewAsType(source, R.id.stickr_indicator, "field 'stickr_indicator'", SimpleLineIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backBtnClick'");
    viewBack = view;
    // Debounced listener: a click that arrives before the previous click's reset has run is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareBtnClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerShoppingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressbar = null;
    target.stickr_topbanner = null;
    target.stickr_indicator = null;

    // viewBack and viewShare are kept only so these listeners can be removed here.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
