/*
 * Binds camera setting options into a list, one row per CamItemBean showing its title. A checked
 * item gets a translucent white background (alpha 26 of 255) and a visible check icon. An
 * unchecked item gets a transparent background and a hidden icon.
 */
package com.pelvino.cameradv.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.pelvino.cameradv.R
import com.pelvino.cameradv.amba.add.CamItemBean

class CameraSettingAdapter : BaseQuickAdapter<CamItemBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CamItemBean?) {
        holder.getView<TextView>(R.id.title).text = item?.title
        // Both branches set the background and the icon, so a reused holder never keeps the look
        // of its previous item. A null item counts as unchecked.
        if (item?.isChecked == true) {
            holder.itemView.setBackgroundColor(Color.argb(26,255,255,255))
            holder.getView<View>(R.id.iv_check).visibility = View.VISIBLE
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.getView<View>(R.id.iv_check).visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_new_camera_setting, parent)
    }


}
