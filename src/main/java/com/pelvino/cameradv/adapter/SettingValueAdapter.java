/*
 * Shows a list of choosable values for one camera setting. The checked entry is drawn in the
 * selected color with a checked icon, and the others in white with an unchecked icon. Each row
 * root stores its position as its view id, and the one shared onClick passes that id with action
 * code 2 and the current flag to the callback.
 */
package com.pelvino.cameradv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.amba.add.CamItemBean;
import com.pelvino.cameradv.amba.add.IActionClickCallBack;
import com.pelvino.cameradv.amba.add.commonadapter.RecycleViewCommonAdapter;
import com.pelvino.cameradv.amba.add.commonadapter.ViewHolder;
import com.pelvino.cameradv.widget.autofittextview.AutofitTextView;

import java.util.List;

public class SettingValueAdapter extends RecycleViewCommonAdapter<CamItemBean> implements View.OnClickListener {
    /**
     * Passed back unchanged with each click so the callback can tell which setting list the tap
     * came from; it is 0 until setFlag is called.
     */
    private int mFlag;

    public void setClickCallBack(IActionClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private IActionClickCallBack clickCallBack;

    public void setFlag(int mFlag) {
        this.mFlag = mFlag;
    }

    public SettingValueAdapter(Context context, int normalLayoutId, List<CamItemBean> datas) {
        super(context, normalLayoutId, datas);
    }

    public SettingValueAdapter(Context context, int layoutResId) {
        super(context, layoutResId);

    }

    @Override

    public void convert(ViewHolder holder, CamItemBean camItemBean) {
        AutofitTextView textView = holder.getView(R.id.tv_text);
        textView.setText(camItemBean.getTitle());
        textView.setTextColor(camItemBean.isChecked() ? ContextCompat.getColor(mContext, R.color.color_cam_selected) : ContextCompat.getColor(mContext, R.color.white));
        ImageView image = holder.getView(R.id.iv_checked);
        image.setImageResource(camItemBean.isChecked() ? R.mipmap.ic_item_checked : R.mipmap.ic_item_unchekced);
        final View rootView = holder.getView(R.id.rootview);
        // The row position is stored in the root view's id so that the shared onClick can read it
        // back through view.getId().
        rootView.setId(holder.getItemPosition());
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (clickCallBack != null) {
            // Taps made before setClickCallBack is called are dropped; action code 2 is passed the
            // same way for every row.
            clickCallBack.onActionClick(2, view.getId(), mFlag);
        }
    }
}
