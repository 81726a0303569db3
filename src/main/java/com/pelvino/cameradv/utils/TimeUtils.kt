/*
 * Formats a second count as a duration whose layout grows with its size, padding each field to two
 * digits through unitFormat.
 */
package com.pelvino.cameradv.utils

fun secToTime(time: Int): String {
    var timeStr: String
    var hour: Int
    var minute: Int
    var second: Int
    if (time <= 0) return "00:00"
    // Each branch reuses hour, minute and second for other units: under an hour 125 gives 02:05,
    // under a day 3725 gives 01:02:05, and from a day up 90061 drops the seconds to give
    // 01天01小时01分钟.
    hour = time / 60
    if (hour < 60) {
        minute = time % 60
        timeStr = unitFormat(hour) + ":" + unitFormat(minute)
        return timeStr
    } else {
        minute = hour / 60
        if (minute < 24) {
            hour %= 60
            second = time - minute * 3600 - hour * 60
            timeStr = unitFormat(minute) + ":" + unitFormat(hour) + ":" + unitFormat(second)
        } else {
            hour = minute / 24
            minute %= 24
            // remaining minutes after whole days and hours
            second = time / 60 - hour * 60 * 24 - minute * 60
            timeStr = (unitFormat(hour)
                    + "天" + unitFormat(minute)
                    + "小时" + unitFormat(second) + "分钟")
        }
    }
    return timeStr
}

fun unitFormat(i: Int): String {
    return if (i in 0..9) "0$i" else "" + i
}
