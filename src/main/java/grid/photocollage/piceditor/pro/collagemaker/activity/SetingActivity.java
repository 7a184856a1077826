/*
 * Shows a settings screen: a RecyclerView of four SettingItem rows, a back button and back-key
 * handling that both finish the activity. onCreate sets the layout, wires the back button and
 * builds the list, then shrinks a text block to a fixed size on low-memory devices. onStart sets
 * the title's font and text each time the screen becomes visible. Row clicks go through a switch
 * on the int the adapter passes: 1 sends a feedback email, 2 shares the app, 3 opens the privacy
 * page, and any other value does nothing.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.mediation.AppRegistry;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.SettingItem;
import com.ads.mediation.SettingItemClickListener;
import com.ads.mediation.ShareIntents;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.widget.QualityLayout;
import grid.photocollage.piceditor.pro.collagemaker.widget.adapters.SettingAdapter;

import java.util.ArrayList;
import java.util.List;

public class SetingActivity extends FragmentActivityTemplate {

    /**
     * Read each time case 3 runs, so reassigning this static changes the page opened from then on.
     */
    public static String privacyUrl = "https://docs.example/privacy-policy";

    private QualityLayout qualityLayout;
    private String storagePath;
    private static EditText editText;
    View rootView;
    int position = -111;


    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcp_activity_setting);
        bindBackButton();
        setupSettingList();
        if (MemoryConfig.isLowMemoryDevice()) {
            resizeTxtLayout();
        }
    }

    private void setupSettingList() {

        RecyclerView listview = (RecyclerView) findViewById(R.id.setting_rcy);
        String file_path = AppRegistry.getAppName(getPackageName());
        // The path is the external storage root, a slash, then the name AppRegistry returns for
        // this package.
        storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + file_path;
        // The item list is built before the adapter. The click listener is attached after the
        // adapter is set on the RecyclerView.
        SettingAdapter adapter = new SettingAdapter(this, buildSettingItems());
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.setAdapter(adapter);
        adapter.setListener(new SettingItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is the listener's parameter and shadows the activity's position
                // field. The values 1, 2 and 3 equal the ids given in buildSettingItems. Any other
                // value, including 7, falls to default.
                switch (position) {
                    case 1: {
                        //意见反馈
                        String email[] = {"feedback@app.example"};
                        String app_name = SetingActivity.this.getResources().getString(R.string.app_name);
                        // Sends to the one address in the array, with the app name, two spaces and
                        // "feedback" as the subject.
                        ShareIntents.sendEmail(SetingActivity.this, email, app_name + "  feedback", "open with", null);
                        break;
                    }
                    case 2: {
                        // 分享应用
                        ShareIntents.shareApp(SetingActivity.this, "Share With");
                        break;
                    }
                    case 3: {
                        //隐私
                        final Uri uri = Uri.parse(privacyUrl);
                        final Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        // With this extra, a browser can reuse the same window for links opened by
                        // this package instead of opening a new one each time.
                        it.putExtra(Browser.EXTRA_APPLICATION_ID, SetingActivity.this.getPackageName());
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles ACTION_VIEW for the URL. The catch turns that into a toast
                        // instead of a crash.
                        try {
                            SetingActivity.this.startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SetingActivity.this, "please install any browser !", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just creation, so the title's font and text are set again
        // whenever the activity comes back into view.
        TextView title = (TextView) findViewById(R.id.title_setting);
        title.setTypeface(FotoCollageApplication.defaultTypeface);
        title.setText(R.string.settingtext);
    }

    /**
     * Builds four rows, with ids 1, 2, 3 and 7. Only the row with id 7 passes true as the last
     * argument.
     */
    private List<SettingItem> buildSettingItems() {
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(1, R.string.settingfeebback, R.drawable.pcp_img_setting_facebook, false));
        list.add(new SettingItem(2, R.string.rate_share_right, R.drawable.pcp_img_setting_share, false));
        list.add(new SettingItem(3, R.string.settingprivatep, R.drawable.pcp_img_setting_privatep, false));
        list.add(new SettingItem(7, R.string.settingversion, R.drawable.pcp_img_setting_version, true));
        return list;
    }

    private void bindBackButton() {
        View view = findViewById(R.id.setting_back);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * Each message it handles posts a new empty message with what plus one after 100 ms. Once one
     * message arrives, this handler keeps re-posting with no end condition of its own.
     */
    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tickHandler.sendEmptyMessageDelayed(msg.what + 1, 100);
        }
    };


    /**
     * The cast requires txt_layout's parent to be a FrameLayout; any other parent makes it throw
     * ClassCastException. The block is then fixed at 270 by 380 dp, converted to pixels by
     * DisplayUtil2.dpToPx.
     */
    private void resizeTxtLayout() {
        View txt_layout = findViewById(R.id.txt_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txt_layout.getLayoutParams();
        layoutParams.width = DisplayUtil2.dpToPx(this, 270.0F);
        layoutParams.height = DisplayUtil2.dpToPx(this, 380.0F);
        txt_layout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes the activity but returns false, reporting the event as
                // unhandled. Every other key goes to the superclass.
                closeActivity();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
