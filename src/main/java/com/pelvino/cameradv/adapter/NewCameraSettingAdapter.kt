/*
 * Shows camera settings as a RecyclerView list with two row kinds: section headers for items whose
 * type is -1, and setting rows for every other item. A setting row's look depends on item.type.
 * Type 0 shows the title and default value, then reads string flags from the shared PelviNoManager
 * map to set the row's height, cover and clickability for certain cmd values. Type 7 shows the
 * firmware version, type 8 shows a not-supported message, and other types show only the title. A
 * row is hidden by setting its height to 0, so it stays in the data and keeps its adapter
 * position.
 */
package com.pelvino.cameradv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.pelvino.cameradv.R
import com.pelvino.cameradv.core.PelviNoManager
import com.pelvino.cameradv.core.SJCameraSettingItem
import com.pelvino.cameradv.ext.dp2px
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.ly.LYCamera

class NewCameraSettingAdapter(data: List<SJCameraSettingItem>) :
    BaseMultiItemAdapter<SJCameraSettingItem>(data) {
    companion object {
        /**
         * View-type ids: each is registered with addItemType below and returned by onItemViewType,
         * so the two uses must match.
         */
        const val ITEM_TYPE = 0
        const val SECTION_TYPE = 1
    }

    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<SJCameraSettingItem, ItemVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_new_list_camera_setting, parent, false)
                return ItemVH(itemView)
            }

            override fun onBind(holder: ItemVH, position: Int, item: SJCameraSettingItem?) {
                try {
                    myLog("item view layoutParams:" + holder.itemView.layoutParams)
                    // Height changes below are made on this params object directly. If the params
                    // are not RecyclerView.LayoutParams, the cast throws and the catch at the end
                    // leaves the row partly bound.
                    val layoutParams: RecyclerView.LayoutParams =
                        holder.itemView.layoutParams as RecyclerView.LayoutParams
                    // Only the 9005 row may show the cover, so a recycled row starts without it.
                    holder.itemView.findViewById<View>(R.id.cover_view).visibility = View.GONE
                    if (item != null && item.type == 0) {
                        holder.itemView.findViewById<View>(R.id.iv_chevron_right).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_title).setText(item.title)
                        holder.itemView.findViewById<TextView>(R.id.tv_value)
                            .setText(item.defaultValue)
                        // Values are compared as strings. A missing key yields null, which never
                        // equals "1" or "0", so an absent flag counts as "not set".
                        val cmdMap = PelviNoManager.pelviNoManager.map
                        when (item.cmd) {
                            "9005" -> {
                                layoutParams.height = context.dp2px(56)
                                val ddCapValue = cmdMap["2022"]
                                val daCapValue = cmdMap["9003"]
                                //2022或9003为1时显示遮罩且不可点击
                                holder.itemView.findViewById<View>(R.id.cover_view).visibility =
                                    if (ddCapValue == "1" || daCapValue == "1"){
                                        View.VISIBLE
                                    }else{
                                        View.GONE
                                    }
                                // Example: map {"2022"="1"} gives a visible cover and a
                                // non-clickable row. If neither key is present, both checks see
                                // null, so there is no cover and the row is clickable.
                                holder.itemView.isClickable =
                                    !(ddCapValue == "1" || daCapValue == "1")
                            }
                            "9022" -> {
                                layoutParams.height = context.dp2px(56)
                                val recordValue = cmdMap["9041"]
                                // The row is clickable unless "9041" is exactly "1". Both null and
                                // "0" leave it enabled.
                                holder.itemView.isClickable = recordValue != "1"
                            }
                            "9031" -> {
                                //机型判断
                                val isSj20 =
                                    PelviNoManager.camera.getCameraInfoModel()!!.cameraModel.contains(LYCamera.SJ20) || PelviNoManager.camera.getCameraInfoModel()!!.cameraModel.contains(
                                        LYCamera.SJ20_SVBONY
                                    )
                                // For other models the row is always shown at full height.
                                if (!isSj20) {
                                    layoutParams.height = context.dp2px(56)
                                    holder.itemView.isClickable = true
                                } else {
                                    val cycleValue = cmdMap["9041"]
                                    val type = PelviNoManager.camera.cameraModel
                                    // Example: cycleValue "0" with cameraModel 3 shows the row at
                                    // 56dp. cycleValue "1" or null, or cameraModel 2, gives height
                                    // 0 and the row is not clickable.
                                    if (cycleValue == "0" && (type == 1 || type == 3 || type == 8
                                                || type == 9 || type == 10
                                                || type == 11)
                                    ) {
                                        layoutParams.height = context.dp2px(56)
                                        holder.itemView.isClickable = true
                                    } else {
                                        // A zero height collapses the row without removing it from
                                        // the list, so positions used by click handlers do not
                                        // shift.
                                        layoutParams.height = 0
                                        holder.itemView.isClickable = false
                                    }

                                }
                            }
                            else -> {
                                layoutParams.height = context.dp2px(56)
                                holder.itemView.isClickable = true
                            }
                        }


                    } else if (item != null && item.type == 7) {
                        layoutParams.height = context.dp2px(56)
                        holder.itemView.findViewById<View>(R.id.iv_chevron_right).visibility =
                            View.INVISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_title).setText(item.title)
                        holder.itemView.findViewById<TextView>(R.id.tv_value).text =
                            PelviNoManager.camera.getCameraInfoModel()?.firVersion
                    } else if (item != null && item.type == 8) {
                        layoutParams.height = context.dp2px(56)
                        holder.itemView.findViewById<View>(R.id.iv_chevron_right).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
                        holder.itemView.findViewById<TextView>(R.id.tv_value).text = context.getString(R.string.opertion_not_support)
                    } else {
                        layoutParams.height = context.dp2px(56)
                        holder.itemView.findViewById<View>(R.id.iv_chevron_right).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tv_title)
                            .setText(if (item != null) item.title else null)
                        holder.itemView.findViewById<TextView>(R.id.tv_value).setText("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        })
            .addItemType(SECTION_TYPE,
                object : OnMultiItemAdapterListener<SJCameraSettingItem, HeaderVH> {
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderVH {
                        val itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_new_list_camera_setting_head, parent, false)
                        return HeaderVH(itemView)
                    }

                    override fun onBind(holder: HeaderVH, position: Int, item: SJCameraSettingItem?) {
                        holder.itemView.findViewById<TextView>(R.id.tv_title).setText(item?.title)
                    }

                    // Headers take every column when a grid layout manager is used.
                    override fun isFullSpanItem(itemType: Int): Boolean {
                        return true
                    }

                })

            .onItemViewType { position: Int, list: List<SJCameraSettingItem> ->
                return@onItemViewType if (list[position].type == -1) SECTION_TYPE else ITEM_TYPE
            }
    }

    /**
     * Plain wrappers: the bind code looks up child views with findViewById on each bind instead of
     * caching them.
     */
    class ItemVH(val rootView: View) : RecyclerView.ViewHolder(rootView)
    class HeaderVH(val rootView: View) : RecyclerView.ViewHolder(rootView)
    class BottomVH(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
