/*
 * Displays the image whose location arrives in the "shareUri" intent extra, inside a
 * ZoomImageView, with a back button that finishes the activity. Glide loads the image at screen
 * width by screen width minus the size45 dimension. That is the same bound set as the view's
 * maximum height.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.view.ZoomImageView;

public class ShareImagePicActivity extends FragmentActivityTemplate {

    /**
     * Null until onCreate assigns it.
     */
    ZoomImageView photoView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_share_photo);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast requires the SharePhoto view to be a ZoomImageView; another type throws
        // ClassCastException.
        photoView = (ZoomImageView) findViewById(R.id.SharePhoto);
        // Caps the height at the screen width in pixels.
        photoView.setMaxHeight(DisplayUtil2.getScreenWidthPx(this));
        // This call replaces the previous limit. The image is loaded at the same bound, e.g. a
        // getScreenWidthPx of 1080 and size45 of 45 px give 1080 by 1035; getDimension's float is
        // truncated by the cast.
        photoView.setMaxHeight(DisplayUtil2.getScreenWidthPx(this)- (int) this.getResources().getDimension(R.dimen.size45));
        ((RequestBuilder) Glide.with(this).load(getIntent().getStringExtra("shareUri")).override(DisplayUtil2.getScreenWidthPx(this),DisplayUtil2.getScreenWidthPx(this)- (int) this.getResources().getDimension(R.dimen.size45))).into(photoView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
