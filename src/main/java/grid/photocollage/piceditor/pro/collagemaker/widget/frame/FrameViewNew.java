/*
 * A RelativeLayout panel that inflates a two-page ViewPager of horizontal frame lists (FramerRec),
 * two tab buttons that switch pages, a close button and a "free" banner for the selected pack.
 * FramePagerAdapter builds each page's FramerRec lazily, caches it in recViews by page index and
 * gives every page the same recClickListener. That listener records the pack in selectedItem and
 * the page in selectedPos, fades the banner in or out, then forwards the event to the outer
 * clickListener. The close button, the banner and recClickListener all call clickListener without
 * a null check, so setClickByAd must run before the user touches anything.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.frame;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.Logger;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.ViewTouchEffects;
import com.ads.mediation.FramerPack;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.widget.newbgview.BgbotAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FrameViewNew extends RelativeLayout {

    /**
     * Stores the outer listener that receives every forwarded event from the close button, the
     * banner and both pages.
     */
    public void setClickByAd(FramerAdapter.FrameActionListener clickByAd) {
        this.clickListener = clickByAd;
    }

    /**
     * clickPos is read only when a page's FramerRec is first created, so it must be set before the
     * pager instantiates its pages; pages already cached in recViews keep their old value.
     */
    public void setClickPos(int pos) {
        clickPos = pos;
    }

    View closeButton;

    RelativeLayout listTop;
    BgbotAdapter bgAdapter;

    public RecyclerView.ItemDecoration itemDecoration;

    /**
     * One list view per pager page, indexed by page position 0 or 1. FramePagerAdapter's
     * constructor allocates it, and createPageView fills a slot the first time that page is needed
     * and reuses it afterwards.
     */
    private FramerRec[] recViews;
    private FramerAdapter.FrameActionListener clickListener;
    /**
     * Created once, on the first page build, and then handed to both pages, so selection events
     * from either list pass through the same code.
     */
    FramerAdapter.FrameActionListener recClickListener;
    Context context;
    /**
     * Passed to each FramerAdapter as its initial selectedPos; with -1, no row index matches, so
     * no row starts highlighted.
     */
    public int clickPos=-1;
    static final public String AD_SHOW_KEY = "bgadshow";

    /**
     * Static, so it is shared by every instance. When the map is non-empty, getDisplayName looks
     * up the banner text here by the pack's alt folder instead of using its alt colour value.
     */
    public static Map<String, String> nameOverrides = new HashMap<>();

    public interface FrameMessageListener {
        public void onMessage(String message);
    }

    /**
     * Uses offset 1, so the rotation swings between -3 and +3 degrees.
     */
    public static ObjectAnimator createBounceAnimator(View view){
        return createBounceAnimator(view, 1f);
    }

    /**
     * Builds a 1000 ms scale-and-wobble animator. The scale dips to 0.9 over the first 20%, holds
     * 1.1 from 30% to 90%, and returns to 1 at the end. The rotation holds -3*offset up to 20%,
     * then alternates sign every tenth and ends at 0. For example, offset 2 swings between -6 and
     * +6 degrees.
     */
    public static ObjectAnimator createBounceAnimator(View view,float offset){
        Keyframe kf0 = Keyframe.ofFloat(0f,1f);
        Keyframe kf1 = Keyframe.ofFloat(.1f,0.9f);
        Keyframe kf2 = Keyframe.ofFloat(.2f,0.9f);
        Keyframe kf3 = Keyframe.ofFloat(.3f,1.1f);
        Keyframe kf4 = Keyframe.ofFloat(.4f,1.1f);
        Keyframe kf5 = Keyframe.ofFloat(.5f, 1.1f);
        Keyframe kf6 = Keyframe.ofFloat(.6f, 1.1f);
        Keyframe kf7 = Keyframe.ofFloat(.7f, 1.1f);
        Keyframe kf8 = Keyframe.ofFloat(.8f, 1.1f);
        Keyframe kf9 = Keyframe.ofFloat(.9f, 1.1F);
        Keyframe kf10 = Keyframe.ofFloat(1f, 1f);

        // The same keyframes drive X and Y, so the view scales uniformly.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7,kf8,kf9,kf10);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7,kf8,kf9,kf10);

        Keyframe kfr0 = Keyframe.ofFloat(0f,-3f*offset);
        Keyframe kfr1 = Keyframe.ofFloat(.1f,-3f*offset);
        Keyframe kfr2 = Keyframe.ofFloat(.2f,-3f*offset);
        Keyframe kfr3 = Keyframe.ofFloat(.3f,3f*offset);
        Keyframe kfr4 = Keyframe.ofFloat(.4f,-3f*offset);
        Keyframe kfr5 = Keyframe.ofFloat(.5f,3f*offset);
        Keyframe kfr6 = Keyframe.ofFloat(.6f,-3f*offset);
        Keyframe kfr7 = Keyframe.ofFloat(.7f,3f*offset);
        Keyframe kfr8 = Keyframe.ofFloat(.8f,-3f*offset);
        Keyframe kfr9 = Keyframe.ofFloat(.9f,3f*offset);
        Keyframe kfr10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, kfr0, kfr1, kfr2, kfr3, kfr4, kfr5, kfr6, kfr7,kfr8,kfr9,kfr10);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY,pvhRotation).setDuration(1000);
    }

    /**
     * Assigned only by recClickListener.onFrameUpdated when the pack is not null. The banner click
     * handler and hideFreeLayoutAndDeselect dereference it, so they depend on a pack having been
     * reported first.
     */
    FramerPack selectedItem;
    private TextView nameText;
    private TextView sizeText;
    ViewPager pager;
    FramePagerAdapter pagerAdapter;
    View galaButton;
    View otherButton;
    private ImageView galaImage;
    private ImageView otherImage;
    View galaIcon;
    View otherIcon;

    RelativeLayout freeLayout;
    View freeIcon;
    private TextView freeText;

    /**
     * Delegates to the two-argument constructor, which already stores the context and inflates the
     * layout.
     */
    public FrameViewNew(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * The layout is inflated during construction, so every child lookup and listener is in place
     * as soon as the view exists. The stored context is used later to read preferences and to
     * build FramerRec pages.
     */
    public FrameViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public int selectedPos;

    /**
     * The order matters here: galaImage and otherImage must be assigned before initPager runs,
     * because initPager sets their alpha straight away.
     */
    public void initViews() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pcp_newframelistview, this,true);
        listTop = (RelativeLayout) findViewById(R.id.list_top);
        closeButton = findViewById(R.id.finish_bglist);
        ViewTouchEffects.setPressAlphaFeedback(closeButton);
        // Both branches call clickListener.onRetry, so a close is reported the same way whether or
        // not the banner is visible.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeLayout.getVisibility() == View.VISIBLE){
                    clickListener.onRetry();
                }else{
                    clickListener.onRetry();
                }
            }
        });

        otherButton = findViewById(R.id.frame_other);
        galaButton = findViewById(R.id.frame_gala);
        otherImage = (ImageView) findViewById(R.id.iv_other);
        galaImage = (ImageView) findViewById(R.id.iv_gala);
        galaIcon = findViewById(R.id.iv_gala_icon);
        otherIcon = findViewById(R.id.iv_other_icon);

        // Selects page 0 and highlights its tab: the other tab's image drops to alpha 0.6 and only
        // this tab's icon is shown. The state is set here as well because ViewPager does not call
        // onPageSelected when the requested page is already current.
        otherButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
                galaImage.setAlpha(0.6f);
                otherImage.setAlpha(1.0f);
                galaIcon.setVisibility(View.GONE);
                otherIcon.setVisibility(VISIBLE);
            }
        });
        // The mirror of the handler above, for page 1.
        galaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
                galaImage.setAlpha(1.0f);
                otherImage.setAlpha(0.6f);
                galaIcon.setVisibility(VISIBLE);
                otherIcon.setVisibility(View.GONE);
            }
        });

        freeLayout = (RelativeLayout) findViewById(R.id.bt_free);
        nameText = (TextView) findViewById(R.id.tv_name);
        nameText.setTypeface(FotoCollageApplication.defaultTypeface);
        sizeText = (TextView) findViewById(R.id.tv_size);
        freeIcon = findViewById(R.id.iv_free);
        freeText = (TextView) findViewById(R.id.tv_free);


        initPager();
        ViewTouchEffects.setQuickBounceAnimation(freeLayout,context);

        // A pack that is new sends its alt folder to onAdAction; this is checked first, so a pack
        // that is both new and titled takes that path. A titled pack that is not new is reported
        // through onFrameClicked. A pack that is neither does nothing.
        freeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem.isNew()){
                    Logger.e("==点击了11："+selectedItem.getAltFolder());
                    clickListener.onAdAction(selectedItem.getAltFolder());
                }else if (selectedItem.isTitled()){
                    Logger.e("==点击了22："+selectedItem.getFolder());
                    clickListener.onFrameClicked(selectedItem);
                }
            }
        });
    }

    /**
     * Posts with a zero delay, so the bounce starts on a later pass of the message loop rather
     * than inside the caller. new Handler() binds to the calling thread's Looper, so this must be
     * called from a thread that has one.
     */
    public void animateFreeLayout() {
        if (freeLayout != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final ObjectAnimator a1 = createBounceAnimator(freeLayout);
                    a1.setDuration(1000);
                    a1.start();
                }
            }, 0);
        }
    }

    /**
     * A new ViewPager already has current item 0, so setCurrentItem(0) fires no onPageSelected;
     * the tab alphas are therefore set directly at the end of this method.
     */
    private void initPager() {
        pager = (ViewPager) findViewById(R.id.mypager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // There are only two pages, so every position other than 0 highlights the page-1
                // tab.
                if (position == 0){
                    galaImage.setAlpha(0.6f);
                    otherImage.setAlpha(1.0f);
                    galaIcon.setVisibility(View.GONE);
                    otherIcon.setVisibility(View.VISIBLE);
                }else{
                    galaImage.setAlpha(1.0f);
                    otherImage.setAlpha(0.6f);
                    galaIcon.setVisibility(View.VISIBLE);
                    otherIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new FrameViewNew.FramePagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        galaImage.setAlpha(0.6f);
        otherImage.setAlpha(1.0f);
    }

    /**
     * Detaching the adapter makes the ViewPager drop its pages. The FramerRec instances in
     * recViews are not released here.
     */
    public void release() {
        if (pager!= null) {
            pager.setAdapter(null);
        }
        listTop = null;
        bgAdapter = null;
        pagerAdapter = null;
    }

    /**
     * Reads a per-pack flag from the showKey preferences file, keyed by folder name; a pack that
     * was never stored counts as true.
     */
    public boolean shouldShowAd(FramerPack pack) {
        SharedPreferences pref = context.getSharedPreferences(FramerPack.showKey, Context.MODE_PRIVATE);
        return pref.getBoolean(pack.getFolder(), true);
    }

    /**
     * A null or empty override map falls back to the pack's alt colour value. Otherwise the alt
     * folder is the lookup key, and a folder missing from the map yields null.
     */
    private String getDisplayName(FramerPack item) {
        if (nameOverrides == null || nameOverrides.size() == 0) {
            return (item.getAltColor());
        } else {
            return nameOverrides.get(item.getAltFolder());
        }
    }


    /**
     * First rebinds the selected page's list, so its row badges redraw. selectedPos holds a page
     * type (0 or 1), not a row index, and it indexes recViews. Then, only if the banner is not
     * already GONE, the banner fades out over 300 ms and onFrameUpdated is forwarded.
     */
    public void hideFreeLayout() {
        recViews[selectedPos].refreshAdapter();
        if (freeLayout.getVisibility() != View.GONE) {
            AlphaAnimation a1 = new AlphaAnimation(1.0f, 0);
            a1.setDuration(300);
            a1.setFillAfter(true);
            freeLayout.startAnimation(a1);
            freeLayout.setVisibility(View.GONE);
            clickListener.onFrameUpdated(selectedItem);
        }
    }

    /**
     * Like hideFreeLayout, but it also clears the new flag on selectedItem before notifying, so
     * the listener receives the pack already marked as not new.
     */
    public void hideFreeLayoutAndDeselect() {
        recViews[selectedPos].reload();
        if (freeLayout.getVisibility() != View.GONE) {
            AlphaAnimation a1 = new AlphaAnimation(1.0f, 0);
            a1.setDuration(300);
            a1.setFillAfter(true);
            freeLayout.startAnimation(a1);
            freeLayout.setVisibility(View.GONE);
            selectedItem.setNew(false);
            clickListener.onFrameUpdated(selectedItem);
        }
    }

    /**
     * The page count is fixed at two. Each new adapter allocates a fresh recViews array, which
     * discards any pages cached by an earlier adapter.
     */
    class FramePagerAdapter extends PagerAdapter {
        public FramePagerAdapter() {
            super();
            recViews = new FramerRec[2];
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container but keeps it in recViews, so a later
            // instantiateItem re-adds the same instance with its adapter intact.
            container.removeView((View) object);
        }

        /**
         * The page position serves as the list type: FramerAdapter loads the seasonal list for 0
         * and the holiday list otherwise.
         */
        public View createPageView(ViewGroup container, int type) {
            if (recViews[type] != null) {
                container.addView(recViews[type]);
                return recViews[type];
            }

            currentRec = new FramerRec(context,clickPos,type);

                if (recClickListener == null) {
                recClickListener = new FramerAdapter.FrameActionListener() {
                    @Override
                    public void onPositionChanged(int lastSelectedType, int seletedType) {
                        // FramerAdapter passes (rowPosition, type), so selectedPos receives the
                        // page type here. That is why the hide methods can use it to index
                        // recViews.
                        selectedPos = seletedType;
                        clickListener.onPositionChanged(lastSelectedType,seletedType);
                    }

                    @Override
                    public void onAdAction(String msg) {
                    }

                    @Override
                    public void onFrameClicked(FramerPack pack) {
                        clickListener.onFrameClicked(pack);
                    }

                    @Override
                    public void onFrameUpdated(FramerPack pack) {
                        // A null pack is ignored entirely and is not forwarded.
                        if (pack != null) {
                            Logger.e("====更新:"+pack.isNew());
                            selectedItem = pack;

                            // The banner appears only for titled packs while the ISBUY_AD setting
                            // is false, fading in over 300 ms if it is not already visible. A new
                            // pack shows its display name and hides the icon; any other pack shows
                            // the fixed message and the icon.
                            if (pack.isTitled() && !SettingHelper.getBoolean2(context, SettingHelper.SettingKey.ISBUY_AD, false)) {
                                if (freeLayout.getVisibility() != View.VISIBLE) {
                                    AlphaAnimation a1 = new AlphaAnimation(0.0f, 1f);
                                    a1.setDuration(300);
                                    a1.setFillAfter(true);
                                    freeLayout.startAnimation(a1);
                                    freeLayout.setVisibility(View.VISIBLE);
                                }
                                nameText.setText(pack.getTitle());
                                sizeText.setText(pack.getLayoutType()+" "+getResources().getString(R.string.bottom_3frame));
                                if (pack.isNew()) {
                                    freeText.setText(getDisplayName(pack));
                                    freeIcon.setVisibility(View.GONE);
                                } else {
                                    freeText.setText(getResources().getString(R.string.ad_messenge_top));
                                    freeIcon.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // For any other pack, or once ads are bought, the banner fades out
                                // if it is showing.
                                if (freeLayout.getVisibility() != View.GONE) {
                                    AlphaAnimation a1 = new AlphaAnimation(1.0f, 0);
                                    a1.setDuration(300);
                                    a1.setFillAfter(true);
                                    freeLayout.startAnimation(a1);
                                    freeLayout.setVisibility(View.GONE);
                                }
                            }
                            // The panel updates itself before forwarding, so the outer listener
                            // sees the banner already in its new state.
                            clickListener.onFrameUpdated(pack);
                        }
                    }

                    @Override
                    public void onRetry() {
                    }
                };
            }
            // The page is cached before it is attached, so a later instantiateItem for this
            // position takes the reuse branch above.
            recViews[type] = currentRec;
            container.addView(recViews[type]);
            currentRec.setClickpos(recClickListener);
            return currentRec;
        }

    }
    /**
     * Holds the most recently created page; it is overwritten on each new page build.
     */
    FramerRec currentRec;
    ArrayList<Integer> positions;

}
