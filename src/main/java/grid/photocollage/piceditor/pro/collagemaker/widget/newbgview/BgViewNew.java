/*
 * Builds the background picker: a horizontal strip of 28 round thumbnails above a ViewPager that
 * holds one BgpagerItem page per thumbnail, and keeps the two in step both ways. Tapping a
 * thumbnail jumps the pager straight to that page. Swiping the pager scrolls the strip, moves its
 * selection mark and reports onPageChanged. Page 0 is the home page, which lists the caller's
 * image URIs supplied through setLayoutList and addFirstUri. Every other page n shows
 * BackgroundType.getBgRes(n - 1). The outer listeners are copied into each page when it is
 * created, and release detaches both adapters, after which the refresh and URI methods must not be
 * called.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.newbgview;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.mediation.BackgroundImageRes;
import com.ads.mediation.BackgroundType;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.ItemClickListener;
import com.ads.mediation.ViewTouchEffects;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;

public class BgViewNew extends RelativeLayout {
    RecyclerView topList;
    ViewPager pager;
    View finishButton;
    Context context;
    /**
     * Decoration that adds edge padding to the thumbnail strip; it is attached to topList in
     * initBotList.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    BgbotAdapter botAdapter;
    BgPagerAdapter pagerAdapter;
    BgClickListener bgClickListener;
    /**
     * Name of the SharedPreferences file that BgpagerItem.isAdShown reads; it holds one boolean
     * per background type name, and an absent name reads as true.
     */
    public static final String AD_SHOW_PREFS = "bgadshow";
    ArrayList<Integer> bgResIds;
    /**
     * Static, and set to whichever page the adapter most recently created or re-attached. Because
     * ViewPager also builds the pages on either side of the visible one, this may be a neighbour
     * rather than the page on screen. release clears it.
     */
    public static BgpagerItem currentPagerItem;
    private ClickBuyListener clickBuyListener;
    /**
     * Last index reported by onPageSelected; refreshCurrentPage acts on the page at this index.
     */
    private int currentPage;

    public void setClickByAd(ClickBuyListener clickBuyListener) {
        this.clickBuyListener = clickBuyListener;
    }

    /**
     * Reruns the current page's download/list check through onBuyFinished, so a page that has just
     * been unlocked can show its list or start its download.
     */
    public void refresh() {
        refreshCurrentPage();
    }

    public BgViewNew(Context context) {
        this(context, null);
    }

    public BgViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_newbglistview, this, true);
        topList = (RecyclerView) findViewById(R.id.list_top);
        finishButton = findViewById(R.id.finish_bglist);

        // initBotList must run before initPager. It fills bgResIds, which BgPagerAdapter's field
        // initializer uses to size its page cache. It also creates botAdapter, which
        // onPageSelected uses.
        initBotList();
        initPager();

        ViewTouchEffects.setPressAlphaFeedback(finishButton);
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClickListener != null)
                    bgClickListener.onCloseClick();
            }
        });
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.mypager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Keeps the strip in step with a swipe: the strip scrolls to the same index and
                // its selection mark moves there.
                topList.smoothScrollToPosition(position);
                botAdapter.setSelectedPos(position);
                if (bgClickListener != null) {
                    bgClickListener.onPageChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        pagerAdapter = new BgPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // Opens on page 1, the first background type, rather than on the home page at 0.
        pager.setCurrentItem(1);
    }

    /**
     * The order of this list is the page order. Index 0 is the home page's icon and index n is the
     * icon for BackgroundType.getBgRes(n - 1). Its size also sets both the page count and the size
     * of the page cache.
     */
    public void loadBgResIds() {
        bgResIds = new ArrayList<>();
        bgResIds.add(R.mipmap.btn_backdrop_01);
        bgResIds.add(R.mipmap.btn_color);
        bgResIds.add(R.mipmap.btn_gradient);
        bgResIds.add(R.mipmap.btn_valentine);
        bgResIds.add(R.mipmap.btn_valentine2);
        bgResIds.add(R.mipmap.btn_scrub);
        bgResIds.add(R.mipmap.btn_dark);
        bgResIds.add(R.mipmap.btn_light);
        bgResIds.add(R.mipmap.btn_golden);
        bgResIds.add(R.mipmap.btn_golden2);
        bgResIds.add(R.mipmap.btn_lovered);
        bgResIds.add(R.mipmap.btn_mouth);
        bgResIds.add(R.mipmap.btn_colorful);
        bgResIds.add(R.mipmap.btn_line);
        bgResIds.add(R.mipmap.btn_makeups);
        bgResIds.add(R.mipmap.btn_ripple);
        bgResIds.add(R.mipmap.btn_cartoon);
        bgResIds.add(R.mipmap.btn_xmas);
        bgResIds.add(R.mipmap.btn_halloween);
        bgResIds.add(R.mipmap.btn_lovegreen);
        bgResIds.add(R.mipmap.btn_yellow);
        bgResIds.add(R.mipmap.btn_yellow2);
        bgResIds.add(R.mipmap.btn_dessert);
        bgResIds.add(R.mipmap.btn_autumn);
        bgResIds.add(R.mipmap.btn_autumn2);
        bgResIds.add(R.mipmap.btn_emoji);
        bgResIds.add(R.mipmap.btn_triangle);
        bgResIds.add(R.mipmap.btn_kimo);
    }

    public void initBotList() {
        loadBgResIds();
        topList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        botAdapter = new BgbotAdapter(context, bgResIds);
        botAdapter.setSelectedPos(2);
        topList.setAdapter(botAdapter);
        // BgbotAdapter reports an ordinary tap through onItemLongClick, so this handler is the one
        // that moves the pager, without animation.
        botAdapter.setItemListener(new ItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                pager.setCurrentItem(position, false);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Pads only the ends of the strip: 7dp before the first thumbnail and 8dp after
                // the last one. Every thumbnail in between gets no extra offset.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = DisplayUtil2.dpToPx(context, 7f);
                } else if (pos == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = DisplayUtil2.dpToPx(context, 8f);
                }
            }
        };
        topList.addItemDecoration(itemDecoration);
    }

    /**
     * The page at the pager's current index must already be built, because refreshItem
     * dereferences the cached page without a null check.
     */
    public void applyCurrentPage() {
        pagerAdapter.refreshItem(pager.getCurrentItem());
    }

    /**
     * Clears the home page's blur selection. It does nothing if the home page has not been built
     * yet.
     */
    public void resetFirstPage() {
        pagerAdapter.refreshFirstItem();
    }

    /**
     * Pages copy this listener only when they are created, so a later call reaches only the pages
     * built after it.
     */
    public void setBgClick(BgClickListener bgClickListener) {
        this.bgClickListener = bgClickListener;
    }

    /**
     * After this, botAdapter and pagerAdapter are null, so refresh, applyCurrentPage and the URI
     * methods would throw.
     */
    public void release() {
        if (pager != null) {
            pager.setAdapter(null);
        }
        if (topList != null) {
            topList.setAdapter(null);
        }
        topList = null;
        bgClickListener = null;
        botAdapter = null;
        pagerAdapter = null;
        currentPagerItem = null;
    }

    /**
     * Acts on the index last reported by onPageSelected, not on pager.getCurrentItem().
     */
    public void refreshCurrentPage() {
        pagerAdapter.refreshPageAt(currentPage);
    }

    /**
     * The given list becomes the tail of the home page's list. URIs already added through
     * addFirstUri stay in front of it.
     */
    public void setLayoutList(ArrayList<Uri> uris) {
        pagerAdapter.setLocalUris(uris);
    }

    public void addFirstUri(Uri uri) {
        pagerAdapter.addLocalUri(uri);
    }

    /**
     * Asks the home page's blur adapter to generate a blur for the given position. The call is
     * ignored while the home page is not built.
     */
    public void updateFirstItem(int position) {
        pagerAdapter.updateFirstItemAt(position);
    }

    public void setFirstUri(Uri uri) {
        pagerAdapter.setFirstItemUri(uri);
    }


    /**
     * Callbacks raised by the pages. onCloseClick comes from the finish button. On the home list,
     * entry 0 raises onHomeClick, any other entry raises onBgSelected with a null type name, and
     * clicking the already-selected entry raises onBlurRequested. onOnlineItemClick comes from a
     * type page's list, onBuyRequested from a page's unlock button, and onPageChanged from a
     * swipe.
     */
    public interface BgClickListener {
        void onCloseClick();

        void onHomeClick();

        void onBgSelected(Uri uri, int position, String typeName);

        void onBuyRequested(BackgroundType item);

        void onOnlineItemClick(BackgroundImageRes item);

        void onPageChanged();

        void onBlurRequested();
    }

    /**
     * Handed to every page when it is built, through BgpagerItem.setClickBuy.
     */
    public interface ClickBuyListener {
        void onBuyClick(String key);
    }

    /**
     * Caches one page per index and never discards pages: destroyItem only detaches the view. A
     * page's list, preview and download state therefore survive paging away and back.
     */
    class BgPagerAdapter extends PagerAdapter {
        /**
         * URIs added one at a time by addLocalUri, newest first.
         */
        private ArrayList<Uri> localUris;
        /**
         * Copy of the list last passed to setLocalUris.
         */
        private ArrayList<Uri> extraUris;
        /**
         * localUris followed by extraUris; this is what pushLayoutList sends to the home page.
         */
        private ArrayList<Uri> mergedUris;
        /**
         * The very list object last passed to setLocalUris; the home page is seeded with it when
         * it is first built.
         */
        private ArrayList<Uri> sourceUris;
        private BgpagerItem[] pagerItems = new BgpagerItem[bgResIds.size()];

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        /**
         * Worked example: after setLocalUris([A, B]), addLocalUri(C) gives local [C] and merged
         * [C, A, B], and a further addLocalUri(D) gives [D, C, A, B]. If setLocalUris was never
         * called, extraUris starts empty and merged equals local.
         */
        public void addLocalUri(Uri uri) {

            if (extraUris == null) {
                extraUris = new ArrayList<>();
                if (sourceUris != null) {
                    extraUris.addAll(sourceUris);
                }
            }
            if (localUris == null) {
                localUris = new ArrayList<>();
            }
            localUris.add(0, uri);
            mergedUris = new ArrayList<>();
            mergedUris = new ArrayList<>();
            mergedUris.addAll(localUris);
            mergedUris.addAll(extraUris);
            // Reaches only a home page that is already built.
            pushLayoutList(mergedUris);
        }

        /**
         * Replaces only the tail of the merged list, and keeps earlier addLocalUri entries in
         * front of it.
         */
        public void setLocalUris(ArrayList<Uri> localUris) {
            sourceUris = localUris;
            extraUris = new ArrayList<>();
            if (localUris != null) {
                extraUris.addAll(localUris);
            }
            if (this.localUris == null) {
                this.localUris = new ArrayList<>();
            }
            mergedUris = new ArrayList<>();
            mergedUris.addAll(this.localUris);
            mergedUris.addAll(extraUris);
            pushLayoutList(mergedUris);
        }

        public void pushLayoutList(ArrayList<Uri> mergeUris) {
            if (pagerItems[0] != null) {
                pagerItems[0].setLayoutList(mergeUris);
            }
        }

        public BgpagerItem[] getPagerItems() {
            return pagerItems;
        }

        public void refreshItem(int pos) {
            // Throws if the page at pos has not been built yet.
            pagerItems[pos].refreshState();
        }

        @Override
        public int getCount() {
            return bgResIds.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is the correct
            // test.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cached page is kept, so instantiateItem can re-add it later.
            container.removeView(pagerItems[position]);
        }

        public View createItemView(ViewGroup container, int position) {
            // A cached page is simply re-attached, so its type, list and listeners are not set up
            // again.
            if (pagerItems[position] != null) {
                container.addView(pagerItems[position]);
                currentPagerItem = pagerItems[position];
                return pagerItems[position];
            }

            BgpagerItem item = new BgpagerItem(context, null);
            if (position == 0) {
                item.setType(BackgroundType.home);
                if (sourceUris != null) {
                    item.setLayoutList(sourceUris);
                }
            } else {
                // Pages are offset by one because page 0 is the home page; for example, page 3
                // shows getBgRes(2).
                item.setType(BackgroundType.getBgRes(position - 1));
            }
            // setType comes first because setupList branches on the type. The listeners are copied
            // in at this point only.
            item.setupList();
            item.setBgClick(bgClickListener);
            item.setClickBuy(clickBuyListener);
            pagerItems[position] = item;
            currentPagerItem = pagerItems[position];
            container.addView(pagerItems[position]);
            return item;
        }

        public void setFirstItemUri(Uri firstsUri) {
            pagerItems[0].setFirsturi(firstsUri);
        }

        public void updateFirstItemAt(int pos) {
            if (pagerItems != null) {
                if (pagerItems[0] != null) {
                    pagerItems[0].updateFirstItem(pos);
                }
            }
        }

        public void refreshFirstItem() {
            if (pagerItems != null) {
                if (pagerItems[0] != null) {
                    pagerItems[0].refreshBlur();
                }
            }
        }

        /**
         * Requires the page at currentPage to be built. The guard here tests only the home page.
         */
        public void refreshPageAt(int currentPage) {
            if (pagerItems != null) {
                if (pagerItems[0] != null) {
                    pagerItems[currentPage].onBuyFinished();
                }
            }
        }
    }

    public void noop() {
    }
}
