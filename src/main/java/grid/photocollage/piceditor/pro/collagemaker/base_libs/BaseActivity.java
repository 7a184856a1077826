/*
 * Base for the app's screens: onCreate removes the title bar, optionally goes full screen, stores
 * the context, then calls the subclass's initViews and initData in that order. The other methods
 * are shared helpers for starting activities with bundles or for results, reading screen size,
 * converting dp, logging long strings and hiding the keyboard. Back finishes the activity, and
 * finish and onDestroy both dismiss the dialog field.
 */
package grid.photocollage.piceditor.pro.collagemaker.base_libs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseActivity extends AppCompatActivity
    implements View.OnClickListener {

  /**
   * Set to this in onCreate; getScreenHeight, getScreenWidth, openActivityOptionalFinish and
   * openActivityForResult use it and fail if called before that.
   */
  public Context context;

  /**
   * Read in onCreate before initViews, so a subclass must set it before calling super.onCreate,
   * for example in a field initializer.
   */
  public boolean fullScreen = false;

  /**
   * Called from onCreate after the window feature and flags are set, which Android requires before
   * content is added; initData runs right after it.
   */
  protected abstract void initViews();

  /**
   * 初始化数据
   */
  protected abstract void initData();

  @Override public void onClick(View v) {

  }

  private AlertDialog dialog;
  private Animatable animation;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 没有Title,否子默认是有Title的
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // 全屏,否则默认不是全屏
    if (fullScreen)
      this.getWindow()
          .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // 设置上下文
    context = this;
    // 初始化界面
    initViews();
    // 初始化数据
    initData();
  }

  /**
   * The animation is stopped only when dismiss succeeds; the dialog reference is cleared only when
   * dismiss throws, so otherwise a later call dismisses it again.
   */
  public void dismissDialog() {
    if (dialog != null) {
      try {
        dialog.dismiss();
        if (animation != null) animation.stop();
      } catch (Throwable e) {
        e.printStackTrace();
        dialog = null;
      }
    }
  }

  /**
   * Splits the message into chunks of 2001 minus the tag length, e.g. a 10-character tag gives
   * 1991-character pieces, so 5000 characters log as 1991, 1991 and 1018; an empty string logs one
   * empty line.
   */
  public static void logLong(String tag, String s) {
    int maxLength = 2001 - tag.length();
    while (s.length() > maxLength) {
      Log.i(tag, s.substring(0, maxLength));
      s = s.substring(maxLength);
    }
    Log.i(tag, s);
  }

  /**
   * Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.625 is 26.25,
   * plus 0.5 gives 26.75, so 26.
   */
  public static int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * 通过Class跳转界面
   **/
  public void openActivity(Class<?> clazz) {
    openActivityWithBundle(clazz, null);
  }

  /**
   * 含有Bundle通过Class跳转界面
   **/
  public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
    Intent intent = new Intent(this, clazz);
    if (bundle != null) {
      intent.putExtra("bundle", bundle);
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  /**
   * Casts the context field to Activity, so this works only after onCreate has set it.
   */
  public int getScreenHeight() {
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager()
        .getDefaultDisplay()
        .getMetrics(dm);
    return dm.heightPixels;
  }

  public int getScreenWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager()
        .getDefaultDisplay()
        .getMetrics(dm);
    return dm.widthPixels;
  }

  /**
   * Setting scaledDensity to density makes sp convert like dp for these resources, e.g. 16 sp at
   * density 3 is 48 pixels whatever the system font scale.
   */
  @Override public void onStart() {
    super.onStart();
    final DisplayMetrics metrics = getResources().getDisplayMetrics();
    metrics.scaledDensity = metrics.density;
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    dismissDialog();
  }

  @Override public void finish() {
    dismissDialog();
    super.finish();
  }

  @Override protected void onRestart() {
    super.onRestart();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onStop() {
    super.onStop();
  }

  /**
   * desc:封装intent
   */
  public void openActivityOptionalFinish(Class<? extends Activity> cls,
      Bundle bundle, boolean isFinish) {
    Intent intent = new Intent();
    intent.setClass(context, cls);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    if (isFinish) {
      finish();
    }
    this.startActivity(intent);
  }

  /**
   * desc:intent需要回调返回值
   */
  public void openActivityForResult(Class<? extends Activity> cls,
      Bundle bundle, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(context, cls);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    this.startActivityForResult(intent, requestCode);
  }

  /**
   * Only the translucent-status bit is set or cleared; all other window flags are left as they
   * were.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT) public void setTranslucentStatus(
      boolean on) {
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  /**
   * While any view has focus, a touch reaching the activity hides the keyboard and returns that
   * result without calling super.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    if (getCurrentFocus() != null) {
      InputMethodManager inputMethodManager =
          (InputMethodManager) this.getSystemService(
              Context.INPUT_METHOD_SERVICE);
      return inputMethodManager.hideSoftInputFromWindow(
          getCurrentFocus().getWindowToken(), 0);
    }
    return super.onTouchEvent(event);
  }

  public static void hideKeyboard(EditText e, Context context) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(
            INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
  }

  /**
   * Back finishes the activity. Other keys are passed to super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public BaseActivity getBaseActivity() {
    return this;
  }
}
