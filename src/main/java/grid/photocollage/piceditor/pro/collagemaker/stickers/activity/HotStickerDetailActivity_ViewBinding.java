/*
 * Connects HotStickerDetailActivity's banner, name, progress bar, grid and download button fields
 * to views found under a root view. It routes clicks on download, back and share to download,
 * backBtnClick and shareBtnClick. unbind clears those fields and detaches the three listeners, and
 * it may run only once.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class HotStickerDetailActivity_ViewBinding implements Unbinder {
  private HotStickerDetailActivity target;

  private View viewDownload;

  private View viewBack;

  private View viewShare;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole layout set by
   * setContentView.
   */
  @UiThread
  public HotStickerDetailActivity_ViewBinding(HotStickerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotStickerDetailActivity_ViewBinding(final HotStickerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.material_progress, "field 'progressBar'", ProgressBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The download view is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'download'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
    viewDownload = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset has run, so a
    // fast double tap calls download once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backBtnClick'");
    viewBack = view;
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
    HotStickerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.banner = null;
    target.name = null;
    target.download = null;
    target.recyclerView = null;

    // Listeners are removed through the saved views because the target's download field was
    // already set to null above.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
