/*
 * Binds a list of StickerPreview entries into rows inflated from pcp_item_order, each showing a
 * banner bitmap, three frame bitmaps and a sort icon loaded through Glide. The list is stored by
 * reference, so reorders the caller makes on that same list show up after a notify call.
 * recycleItems calls recycle on every preview and is meant to run once rows no longer draw them.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.setorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ads.mediation.StickerPreview;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored without copying, so the activity's drag swaps on this same list change what each
     * position binds.
     */
    private List<StickerPreview> items;
    private Context context;

    /**
     * -1 marks the sizes as not yet read; onBindViewHolder fills all three together.
     */
    int imageWidth = -1;
    int imageHeight = -1;
    int menuSize = -1;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return  createHolder(parent, viewType);
    }

    /**
     * Every row uses the same layout and viewType is not consulted; attachToRoot is false so
     * RecyclerView adds the view itself.
     */
    public ImageHolder createHolder(ViewGroup parent, int viewType){
        return  new ImageHolder(LayoutInflater.from(context).inflate(R.layout.pcp_item_order, parent, false));
    }

    public OrderAdapter(Context context, List<StickerPreview> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because createHolder is the only source of holders for this adapter.
        ImageHolder imageHolder = (ImageHolder)viewHolder;
        // Dimensions are read once, on the first bind
        if(imageWidth == -1){
            imageWidth = (int) context.getResources().getDimension(R.dimen.size110);
            imageHeight = (int) context.getResources().getDimension(R.dimen.size57);
            menuSize = (int) context.getResources().getDimension(R.dimen.size40);
        }
        // The sort icon is scaled by Glide to the pixel width and height read above.
        Glide.with(context).load(R.drawable.sort).override(imageWidth, imageHeight).into(imageHolder.menuImage);
        imageHolder.bannerImage.setImageBitmap(items.get(i).getBitmap(this.context));
        // Frames 0, 1 and 2 fill the three small images, fetched again on every bind of the row.
        imageHolder.firstImage.setImageBitmap(items.get(i).getFrame(0));
        imageHolder.secondImage.setImageBitmap(items.get(i).getFrame(1));
        imageHolder.thirdImage.setImageBitmap(items.get(i).getFrame(2));
    }



    /**
     * Calls recycle on each preview in the list; a null or empty list does nothing. The activity
     * detaches the adapter before calling this so rows stop drawing the bitmaps.
     */
    public void recycleItems(){
        if(items != null && items.size() > 0){
            for(StickerPreview item : items){
               item.recycle();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so it follows whatever the caller has put in it.
        return items.size();
    }

    /**
     * Keeps the five image views looked up once per inflated row, so binds skip repeated
     * findViewById calls.
     */
    class ImageHolder extends RecyclerView.ViewHolder {


        ImageView bannerImage;

        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
        ImageView menuImage;

        public ImageHolder(View itemView) {
            super(itemView);

            bannerImage = (ImageView) itemView.findViewById(R.id.banner);

            firstImage = (ImageView) itemView.findViewById(R.id.img1);
            secondImage = (ImageView) itemView.findViewById(R.id.img2);
            thirdImage = (ImageView) itemView.findViewById(R.id.img3);
            menuImage = (ImageView) itemView.findViewById(R.id.menu);
        }
    }
}
