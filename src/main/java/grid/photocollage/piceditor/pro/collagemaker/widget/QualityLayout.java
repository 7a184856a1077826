/*
 * A panel for choosing output quality from three options, each reachable through a main radio
 * button and a second "tv" radio button. Construction inflates the layout, styles the buttons, and
 * reads the saved OUTSIZE string to pre-check one option and set MemoryConfig.smallSize. It then
 * attaches a group listener that writes the chosen mode string and a matching integer back through
 * SettingHelper. An outer click listener can be passed on to all six buttons through
 * setOnClickListener.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ads.mediation.MemoryConfig;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.PrefsUtil;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class QualityLayout extends FrameLayout {
    /**
     * The three main options (middle, large, auto) each have a "tv" twin; the group listener
     * treats a twin's id like its main button's id.
     */
    private RadioButton middleRadio;
    private RadioButton largeRadio;
    private RadioButton highTvRadio;
    private RadioButton regularTvRadio;
    private RadioButton autoRadio;
    private RadioButton autoTvRadio;
    private Context context;

    /**
     * Chains through the two- and three-argument constructors, so setupViews has already run
     * before context is stored here.
     */
    public QualityLayout(@NonNull Context context) {
        this(context, null);
        this.context = context;

    }

    public QualityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QualityLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // is what lets the findViewById calls below find them.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_layout_quality, this, true);
        RadioGroup group = (RadioGroup) findViewById(R.id.group);
        middleRadio = (RadioButton) findViewById(R.id.radio_middle);
        largeRadio = (RadioButton) findViewById(R.id.radio_large);
        autoRadio = (RadioButton) findViewById(R.id.radio_auto);
        highTvRadio = (RadioButton) findViewById(R.id.hightv);
        regularTvRadio = (RadioButton) findViewById(R.id.regulartv);
        autoTvRadio = (RadioButton) findViewById(R.id.autotv);

        // Each button gets its own selector drawable instance, because a drawable holds one state
        // at a time and a shared one would show the same checked look on every button.
        // setCompoundDrawables draws nothing without explicit bounds, unlike the intrinsic-bounds
        // variant, so each drawable is first given a square of the size18 dimension.
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_radio);
        drawable1 .setBounds(0, 0,(int) getResources().getDimension(R.dimen.size18), (int) getResources().getDimension(R.dimen.size18));

        Drawable drawable2 = getResources().getDrawable(R.drawable.selector_radio);
        drawable2 .setBounds(0, 0,(int) getResources().getDimension(R.dimen.size18), (int) getResources().getDimension(R.dimen.size18));

        largeRadio.setCompoundDrawables(drawable1, null, null, null);

        middleRadio.setCompoundDrawables(drawable2, null, null, null);

        Drawable drawable3 = getResources().getDrawable(R.drawable.selector_radio);
        drawable3 .setBounds(0, 0,(int) getResources().getDimension(R.dimen.size18), (int) getResources().getDimension(R.dimen.size18));

        autoRadio.setCompoundDrawables(drawable3, null, null, null);

        // The saved OUTSIZE string picks the initial option: mixMode checks middle and sets
        // smallSize to mediumSize, maxMode checks large with baseSize, and anything else checks
        // auto with largeSize. This runs before the group listener is attached, so the initial
        // check writes nothing back to settings.
        if (SettingHelper.getString2(getContext(), SettingHelper.SettingKey.OUTSIZE,"").equals(MemoryConfig.mixMode)) {
            middleRadio.setChecked(true);
            MemoryConfig.smallSize = MemoryConfig.mediumSize;
        }else if(SettingHelper.getString2(getContext(), SettingHelper.SettingKey.OUTSIZE,"").equals(MemoryConfig.maxMode)){
            largeRadio.setChecked(true);
            MemoryConfig.smallSize = MemoryConfig.baseSize;
        } else {
            autoRadio.setChecked(true);
            MemoryConfig.smallSize = MemoryConfig.largeSize;
        }
        // The title and all six buttons use the application-wide typeface, and the title is also
        // drawn fake-bold through its paint.
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(FotoCollageApplication.defaultTypeface);
        title.getPaint().setFakeBoldText(true);
        middleRadio.setTypeface(FotoCollageApplication.defaultTypeface);
        largeRadio.setTypeface(FotoCollageApplication.defaultTypeface);
        highTvRadio.setTypeface(FotoCollageApplication.defaultTypeface);
        regularTvRadio.setTypeface(FotoCollageApplication.defaultTypeface);
        autoRadio.setTypeface(FotoCollageApplication.defaultTypeface);
        autoTvRadio.setTypeface(FotoCollageApplication.defaultTypeface);


        // Each choice writes a mode string under OUTSIZE and an integer under OUTSIZE_INT. Large
        // or hightv stores maxMode with maxSideLength, middle or regulartv stores mixMode with
        // minSize, and auto or autotv stores autoMode with memoryLevel. In this class, smallSize
        // is set only in setupViews, not here.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == largeRadio.getId() || checkedId == highTvRadio.getId()) {
                    largeRadio.setChecked(true);
                    SettingHelper.putString(getContext(), SettingHelper.SettingKey.OUTSIZE, MemoryConfig.maxMode);
                    SettingHelper.putInt(getContext(), SettingHelper.SettingKey.OUTSIZE_INT,MemoryConfig.maxSideLength);

                } else if (checkedId == middleRadio.getId() || checkedId == regularTvRadio.getId()) {
                    middleRadio.setChecked(true);
                    SettingHelper.putString(getContext(), SettingHelper.SettingKey.OUTSIZE, MemoryConfig.mixMode);
                    SettingHelper.putInt(getContext(), SettingHelper.SettingKey.OUTSIZE_INT,MemoryConfig.minSize);
                } else if (checkedId == autoRadio.getId() || checkedId == autoTvRadio.getId()) {
                    autoRadio.setChecked(true);
                    SettingHelper.putString(getContext(), SettingHelper.SettingKey.OUTSIZE, MemoryConfig.autoMode);
                    SettingHelper.putInt(getContext(), SettingHelper.SettingKey.OUTSIZE_INT,MemoryConfig.memoryLevel);
                }
            }
        });
        final LinearLayout content = (LinearLayout) findViewById(R.id.content);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
    }

    /**
     * The same listener is also set on all six radio buttons, because a clickable button handles
     * its own clicks and would not pass them up to this frame. The listener receives the tapped
     * button as its view.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        findViewById(R.id.radio_middle).setOnClickListener(l);
        findViewById(R.id.radio_large).setOnClickListener(l);
        findViewById(R.id.hightv).setOnClickListener(l);
        findViewById(R.id.regulartv).setOnClickListener(l);
        findViewById(R.id.radio_auto).setOnClickListener(l);
        findViewById(R.id.autotv).setOnClickListener(l);
    }


    private void saveSize(String size) {
        PrefsUtil.saveString(getContext(), "photo_size", "size", size);
    }

    private int getSize() {
        return 0;
    }

}
