package com.pelvino.cameradv.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.pelvino.cameradv.R
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.widget.imageView.MoxGeekImageView

/**
 * One page per file of the preview pager: the picture (a photo itself, a video's thumbnail; a
 * local file from its mediaUri) and, for videos, the play button.
 */
class NewMediaPreviewAdapter(private val isLocal: Boolean = false) : BaseQuickAdapter<FileBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: FileBean?) {
        val imageView = holder.getView<MoxGeekImageView>(R.id.iv_thumbnail)
        imageView.reset()
        val source: Any? = when {
            isLocal -> item?.mediaUri
            item?.type == FileBean.TYPE_VIDEO -> item.thumbUrl
            else -> item?.fpath
        }
        Glide.with(holder.itemView).load(source)
            .placeholder(R.mipmap.ic_new_media_placeholder_dark_512)
            .into(imageView)
        holder.getView<View>(R.id.action_play).visibility =
            if (item?.type == FileBean.TYPE_VIDEO) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.new_item_media_preview, parent)
    }
}
