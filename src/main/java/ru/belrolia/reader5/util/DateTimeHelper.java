/*
 * Formats times for a news reader in the ru-RU locale: relative labels such as today or minutes
 * ago, fixed date patterns, push-setting clock values and HTTP If-Modified-Since headers. Inputs
 * come in three units: epoch seconds (getNewsItemDateTime, getNewsFirstItemFormatDate,
 * getTimeDate, getNewsItemDateMonth), epoch milliseconds (the long overloads of
 * getNewsItemFormatDate and getNewsItemFormatTime, and the on-air methods), and API strings of
 * whole seconds with an optional fraction. One lazily created instance holds cached formatters, a
 * reused StringBuilder and a Calendar, shared by every caller. Several methods share one formatter
 * field and rebuild it when its pattern is not their own.
 */
package ru.belrolia.reader5.util;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;

public class DateTimeHelper {
    private static final long MS_PER_5_MINUTES = 300000;
    private static final long MS_PER_DAY = 86400000;
    private static final long MS_PER_HOUR = 3600000;
    private static final long MS_PER_MINUTE = 60000;
    /**
     * Shared by getNewsFirstItemFormatDate and getTimeDate with different patterns, so alternating
     * between them builds a new formatter on each switch.
     */
    private SimpleDateFormat mNewsFirstItemDateTimeFormat;
    /**
     * Shared by the patterns "d.MM.yyyy", "d MMMM yyyy" and "d MMMM"; the on-air date method
     * replaces it unconditionally, and each other reader checks the pattern before use.
     */
    private SimpleDateFormat mNewsItemDateFormat;
    private SimpleDateFormat mNewsItemTimeFormat;
    /**
     * Reused by getNewsItemDateTime and getOnAirItemDateTime; each clears it first and returns
     * toString, so earlier results are not changed by later reuse.
     */
    private StringBuilder newsListStrBld;
    /**
     * Created on the first startOfDay call and reset by every call.
     */
    private Calendar startOfDayCalendar = null;

    /**
     * INSTANCE is built when getInstance first touches InstanceHolder, and class initialization
     * makes that happen once.
     */
    public static class InstanceHolder {
        private static DateTimeHelper INSTANCE = new DateTimeHelper();

        private InstanceHolder() {
        }
    }

    private DateTimeHelper() {
    }

    public static DateTimeHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Two-digit zero padding: 7 gives "07", 12 gives "12".
     */
    private String pad(int x) {
        if (x >= 10) {
            return String.valueOf(x);
        }
        return "0" + String.valueOf(x);
    }

    /**
     * Same padding as pad, used by formatDate.
     */
    private String getStrFromNum(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return num + "";
    }

    /**
     * strDate is epoch seconds with an optional fraction, which is dropped: "12.7" gives 12000 ms.
     * null gives null; text before the first dot that is not a number throws
     * NumberFormatException.
     */
    public Date getDate(String strDate) {
        if (strDate == null) {
            return null;
        }
        return new Date(Long.valueOf(strDate.split("\\.")[0]).longValue() * 1000);
    }

    /**
     * A tt of 0 means no saved time: the result is the default-zone calendar day containing the
     * epoch, at hour hourSilentPush and minute 0. Otherwise tt is used as epoch milliseconds as
     * is.
     */
    public GregorianCalendar getTimeSilentPush(long tt, int hourSilentPush) {
        GregorianCalendar calendar = new GregorianCalendar();
        Date date = new Date(0);
        if (tt == 0) {
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, hourSilentPush);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            date.setTime(tt);
            calendar.setTime(date);
        }
        return calendar;
    }

    @Deprecated
    public String formatDate(Date date) {
        // The Date getters count months from zero and years from 1900, hence the +1 and +1900;
        // output is "dd.MM.yyyy HH:mm".
        return getStrFromNum(date.getDate()) + '.' + getStrFromNum(date.getMonth() + 1) + '.' + (date.getYear() + 1900) + ' ' + getStrFromNum(date.getHours()) + ':' + getStrFromNum(date.getMinutes());
    }

    @Nullable
    public String getNewsItemFormatDate(long time) {
        // Zero is treated as no date.
        if (time == 0) {
            return null;
        }
        // Another method may have left a different pattern in this shared field, so it is rebuilt
        // when the pattern differs.
        if (this.mNewsItemDateFormat == null || !"d.MM.yyyy".equals(this.mNewsItemDateFormat.toPattern())) {
            this.mNewsItemDateFormat = new SimpleDateFormat("d.MM.yyyy", new Locale("ru", "RU"));
        }
        return this.mNewsItemDateFormat.format(Long.valueOf(time));
    }

    public String getNewsItemFormatDate(@NonNull String dateTime) {
        if (this.mNewsItemDateFormat == null || !"d MMMM yyyy".equals(this.mNewsItemDateFormat.toPattern())) {
            this.mNewsItemDateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));
        }
        // The API string becomes milliseconds through getJavaTimeFromDateApi, which rounds any
        // fraction up to the next second.
        return this.mNewsItemDateFormat.format(Long.valueOf(getJavaTimeFromDateApi(dateTime)));
    }

    @NonNull
    public String getNewsItemDateTime(long time) {
        // time is epoch seconds; non-positive input yields an empty string.
        long time2 = time * 1000;
        if (time2 <= 0) {
            return "";
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - time2;
        Resources resources = ReaderApp.getInstance().getResources();
        if (resources == null) {
            return "";
        }
        // A timestamp at or after now, for instance from clock skew, shows the one-minute text.
        if (timeDiff <= 0) {
            return resources.getString(R.string.time_value_minute);
        }
        // Ladder by age: 90 000 ms gives the one-minute text, 200 000 ms gives 3 in the
        // two-to-four-minute text, 1 200 000 ms gives 20 in the five-to-fifty-nine text, and an
        // hour or more falls through to the day checks below.
        if (timeDiff < MS_PER_5_MINUTES) {
            if (timeDiff < 120000) {
                return resources.getString(R.string.time_value_minute);
            }
            return resources.getString(R.string.time_value_2_4_minute, Long.valueOf((timeDiff / 1000) / 60));
        } else if (timeDiff < MS_PER_HOUR) {
            return resources.getString(R.string.time_value_5_59_minute, Long.valueOf((timeDiff / 1000) / 60));
        } else {
            // Local midnight of the current day, keeping the current millisecond.
            long startOfDay = startOfDay(currentTime);
            if (this.newsListStrBld == null) {
                this.newsListStrBld = new StringBuilder();
            } else {
                this.newsListStrBld.delete(0, this.newsListStrBld.length());
            }
            // After today's midnight shows the today text plus HH:mm; within the 86 400 000 ms
            // before it shows the yesterday text plus HH:mm.
            if (time2 > startOfDay) {
                this.newsListStrBld.append(resources.getString(R.string.time_value_today)).append(" ");
                this.newsListStrBld.append(getNewsItemFormatTime(time2));
                return this.newsListStrBld.toString();
            } else if (time2 > startOfDay - 86400000) {
                this.newsListStrBld.append(resources.getString(R.string.time_value_yesterday)).append(" ");
                this.newsListStrBld.append(getNewsItemFormatTime(time2));
                return this.newsListStrBld.toString();
            } else {
                // Passes the original seconds, since getNewsFirstItemFormatDate multiplies by 1000
                // itself; older items get the full "d.MM.yyyy HH:mm".
                return getNewsFirstItemFormatDate(time);
            }
        }
    }

    // time is in seconds
    public String getNewsFirstItemFormatDate(long time) {
        long time2 = time * 1000;
        // The pattern check is needed because getTimeDate stores "HH:mm d.MM.yyyy" in the same
        // field.
        if (this.mNewsFirstItemDateTimeFormat == null || !"d.MM.yyyy HH:mm".equals(this.mNewsFirstItemDateTimeFormat.toPattern())) {
            this.mNewsFirstItemDateTimeFormat = new SimpleDateFormat("d.MM.yyyy HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsFirstItemDateTimeFormat.format(Long.valueOf(time2));
    }

    public String getTimeDate(long time) {
        // Seconds to milliseconds; non-positive input yields an empty string.
        long time2 = time * 1000;
        if (time2 <= 0) {
            return "";
        }
        if (this.mNewsFirstItemDateTimeFormat == null || !"HH:mm d.MM.yyyy".equals(this.mNewsFirstItemDateTimeFormat.toPattern())) {
            this.mNewsFirstItemDateTimeFormat = new SimpleDateFormat("HH:mm d.MM.yyyy", new Locale("ru", "RU"));
        }
        return this.mNewsFirstItemDateTimeFormat.format(Long.valueOf(time2));
    }

    public String getNewsItemFormatTime(long time) {
        // Only one pattern is ever stored in this field, so a null check is enough.
        if (this.mNewsItemTimeFormat == null) {
            this.mNewsItemTimeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsItemTimeFormat.format(Long.valueOf(time));
    }

    public String getNewsItemFormatTime(@NonNull String dateTime) {
        if (this.mNewsItemTimeFormat == null) {
            this.mNewsItemTimeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
        }
        return this.mNewsItemTimeFormat.format(Long.valueOf(getJavaTimeFromDateApi(dateTime)));
    }

    @NonNull
    public String getNewsItemDateMonth(long time) {
        long time2 = time * 1000;
        if (time2 <= 0) {
            return "";
        }
        // Resources are not used for the formatting, but their absence still returns an empty
        // string, as in the other label methods.
        if (ReaderApp.getInstance().getResources() == null) {
            return "";
        }
        if (this.mNewsItemDateFormat == null || !"d MMMM".equals(this.mNewsItemDateFormat.toPattern())) {
            this.mNewsItemDateFormat = new SimpleDateFormat("d MMMM", new Locale("ru", "RU"));
        }
        return this.mNewsItemDateFormat.format(Long.valueOf(time2));
    }

    // Unlike atStartOfDay, leaves the milliseconds untouched
    private long startOfDay(long startOfDay) {
        // Reuses one Calendar across calls; the default time zone decides where midnight falls.
        Calendar calendar = this.startOfDayCalendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
            this.startOfDayCalendar = calendar;
        }
        calendar.setTimeInMillis(startOfDay);
        this.startOfDayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        this.startOfDayCalendar.set(Calendar.MINUTE, 0);
        this.startOfDayCalendar.set(Calendar.SECOND, 0);
        return this.startOfDayCalendar.getTimeInMillis();
    }

    public Date atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Field 14 is Calendar.MILLISECOND, so the result is exactly midnight.
        calendar.set(14, 0);
        return calendar.getTime();
    }

    public long atStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public Date atEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // 999 in Calendar.MILLISECOND makes this the last millisecond of the day.
        calendar.set(14, 999);
        return calendar.getTime();
    }

    /**
     * Builds an HTTP-style date in GMT with English day and month names; a new formatter per call
     * keeps this static method off the instance fields. Empty or unparsable input returns null.
     */
    @Nullable
    public static synchronized String getIfModifiedSinceDateFormat(@NonNull String dateApi) {
        synchronized (DateTimeHelper.class) {
            if (dateApi.isEmpty()) {
                return null;
            }
            // Unparsable input comes back as -1.
            long jTime = getJavaTimeFromDateApi(dateApi);
            if (jTime == -1) {
                return null;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.format(new Date(jTime));
        }
    }

    // A fractional part rounds the time up to the next whole second
    private static long getJavaTimeFromDateApi(@NonNull String dateApi) {
        // Only the text before the first dot is parsed: "42" gives 42000 ms, while "42.0" and
        // "42.9" both give 43000. A string starting with a dot or holding non-digits logs the
        // NumberFormatException and returns -1.
        int i = dateApi.indexOf(".");
        boolean isIndexOfExists = true;
        if (i == -1) {
            i = dateApi.length();
            isIndexOfExists = false;
        }
        try {
            long javaTime = Long.parseLong(dateApi.substring(0, i), 10) * 1000;
            if (isIndexOfExists) {
                javaTime += 1000;
            }
            return javaTime;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Hour and minute as "HH:mm": 7 and 5 give "07:05"; null gives "".
     */
    public String getPushTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return pad(calendar.get(Calendar.HOUR_OF_DAY)) + ':' + pad(calendar.get(Calendar.MINUTE));
    }

    public String getPushHours(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return "" + pad(calendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Minutes since midnight: 7:05 gives 425; null gives 0.
     */
    public int getPushTimeInMinutes(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
    }

    /**
     * Pads a task out to at least estimateTimeMillis after startTime: start 1000, estimate 500 and
     * now 1200 sleeps 300 ms; if that time has passed it returns at once. An interrupt ends the
     * sleep early and is only printed.
     */
    public void sleepEstimateTime(long startTime, long estimateTimeMillis) {
        long endTime = System.currentTimeMillis();
        long sleepTime = startTime + estimateTimeMillis;
        if (sleepTime > endTime) {
            try {
                Thread.sleep(sleepTime - endTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * timeMs is epoch milliseconds; the result is the today or yesterday text followed by the "d
     * MMMM yyyy" date, or the date alone.
     */
    @NonNull
    public String getOnAirItemDateTime(long timeMs) {
        if (timeMs <= 0) {
            return "";
        }
        Resources resources = ReaderApp.getInstance().getResources();
        if (resources == null) {
            return "";
        }
        if (this.newsListStrBld == null) {
            this.newsListStrBld = new StringBuilder();
        } else {
            this.newsListStrBld.delete(0, this.newsListStrBld.length());
        }
        // The comparisons below use the time moved one minute later, while the printed date uses
        // the unshifted value.
        long timeMs2 = timeMs + MS_PER_MINUTE;
        long calendarStartDay = System.currentTimeMillis();
        long startOfDay = startOfDay(calendarStartDay);
        // The next midnight is found by adding a day and normalising through startOfDay, so every
        // window bound carries the current millisecond.
        long endOfDay = startOfDay(86400000 + startOfDay);
        if (timeMs2 > startOfDay && timeMs2 < endOfDay) {
            this.newsListStrBld.append(resources.getString(R.string.time_value_today)).append(", ");
            this.newsListStrBld.append(getOnAirItemDateMonthYear(timeMs));
            return this.newsListStrBld.toString();
        }
        // Yesterday's window runs from the prior midnight up to today's; a time outside both
        // windows gets only the date.
        long startOfDay2 = startOfDay(startOfDay - 86400000);
        long endOfDay2 = startOfDay(86400000 + startOfDay2);
        if (timeMs2 <= startOfDay2 || timeMs2 >= endOfDay2) {
            return getOnAirItemDateMonthYear(timeMs);
        }
        this.newsListStrBld.append(resources.getString(R.string.time_value_yesterday)).append(", ");
        this.newsListStrBld.append(getOnAirItemDateMonthYear(timeMs));
        return this.newsListStrBld.toString();
    }

    /**
     * Always builds a new formatter into the shared field, leaving pattern "d MMMM yyyy", which
     * getNewsItemFormatDate(String) then reuses without rebuilding.
     */
    @NonNull
    public String getOnAirItemDateMonthYear(long time) {
        if (time <= 0) {
            return "";
        }
        this.mNewsItemDateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));
        return this.mNewsItemDateFormat.format(Long.valueOf(time));
    }
}
