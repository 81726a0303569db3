/*
 * A settings row that inflates its own layout holding a title, a description, a switch and a more
 * arrow, and exposes those child views through getters. setShowStyle decides which optional parts
 * are visible, and the setters fill in text and switch state.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvino.cameradv.R;

public class CamSettingItemWidget extends RelativeLayout{

    public static final int SHOW_STYLE_NORMAL = 0;
    public static final int SHOW_STYLE_MORE = 1;
    public static final int SHOW_STYLE_SWITCH = 2;

    private TextView mTvTitle;
    private TextView mTvDesc;
    private Switch mSwSwitch;
    private View mMoreArrow;
    private RelativeLayout rootView;

    public TextView getmTvTitle() {
        return mTvTitle;
    }

    public TextView getmTvDesc() {
        return mTvDesc;
    }

    public Switch getmSwSwitch() {
        return mSwSwitch;
    }

    public View getmMoreArrow() {
        return mMoreArrow;
    }

    public RelativeLayout getMyRootView(){
        return  rootView;
    }

    public CamSettingItemWidget(Context context){
        this(context, null);
    }

    public CamSettingItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself. Each findViewById below expects its id in
        // that layout; a missing id leaves the field null, and the setter that uses it then
        // throws.
        inflate(context, R.layout.view_sjcamcore_settings_item, this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwSwitch = findViewById(R.id.sw_switch);
        mMoreArrow = findViewById(R.id.iv_next_arrow);
        rootView = findViewById(R.id.rootview);
        // The row is made clickable and given a listener that only prints a line; a caller's own
        // setOnClickListener replaces it.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("==============tvtv");
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    public void setChecked(boolean checked) {
        mSwSwitch.setChecked(checked);
    }

    public void setShowStyle(int showStyle) {
        // All optional parts are hidden first, so each style starts from the same state. NORMAL,
        // or any value not listed, shows only the title; MORE adds the description and the arrow;
        // SWITCH adds the switch.
        mTvDesc.setVisibility(GONE);
        mSwSwitch.setVisibility(GONE);
        mMoreArrow.setVisibility(GONE);
        switch (showStyle){
            case SHOW_STYLE_MORE:
                mTvDesc.setVisibility(VISIBLE);
                mMoreArrow.setVisibility(VISIBLE);
                break;
            case SHOW_STYLE_SWITCH:
                mSwSwitch.setVisibility(VISIBLE);
                break;
        }


    }
}
