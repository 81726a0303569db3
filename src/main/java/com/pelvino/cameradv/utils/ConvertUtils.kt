/*
 * Formats byte counts, second counts and yyyy-MM-dd dates for display; the three functions are
 * independent and share no state.
 */
package com.pelvino.cameradv.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object ConvertUtils {

    /**
     * Picks the largest 1024-based unit that the size reaches and formats it with the given number
     * of decimals in the default locale; for example, 1536 with precision 1 gives 1.5KB, and any
     * negative size gives 0MB.
     */
    fun byte2FitMemorySize(byteSize: Long, precision: Int): String {
        require(precision >= 0) { "precision shouldn't be less than zero!" }
        return when {
            byteSize < 0 -> {
                "0MB"
            }
            byteSize < 1024L -> {
                String.format("%." + precision + "fB", byteSize.toDouble())
            }
            byteSize < 1048576L -> {// 2^20
                String.format("%." + precision + "fKB", byteSize.toDouble() / 1024)
            }
            byteSize < 1073741824L -> {// 2^30
                String.format("%." + precision + "fMB", byteSize.toDouble() / 1048576)
            }
            else -> {
                String.format("%." + precision + "fGB", byteSize.toDouble() / 1073741824)
            }
        }
    }

    /*** 整形数据转化为时分秒表达方式 */
    fun seconds2hhmmss(time: Int): String {
        // Hours are not wrapped at 24, so 3725 gives 01:02:05 and 360000 gives 100:00:00.
        val second: Int = time % 60
        val minute = time / 60 % 60
        val hour = time / 3600
        return (if (hour < 10) "0$hour" else hour).toString() + ":" + (if (minute < 10) "0$minute" else minute).toString() + ":" +
                (if (second < 10) "0$second" else second).toString()
    }

    fun calculateDayDiff(dateStr: String): Int {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date: Date? = fmt.parse(dateStr)
        return date?.let {
            val currentTime = System.currentTimeMillis()
            val dateTime = date.time
            val diffTime = currentTime - dateTime
            // The date parses to midnight in the default time zone and convert truncates, so a gap
            // of 1.9 days counts as 1, and later dates give zero or less.
            val diffTimeDays = TimeUnit.DAYS.convert(diffTime, TimeUnit.MILLISECONDS)
            diffTimeDays.toInt()
        } ?: -1
    }
}
