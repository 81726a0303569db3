/*
 * Lists media files as thumbnails grouped under day headers: a FileBean with type 10 becomes a
 * full-span date header, and every other bean becomes a thumbnail cell. isLocal is fixed at
 * construction. It picks the thumbnail source (mediaUri when true, thumbUrl when false) and
 * suppresses the downloaded badge. isSelectMode is read on every bind by both row kinds to show or
 * hide selection marks, so a change shows only after rows are rebound. Header text compares the
 * bean's time with the current day to show a relative label plus the weekday name.
 */
package com.pelvino.cameradv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.pelvino.cameradv.R
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.utils.ConvertUtils
import java.text.SimpleDateFormat
import java.util.Locale

class NewMediaListAdapter(private val isLocal: Boolean = false) : BaseMultiItemAdapter<FileBean>() {

    companion object {
        private const val ITEM_TYPE = 0
        private const val SECTION_TYPE = 1
    }

    /**
     * No setter triggers a refresh. After toggling it, the caller must notify the adapter for
     * visible rows to change.
     */
    var isSelectMode: Boolean = false

    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<FileBean, ItemVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_new_list_media, parent, false)
                return ItemVH(itemView)
            }

            override fun onBind(holder: ItemVH, position: Int, item: FileBean?) {
                // Glide.with(view) ties the request to the view's lifetime. Loading into the same
                // ImageView replaces any earlier request from a recycled holder, and the
                // placeholder shows until the image arrives.
                if (isLocal) {
                    Glide.with(holder.rootView).load(item?.mediaUri)
                        .placeholder(R.mipmap.ic_new_media_placeholder_dark_512)
                        .into(holder.rootView.findViewById<ImageView>(R.id.iv_thumbnail))
                } else {
                    Glide.with(holder.rootView).load(item?.thumbUrl)
                        .placeholder(R.mipmap.ic_new_media_placeholder_dark_512)
                        .into(holder.rootView.findViewById<ImageView>(R.id.iv_thumbnail))
                }
                val ivSelect = holder.rootView.findViewById<ImageView>(R.id.iv_select)
                val ivVideoType = holder.rootView.findViewById<ImageView>(R.id.iv_media_type)
                val ivMediaDown = holder.rootView.findViewById<View>(R.id.iv_media_downloaded)
                /* 设置已下载标志 */
                ivMediaDown.visibility =
                    if ((item != null && item.isDown) && !isLocal) View.VISIBLE else View.GONE
                // Both branches set the cover and the select icon, so a recycled cell never keeps
                // marks from its previous item.
                if (isSelectMode) {
                    ivSelect.visibility = View.VISIBLE
                    if (item != null && item.isSelect) {
                        holder.rootView.findViewById<View>(R.id.iv_checked_cover).visibility = View.VISIBLE
                        ivSelect.setImageResource(R.mipmap.ic_new_media_checked)
                    } else {
                        holder.rootView.findViewById<View>(R.id.iv_checked_cover).visibility = View.GONE
                        ivSelect.setImageResource(if (isLocal) R.mipmap.ic_new_media_uncheck_gray else R.mipmap.ic_new_media_uncheck_gray)
                    }

                } else {
                    holder.rootView.findViewById<View>(R.id.iv_checked_cover).visibility = View.GONE
                    ivSelect.visibility = View.GONE
                }
                holder.rootView.findViewById<TextView>(R.id.tv_size)
                    .setText(item?.size)
                // Only type 1 gets the video icon. A null item counts as not a video.
                val isVideo = item != null && item.type == 1
                ivVideoType.visibility = if (isVideo) View.VISIBLE else View.GONE
            }

        })
            .addItemType(SECTION_TYPE,
                object : OnMultiItemAdapterListener<FileBean, HeaderVH> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): HeaderVH {
                        val itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_new_list_media_head, parent, false)
                        return HeaderVH(itemView)
                    }

                    override fun onBind(holder: HeaderVH, position: Int, item: FileBean?) {
                        // Two fields are used: time feeds the day difference and the fallback
                        // label, and timecode is formatted as the full weekday name in the device
                        // locale. 0 days gives the "today" string plus the weekday, 1 gives
                        // "yesterday" plus the weekday, and any other value shows the raw time
                        // string plus the weekday.
                        val date = item?.time
                        val index = ConvertUtils.calculateDayDiff(date!!)
                        val dayWeek = SimpleDateFormat(
                            "EEEE",
                            Locale.getDefault()
                        ).format(item.timecode)
                        holder.rootView
                            .setBackgroundResource(R.color.black)
                        holder.rootView.findViewById<TextView>(R.id.tv_date)
                            .setTextColor(if (isLocal) ContextCompat.getColor(context,R.color.white) else ContextCompat.getColor(context,R.color.white))

                        when (index) {
                            0 -> {
                                holder.rootView.findViewById<TextView>(R.id.tv_date)
                                    .setText("${context.getString(R.string.today)} $dayWeek")
                            }
                            1 -> {
                                holder.rootView.findViewById<TextView>(R.id.tv_date)
                                    .setText("${context.getString(R.string.yesterday)} $dayWeek")
                            }
                            else -> {
                                holder.rootView.findViewById<TextView>(R.id.tv_date)
                                    .setText("${item.time} $dayWeek")
                            }
                        }
                        // The header's mark follows its own bean's isSelect flag. Nothing in this
                        // adapter links it to the selection state of the cells under it.
                        val ivSelect = holder.rootView.findViewById<ImageView>(R.id.iv_select)
                        if (isSelectMode) {
                            ivSelect.visibility = View.VISIBLE
                            if (item.isSelect) {
                                ivSelect.setImageResource(R.mipmap.ic_new_media_checked)
                            } else {
                                ivSelect.setImageResource(if (isLocal) R.mipmap.ic_new_media_uncheck_gray else R.mipmap.ic_new_media_uncheck_gray)
                            }
                        } else {
                            ivSelect.visibility = View.GONE
                        }
                    }

                    // Headers take every column, so each day's group starts on a new grid row.
                    override fun isFullSpanItem(itemType: Int): Boolean {
                        return true
                    }

                })


            .onItemViewType { position: Int, list: List<FileBean> ->
                return@onItemViewType if (list[position].type == 10) SECTION_TYPE else ITEM_TYPE
            }
    }

    class ItemVH(val rootView: View) : RecyclerView.ViewHolder(rootView)
    class HeaderVH(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
