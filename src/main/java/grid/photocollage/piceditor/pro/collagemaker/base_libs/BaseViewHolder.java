/*
 * RecyclerView view holder that caches child views by id, so each id is looked up with
 * findViewById once per holder. The typed getters and the set helpers all go through findView, and
 * the cache is also stored as the item view's tag.
 */
package grid.photocollage.piceditor.pro.collagemaker.base_libs;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  private SparseArray<View> views = new SparseArray<>();
  private View rootView;

  public BaseViewHolder(View itemView) {
    super(itemView);
    this.views = new SparseArray<>();
    rootView = itemView;
    rootView.setTag(views);
  }

  /**
   * Looking for a child View with the given id
   *
   * @param viewId item View's id
   * @param <T> Specific View
   * @return After cast child View
   */
  public <T extends View> T findView(int viewId) {
    // A cache miss searches the item view and stores the result; an id that isn't found is stored
    // as null and therefore searched again next time.
    View viewHolder = views.get(viewId);
    if (viewHolder == null) {
      viewHolder = rootView.findViewById(viewId);
      views.put(viewId, viewHolder);
    }

    // The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
    // the result is assigned.
    return (T) viewHolder;
  }

  public ImageView getImageView(int viewId) {
    return findView(viewId);
  }

  public TextView getTextView(int viewId) {
    return findView(viewId);
  }

  public Button getButton(int viewId) {
    return findView(viewId);
  }


  public void setImageResource2(int viewId, int resId) {
    ImageView view = getImageView(viewId);
    view.setImageResource(resId);
  }

  public void setImageBitmap2(int viewId, Bitmap bm) {
    ImageView view = getImageView(viewId);
    view.setImageBitmap(bm);
  }

  public void setText2(int viewId, CharSequence text) {
    TextView view = getTextView(viewId);
    view.setText(text);
  }

  public void setVisible(int viewId, boolean visible) {
    View view = findView(viewId);
    // Hidden views use GONE, so they take no layout space.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setChecked2(int viewId, boolean isChecked) {
    // Views that are neither CheckBox nor RadioButton are left unchanged.
    if (findView(viewId) instanceof CheckBox) {
      ((CheckBox) findView(viewId)).setChecked(isChecked);
    } else if (findView(viewId) instanceof RadioButton) {
      ((RadioButton) findView(viewId)).setChecked(isChecked);
    }
  }
}
