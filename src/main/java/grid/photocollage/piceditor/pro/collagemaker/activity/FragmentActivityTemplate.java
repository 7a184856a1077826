/*
 * Serves as the abstract base for full-screen, portrait-only activities: it sets the window up in
 * onCreate, reapplies a saved app language on every onStart, and forwards resume and pause to
 * Business. It also owns shared progress UI, a ProcessingDialog plus two dialog fragments, and an
 * in-app rating prompt. The rating flow starts in initRemoteConfig, which must come first because
 * it assigns the config object. It then goes to showRateIfNeeded, which fetches remote values and
 * keeps countdowns in preferences, and on to showRatingDialog, whose star taps choose between a
 * feedback email and the store page. A Handler and a Timer drive the stars' animated fill once the
 * dialog opens.
 */
package grid.photocollage.piceditor.pro.collagemaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixvedor.sight.init.Business;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ads.mediation.RemoteConfig;
import com.ads.mediation.RemoteConfigSettings;
import com.ads.mediation.PrefsHelper2;
import com.ads.mediation.ProcessingDialog;
import com.ads.mediation.LoadingIndicatorType;
import com.ads.mediation.RatingDialog;
import com.ads.mediation.ShareIntents;
import com.ads.mediation.PrefsUtil;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.fragment.LoadDialogFragment;
import grid.photocollage.piceditor.pro.collagemaker.fragment.ProcessDialogFragment;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses get the window setup and locale handling just by extending; the dialogs and the
 * rating prompt only appear when a subclass calls the protected methods.
 */
public abstract class FragmentActivityTemplate extends FragmentActivity {
    /**
     * Names both the SharedPreferences file and the key inside it that hold the chosen language
     * code.
     */
    public static String PREF_NAME = "localvalue";
    /**
     * Fallback returned by loadSavedLanguage when nothing was saved; it matches none of the
     * language codes, so resolveLocale then falls through to the current configuration locale.
     */
    public static String DEFAULT_PREF_VALUE = "defaultvalue";
    /**
     * Locale written by applyLocale; it is static, so every activity in the process shares it, and
     * it is resolved only once until saveLanguage clears it.
     */
    public static Locale appLocale;
    /**
     * Codes stored by saveLanguage and compared in resolveLocale, where each maps to one fixed
     * Locale.
     */
    public static String LANG_EN = "en";
    public static String LANG_ZH_CN = "zhCN";
    public static String LANG_ZH_TW = "zhTW";
    public static String LANG_ES_ES = "esES";
    public static String LANG_PT_BR = "ptBR";
    public static String LANG_FR_FR = "frFR";
    public static String LANG_DE_DE = "deDE";
    public static String LANG_JA_JP = "jaJP";
    public static String LANG_IT_IT = "itIT";
    public static String LANG_AR_IL = "arIL";
    public static String LANG_KO_KR = "koKR";
    public static String LANG_IN_ID = "inID";
    public static String LANG_TR_TR = "trTR";
    public static String LANG_RU_RU = "ruRU";
    /**
     * Single ProcessingDialog instance; while it is non-null, showProcessing does nothing until
     * dismissProcessing clears it.
     */
    private ProcessingDialog processDialog;
    protected ProcessDialogFragment processFragment;
    protected LoadDialogFragment loadFragment;
    /**
     * In-memory copy of the saved language code, read from preferences on first use and
     * overwritten by saveLanguage.
     */
    public static String cachedLanguage;

    /**
     * Non-null while a rating dialog is held, so showRatingDialog cannot stack a second one; only
     * the close button clears it.
     */
    private RatingDialog ratingDialog;
    /**
     * Assigned in initRemoteConfig; showRateIfNeeded reads it and so must run after that.
     */
    private RemoteConfig mFirebaseRemoteConfig;
    /**
     * Runs the delayed steps of the star animation on its own background thread; each task only
     * posts a message, and the handler does the view work.
     */
    private Timer timer = new Timer();
    private Handler starHandler;

    {
        // Created in an instance initializer, so the no-argument Handler binds to the looper of
        // the thread that constructs the activity, the main thread. View updates here therefore
        // run on the main thread even though the messages come from Timer tasks and a plain
        // Thread.
        starHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 100 advances the star fill, 101 dims the stars again, and 102 ends the
                // sequence.
                switch (msg.what) {
                    case 100:
                        // Each 100 message lights one more star. With the 400 ms reschedule below,
                        // counts 1 to 5 arrive about 0, 400, 800, 1200 and 1600 ms after the first
                        // message; the one at about 2000 ms raises the count to 6 and returns
                        // here, so no further 100 is scheduled.
                        starCount++;
                        if (starCount > 5) {
                            return;
                        }
                        switch (starCount) {
                            case 1:
                                // The left hand appears together with the first star.
                                handView.setVisibility(View.VISIBLE);
                                starOneView.setImageResource(R.drawable.star_one);
                                break;
                            case 2:
                                starTwoView.setImageResource(R.drawable.star_two);
                                break;
                            case 3:
                                starThreeView.setImageResource(R.drawable.star_three);
                                break;
                            case 4:
                                starFourView.setImageResource(R.drawable.star_four);
                                break;
                            case 5:
                                starFiveView.setImageResource(R.drawable.star_five);
                                handRightView.setVisibility(View.VISIBLE);
                                // After the fifth star, the dimming step (101) is queued 600 ms
                                // later, about 2200 ms into the sequence.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        starHandler.sendEmptyMessage(101);
                                    }
                                }, 600);
                                break;
                            default:
                                break;
                        }
                        // Reached for counts 1 to 5, including 5, which is why one extra 100
                        // arrives and is swallowed by the count check above.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                starHandler.sendEmptyMessage(100);
                            }
                        }, 400);

                        break;
                    case 101:
                        // Hides the arrow and swaps all five stars back to their unlit images,
                        // then queues the end step 1500 ms later, about 3700 ms into the sequence.
                        arrowView.setVisibility(View.INVISIBLE);
                        starOneView.setImageResource(R.drawable.star_one_bai);
                        starTwoView.setImageResource(R.drawable.star_two_bai);
                        starThreeView.setImageResource(R.drawable.star_three_bai);
                        starFourView.setImageResource(R.drawable.star_four_bai);
                        starFiveView.setImageResource(R.drawable.star_five_bai);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                starHandler.sendEmptyMessage(102);
                            }
                        }, 1500);
                        break;
                    case 102:
                        // Final step: hides the right hand, drops any messages still queued on the
                        // handler and cancels the timer, which ends its thread.
                        handRightView.setVisibility(View.GONE);
                        if (starHandler != null) {
                            starHandler.removeCallbacks(null);
                            starHandler.removeCallbacksAndMessages(null);
                        }
                        timer.cancel();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Number of 100 messages handled so far; values above 5 stop the fill loop.
     */
    private int starCount;
    private ImageView starOneView;
    private ImageView starTwoView;
    private ImageView starThreeView;
    private ImageView starFourView;
    private ImageView starFiveView;
    private ImageView arrowView;
    /**
     * True after a tap on stars one to four, false after star five; the next button reads it to
     * choose between the feedback email and the store page.
     */
    private boolean feedbackRequested;
    private ImageView handView;
    private ImageView handRightView;

    /**
     * Click listener that closes the activity, for subclasses to attach to their own buttons.
     */
    public class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }


    /**
     * Runs asynchronously. Nothing is decided until the fetch completes, and then only if the
     * remote master switch is exactly "100". The position value picks where the prompt may appear:
     * "1" allows calls from "Home" and "2" allows calls from "Share"; any other pairing does
     * nothing. The stored countdowns must hold integer strings, since Integer.parseInt would throw
     * on anything else inside the callback.
     */
    protected void showRateIfNeeded(String source) {
        mFirebaseRemoteConfig.getString("rate_rate_org");
        // The listener is bound to this activity through the Tasks API, so it is removed if the
        // activity stops before the fetch completes.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    String rate = mFirebaseRemoteConfig.getString("rate_rate_org");
                    String positon = mFirebaseRemoteConfig.getString("rate_postion_org");
                    // Interval between prompts; once a prompt has been attempted it is stored
                    // unchanged as the new countdown.
                    String againTimes = mFirebaseRemoteConfig.getString("rate_again_times");
                    mFirebaseRemoteConfig.getString("rate_rate_recom");
                    if (rate.equals("100")) {//判断总开关
                        if (positon.equals("1") && source.equals("Home")) {//判断首页
                            int num_home_one = 0;
                            // The Home countdown defaults to "0", so the first qualifying call
                            // decrements it to -1 and prompts. With againTimes "3", that call
                            // stores 3, the next three calls store 2, 1 and 0 without prompting,
                            // and the fifth call reaches -1 again, so prompts come on calls 1, 5,
                            // 9 and so on.
                            String num_home = PrefsHelper2.getString(FragmentActivityTemplate.this, "Dialog_Home_Num", "0");
                            // 不为空的情况
                            if (num_home != null && !num_home.equals("")) {
                                num_home_one = Integer.parseInt(num_home) - 1;
                                PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_Home_Num", String.valueOf(num_home_one));//赋值
                                // A prompt is attempted only at -1, and the dialog is still
                                // suppressed once the Home flag holds "0", which any star tap or
                                // next tap in a Home dialog writes.
                                if (num_home_one == -1) {
                                    String allOpen = PrefsHelper2.getString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "");
                                    // An empty or missing flag counts as open, and any value other
                                    // than "0" also lets the dialog show.
                                    if (allOpen != null && (!allOpen.equals(""))) {
                                        if (!allOpen.equals("0")) {
                                            showRatingDialog("Home");
                                        }
                                        Log.e("===总开关---", allOpen);
                                    } else {
                                        showRatingDialog("Home");
                                    }
                                    // The countdown restarts whether or not the dialog was
                                    // actually shown.
                                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_Home_Num", againTimes);
                                }
                                // 为空的情况
                            } else {
                                String allOpen = PrefsHelper2.getString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "");
                                if (allOpen != null && (!allOpen.equals(""))) {
                                    if (!allOpen.equals("0")) {
                                        showRatingDialog("Home");
                                    }
                                    Log.e("===总开关---", allOpen);
                                } else {
                                    showRatingDialog("Home");
                                }
                                PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_Home_Num", againTimes);
                            }
                            Log.e("====首页请求次数----", "==Success==" + num_home_one + "--总次数==" + againTimes);
                        } else if (positon.equals("2") && source.equals("Share")) {//判断分享
                            // Unlike Home, the Share countdown defaults to empty, so the first
                            // qualifying share goes through the else branch, prompts straight away
                            // and then stores againTimes.
                            String num_share = PrefsHelper2.getString(FragmentActivityTemplate.this, "Dialog_Share_Num", "");
                            // 不为空的情况
                            if (num_share != null && !num_share.equals("")) {
                                int num_share_one = Integer.parseInt(num_share) - 1;
                                PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_Share_Num", String.valueOf(num_share_one));//赋值
                                if (num_share_one == -1) {
                                    // Share keeps its own flag, so answering the Home prompt does
                                    // not silence the Share prompt, and the reverse.
                                    String allOpen = PrefsHelper2.getString(FragmentActivityTemplate.this, "Dialog_ALL_Share_OPEN", "");
                                    if (allOpen != null && (!allOpen.equals(""))) {
                                        if (!allOpen.equals("0")) {
                                            showRatingDialog("Share");
                                        }
                                        Log.e("===总开关---", allOpen);
                                    } else {
                                        showRatingDialog("Share");
                                    }
                                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_Share_Num", againTimes);
                                }
                                Log.e("====分享请求次数----", "==Success==" + num_share_one + "--总次数==" + againTimes);
                                // 为空的情况
                            } else {
                                String allOpen = PrefsHelper2.getString(FragmentActivityTemplate.this, "Dialog_ALL_Share_OPEN", "");
                                if (allOpen != null && (!allOpen.equals(""))) {
                                    if (!allOpen.equals("0")) {
                                        showRatingDialog("Share");
                                    }
                                    Log.e("===总开关---", allOpen);
                                } else {
                                    showRatingDialog("Share");
                                }
                                PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_Share_Num", againTimes);
                            }
                        }
                    }

                } else {
                    // A failed fetch only shows a toast; the countdowns stay untouched, so the
                    // next call starts from the same state.
                    Toast.makeText(FragmentActivityTemplate.this, "Fetch failed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Must be called before showRateIfNeeded, since it assigns the config object that method uses;
     * the default values are loaded from an XML resource before the fetch starts.
     */
    protected void initRemoteConfig(String source) {
        mFirebaseRemoteConfig = RemoteConfig.getInstance();
        final RemoteConfigSettings config = new RemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettings(config);
        // 远程配置默认值
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        showRateIfNeeded(source);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requesting no title has to happen before any content view is set, so subclasses should
        // call setContentView only after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks every subclass to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }


    /**
     * Wraps showAllProcessing and drops any exception, so callers need no error handling.
     */
    public void showProcessingSafely() {
        try {
            showAllProcessing();
        } catch (Exception e) {

        }
    }


    /**
     * Calls showProcessing once per indicator type, but the first call assigns processDialog, so
     * every later call returns at once and only the first type in LoadingIndicatorType.values() is
     * shown.
     */
    protected void showAllProcessing() {
        for (LoadingIndicatorType loadingIndicatorType : LoadingIndicatorType.values()) {
            showProcessing(loadingIndicatorType);
        }
    }


    /**
     * Does nothing while a dialog is already held; the dialog stays until dismissProcessing runs.
     * The indicator colour, text size, text colour and semi-transparent white background are set
     * here.
     */
    protected void showProcessing(LoadingIndicatorType loadingIndicatorType) {
        if (processDialog != null)
            return;
        processDialog = new ProcessingDialog(this);
        String processing = this.getResources().getString(R.string.dlg_processing);
        processDialog.setIndicatorType(loadingIndicatorType).setIndicatorColor(Color.parseColor("#F50F66")).setText(processing).setTextSize(16.0F)
                .setTextColor(Color.BLACK).setBackgroundColor(Color.parseColor("#90ffffff")).show();


    }


    /**
     * Builds the rating dialog from its layout, wires the close, next and five star buttons, shows
     * it and starts the hand animation. A source of "Home" makes taps write "Dialog_ALL_OPEN"; any
     * other source writes "Dialog_ALL_Share_OPEN". Setting that flag to "0" is what keeps
     * showRateIfNeeded from showing the dialog again for that source.
     */
    protected void showRatingDialog(String source) {
        if (ratingDialog != null)
            return;
        ratingDialog = new RatingDialog(this, R.style.MyDialog);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.activity_pingfen_dialog);
        // Not cancelable, so back or an outside touch cannot close it; only the close button does.
        ratingDialog.setCancelable(false);
        starOneView = (ImageView) ratingDialog.findViewById(R.id.iv_star_one);
        starTwoView = (ImageView) ratingDialog.findViewById(R.id.iv_star_two);
        starThreeView = (ImageView) ratingDialog.findViewById(R.id.iv_star_three);
        starFourView = (ImageView) ratingDialog.findViewById(R.id.iv_star_four);
        starFiveView = (ImageView) ratingDialog.findViewById(R.id.iv_star_five);
        final ImageView next = (ImageView) ratingDialog.findViewById(R.id.iv_next_pf);
        arrowView = (ImageView) ratingDialog.findViewById(R.id.iv_jiantou);
        handView = (ImageView) ratingDialog.findViewById(R.id.iv_star_hand);
        handRightView = (ImageView) ratingDialog.findViewById(R.id.iv_star_hand_right);
        ratingDialog.findViewById(R.id.iv_pf_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field lets a later showRatingDialog build a fresh dialog.
                ratingDialog.cancel();
                ratingDialog = null;
            }
        });

        ratingDialog.findViewById(R.id.iv_next_pf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After stars one to four the next button opens a feedback email, after star five
                // the store page; either way the source's flag is set to "0" first.
                if (feedbackRequested) {
                    if (source.equals("Home")){//总开关
                        PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                    }else {
                        PrefsHelper2.putString(FragmentActivityTemplate.this,
                                "Dialog_ALL_Share_OPEN",
                                "0");
                    }
                    ShareIntents.sendEmail(FragmentActivityTemplate.this,
                            new String[]{"feedback@mail.example"},
                            getResources().getString(R.string.app_name) + "  feedback",
                            "open with",
                            null);

                } else {
                    try {
                        if (source.equals("Home")){//总开关
                            PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                        }else {
                            PrefsHelper2.putString(FragmentActivityTemplate.this,
                                    "Dialog_ALL_Share_OPEN",
                                    "0");
                        }
                        // Tries the store app's details page for this package first, with the
                        // intent limited to the store package so no other app handles it.
                        Intent googleIntent = new Intent(Intent.ACTION_VIEW);
                        googleIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        googleIntent.setPackage("com.android.vending");
                        if (googleIntent.resolveActivity(getPackageManager()) != null) {
                            FragmentActivityTemplate.this.startActivity(googleIntent);
                        } else {
                            // Falls back to the store's web page in any app that can open it; with
                            // neither available, only a toast is shown.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                FragmentActivityTemplate.this.startActivity(intent);
                            } else {
                                Toast.makeText(FragmentActivityTemplate.this, "Please install Google store or browser first!",
                                                Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } catch (ActivityNotFoundException anfe) {
                        Log.e("===pinglun----", "-GoogleMarket Intent not found");
                    }

                }


            }
        });

        // Each star listener lights the stars up to and including itself, dims the rest, reveals
        // the next button and sets the source flag to "0", so any star tap counts as an answer.
        // Stars one to four give the next button the feedback image; star five gives it the
        // rate-now image.
        starOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRequested = true;
                starOneView.setImageResource(R.drawable.star_one);
                starTwoView.setImageResource(R.drawable.star_two_bai);
                starThreeView.setImageResource(R.drawable.star_three_bai);
                starFourView.setImageResource(R.drawable.star_four_bai);
                starFiveView.setImageResource(R.drawable.star_five_bai);
                next.setImageResource(R.drawable.pingfen_feedback);
                next.setVisibility(View.VISIBLE);
                if (source.equals("Home")){//总开关
                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                }else {
                    PrefsHelper2.putString(FragmentActivityTemplate.this,
                            "Dialog_ALL_Share_OPEN",
                            "0");
                }
            }
        });
        starTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRequested = true;
                starOneView.setImageResource(R.drawable.star_one);
                starTwoView.setImageResource(R.drawable.star_two);
                starThreeView.setImageResource(R.drawable.star_three_bai);
                starFourView.setImageResource(R.drawable.star_four_bai);
                starFiveView.setImageResource(R.drawable.star_five_bai);
                next.setImageResource(R.drawable.pingfen_feedback);
                next.setVisibility(View.VISIBLE);
                if (source.equals("Home")){//总开关
                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                }else {
                    PrefsHelper2.putString(FragmentActivityTemplate.this,
                            "Dialog_ALL_Share_OPEN",
                            "0");
                }
            }
        });
        starThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRequested = true;
                starOneView.setImageResource(R.drawable.star_one);
                starTwoView.setImageResource(R.drawable.star_two);
                starThreeView.setImageResource(R.drawable.star_three);
                starFourView.setImageResource(R.drawable.star_four_bai);
                starFiveView.setImageResource(R.drawable.star_five_bai);
                next.setImageResource(R.drawable.pingfen_feedback);
                next.setVisibility(View.VISIBLE);
                if (source.equals("Home")){//总开关
                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                }else {
                    PrefsHelper2.putString(FragmentActivityTemplate.this,
                            "Dialog_ALL_Share_OPEN",
                            "0");
                }
            }
        });
        starFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRequested = true;
                starOneView.setImageResource(R.drawable.star_one);
                starTwoView.setImageResource(R.drawable.star_two);
                starThreeView.setImageResource(R.drawable.star_three);
                starFourView.setImageResource(R.drawable.star_four);
                starFiveView.setImageResource(R.drawable.star_five_bai);
                next.setImageResource(R.drawable.pingfen_feedback);
                next.setVisibility(View.VISIBLE);
                if (source.equals("Home")){//总开关
                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                }else {
                    PrefsHelper2.putString(FragmentActivityTemplate.this,
                            "Dialog_ALL_Share_OPEN",
                            "0");
                }
            }
        });
        starFiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only star that clears feedbackRequested, sending the next button to the
                // store instead of the email.
                feedbackRequested = false;
                starOneView.setImageResource(R.drawable.star_one);
                starTwoView.setImageResource(R.drawable.star_two);
                starThreeView.setImageResource(R.drawable.star_three);
                starFourView.setImageResource(R.drawable.star_four);
                starFiveView.setImageResource(R.drawable.star_five);
                next.setImageResource(R.drawable.pingf_rate_now);
                next.setVisibility(View.VISIBLE);
                if (source.equals("Home")){//总开关
                    PrefsHelper2.putString(FragmentActivityTemplate.this, "Dialog_ALL_OPEN", "0");
                }else {
                    PrefsHelper2.putString(FragmentActivityTemplate.this,
                            "Dialog_ALL_Share_OPEN",
                            "0");
                }
            }
        });

        // The hand animation begins right after the dialog is shown, and its start event kicks off
        // the star fill sequence.
        ratingDialog.show();
        animateStarHand();
    }

    /**
     * Slides the hand view right by the screen width minus its x position within its parent,
     * accelerating over 2500 ms and staying at the end position. For a 1080-pixel-wide screen and
     * an x of 200, the hand travels 880 pixels. The first 100 message is sent when the animation
     * starts, so the stars light while the hand moves, and the fifth star comes at about 1600 ms,
     * before the hand stops.
     */
    private void animateStarHand() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float horizontal = metrics.widthPixels - handView.getX();
        TranslateAnimation transAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, horizontal, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);
        transAnimation.setDuration(2500); // 运行的时长
        AccelerateInterpolator ai = new AccelerateInterpolator();
        transAnimation.setInterpolator(ai);
        transAnimation.setRepeatCount(0);
        transAnimation.setRepeatMode(Animation.RESTART);
        transAnimation.setFillAfter(true);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("=====移动开始——", "star");
                // A short-lived thread sends the message, and the handler still handles it on the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (starHandler != null) {
                            starHandler.sendEmptyMessage(100);
                        }
                    }
                }).start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("=====移动结束——", "end");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        handView.startAnimation(transAnimation);
    }


    /**
     * Dismisses the ProcessingDialog and any processFragment and nulls both so they can be shown
     * again; the fragment is also removed in a transaction added to the back stack. Any exception
     * is swallowed.
     */
    public void dismissProcessing() {
        try {
            if (processDialog != null) {
                processDialog.dismiss();
                processDialog = null;
            }
            if (processFragment != null) {
                processFragment.dismissAllowingStateLoss();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(processFragment);
                ft.addToBackStack(null);
                ft.commit();
                processFragment = null;
            }
        } catch (Exception e) {
        }

    }


    /**
     * Reapplies the app locale each time an activity starts, so a language saved through
     * saveLanguage takes effect on the next onStart of any subclass.
     */
    @Override
    public void onStart() {
        super.onStart();
        FragmentActivityTemplate.applyLocale(this);
    }

    /**
     * Resolves the locale only when the static cache is empty, then writes it into this context's
     * resource configuration so strings loaded afterwards use the chosen language.
     */
    private static void applyLocale(Context context) {
        if (appLocale == null)
            appLocale = FragmentActivityTemplate.resolveLocale(context);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = appLocale;
        resources.updateConfiguration(config, displayMetrics);
    }

    /**
     * Maps the saved code to a Locale by exact, case-sensitive comparison; an unknown code,
     * including the default value, returns the locale already in the resource configuration. For
     * example, "ptBR" gives pt-BR, while "pt" gives the current configuration locale.
     */
    public static Locale resolveLocale(Context context) {
        if (cachedLanguage == null)
            cachedLanguage = FragmentActivityTemplate.loadSavedLanguage(context);
        if (cachedLanguage.equals(LANG_EN))
            return Locale.ENGLISH;
        if (cachedLanguage.equals(LANG_ZH_CN))
            return Locale.CHINA;
        if (cachedLanguage.equals(LANG_ZH_TW))
            return Locale.TRADITIONAL_CHINESE;
        if (cachedLanguage.equals(LANG_ES_ES))
            return new Locale("es", "ES");
        if (cachedLanguage.equals(LANG_PT_BR))
            return new Locale("pt", "BR");
        if (cachedLanguage.equals(LANG_FR_FR))
            return new Locale("fr", "FR");
        if (cachedLanguage.equals(LANG_DE_DE))
            return new Locale("de", "DE");
        if (cachedLanguage.equals(LANG_JA_JP))
            return new Locale("ja", "JP");
        if (cachedLanguage.equals(LANG_IT_IT))
            return new Locale("it", "IT");
        if (cachedLanguage.equals(LANG_AR_IL))
            return new Locale("ar", "IL");
        if (cachedLanguage.equals(LANG_KO_KR))
            return new Locale("ko", "KR");
        // Java's legacy "in" code for Indonesian.
        if (cachedLanguage.equals(LANG_IN_ID))
            return new Locale("in", "ID");
        if (cachedLanguage.equals(LANG_TR_TR))
            return new Locale("tr", "TR");
        if (cachedLanguage.equals(LANG_RU_RU))
            return new Locale("ru", "RU");
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Reads the code from the private preferences file, under a key with the same name as the
     * file, and returns DEFAULT_PREF_VALUE when none is stored.
     */
    public static String loadSavedLanguage(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_NAME,
                DEFAULT_PREF_VALUE);
    }

    /**
     * Updates the cached code and clears the cached Locale so the next applyLocale resolves it
     * again, then writes synchronously with commit and returns whether the write succeeded.
     * Activities already started keep their current locale until their onStart runs again.
     */
    public static boolean saveLanguage(Context context, String language) {
        cachedLanguage = language;
        appLocale = null;

        SharedPreferences.Editor prefEditor = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        prefEditor.putString(PREF_NAME, language);
        return prefEditor.commit();
    }

    /**
     * Any fragment left from an earlier call is removed first, then a new LoadDialogFragment
     * carrying the processing text under the "text" argument is shown with the tag "process".
     * Exceptions are swallowed, so a failure just leaves no dialog.
     */
    protected void showLoadDialog() {
        try {

            if (loadFragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(loadFragment);
                ft.addToBackStack(null);
                ft.commit();
                loadFragment = null;
            }
            // Always true here, because the block above nulls loadFragment.
            if (loadFragment == null) {
                loadFragment = new LoadDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("text", this.getResources().getString(R.string.dlg_processing));
                loadFragment.setArguments(bundle);
            }
            loadFragment.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {

        }

    }

    /**
     * Counterpart of showLoadDialog: dismisses, removes and nulls the fragment, and does nothing
     * when none is held.
     */
    protected void dismissLoadDialog() {
        try {
            if (loadFragment != null) {
                loadFragment.dismissAllowingStateLoss();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(loadFragment);
                ft.addToBackStack(null);
                ft.commit();
                loadFragment = null;
            }
        } catch (Exception e) {
        }
    }



    /**
     * Back finishes the activity. Every key returns false without calling super, so the default
     * Activity key handling never runs in subclasses that do not override this.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On API 19 and above, hides the status and navigation bars in sticky immersive mode and lays
     * content out behind them; older versions are left unchanged.
     */
    protected void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 19) { // 19表示的是4.4
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN//hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * Stores 1 for the key and value pair through PrefsUtil; isEventFlagSet tests for that same 1.
     */
    protected void recordEvent(final String key, final String value) {
        PrefsUtil.saveInt(this, key, value, 1);
    }

    /**
     * True whenever getInt3 returns anything other than 1, the value recordEvent writes.
     */
    protected boolean isEventFlagSet(final String key, final String type) {
        return 1 != PrefsUtil.getInt3(this, key, type);
    }

    /**
     * Business is told about every resume and pause of any subclass.
     */
    @Override
    public void onResume() {
        super.onResume();
        Business.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Business.onPause(this);
    }
}
