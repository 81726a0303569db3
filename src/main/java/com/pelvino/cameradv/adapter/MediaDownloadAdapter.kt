/*
 * Renders one row per FileBean in a download list: a rounded thumbnail loaded by Glide, the file
 * name, and a status text, progress bar and action icon chosen from the item's DownloadState.
 * Pending, starting and failed downloads show the bar at zero with a close icon. A running
 * download shows bytes received over total length. A finished one hides the bar and swaps the
 * icon. The cancel and null states change none of these views.
 */
package com.pelvino.cameradv.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.pelvino.cameradv.R
import com.pelvino.cameradv.bean.DownloadState
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.ext.dp2px
import com.pelvino.cameradv.utils.ConvertUtils
import com.pelvino.cameradv.widget.pb.OvalHorizontalPb

class MediaDownloadAdapter : BaseQuickAdapter<FileBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: FileBean?) {
        // Glide is bound to the row's view. CenterCrop runs before RoundedCorners, so the 10 dp
        // corners (converted to pixels by dp2px) are cut on the already cropped image.
        Glide.with(holder.itemView)
            .load(item?.thumbUrl)
            .placeholder(R.mipmap.ic_new_media_placeholder_dark_512)
            .transform(CenterCrop(), RoundedCorners(context.dp2px(10)))
            .into(holder.getView<ImageView>(R.id.iv_thumbnail))
        holder.setText(R.id.tv_media_name, item?.name)
        val progressBar = holder.getView<OvalHorizontalPb>(R.id.progress_bar)
        when (item?.downloadState) {
            is DownloadState.PendingDownload -> {
                holder.setText(R.id.tv_download_status, context.getString(R.string.pending_download))
                holder.setVisible(R.id.progress_bar, true)
                holder.setImageResource(R.id.action_cancel, R.mipmap.ic_new_close)
                progressBar.setProgress(0f)
            }
            is DownloadState.StartDownload -> {
                // The state is cast again here to read its length.
                val download = item.downloadState as DownloadState.StartDownload
                holder.setText(R.id.tv_download_status, context.getString(R.string.starting_download))
                holder.setVisible(R.id.progress_bar, true)
                holder.setImageResource(R.id.action_cancel, R.mipmap.ic_new_close)
                progressBar.setProgress(0f)
                // The bar's maximum is set from the file length when the download starts. Later
                // progress is then drawn as a share of that length.
                progressBar.setMaxProgress(download.length.toFloat())
            }
            is DownloadState.Downloading -> {
                holder.setVisible(R.id.progress_bar, true)
                holder.setImageResource(R.id.action_cancel, R.mipmap.ic_new_close)
                val downloading = item.downloadState as DownloadState.Downloading
                // The maximum is set before the progress on each bind, so the fill always uses the
                // current length. For example, 5 MB received of 20 MB fills a quarter of the bar.
                progressBar.setMaxProgress(downloading.length.toFloat())
                progressBar.setProgress(downloading.progress.toFloat())
                holder.setText(
                    R.id.tv_download_status,
                    ConvertUtils.byte2FitMemorySize(downloading.progress, 1) + "/" +
                            ConvertUtils.byte2FitMemorySize(downloading.length, 1)
                )
            }
            is DownloadState.DownloadError -> {
                holder.setVisible(R.id.progress_bar, true)
                holder.setImageResource(R.id.action_cancel, R.mipmap.ic_new_close)
                progressBar.setProgress(0f)
                holder.setText(R.id.tv_download_status, context.getString(R.string.failed_download))
            }
            is DownloadState.DownloadSuccess -> {
                holder.setVisible(R.id.progress_bar, false)
                holder.setImageResource(R.id.action_cancel, R.mipmap.ic_new_media_downloaded)
                holder.setText(R.id.tv_download_status, context.getString(R.string.success_download))
            }
            // DownloadCancel is matched by equality rather than by type, and the row is left as it
            // was.
            DownloadState.DownloadCancel -> {

            }
            null -> {

            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_media_download, parent)
    }
}
