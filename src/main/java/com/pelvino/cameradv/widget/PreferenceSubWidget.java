/*
 * Reusable settings row with a title and an optional description, switch and arrow, each shown
 * only when its XML flag is true. Clicking the row flips the switch if it is visible and then
 * forwards the click to the listener set with setCustomOnClickListener.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvino.cameradv.R;

public class PreferenceSubWidget extends LinearLayout implements View.OnClickListener {


    private TextView mTvTitle;
    private TextView mTvDesc;
    private Switch mSwitch;
    private ImageView mIvMoreArrow;
    private View.OnClickListener mClickListener;
    private int mIndex;

    public PreferenceSubWidget(Context context) {
        this(context, null);
    }

    public PreferenceSubWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean haveSwitch, desc, arrow;
        // Inflates the row's layout into this view, so the child lookups below find its views.
        View.inflate(context, R.layout.view_preference_sub, this);
        // Attributes are read through their R.styleable.PreferenceSubWidget_* indices: 0 is the
        // description text, 1 the title, 2 the description flag, 3 the arrow and 4 the switch.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceSubWidget);
        // All three flags default to false, so a row with no attributes, such as one from the
        // single-argument constructor, shows only its title.
        haveSwitch = typedArray.getBoolean(R.styleable.PreferenceSubWidget_showSwitch, false);
        desc = typedArray.getBoolean(R.styleable.PreferenceSubWidget_showDesc, false);
        arrow = typedArray.getBoolean(R.styleable.PreferenceSubWidget_showMoreArrow, false);
        String title = typedArray.getString(R.styleable.PreferenceSubWidget_preferenceTitle);
        String descStr = typedArray.getString(R.styleable.PreferenceSubWidget_preferenceDesc);
        typedArray.recycle();
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwitch = findViewById(R.id.s_switch);
        mIvMoreArrow = findViewById(R.id.iv_more_arrow);
        mTvDesc.setVisibility(desc ? VISIBLE : GONE);
        mSwitch.setVisibility(haveSwitch ? VISIBLE : GONE);
        mIvMoreArrow.setVisibility(arrow ? VISIBLE : GONE);
        setDesc(descStr);
        setTitle(title);
        // Registers the row as its own listener; a later setOnClickListener call replaces it,
        // which turns off the toggle and forwarding in onClick.
        setOnClickListener(this);
    }


    public void setTitle(String title) {
        mTvTitle.setText(title == null ? "" : title);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc == null ? "" : desc);
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Reports false whenever the switch is hidden, whatever its checked state.
     */
    public boolean isChecked() {
        if (mSwitch.getVisibility() == View.VISIBLE) {
            return mSwitch.isChecked();
        }
        return false;
    }

    public void setChecked(boolean isChecked) {
        mSwitch.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Toggling happens before the custom listener runs, so that listener sees the new state
        // through isChecked; v is the row itself.
        if (mSwitch.getVisibility() == View.VISIBLE) {
            mSwitch.setChecked(!mSwitch.isChecked());
        }
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }

    }

    public void setCustomOnClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
