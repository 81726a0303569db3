package com.pelvino.cameradv.utils.camera

/**
 * The camera's memory card: status 0 no card, 1 card fault, anything else readable; sizes in
 * bytes.
 */
data class SDCardInfo(
    var status: Int = 0,
    var total: Long = 0,
    var used: Long = 0,
    var free: Long = 0
)
