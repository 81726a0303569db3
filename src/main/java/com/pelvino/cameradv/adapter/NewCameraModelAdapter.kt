/*
 * Binds the list of camera mode categories and highlights the row whose position equals
 * checkedIndex. Each row gets its title, coloured with the main colour when selected and white
 * otherwise. It also gets an icon picked by the category's numeric model, in a selected or a
 * normal variant. Changing checkedIndex redraws nothing by itself: a row takes its new colour and
 * icon only when it is bound again.
 */
package com.pelvino.cameradv.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.pelvino.cameradv.R
import com.pelvino.cameradv.amba.add.CameraModelCategory

class NewCameraModelAdapter : BaseQuickAdapter<CameraModelCategory, QuickViewHolder>() {

    /**
     * Holds a list position, not a model value. The default of 0 highlights the first row until a
     * caller changes it.
     */
    var checkedIndex = 0

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CameraModelCategory?) {
        val tvModelTitle = holder.getView<TextView>(R.id.tv_model_title)
        tvModelTitle.text = item?.title
        // Colours are read through ContextCompat from the adapter's context on every bind, so a
        // reused row always gets one of the two colours.
        if (checkedIndex == position) {
            tvModelTitle.setTextColor(ContextCompat.getColor(context, R.color.home_main_color))
        } else {
            tvModelTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
        val imageView = holder.getView<ImageView>(R.id.iv_model_image)
        // Each model code selects its own pair of icons, and the same checkedIndex test picks the
        // variant. A model not listed here, such as 2, 7 or 8, or a null item, sets no image, so
        // the view keeps the icon from its last bind.
        when (item?.model) {
            1 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_record_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_record_normal)
                }
            }
            3 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_record_timelapse_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_record_timelapse_normal)
                }
            }
            5 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_slow_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_slow_normal)
                }
            }
            9 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_record_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_record_normal)
                }
            }
            0 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_normal)
                }
            }
            4 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_timelapse_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_timelapse_normal)
                }
            }
            6 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_shoot_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_capture_shoot_normal)
                }
            }
            10 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_car_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_car_normal)
                }
            }
            11 -> {
                if (checkedIndex == position) {
                    imageView.setImageResource(R.mipmap.ic_new_model_vertical_record_selected)
                } else {
                    imageView.setImageResource(R.mipmap.ic_new_model_vertical_record_normal)
                }
            }
        }
    }

    /**
     * Every row of this adapter uses the same layout, whatever the view type.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_new_camera_model_layout, parent)
    }
}
