/*
 * Builds a background picker bar from an inflated layout. It has eleven tappable icons (None,
 * Blur, Color, Photo and seven asset image groups), each with a text label and an underline view,
 * plus a sub-container that can take the place of the main function area with a detail panel.
 * Tapping an icon shows its own underline and hides the other ten; for None, Blur and Photo this
 * happens only when a listener is set. None, Blur and Photo then report straight to the registered
 * OnBgBarItemClickListener. Color and the image groups instead hide the function area and put a
 * freshly built panel in the sub-container; that panel's close callback calls restoreFunctionArea
 * and its choice callback is forwarded to the listener. Icon bitmaps are loaded once in initViews
 * and kept in fields so releaseBitmaps, also reached through onAnimationEnd, can detach and
 * recycle them, while getIconBitmap composes a separate preview bitmap on demand.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget.bg;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.mediation.MemoryConfig;
import com.ads.mediation.BitmapLoader;
import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BitmapCache2;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.BitmapBlurrer;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.widget.bg.color.CollageBackgroundView_ColorView;
import grid.photocollage.piceditor.pro.collagemaker.widget.bg.image.PPCollageBackgroundView_ImageView;

import java.util.HashMap;
import java.util.Map;

public class BgSquareBar extends FrameLayout {

    /**
     * Kept from the constructor because initViews needs it to get the inflater before any other
     * field exists.
     */
    private Context context;
    /**
     * Only ever cleared here, in releaseBitmaps; nothing shown in this class assigns it.
     */
    private Fragment fragment;

    /**
     * Icon views found by id in the inflated layout; each gets its bitmap and its click handler in
     * initViews.
     */
    private ImageView imgNone;
    private ImageView imgColor;
    private ImageView imgBlur;
    private ImageView imgImage1;
    private ImageView imgImage2;
    private ImageView imgImage3;
    private ImageView imgAdd;
    private ImageView imgImage4;
    private ImageView imgImage5;
    private ImageView imgImage6;
    private ImageView imgImage7;
    /**
     * subContainer holds at most one detail panel at a time, because every handler that adds one
     * calls removeAllViews first; functionArea is the view hidden while a panel is open.
     */
    private FrameLayout subContainer;
    private View functionArea;

    /**
     * Underline markers, one per icon: 1 None, 2 Blur, 3 Photo, 4 Color, and 5 to 11 for image
     * groups 1 to 7. Each click handler writes all eleven, so the only one left visible is the one
     * for the tapped icon.
     */
    private View lineView1;
    private View lineView2;
    private View lineView3;
    private View lineView4;
    private View lineView5;
    private View lineView6;
    private View lineView7;
    private View lineView8;
    private View lineView9;
    private View lineView10;
    private View lineView11;

    /**
     * The decoded icon bitmaps are held here, not only inside the image views, so releaseBitmaps
     * and resetNoneBitmap can recycle them by reference after detaching them from their views.
     */
    private Bitmap noneBitmap;
    private Bitmap colorBitmap;
    private Bitmap blurBitmap;
    private Bitmap iconBitmap1;
    private Bitmap iconBitmap2;
    private Bitmap iconBitmap3;
    private Bitmap addBitmap;
    private Bitmap iconBitmap4;
    private Bitmap iconBitmap5;
    private Bitmap iconBitmap6;
    private Bitmap iconBitmap7;

    /**
     * Passed unchanged into every colour and image panel built by the click handlers; this class
     * only reads it and never changes it.
     */
    int selectedIndex = 0;

    /**
     * Read by getIconBitmap under key 0; none of the shown code adds entries to it.
     */
    private Map<Integer, String> iconPaths;

    /**
     * May be null; None, Blur and Photo clicks do nothing at all without it, while panel clicks
     * still open but their choices are dropped.
     */
    private OnBgBarItemClickListener listener;

    /**
     * All three constructors create iconPaths and store the context before initViews, since
     * initViews uses the context to inflate the layout.
     */
    public BgSquareBar(Context context) {
        super(context);
        this.iconPaths = new HashMap<>();
        this.context = context;
        initViews();
    }

    public BgSquareBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.iconPaths = new HashMap<>();
        this.context = context;
        initViews();
    }

    public BgSquareBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.iconPaths = new HashMap<>();
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout with this view as root and attaches it, then binds views, loads and
     * assigns the icon bitmaps, sets the labels and installs one click handler per icon. It must
     * run only once per instance, because a second run would inflate a second copy of the layout
     * into this FrameLayout.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pp_view_bar_bg_forsquare_pro, this, true);

        imgNone = (ImageView) view.findViewById(R.id.img_background_none);
        imgColor = (ImageView) view.findViewById(R.id.img_background_color);
        imgBlur = (ImageView) view.findViewById(R.id.img_background_blur);
        imgImage1 = (ImageView) view.findViewById(R.id.img_background_image1);
        imgImage2 = (ImageView) view.findViewById(R.id.img_background_image2);
        imgImage3 = (ImageView) view.findViewById(R.id.img_background_image3);
        imgImage4 = (ImageView) view.findViewById(R.id.img_background_image4);
        imgImage5 = (ImageView) view.findViewById(R.id.img_background_image5);
        imgImage6 = (ImageView) view.findViewById(R.id.img_background_image6);
        imgImage7 = (ImageView) view.findViewById(R.id.img_background_image7);

        imgAdd = (ImageView) view.findViewById(R.id.img_background_add);

        lineView1 = view.findViewById(R.id.view_line1);
        lineView2 = view.findViewById(R.id.view_line2);
        lineView3 = view.findViewById(R.id.view_line3);
        lineView4 = view.findViewById(R.id.view_line4);
        lineView5 = view.findViewById(R.id.view_line5);
        lineView6 = view.findViewById(R.id.view_line6);
        lineView7 = view.findViewById(R.id.view_line7);
        lineView8 = view.findViewById(R.id.view_line8);
        lineView9 = view.findViewById(R.id.view_line9);
        lineView10 = view.findViewById(R.id.view_line10);
        lineView11 = view.findViewById(R.id.view_line11);

        // The four fixed icons come from drawable resources, and the seven group icons from the
        // bg_group_icon.png file in each asset folder bground/bg1 to bground/bg7.
        noneBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.bg_none);
        blurBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.bg_blur);
        addBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.bg_add);
        colorBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.bg_color);
        iconBitmap1 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg1/bg_group_icon.png");
        iconBitmap2 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg2/bg_group_icon.png");
        iconBitmap3 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg3/bg_group_icon.png");
        iconBitmap4 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg4/bg_group_icon.png");
        iconBitmap5 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg5/bg_group_icon.png");
        iconBitmap6 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg6/bg_group_icon.png");
        iconBitmap7 = BitmapUtils.loadAssetBitmap(getResources(), "bground/bg7/bg_group_icon.png");

        // Each bitmap is handed to its matching image view here, while the field keeps its own
        // reference for recycling later.
        imgAdd.setImageBitmap(addBitmap);
        imgNone.setImageBitmap(noneBitmap);
        imgBlur.setImageBitmap(blurBitmap);
        imgColor.setImageBitmap(colorBitmap);
        imgImage1.setImageBitmap(iconBitmap1);
        imgImage2.setImageBitmap(iconBitmap2);
        imgImage3.setImageBitmap(iconBitmap3);
        imgImage4.setImageBitmap(iconBitmap4);
        imgImage5.setImageBitmap(iconBitmap5);
        imgImage6.setImageBitmap(iconBitmap6);
        imgImage7.setImageBitmap(iconBitmap7);

        ((TextView) (findViewById(R.id.txt_background_add))).setText("Photo");
        ((TextView) (findViewById(R.id.txt_background_none))).setText("None");
        ((TextView) (findViewById(R.id.txt_background_blur))).setText("Blur");
        ((TextView) (findViewById(R.id.txt_background_color))).setText("Color");
        ((TextView) (findViewById(R.id.txt_background_image1))).setText("Gradient");
        ((TextView) (findViewById(R.id.txt_background_image2))).setText("Flower");
        ((TextView) (findViewById(R.id.txt_background_image3))).setText("W&B");
        ((TextView) (findViewById(R.id.txt_background_image4))).setText("Cartoon");
        ((TextView) (findViewById(R.id.txt_background_image5))).setText("Stripe");
        ((TextView) (findViewById(R.id.txt_background_image6))).setText("Galaxy");
        ((TextView) (findViewById(R.id.txt_background_image7))).setText("Makeup");

        // These must be found after inflation; restoreFunctionArea and every panel-opening handler
        // depend on both being non-null.
        subContainer = (FrameLayout) view.findViewById(R.id.ly_background_sub);
        functionArea = view.findViewById(R.id.function_area);

        // Choosing None builds a ColorHolder on the spot, with an empty name and -1 as its colour,
        // and sends it through onColorItemSelected, the same callback the colour panel uses.
        imgNone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorHolder bg = new ColorHolder();
                bg.setName("");
                bg.setColor(-1);

                // The underline only moves when a listener exists, so with no listener the tap
                // leaves the bar exactly as it was.
                if (listener != null) {
                    lineView1.setVisibility(View.VISIBLE);
                    lineView2.setVisibility(View.INVISIBLE);
                    lineView3.setVisibility(View.INVISIBLE);
                    lineView4.setVisibility(View.INVISIBLE);
                    lineView5.setVisibility(View.INVISIBLE);
                    lineView6.setVisibility(View.INVISIBLE);
                    lineView7.setVisibility(View.INVISIBLE);
                    lineView8.setVisibility(View.INVISIBLE);
                    lineView9.setVisibility(View.INVISIBLE);
                    lineView10.setVisibility(View.INVISIBLE);
                    lineView11.setVisibility(View.INVISIBLE);
                    listener.onColorItemSelected(bg);
                }
            }
        });

        // Unlike None, Blur and Photo, this handler updates the underlines and opens the panel
        // whether or not a listener is set. Only the choice callback checks the listener.
        imgColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new colour panel is built on every tap, seeded with selectedIndex; the old one
                // is discarded by removeAllViews below.
                CollageBackgroundView_ColorView colorView =
                        new CollageBackgroundView_ColorView(getContext(), null, selectedIndex);
                // onClose puts the bar back through restoreFunctionArea. Each chosen colour is
                // forwarded at once, so several choices can reach the listener before the panel
                // closes.
                colorView.setOnPPCollageBackgroundColorChooseListener(
                        new CollageBackgroundView_ColorView.OnColorChooseListener() {
                            @Override
                            public void onClose() {
                                restoreFunctionArea();
                            }

                            @Override
                            public void onColorChoose(ColorHolder bg) {
                                if (listener != null) {
                                    listener.onColorItemSelected(bg);
                                }
                            }
                        });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.VISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                // The function area is hidden, not removed, so restoreFunctionArea can bring it
                // back just by making it visible. isFunctionAreaHidden checks for this exact
                // INVISIBLE state.
                functionArea.setVisibility(View.INVISIBLE);
                // Clearing first keeps a single panel in the container even when icons are tapped
                // several times in a row.
                subContainer.removeAllViews();
                subContainer.addView(colorView);
            }
        });

        // Blur opens no panel; it moves the underline to marker 2 and calls onBlurClick, but only
        // if a listener is set.
        imgBlur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    lineView1.setVisibility(View.INVISIBLE);
                    lineView2.setVisibility(View.VISIBLE);
                    lineView3.setVisibility(View.INVISIBLE);
                    lineView4.setVisibility(View.INVISIBLE);
                    lineView5.setVisibility(View.INVISIBLE);
                    lineView6.setVisibility(View.INVISIBLE);
                    lineView7.setVisibility(View.INVISIBLE);
                    lineView8.setVisibility(View.INVISIBLE);
                    lineView9.setVisibility(View.INVISIBLE);
                    lineView10.setVisibility(View.INVISIBLE);
                    lineView11.setVisibility(View.INVISIBLE);
                    listener.onBlurClick();
                }
            }
        });

        // The Photo icon uses marker 3 and hands the choice of image to the listener through
        // onAddPhotoClick; nothing is shown in the sub-container.
        imgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    lineView1.setVisibility(View.INVISIBLE);
                    lineView2.setVisibility(View.INVISIBLE);
                    lineView3.setVisibility(View.VISIBLE);
                    lineView4.setVisibility(View.INVISIBLE);
                    lineView5.setVisibility(View.INVISIBLE);
                    lineView6.setVisibility(View.INVISIBLE);
                    lineView7.setVisibility(View.INVISIBLE);
                    lineView8.setVisibility(View.INVISIBLE);
                    lineView9.setVisibility(View.INVISIBLE);
                    lineView10.setVisibility(View.INVISIBLE);
                    lineView11.setVisibility(View.INVISIBLE);
                    listener.onAddPhotoClick();
                }
            }
        });

        // Image group 1 opens an image panel and moves the underline to marker 5. The six handlers
        // after it follow the same pattern, with group n paired with marker n + 4 and
        // MemoryConfig.sizes[n - 1].
        imgImage1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are selectedIndex, the group number 1, and the first entry of
                // MemoryConfig.sizes; the group number here and the sizes index must stay one
                // apart.
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 1,
                                MemoryConfig.sizes[0]);
                // As with the colour panel, closing restores the function area and each chosen
                // ImageBackground is forwarded through onImageItemSelected when a listener exists.
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.VISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                // Same order as the colour handler: hide the function area, clear the container,
                // then add the new panel.
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });

        // Group 2: MemoryConfig.sizes[1], underline marker 6.
        imgImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 2,
                                MemoryConfig.sizes[1]);
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.VISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });

        // Group 3: MemoryConfig.sizes[2], underline marker 7.
        imgImage3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 3,
                                MemoryConfig.sizes[2]);
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.VISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });

        // Group 4: MemoryConfig.sizes[3], underline marker 8.
        imgImage4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 4,
                                MemoryConfig.sizes[3]);
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.VISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });

        // Group 5: MemoryConfig.sizes[4], underline marker 9.
        imgImage5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 5,
                                MemoryConfig.sizes[4]);
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.VISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });

        // Group 6: MemoryConfig.sizes[5], underline marker 10.
        imgImage6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 6,
                                MemoryConfig.sizes[5]);
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.VISIBLE);
                lineView11.setVisibility(View.INVISIBLE);
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });

        // Group 7: the last entry used, MemoryConfig.sizes[6], and the last underline marker, 11.
        // Adding another group means extending both.
        imgImage7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCollageBackgroundView_ImageView imageView =
                        new PPCollageBackgroundView_ImageView(getContext(), null, selectedIndex, 7,
                                MemoryConfig.sizes[6]);
                imageView.setOnCommonCollageBackgroundImageChooseListener(new PPCollageBackgroundView_ImageView.OnImageChooseListener() {
                    @Override
                    public void onClose() {
                        restoreFunctionArea();
                    }

                    @Override
                    public void onImageChoose(ImageBackground bg) {
                        if (listener != null) {
                            listener.onImageItemSelected(bg);
                        }
                    }
                });

                lineView1.setVisibility(View.INVISIBLE);
                lineView2.setVisibility(View.INVISIBLE);
                lineView3.setVisibility(View.INVISIBLE);
                lineView4.setVisibility(View.INVISIBLE);
                lineView5.setVisibility(View.INVISIBLE);
                lineView6.setVisibility(View.INVISIBLE);
                lineView7.setVisibility(View.INVISIBLE);
                lineView8.setVisibility(View.INVISIBLE);
                lineView9.setVisibility(View.INVISIBLE);
                lineView10.setVisibility(View.INVISIBLE);
                lineView11.setVisibility(View.VISIBLE);
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(imageView);
            }
        });
    }

    /**
     * Undoes what a panel-opening click did: drops the panel from the container and shows the
     * function area again. The underline markers are left as they are.
     */
    public void restoreFunctionArea() {
        subContainer.removeAllViews();
        functionArea.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when functionArea exists and is exactly INVISIBLE, the state set by the
     * panel-opening clicks. VISIBLE, GONE or a null view all give false.
     */
    public boolean isFunctionAreaHidden() {
        if (functionArea != null) {
            if (functionArea.getVisibility() == View.INVISIBLE) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Builds a new RGB_565 preview bitmap and returns it; the caller owns the result. The cached
     * source image for key 0 and the overlay drawable are both recycled here once drawn.
     */
    public Bitmap getIconBitmap() {

        // With an empty iconPaths this looks up a null path; the fallback branch below runs
        // whenever the returned bitmap is null or already recycled.
        Bitmap b = BitmapCache2.loadBitmap(iconPaths.get(0));

        Bitmap overlap;
        // Fallback: a 100 by 100 square filled with common_collage_main_color, with the overlay
        // drawn unscaled and centred.
        if (b == null || b.isRecycled()) {
            overlap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(overlap);
            int color = getResources().getColor(R.color.common_collage_main_color);
            canvas.drawColor(color);

            Bitmap blur =
                    BitmapUtils.loadResourceBitmap(getResources(), R.drawable.pcp_app_bottombar_blur4);
            if (blur != null && !blur.isRecycled()) {
                // Centring by half the spare space. For example, a 60 by 60 overlay gives (100 -
                // 60) / 2 = 20, so it is drawn at left 20, top 20. An overlay larger than 100
                // gives a negative offset and is clipped on each side.
                canvas.drawBitmap(blur,
                        (int) ((overlap.getWidth() - blur.getWidth()) / 2.0f),
                        (int) ((overlap.getHeight() - blur.getHeight()) / 2.0f),
                        null);

                // Recycled right after drawing, since the canvas has already copied its pixels
                // into overlap.
                if (blur != null && !blur.isRecycled()) {
                    blur.recycle();
                }
            }

        } else {
            // Normal case: overlap matches the cached image's size and gets a copy of it first, so
            // the overlay sits on top of the image.
            overlap = Bitmap.createBitmap(
                    b.getWidth(), b.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(overlap);
            Rect dest = new Rect(0, 0, b.getWidth(), b.getHeight());
            canvas.drawBitmap(b, null, dest, null);
            // The cached source is recycled as soon as it has been copied; anything else holding
            // that same Bitmap object can no longer draw it.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }

            // The overlay is loaded again on each call and recycled at the end, so nothing is kept
            // between calls.
            Bitmap blur = BitmapUtils
                    .loadResourceBitmap(getResources(), R.drawable.pcp_app_bottombar_blur4);
            if (blur != null && !blur.isRecycled()) {
                int blurW = blur.getWidth();
                int blurH = blur.getHeight();

                // overlay is drawn at 80% of its size, centred
                double ratio = 0.8;
                // Worked example: a 100 by 100 overlay on a 200 by 200 image scales to 80 by 80,
                // left = (200 - 80) / 2 = 60, top = 60, right = 140 and bottom = 140.
                double newBlurW = blurW * ratio;
                double newBlurH = blurH * ratio;

                int imgW = overlap.getWidth();
                int imgH = overlap.getHeight();

                // The doubles are cast to int after halving, and right and bottom are cast
                // separately, so fractional sizes can make the drawn box up to a pixel off the
                // exact 80%.
                int blurLeft = (int) ((imgW - newBlurW) / 2.0);
                int blurTop = (int) ((imgH - newBlurH) / 2.0);
                int blurRight = (int) (blurLeft + newBlurW);
                int blurBottom = (int) (blurTop + newBlurH);

                Rect blurPos = new Rect(blurLeft, blurTop, blurRight, blurBottom);
                // Filtering and anti-aliasing smooth the overlay as drawBitmap scales it into
                // blurPos.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(blur, null, blurPos, paint);

                if (blur != null && !blur.isRecycled()) {
                    blur.recycle();
                }
            }
        }

        // In both branches the result is RGB_565, so it has no alpha channel even where the
        // overlay has transparency.
        return overlap;
    }

    /**
     * Hides the whole Blur item container, not just its icon, so the layout closes the gap. The
     * view is looked up by id on each call.
     */
    public void hideBlurView() {
        findViewById(R.id.ly_background_blur).setVisibility(View.GONE);
    }

    /**
     * Swaps the None icon to the pcp_app_bottombar_none drawable. The view is cleared before the
     * old bitmap is recycled so it never holds a recycled bitmap.
     */
    public void resetNoneBitmap() {
        imgNone.setImageBitmap(null);
        if (noneBitmap != null) {
            if (!noneBitmap.isRecycled()) {
                noneBitmap.recycle();
            }
            noneBitmap = null;
        }

        // The field is reloaded and then reassigned to the view, so a later releaseBitmaps
        // recycles this new bitmap.
        noneBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.pcp_app_bottombar_none);
        imgNone.setImageBitmap(noneBitmap);
    }

    /**
     * For each bitmap it releases, it first detaches the bitmap from its view, because drawing a
     * recycled bitmap throws, then recycles it if it is not recycled yet and nulls the field.
     * Running it twice is harmless because of the null and isRecycled checks.
     */
    public void releaseBitmaps() {
        imgNone.setImageBitmap(null);
        if (noneBitmap != null) {
            if (!noneBitmap.isRecycled()) {
                noneBitmap.recycle();
            }
            noneBitmap = null;
        }

        imgColor.setImageBitmap(null);
        if (colorBitmap != null) {
            if (!colorBitmap.isRecycled()) {
                colorBitmap.recycle();
            }
            colorBitmap = null;
        }

        imgBlur.setImageBitmap(null);
        if (blurBitmap != null) {
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
            }
            blurBitmap = null;
        }

        imgImage1.setImageBitmap(null);
        if (iconBitmap1 != null) {
            if (!iconBitmap1.isRecycled()) {
                iconBitmap1.recycle();
            }
            iconBitmap1 = null;
        }

        imgImage2.setImageBitmap(null);
        if (iconBitmap2 != null) {
            if (!iconBitmap2.isRecycled()) {
                iconBitmap2.recycle();
            }
            iconBitmap2 = null;
        }
        imgImage3.setImageBitmap(null);
        if (iconBitmap3 != null) {
            if (!iconBitmap3.isRecycled()) {
                iconBitmap3.recycle();
            }
            iconBitmap3 = null;
        }
        imgImage4.setImageBitmap(null);
        if (iconBitmap4 != null) {
            if (!iconBitmap4.isRecycled()) {
                iconBitmap4.recycle();
            }
            iconBitmap4 = null;
        }
        imgAdd.setImageBitmap(null);
        if (addBitmap != null) {
            if (!addBitmap.isRecycled()) {
                addBitmap.recycle();
            }
            addBitmap = null;
        }
        // The fragment reference is cleared along with the bitmaps.
        this.fragment = null;
    }

    /**
     * Returns a 100 by 100 blurred, centre-cropped copy of target, or a solid
     * common_collage_main_color square when target is null, recycled, or the crop and blur give no
     * usable bitmap.
     */
    private Bitmap createBlurredThumbnail(Bitmap target) {

        // The same solid-colour fallback is built in two places: here for bad input, and below for
        // a failed blur.
        if (target == null || target.isRecycled()) {
            Bitmap backBmp = Bitmap
                    .createBitmap(100, 100, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(backBmp);
            int color = getResources().getColor(R.color.common_collage_main_color);
            canvas.drawColor(color);
            return backBmp;
        } else {
            final int width = 100;
            final int height = 100;

            // Cropping to 100 by 100 happens before blurring, so the blur works on the small
            // thumbnail rather than the full-size target.
            Bitmap bitmap = BitmapLoader.centerCrop(target, width, height);
            // The cropped bitmap is passed to BitmapBlurrer.blur with 11 and true, and the
            // variable is replaced by its result.
            bitmap = BitmapBlurrer.blur(bitmap, 11, true);

            // A null or recycled blur result falls back to the colour square, so callers always
            // get a non-null bitmap.
            if (bitmap == null || bitmap.isRecycled()) {
                Bitmap backBmp = Bitmap
                        .createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(backBmp);
                int color = getResources().getColor(R.color.common_collage_main_color);
                canvas.drawColor(color);
                return backBmp;
            }
            return bitmap;
        }
    }

    /**
     * Releases every bitmap listed in releaseBitmaps, so the bar's icons must not need to be drawn
     * again after this is called.
     */
    public void onAnimationEnd(Animator animator) {
        releaseBitmaps();
    }

    /**
     * Replaces any earlier listener; passing null turns the None, Blur and Photo clicks into
     * no-ops.
     */
    public void setOnBgBarItemClickListener(
            OnBgBarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks raised by the bar, all from click handlers or panel callbacks in initViews.
     */
    public interface OnBgBarItemClickListener {

        /**
         * Raised when the Photo icon is tapped; the bar itself opens nothing for it.
         */
        void onAddPhotoClick();

        /**
         * Raised both for the None icon, with its built-in ColorHolder, and for each choice made
         * in the colour panel.
         */
        void onColorItemSelected(ColorHolder color);

        /**
         * Raised for each image picked in any of the seven group panels; the panel stays open
         * afterwards.
         */
        void onImageItemSelected(ImageBackground background);

        /**
         * Raised when the Blur icon is tapped; the bar shows no panel for blur.
         */
        void onBlurClick();
    }
}
