package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.mediation.BitmapCache3;
import com.ads.mediation.EmailShare;
import com.ads.mediation.FacebookShare;
import com.ads.mediation.GenericShare;
import com.ads.mediation.ImageSaver2;
import com.ads.mediation.InstagramShare;
import com.ads.mediation.PackageNames;
import com.ads.mediation.SaveCallback;
import com.ads.mediation.ShareItem;
import com.ads.mediation.StorageLocation;
import com.bumptech.glide.Glide;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.ShareAdapter;

import java.util.ArrayList;

/**
 * Saves the finished picture (handed over in BitmapCache3.primaryBitmap) under Pictures/<package>
 * and offers it to the share targets. Tapping the preview opens the saved file in
 * ShareImagePicActivity.
 */
public class ShareUtilsActivity extends FragmentActivityTemplate {

    private static final int INSTAGRAM = 0, FACEBOOK = 1, MESSENGER = 2, WHATSAPP = 3, EMAIL = 4;

    private ImageView preview;
    private String savedPath;
    private Uri savedUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = BitmapCache3.primaryBitmap;
        if (picture == null || picture.isRecycled()) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.pcp_activity_share_utils);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preview = (ImageView) findViewById(R.id.share_preview);
        // A tall long picture is too big for one texture; it is shown from the saved file,
        // which Glide scales down to the view.
        if (!MorePicDrawActivity.isTallPic) {
            preview.setImageBitmap(picture);
        }
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedPath != null) {
                    Intent intent = new Intent(ShareUtilsActivity.this, ShareImagePicActivity.class);
                    intent.putExtra("shareUri", savedPath);
                    startActivity(intent);
                }
            }
        });
        setupShareList();
        save(picture);
    }

    private void save(Bitmap picture) {
        showProcessingSafely();
        ImageSaver2.saveBitmap(this, picture, StorageLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
                new SaveCallback() {
                    @Override
                    public void onSaved(String path, Uri uri) {
                        dismissProcessing();
                        savedPath = path;
                        savedUri = uri;
                        // Lets the gallery see the new picture.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
                        if (MorePicDrawActivity.isTallPic && !isFinishing()) {
                            Glide.with(ShareUtilsActivity.this).load(path).into(preview);
                        }
                        Toast.makeText(ShareUtilsActivity.this, getString(R.string.saved_to, path), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProcessing();
                        Toast.makeText(ShareUtilsActivity.this, R.string.errortoast, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void setupShareList() {
        ArrayList<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(R.drawable.pcp_share_instagram, "Instagram"));
        items.add(new ShareItem(R.drawable.pcp_share_facebook, "Facebook"));
        items.add(new ShareItem(R.drawable.pcp_share_messenger, "Messenger"));
        items.add(new ShareItem(R.drawable.pcp_share_whatsapp, "WhatsApp"));
        items.add(new ShareItem(R.drawable.pcp_share_email, "Email"));
        items.add(new ShareItem(R.drawable.pcp_share_more, getString(R.string.share_more)));
        ShareAdapter adapter = new ShareAdapter(this, items);
        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                share(position);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.share_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /**
     * Shares the saved file; before the save has finished there is nothing to send.
     */
    private void share(int position) {
        if (savedUri == null) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (position) {
            case INSTAGRAM:
                InstagramShare.shareUriMaybeCropped(this, savedUri, false);
                break;
            case FACEBOOK:
                FacebookShare.shareUri(this, savedUri);
                break;
            case MESSENGER:
                FacebookShare.sharePhotoRemovable(this, savedUri);
                break;
            case WHATSAPP:
                GenericShare.shareUriTo(this, PackageNames.whatsapp, savedUri);
                break;
            case EMAIL:
                EmailShare.shareEmailUri(this, savedUri);
                break;
            default:
                GenericShare.shareUri(this, savedUri);
                break;
        }
    }
}
