package grid.photocollage.piceditor.pro.collagemaker.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.ads.mediation.AdManager4;
import com.ads.mediation.LoadableAd;
import com.ads.mediation.VideoAd;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FragmentActivityTemplate;

/**
 * Unlocks one pack by a rewarded video. The pack arrives as "stickerkey" (a sticker category),
 * "brush_stickerkey" (a brush pack) or "shop" (a background pack, started for result 1001). Only a
 * reward from the unlock ad clears the pack's ad flag (the preferences file and key both named by
 * the pack); closing without a reward, or no ad within LOAD_TIMEOUT, unlocks nothing.
 */
public class OptimizeActivity extends FragmentActivityTemplate {

    /**
     * The result BannerAllActivity waits for on request 1001.
     */
    public static final int RESULT_UNLOCKED = 1002;
    private static final long LOAD_TIMEOUT = 15 * 1000;

    private String packKey;
    private Class<?> returnTo;
    private boolean rewarded;
    private boolean resumed;
    private boolean shown;
    private VideoAd unlockAd;
    private final Handler handler = new Handler();

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // The ad listener has no failure callback, so an ad that never loads ends here.
            Toast.makeText(OptimizeActivity.this, R.string.check_net, Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_optimize);
        Intent intent = getIntent();
        if (intent.getStringExtra("stickerkey") != null) {
            packKey = intent.getStringExtra("stickerkey");
            returnTo = StickerImage.class;
        } else if (intent.getStringExtra("brush_stickerkey") != null) {
            packKey = intent.getStringExtra("brush_stickerkey");
            returnTo = StickerImageBrush.class;
        } else {
            packKey = intent.getStringExtra("shop");
        }
        if (packKey == null) {
            finish();
            return;
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        unlockAd = AdManager4.getUnlockAd();
        unlockAd.setListener(new LoadableAd.Listener() {
            @Override
            public void onLoaded() {
                handler.removeCallbacks(timeout);
                if (resumed) {
                    showAd();
                }
            }

            @Override
            public void onClosed() {
                if (rewarded) {
                    unlock();
                } else {
                    finish();
                }
            }

            @Override
            public void onImpression() {
            }

            @Override
            public void onRewarded() {
                rewarded = true;
            }
        });
        if (!unlockAd.isLoaded2()) {
            handler.postDelayed(timeout, LOAD_TIMEOUT);
            unlockAd.loadVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // An ad that loaded while the screen was away, or was already loaded, is shown now.
        if (unlockAd != null && unlockAd.isLoaded2()) {
            handler.removeCallbacks(timeout);
            showAd();
        }
    }

    private void showAd() {
        // Shown once: coming back from the ad's own screen must not play it again.
        if (!shown) {
            shown = true;
            unlockAd.show3();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Clears the pack's ad flag. A background pack reports RESULT_UNLOCKED to BannerAllActivity;
     * a sticker or brush pack brings its store screen back to the top with a "type" extra, which
     * makes it redraw the current page.
     */
    private void unlock() {
        getSharedPreferences(packKey, Context.MODE_PRIVATE).edit().putBoolean(packKey, false).commit();
        if (returnTo == null) {
            setResult(RESULT_UNLOCKED);
        } else {
            Intent intent = new Intent(this, returnTo);
            intent.putExtra("type", packKey);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeout);
        if (unlockAd != null) {
            unlockAd.setListener(null);
        }
    }
}
