/*
 * Lists the option values of one setting and marks one as chosen: each row shows the option's
 * value text and shows its check mark only when its position equals checkedIndex.
 */
package com.pelvino.cameradv.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.pelvino.cameradv.R
import com.pelvino.cameradv.core.SJCameraSettingItem

class NewCameraSettingListAdapter :
    BaseQuickAdapter<SJCameraSettingItem.Items, QuickViewHolder>() {
    /**
     * This is a position, not an item, and it starts at 0, so the first row is checked. Assigning
     * it does not redraw rows; visible rows change only when they are bound again.
     */
    var checkedIndex = 0
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SJCameraSettingItem.Items?) {
        holder.getView<TextView>(R.id.title).text = item?.value
        holder.getView<View>(R.id.iv_check).visibility = if (checkedIndex == position) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_new_camera_setting_list, parent)

    }
}
