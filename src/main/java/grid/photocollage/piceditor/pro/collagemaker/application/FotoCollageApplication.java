/*
 * Sets up process-wide state at startup: it derives an image output limit from the screen width,
 * picks a memory tier that caps how many photos can be chosen, loads typefaces, and pushes pixel
 * sizes into static fields of sticker, layout and image classes. Other code reads these public
 * static fields and getInstance() directly, so they only hold their real values once onCreate has
 * run. Every process does this setup, but only the one whose name equals the package name goes on
 * to start the activity lifecycle manager and Business.init. An instance list and a static tag map
 * let open activities be finished together.
 */
package grid.photocollage.piceditor.pro.collagemaker.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.ixvedor.sight.config.TapConfig;
import com.ixvedor.sight.init.Business;
import com.ixvedor.sight.life.ActivityLifeManager;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.TypefaceHolder;
import com.ads.mediation.BitmapLoader;
import com.ads.mediation.FontList;
import com.ads.mediation.BuyPrefs;
import com.ads.mediation.BitmapItem;
import com.ads.mediation.OnlineSticker;
import com.ads.mediation.AdIds;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.DisplayScaler;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.GoogleDownloadServer.NetworkChange;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.InstaTextView;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FotoCollageApplication extends MultiDexApplication {

  private int startedCount = 0;

  private static boolean running = true;

  public static boolean isRunning() {
    return running;
  }

  public static void setRunning(boolean running) {
    FotoCollageApplication.running = running;
  }

  /**
   * Pixel size of R.dimen.size2, set in onCreate and also used as the stroke width of
   * XCRoundRectImageView.
   */
  public static int size2;

  /**
   * Pixel size of R.dimen.size1; onCreate uses it as the unit for LayerTransform's reference size
   * and as the sticker scale factor.
   */
  public static float baseUnit;

  public static int defaultTextSize = 16;

  /**
   * Starts at 12 and is overwritten in onCreate by the memory tier, which gives 12, 14 or 16.
   */
  public static int maxPhotoCount = 12;

  public static int largeTextSize = 22;

  /**
   * Exactly one of these three flags becomes true in onCreate; all are false before it runs.
   */
  public static boolean highMemory;

  public static boolean midMemory;

  public static boolean lowMemory;

  /**
   * When the running package equals this name, onCreate sets the valentine sticker purchase key.
   */
  public static String stickerPackageName =
      "photo.grid.collagemaker.piceditor.sticker";

  public static String logTag = "PhotoCollageMaker";
  public static String versionName;

  /**
   * Per-app heap limit in megabytes as reported by ActivityManager.getMemoryClass.
   */
  public static int memoryClass;

  public static String longPicKey = "islongpic?";

  public static String diyKey = "isdiy?";

  public static String onePicKey = "isOnepic?";

  /** Intent extra: the picker was opened with the 12-picture limit; passed on to the editor. */
  public static final String EXTRA_MAX_TWELVE = "isMaxTwelve?";

  /** The one API level on which the long-picture screen takes its ad branch. */
  public static int sdkCheckLevel = Build.VERSION_CODES.KITKAT;

  private static final String MAIN_ACTIVITY = "MainActivity";
  private static final String LOADING_PHRASE_KEY = "loading_phrase";
  private static final String WELCOME_MESSAGE_KEY = "welcome_message";
  private static final String WELCOME_MESSAGE_CAPS_KEY = "welcome_message_caps";

  public static String appLabel;
  public static Context appContext;
  /**
   * Created in onCreate, so addActivity, removeActivity and finishAllActivities must not be called
   * earlier; addActivity keeps each activity at most once.
   */
  private List<Activity> activities;
  public static Typeface defaultTypeface;
  public static Typeface systemTypeface;
  /**
   * Assigned first thing in onCreate; getInstance() returns null before that.
   */
  private static FotoCollageApplication instance;

  public static FotoCollageApplication getInstance() {
    return instance;
  }

  public static boolean isProVersion(){
      return false;
  }

  public static String getLogTag() {
    return logTag;
  }

  public static void setLogTag(String logTag) {
    FotoCollageApplication.logTag = logTag;
  }

  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    // activity manager init
    activities = new ArrayList<Activity>();

    // The output limit is one and a half screen widths, e.g. a 1080-pixel-wide screen gives 1620.
    MemoryConfig.memoryLevel = DisplayUtil2.getScreenWidthPx(this) * 3 / 2;
    DisplayScaler.initMaxShowSize(DisplayUtil2.getScreenWidthPx(this), DisplayUtil2.getScreenHeightPx(this));
    DisplayScaler.createInstance(this);
    // Only when no OUTSIZE value has been stored yet are the auto mode and the computed limit
    // written; later starts keep whatever is already stored.
    String organization = SettingHelper.getString2(this, SettingHelper.SettingKey.OUTSIZE, "");
    if (organization.equals("")) {
      SettingHelper.putString(this, SettingHelper.SettingKey.OUTSIZE,
          MemoryConfig.autoMode);
      SettingHelper.putInt(this, SettingHelper.SettingKey.OUTSIZE_INT,
          MemoryConfig.memoryLevel);
    }

    appContext = getApplicationContext();
    // Compares the base context's package name, not the process name, with stickerPackageName.
    if(getBaseContext().getPackageName().equals(stickerPackageName)){
      BuyPrefs.buyValentineSticker = "buy_valentine_day_sticker";
      setLogTag("PhotoCollageMaker");
    }
    ActivityManager activityManager =
        (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    memoryClass = activityManager.getMemoryClass();
    // Tiers by memory class in MB, only above API 19: 129 to 256 is mid with a photo limit of 14,
    // above 256 is high with 16. Anything at 128 or below, or any device on API 19 or lower, is low
    // with 12.
    if (activityManager.getMemoryClass() > 128 && Build.VERSION.SDK_INT > 19) {
      // The outer test already guarantees more than 128, so this splits only at 256: a memory
      // class of 256 is mid with 14 photos, 384 is high with 16.
      if(activityManager.getMemoryClass() > 128 && activityManager.getMemoryClass() <= 256 ){
        midMemory = true;
        maxPhotoCount = 14;
      }else{
        highMemory = true;
        maxPhotoCount = 16;
      }
    } else {
      lowMemory = true;
      maxPhotoCount = 12;
    }
    // Only the high tier gets an online-sticker sample size of 2; the other tiers leave
    // OnlineSticker.sampleSize as it was.
    if (highMemory && Build.VERSION.SDK_INT > 19) {
      OnlineSticker.sampleSize = 2;
    }

    //Font manager init
    try {
      // Both typefaces are the platform default; the surrounding try means a failure here, such as
      // in createDateBitmap, is printed and startup goes on.
      defaultTypeface = Typeface.DEFAULT;
      systemTypeface = Typeface.DEFAULT;
      StickerImage.boldTypeface = defaultTypeface;
      StickerImage.pendingIndex = memoryClass;
      StickerImage.weekTypeface = systemTypeface;
      StickerImage.createDateBitmap();
      TypefaceHolder.setTypeface(defaultTypeface);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // One typeface per FontList entry, in index order; if any font throws, setTfList is skipped
      // so InstaTextView gets no list, but startup continues.
      List<Typeface> tfList = new LinkedList<>();
      FontList fontList = new FontList();
      int count = fontList.getCount();
      for (int i = 0; i < count; i++) {
        tfList.add(fontList.getFont(i).getTypeface(getApplicationContext()));
      }
      InstaTextView.setTfList(tfList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // getDimension returns pixels as a float and the cast truncates, e.g. 5.25 becomes 5.
    size2 = (int) getResources().getDimension(R.dimen.size2);

    baseUnit = getResources().getDimension(R.dimen.size1);
    // The reference size is 480 by 50 base units, e.g. a size1 of 2 pixels gives 960 by 100.
    LayerTransform.referenceWidth = baseUnit * 480;
    LayerTransform.referenceHeight = baseUnit * 50;

    // The image loader's default size takes the memory class in megabytes.
    BitmapLoader.DEFAULT_SIZE = activityManager.getMemoryClass();
    StickerImage.appContext = StickerImageBrush.appContext = this;
    StickerImage.scaleFactor = baseUnit;

    XCRoundRectImageView.strokeWidth = size2;

    try {
      // If the package lookup fails, versionName stays null.
      PackageInfo packageInfo =
          getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // The connectivity receiver is registered from a new thread and, since this comes before the
    // process check, in every process.
    new Thread(new Runnable() {
      @Override public void run() {
        registerReceiver(NetworkChange.getInstance(),
            new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      }
    }).start();

    // Set before the process check so that BitmapItem has a context in secondary processes as
    // well.
    BitmapItem.context = getApplicationContext();

    // getCurrentProcessName returns null when it can't find this process, and the comparison then
    // fails too, so lifecycle tracking and the SDK are skipped in that case as well.
    if (!getPackageName().equals(getCurrentProcessName(instance))) {
      return;
    }
    ActivityLifeManager.getInstance().onCreate(this);
    //initialize the sdk
    TapConfig config = new TapConfig.Builder()
        .setAppkey("YOUR_APP_KEY")
        .setAppsflyerKey("YOUR_APPSFLYER_KEY")
        .setIronsourceKey("YOUR_IRONSOURCE_KEY")
        .setMopubKey("YOUR_MOPUB_KEY")
        .setTapIds(AdIds.TapPlacement.getTapIds())
        .setKeepAlive(true)
        .build();
    Business.init(instance, config);
  }

  /**
   * Finds this process's name by matching its pid against the running app processes; returns null
   * if the service, the list or a match is missing.
   */
  public static String getCurrentProcessName(Context context) {
    int pid = android.os.Process.myPid();

    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    if (activityManager == null) return null;

    List<ActivityManager.RunningAppProcessInfo> list =
        activityManager.getRunningAppProcesses();

    if (list == null) return null;

    for (ActivityManager.RunningAppProcessInfo info : list) {
      if (info.pid == pid && info.processName != null) {
        return info.processName;
      }
    }

    return null;
  }

  @Override public void onTerminate() {
    super.onTerminate();
    ActivityLifeManager.getInstance().onTerminate(this);
  }

  public void addActivity(Activity activity) {
    if (!this.activities.contains(activity)) {
      this.activities.add(activity);
    }
  }

  /**
   * Removing also finishes the activity; an activity that was never added is neither removed nor
   * finished.
   */
  public void removeActivity(Activity activity) {
    if (this.activities.contains(activity)) {
      this.activities.remove(activity);
      if (activity != null) {
        activity.finish();
      }
    }
  }

  /**
   * Finishes each tracked activity and then kills this process; the list itself is not cleared.
   */
  public void finishAllActivities() {
    for (Activity activity : activities) {
      if (activity != null) {
        activity.finish();
      }
    }
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * One activity per tag: registering again with the same tag replaces the earlier entry, and
   * entries stay in the map after their activity finishes.
   */
  private static Map<String, Activity> activityMap =
      new HashMap<String, Activity>();

  public static void registerActivity(Activity activity, String tag) {
    activityMap.put(tag, activity);
  }

  public static void finishRegisteredActivities(String tag) {
    for (String key : activityMap.keySet()) {
      Activity activity = activityMap.get(key);
      // Matches the tag by reference or by equals, so a null tag matches only a null key; because
      // keys are unique, at most one activity is finished per call.
      if (activity != null && (key == tag || (key != null && key.equals(tag)))) {
        activity.finish();
      }
    }
  }
}
