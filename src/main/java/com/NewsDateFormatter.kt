package com

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.belrolia.reader.R

/**
 * Shared lazily created formatters, calendar and builder are reused across calls. Only
 * formatHttpDate is synchronized, and it builds its own format each time.
 */
object NewsDateFormatter {
    private var sdfFirstItemDateTime: SimpleDateFormat? = null
    private var sdfNewsItemDate: SimpleDateFormat? = null
    private var sdfNewsItemTime: SimpleDateFormat? = null
    private const val ONE_MINUTE_MILLIS = 60000L
    private const val FIVE_MINUTES_MILLIS: Long = 300000
    private const val ONE_HOUR_MILLIS = 3600000L
    private const val ONE_DAY_MILLIS = 86400000L
    private var calendar: Calendar? = null
    private var stringBuilder: StringBuilder? = null

    /**
     * Парсит timestamp из формата API вида "1234567890.1234"
     * и возвращает время в мс (при наличии дробной части добавляется секунда)
     * @param pFormatDateApi "1234567890.1234"
     * @return unix time в мс или -1 при ошибке разбора
     */
    fun parseApiTimestamp(pFormatDateApi: String): Long {
        // Any fractional part adds a whole second, even ".0". For example "1234567890.1234" gives
        // 1234567891000.
        var isRoundUp = false
        var index = pFormatDateApi.indexOf(".")
        if (index == -1) {
            // With no dot, the whole string is parsed as seconds.
            index = pFormatDateApi.length
        }
        else isRoundUp = true
        val apiTimestamp = pFormatDateApi.substring(0, index)
        var time: Long
        try {
            time = apiTimestamp.toLong(10) * 1000
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // An empty or non-numeric integer part gives -1. The FromApi formatters then give an
            // empty string.
            return -1L
        }
        if (isRoundUp) {
            time += 1000
        }
        return time
    }

    /**
     * Возвращает строку с датой и временем публикации первой новости дня
     * (вид "30.07.2017 12:34")
     * @param pTimestamp unix время в мс
     * @return строку вида "30.07.2017 12:34"
     */
    fun formatFirstItemDateTime(pTimestamp: Long): String {
        if (sdfFirstItemDateTime == null) {
            // "d" prints the day without a leading zero, so 3 July gives "3.07.2017 12:34".
            sdfFirstItemDateTime = SimpleDateFormat("d.MM.yyyy HH:mm", Locale("ru", "RU"))
        }
        return sdfFirstItemDateTime!!.format(pTimestamp)
    }

    /**
     * Возвращает строку с датой и временем публикации первой новости дня
     * (вид "30.07.2017 12:34")
     * @param pFormatDateApi строка с датой и временем в формате API
     * @return строку вида "30.07.2017 12:34"
     */
    fun formatFirstItemDateTimeFromApi(pFormatDateApi: String): String {
        if (sdfFirstItemDateTime == null) {
            sdfFirstItemDateTime = SimpleDateFormat("d.MM.yyyy HH:mm", Locale("ru", "RU"))
        }
        val timestamp = parseApiTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return ""
        }
        return sdfFirstItemDateTime!!.format(timestamp)
    }

    /**
     * Возвращает время прошедшее между pIncomingTime и текущим временем
     * (вида "только что" / "минуту назад" / "<pVal> минуты назад" / "<pVal> минут назад")
     * @param pIncomingTime входящее время (количество мс, прошедшее с 00:00:00 01 января 1970)
     * @return строку вида "только что" / "минуту назад" / "<pVal> минуты назад" / "<pVal> минут назад" /
     * "сегодня HH:mm" / "вчера HH:mm" / "d.MM.yyyy HH:mm"
     */
    fun formatRelativeTime(pIncomingTime: Long): String {
        // Zero or negative input gives an empty string.
        if (pIncomingTime <= 0) {
            return ""
        }
        val realTime = System.currentTimeMillis()
        val diff = realTime - pIncomingTime
        val resources = AppHolder.get()!!.resources ?: return ""
        // A future time gives a negative diff, so it also reads as "just now".
        if (diff <= ONE_MINUTE_MILLIS) {
            // только что
            return resources.getString(R.string.time_just_now)
        } else if (diff < ONE_MINUTE_MILLIS * 2) {
            // минуту назад
            return resources.getString(R.string.time_value_minute)
        } else if (diff < FIVE_MINUTES_MILLIS) {
            // pVal минуты назад
            val i = diff / 1000 / 60
            // Integer division truncates, so 150000 ms gives 2. This branch covers 2 to 4 minutes.
            return resources.getString(R.string.time_value_2_4_minute, i)
        } else if (diff < ONE_HOUR_MILLIS) {
            // pVal минут назад
            val i = diff / 1000 / 60
            // This branch covers 5 to 59 minutes, truncated the same way.
            return resources.getString(R.string.time_value_5_59_minute, i)
        }
        // Midnight is taken in the default time zone. Older times are labelled today, yesterday or
        // with a full date.
        val startOfTodayTimestamp = startOfDayMillis(realTime)
        if (stringBuilder == null) {
            stringBuilder = StringBuilder()
        } else {
            // The shared builder is cleared before reuse so earlier text is not carried over.
            stringBuilder!!.delete(0, stringBuilder!!.length)
        }
        // The comparison is strict, so a time exactly at midnight falls into the yesterday branch.
        if (pIncomingTime > startOfTodayTimestamp) {
            // сегодня HH:mm
            stringBuilder!!.append(resources.getString(R.string.time_value_today)).append(" ")
            stringBuilder!!.append(formatNewsItemTime(pIncomingTime))
            return stringBuilder.toString()
        } else if (pIncomingTime > startOfTodayTimestamp - ONE_DAY_MILLIS) {
            // вчера HH:mm
            stringBuilder!!.append(resources.getString(R.string.time_value_yesterday)).append(" ")
            stringBuilder!!.append(formatNewsItemTime(pIncomingTime))
            return stringBuilder.toString()
        }

        // d.MM.yyyy HH:mm
        return formatFirstItemDateTime(pIncomingTime)
    }
    @Deprecated("")
    fun formatDate(dFormat: Date): String {
        // Date getters are zero-based for month and offset from 1900 for year. For example, month
        // 6 and year 117 give "07" and "2017".
        return padTwoDigits(dFormat.date) + "." + padTwoDigits(dFormat.month + 1) + "." + (dFormat.year + 1900) + " " + padTwoDigits(dFormat.hours) + ":" + padTwoDigits(dFormat.minutes)
    }

    /**
     * Конвертирует строку вида "1234567890.1234" в дату
     * @param str строка вида "1234567890.1234"
     * @return дата или null, если строка null
     */
    fun parseApiDate(str: String?): Date? {
        return if (str == null) {
            // This takes only the integer part with no round-up, unlike parseApiTimestamp. A
            // non-numeric string throws NumberFormatException.
            null
        } else Date(java.lang.Long.valueOf(str.split("\\.".toRegex()).toTypedArray()[0]) * 1000L)
    }

    /**
     * Возвращает дату в HTTP-формате вида "Tue, 15 Nov 1994 12:45:26 GMT" (или null если неправильно)
     * @param pFormatDateApi строка вида "1234567890.1234"
     * @return строка в HTTP-формате вида "Tue, 15 Nov 1994 12:45:26 GMT"
     */
    @Synchronized
    fun formatHttpDate(pFormatDateApi: String): String? {
        // An empty input gives null, and so does a failed parse below.
        if (pFormatDateApi.isEmpty()) {
            return null
        }
        val unixTime = parseApiTimestamp(pFormatDateApi)
        if (unixTime == -1L) {
            return null
        }
        // The English locale keeps day and month names in HTTP form, and the UTC zone matches the
        // literal GMT suffix.
        val dateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date(unixTime))
    }

    /**
     * Возвращает строку с датой публикации новости (вид "20 июня 2017")
     * @param pTimestamp unix время в мс
     * @return строку вида "20 июня 2017"
     */
    fun formatNewsItemDate(pTimestamp: Long): String {
        if (sdfNewsItemDate == null) {
            // With the Russian locale, "MMMM" gives the genitive month form, as in "20 июня 2017".
            sdfNewsItemDate = SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU"))
        }
        return sdfNewsItemDate!!.format(pTimestamp)
    }

    /**
     * Возвращает строку с датой публикации новости (вид "20 июня 2017")
     * @param pFormatDateApi строка с датой и временем в формате API
     * @return строку вида "20 июня 2017"
     */
    fun formatNewsItemDateFromApi(pFormatDateApi: String): String {
        if (sdfNewsItemDate == null) {
            sdfNewsItemDate = SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU"))
        }
        val timestamp = parseApiTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return ""
        }
        return sdfNewsItemDate!!.format(timestamp)
    }

    /**
     * Возвращает строку с временем публикации новости или трансляции (вид "HH:mm")
     * @param pTimestamp unix время в мс
     * @return строку вида "HH:mm"
     */
    fun formatNewsItemTime(pTimestamp: Long): String {
        if (sdfNewsItemTime == null) {
            sdfNewsItemTime = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        }
        return sdfNewsItemTime!!.format(pTimestamp)
    }

    /**
     * Возвращает строку с временем публикации новости (вид "HH:mm")
     * @param pFormatDateApi строка с датой и временем в формате API
     * @return строку вида "HH:mm"
     */
    fun formatNewsItemTimeFromApi(pFormatDateApi: String): String {
        if (sdfNewsItemTime == null) {
            sdfNewsItemTime = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        }
        val timestamp = parseApiTimestamp(pFormatDateApi)
        if (timestamp == -1L) {
            return ""
        }
        return sdfNewsItemTime!!.format(timestamp)
    }

    /**
     * Возвращает строку с часами (вида "01", "00" или "14")
     * @param pCalendar дата
     * @return количество часов pCalendar в виде строки
     */
    fun formatHour(pCalendar: Calendar?): String {
        if (pCalendar == null) {
            return ""
        }
        // Hours run 0 to 23, and single digits get a leading zero, so 1 gives "01".
        return "" + toTwoDigitString(pCalendar[Calendar.HOUR_OF_DAY])
    }

    /**
     * Возвращает строку с часами и минутами (вида "HH:mm")
     * @param pCalendar дата
     * @return строку вида "HH:mm"
     */
    fun formatHourMinute(pCalendar: Calendar?): String {
        if (pCalendar == null) {
            return ""
        }
        return toTwoDigitString(pCalendar[Calendar.HOUR_OF_DAY]) + ":" + toTwoDigitString(pCalendar[Calendar.MINUTE])
    }

    private fun padTwoDigits(i: Int): String {
        return if (i < 10) "0$i" else "" + i
    }

    private fun toTwoDigitString(pNum: Int): String {
        return if (pNum >= 10) pNum.toString() else "0$pNum"
    }

    /**
     * Возвращает время (в мс) начала дня
     * @param pTimestamp время, попадающее в нужные сутки
     * @return Время (в мс) начала дня
     */
    private fun startOfDayMillis(pTimestamp: Long): Long {
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }
        calendar!!.timeInMillis = pTimestamp
        calendar!![Calendar.HOUR_OF_DAY] = 0
        calendar!![Calendar.MINUTE] = 0
        calendar!![Calendar.SECOND] = 0
        calendar!![Calendar.MILLISECOND] = 0
        return calendar!!.timeInMillis
    }

    /**
     * Возвращает количество минут в дне
     * @param pCalendar Calendar
     * @return Количество минут в дне
     */
    fun minutesOfDay(pCalendar: Calendar?): Int {
        // A null calendar gives 0. For example, 14:30 gives 14*60+30 = 870.
        return if (pCalendar == null) {
            0
        } else pCalendar[Calendar.HOUR_OF_DAY] * 60 + pCalendar[Calendar.MINUTE]
    }
}
