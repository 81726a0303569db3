/*
 * Holds shared mutable lists of media, download and delete entries, plus a map from String keys to
 * Uri values, in one process-wide instance.
 */
package com.pelvino.cameradv.adapter.holder

import android.net.Uri
import com.pelvino.cameradv.bean.FileBean
import kotlin.LazyThreadSafetyMode

class MediaDataHolder private constructor(){

    var mediaData:MutableList<FileBean> = mutableListOf()

    var downloadData:MutableList<FileBean> = mutableListOf()

    var downloadStateMap:MutableMap<String,Uri> = mutableMapOf()

    var deleteStateData:MutableList<FileBean> = mutableListOf()

    companion object{
        // Created on first access under a lock, so every caller gets the same instance; the
        // collections inside are plain and have no locking of their own.
        val instance:MediaDataHolder by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED){
            MediaDataHolder()
        }
    }


}
