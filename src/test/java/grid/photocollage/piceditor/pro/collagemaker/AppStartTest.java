package grid.photocollage.piceditor.pro.collagemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ads.mediation.PrefsHelper2;
import com.ads.mediation.RatingDialog;

import grid.photocollage.piceditor.pro.collagemaker.activity.SetingActivity;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would: the manifest's Application, then its LAUNCHER activity, whose
 * screen shows its controls; writes a screenshot of the screen to target/screens/launcher.png. Its
 * Settings button opens the settings list, whose version row shows the manifest's versionName. The
 * first launch shows the rating prompt over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherActivityStartsAndDrawsItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FotoCollageApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        assertTrue(screen.getWidth() > 0 && screen.getHeight() > 0);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "launcher.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(activity.isFinishing());

        // The controls the user taps on the launcher's screen are shown, laid out across the screen, and answer a tap.
        int[] controls = {R.id.btn_home_setting, R.id.collageiv, R.id.freestyleiv, R.id.mirroriv, R.id.editiv,
                R.id.materialiv, R.id.shareiv, R.id.rl_more};
        for (int id : controls) {
            View control = activity.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            assertTrue(name + " shown", control.isShown());
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(name + " laid out", control.getWidth() > 0 && control.getHeight() > 0
                    && at[0] >= 0 && at[0] + control.getWidth() <= screen.getWidth() && at[1] >= 0);
            assertTrue(name + " tappable", control.hasOnClickListeners());
        }

        activity.findViewById(R.id.btn_home_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetingActivity.class.getName(), settings.getComponent().getClassName());
        Activity settingScreen = Robolectric.buildActivity(SetingActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertNotNull(version);
        RecyclerView list = settingScreen.findViewById(R.id.setting_rcy);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView versionText = list.getChildAt(i).findViewById(R.id.tv_version);
            shown |= versionText.getVisibility() == View.VISIBLE
                    && versionText.getText().toString().equals("V " + version);
        }
        assertTrue(shown);
    }

    /** The first launch's rating prompt: up to four stars lead to a feedback mail, five to the store listing. */
    @Test
    public void firstLaunchShowsTheRatingPromptWhoseStarsLeadToMailOrStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        for (Intent handled : new Intent[]{mail, store}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "app.handling." + handled.getScheme();
            info.activityInfo.name = info.activityInfo.packageName + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(handled, info);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RatingDialog);
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.iv_star_two).performClick();
        prompt.findViewById(R.id.iv_next_pf).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("mailto:", sent.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));

        prompt.findViewById(R.id.iv_star_five).performClick();
        prompt.findViewById(R.id.iv_next_pf).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(opened.filterEquals(store));
        // Rated: the countdown no longer brings the prompt back.
        assertEquals("0", PrefsHelper2.getString(home, "Dialog_ALL_OPEN", ""));

        prompt.findViewById(R.id.iv_pf_close).performClick();
        assertFalse(prompt.isShowing());
    }
}
