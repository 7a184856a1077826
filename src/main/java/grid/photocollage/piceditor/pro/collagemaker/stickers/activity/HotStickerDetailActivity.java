/*
 * Shows one sticker group taken from the launching intent, with its banner, its name and a
 * four-column grid of its stickers, and drives a single button through download, unzip and apply.
 * download asks StickerFiles whether the zip and the extracted data exist and picks one of three
 * paths. The async callbacks update the button's text, colour and clickability and the progress
 * bar. Once the data is ready, applying opens the screen chosen by the static sourceType and posts
 * the group on an event channel.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ads.mediation.AdCallback;
import com.ads.mediation.EventBus2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ads.mediation.ShareIntents;
import com.ads.mediation.StickerFiles;
import com.ads.mediation.StickerGroup;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FreedomCollageDrawActivity;
import grid.photocollage.piceditor.pro.collagemaker.activity.HomeCollageActivity;
import grid.photocollage.piceditor.pro.collagemaker.activity.ReflectionImageActivity;
import grid.photocollage.piceditor.pro.collagemaker.stickers.adapter.StickerStoreDetailAdapter;

import java.io.Serializable;

public class HotStickerDetailActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys read in onCreate; KEY_GROUP must carry a serialized StickerGroup.
     */
    public static final String KEY_NAME = "NAME";
    public static final String KEY_COUNT = "COUNT";
    public static final String KEY_GROUP = "GROUP";

    public static final String KEY_FROM_ACTIVITY = "isFromActivity";

    /**
     * Values for sourceType; TYPE_DEFAULT and TYPE_EXTRA launch no screen in download.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_FREEDOM = 2;
    public static final int TYPE_HOME = 3;
    public static final int TYPE_EXTRA = 4;
    public static final int TYPE_REFLECTION = 5;

    /**
     * Static, so one value is shared by every instance in the process and persists between
     * launches; download reads it to pick the next screen.
     */
    public static int sourceType = TYPE_DEFAULT;

    @BindView(R.id.material_progress)
    ProgressBar progressBar;
    @BindView(R.id.banner)
    ImageView banner;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.download)
    TextView download;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Null when the intent carries no StickerGroup, and every later step of onCreate depends on
     * it.
     */
    private StickerGroup stickerGroup;

    @OnClick(R.id.btn_back)
    void backBtnClick() {

        finish();
    }

    @OnClick(R.id.btn_share)
    void shareBtnClick() {

        ShareIntents.shareApp(this,"share with");
    }


    @OnClick(R.id.download)
    void download() {
        // Three cases: zip and data present means apply; zip present but not extracted means unzip
        // only; no zip means download, then unzip.
        if (StickerFiles.isZipDownloaded(stickerGroup)) {
            if (StickerFiles.isDataExtracted(stickerGroup)) {
                if (getIntent() != null) {
                    // For example, with sourceType TYPE_HOME the collage screen opens with
                    // "new_intent" set to "collage" and the group's name; every case then still
                    // reaches the post below.
                    switch (sourceType) {
                        case TYPE_DEFAULT:
                            break;
                        case TYPE_FREEDOM:
                            startActivity(new Intent(this, FreedomCollageDrawActivity.class));
                            break;
                        case TYPE_HOME:
                            Intent intent = new Intent(this, HomeCollageActivity.class);
                            intent.putExtra("new_intent", "collage");
                            intent.putExtra("sticker_group_name", stickerGroup.getName());
                            startActivity(intent);
                            break;
                        case TYPE_REFLECTION:
                            startActivity(new Intent(this, ReflectionImageActivity.class));
                            break;
                    }
                }

                // Posted after the optional launch on this named channel whatever sourceType is,
                // so listeners learn which group was applied.
                EventBus2.forChannel("StickerStoreDetailActivityBack").post(stickerGroup);
            } else {
                // The zip is already on disk, so only extraction runs; on success the button
                // becomes "Apply" and the group is posted on the default bus.
                StickerFiles.unzip(stickerGroup, new AdCallback() {
                    @Override
                    public void onLoaded() {
                        download.setClickable(true);
                        download.setText("Apply");
                        download.setTextColor(getResources().getColor(R.color.white));
                        download.setBackgroundResource(R.drawable.btn_download_big);
                        EventBus2.getDefault().post(stickerGroup);
                    }

                    @Override
                    public void onError(Error error) {
                        download.setClickable(true);
                        download.setBackgroundResource(R.drawable.btn_download_big);
                        download.setTextColor(getResources().getColor(R.color.white));
                        download.setText("Try Again");
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        } else {
            // Making the button unclickable first keeps a second tap from starting another
            // download while this one runs.
            download.setClickable(false);
            download.setBackgroundColor(0);
            download.setTextColor(getResources().getColor(R.color.white));
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            download.setText("Downloading");

            // Unzip is chained into the download's success callback, so a finished download goes
            // on to extraction without another tap; a failure at either step leaves the button
            // clickable with "Try Again", so a tap re-enters download.
            StickerFiles.downloadZip(this.stickerGroup, new AdCallback() {
                @Override
                public void onLoaded() {
                    StickerFiles.unzip(HotStickerDetailActivity.this.stickerGroup, new AdCallback() {
                        @Override
                        public void onLoaded() {
                            download.setText("Apply");
                            download.setClickable(true);
                            download.setTextColor(getResources().getColor(R.color.white));
                            download.setBackgroundResource(R.drawable.btn_download_big);
                            EventBus2.getDefault().post(stickerGroup);
                        }

                        @Override
                        public void onError(Error error) {
                            download.setClickable(true);
                            download.setTextColor(getResources().getColor(R.color.white));
                            download.setText("Try Again");
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                }

                @Override
                public void onError(Error error) {
                    download.setClickable(true);
                    download.setText("Try Again");
                }

                // Each progress value goes to the progress bar, and the button text is reset to
                // "Downloading" on every update.
                @Override
                public void onProgress(int progress) {
                    download.setBackgroundColor(0);
                    progressBar.setProgress(progress);
                    download.setTextColor(getResources().getColor(R.color.white));
                    download.setText("Downloading");
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_layout_sticker_store_detail_activity);
        ButterKnife.bind(this);

        // getSerializableExtra returns null for a missing extra, which fails the instanceof test
        // and leaves stickerGroup null.
        Serializable serializable = getIntent().getSerializableExtra(KEY_GROUP);
        if (serializable instanceof StickerGroup) {
            stickerGroup = (StickerGroup) serializable;

        }

        if (stickerGroup == null) {
            return;
        }
        // Name and count from the intent overwrite the group's own values; a missing name becomes
        // null and a missing count becomes 0.
        stickerGroup.setName(getIntent().getStringExtra(KEY_NAME));
        stickerGroup.setCount(getIntent().getIntExtra(KEY_COUNT, 0));

        // Glide shows the placeholder while loading and caches both the source and the transformed
        // image on disk.
        Glide.with(this).load(stickerGroup.getBanner()).apply(new RequestOptions().placeholder(R.drawable.img_sticker_banner_placeholder)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(banner);
        name.setText(stickerGroup.getName());

        StickerStoreDetailAdapter detailAdapter = new StickerStoreDetailAdapter(this, stickerGroup);
        recyclerView.setAdapter(detailAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // The initial button state matches the first branch of download: "Apply" only when both
        // the zip and its extracted data exist.
        if (StickerFiles.isZipDownloaded(stickerGroup) && StickerFiles.isDataExtracted(stickerGroup)) {
            download.setText("Apply");
            download.setTextColor(getResources().getColor(R.color.white));
            download.setBackgroundResource(R.drawable.btn_download_big);
        } else {
            download.setText("Download");
            download.setTextColor(getResources().getColor(R.color.colorAccent));
            download.setBackgroundResource(R.drawable.btn_chushi_big);
        }
    }
}
