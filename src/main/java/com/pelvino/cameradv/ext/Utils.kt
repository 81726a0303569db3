/*
 * Stateless top-level functions that turn numbers into display values and back, format log text
 * and read typed Intent extras; they share no state and can be called in any order.
 */
package com.pelvino.cameradv.ext

import android.content.Context
import android.content.Intent
import android.os.Build

import java.io.Serializable

/**
 * Adding 0.5 before truncation rounds positive values to the nearest pixel: 22 dp at density 2.75
 * gives 60.5 + 0.5 = 61 px.
 */
fun Context.dp2px(dp: Int): Int {
    val scale = resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}

/**
 * 日志输出
 */
fun myLog(vararg msgs: Any?) {
    log("e", msgs.joinString())
}

/**
 * 格式化显示时间(mm:ss)
 * @param timeValue 单位为毫秒
 */
fun formatTimeMMss(timeValue: Long): String {
    return buildString {
        // The modulo drops whole hours, so 3,725,000 ms gives 3725 % 3600 = 125 s, shown as 02:05.
        val time = timeValue / 1000 % 3600
        val minutes = time / 60
        val seconds = time % 60

        if (minutes < 10) {
            append('0')
        }
        append(minutes)
        append(':')
        if (seconds < 10) {
            append('0')
        }
        append(seconds)
    }
}

/**
 * 将时间字符串(HH:mm:ss)转换为秒数
 * @param time 格式为HH:mm:ss
 */
fun formatTimeHHmmssReverse(time: String): Int {
    val parts = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    // Needs at least three numeric fields, or indexing or toInt throws; 01:02:03 gives 3600 + 120
    // + 3 = 3723.
    return parts[0].toInt() * 3600 + parts[1].toInt() * 60 + parts[2].toInt()
}

/**
 * 拼接字符串
 */
private fun Array<out Any?>.joinString(): String {
    // With no arguments joinToString yields an empty string, which becomes a single space.
    return joinToString(" ").ifEmpty { " " }
}

private fun log(logType: String, msg: String) {
}

fun <T : Serializable> Intent.intentSerializable(key: String,tClass: Class<T>): T? {
    return when {
        // From API 33 the typed overload checks the class; earlier versions use the untyped call
        // with an unchecked cast to T.
        Build.VERSION.SDK_INT >= 33-> this.getSerializableExtra(key, tClass)
        else -> this.getSerializableExtra(key) as T?
    }
}
