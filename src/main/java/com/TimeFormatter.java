/*
 * Formats and parses timestamps for display, using Russian-locale patterns and relative phrases
 * taken from app resources. Most instance methods lazily create a SimpleDateFormat, Calendar or
 * StringBuilder in a field and reuse it on later calls. Formatters shared between methods reapply
 * their own pattern on each call. Several methods take Unix seconds and multiply them by 1000,
 * while formatDate, formatTime and formatFullDateTime pass their argument to the formatter as
 * milliseconds.
 */
package com;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimeFormatter {

	/**
	 * Durations in milliseconds: 60 000 per minute, 300 000 per five minutes, 3 600 000 per hour
	 * and 86 400 000 per day.
	 */
	public final static long MILLIS_PER_MINUTE  = 60 * 1000;
	public final static long MILLIS_PER_5_MINUTES = 5L * MILLIS_PER_MINUTE;
	public final static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	public final static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

	/**
	 * Shared by formatFullDateTime and formatTimeAndDate, which use different patterns, so each of
	 * them reapplies its own.
	 */
	public SimpleDateFormat dateTimeFormat;
	public SimpleDateFormat timeFormat;
	public SimpleDateFormat dateFormat;
	/**
	 * Shared by formatDayMonth, formatDate and formatDateString; whichever runs first sets the
	 * constructor pattern, and every call then reapplies its own.
	 */
	public SimpleDateFormat dayMonthFormat;
	public Calendar calendar = null;
	public StringBuilder builder;

	public TimeFormatter()
	{}

	/**
	 * Turns a seconds string into an HTTP-style date in UTC with English names; an empty or
	 * unparsable string gives null.
	 */
	@Nullable
	public static synchronized String formatHttpDate(@NonNull String httpDate) {
		if (httpDate.isEmpty())
			return null;
		long millist = parseTimestamp(httpDate);
		if (millist == -1)
			return null;
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = new Date(millist);
		return format.format(date);
	}

	/**
	 * Reads the whole seconds before the first dot and returns milliseconds, adding one full
	 * second whenever a dot is present: "12" gives 12000, while "12.3" and even "12.0" give 13000.
	 * Unparsable input prints the stack trace and returns -1, which no successful result can equal
	 * because those are all multiples of 1000.
	 */
	public static long parseTimestamp(@NonNull String time) {
		boolean isRoundUp = false;
		int decpos = time.indexOf(".");
		if (decpos == -1) {
			decpos = time.length();
		} else {
			isRoundUp = true;
		}
		String ssec = time.substring(0, decpos);
		try {
			long sec = Long.parseLong(ssec, 10);
			return isRoundUp ? (sec * 1000 + 1000) : sec * 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Builds d.MM.yyyy HH:mm from the deprecated Date getters: getMonth is zero-based, hence the
	 * +1, and getYear counts from 1900, hence the +1900.
	 */
	@Deprecated
	public String formatDateTime(Date date) {
		return padNumber(date.getDate()) + "." +
				padNumber(date.getMonth()+1) + "." +
				(date.getYear() + 1900) + " " +
				padNumber(date.getHours()) + ":" +
				padNumber(date.getMinutes());
	}

	/**
	 * Unlike parseTimestamp, this drops the fraction rather than rounding: "12.9" gives 12000 ms.
	 * Null gives null, and a non-numeric prefix throws NumberFormatException.
	 */
	public Date parseDate(String date) {
		if ( date == null ) return null;
		String[] parts = date.split("\\.");
		Long datel = Long.valueOf(parts[0]);
		return new Date(datel * 1000);
	}

	/**
	 * Pads values below 10 with a leading zero: 7 gives "07", and 12 gives "12".
	 */
	public final String padNumber(int num) {
		if (num<10) return "0" + num;
		else return "" + num;
	}

	/**
	 * Returns the last millisecond of the same calendar day in the default time zone, using a new
	 * Calendar on each call.
	 */
	public Date endOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);

		return cal.getTime();
	}

	/**
	 * Returns midnight of the given day in the default time zone, in milliseconds. Unlike
	 * truncateSecondsOfDay, it uses its own Calendar and also clears the milliseconds.
	 */
	public long getDayStartMillis(long date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public Date startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Counts minutes since midnight: 14:30 gives 14*60+30 = 870, and null gives 0.
	 */
	public int minutesOfDay(Calendar cal) {
		if (cal == null) return 0;

		return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
	}

	public String formatFullDateTime(long timestamp) {
		if ( this.dateTimeFormat == null ) {
			dateTimeFormat = new SimpleDateFormat("d.MM.yyyy HH:mm", new Locale("ru", "RU"));
		}
		// Reapplied on each call because formatTimeAndDate may have left its own pattern on the
		// shared formatter.
		dateTimeFormat.applyPattern("d.MM.yyyy HH:mm");
		return dateTimeFormat.format(timestamp);
	}

	/**
	 * Format secondUnix datetime to d MMMM
	 * @param timestampS date as second long
	 * @return d MMMM, либо пустая строка при timestampS <= 0 или без ресурсов
	 */
	@NonNull
	public String formatDayMonth(long timestampS) {
		timestampS = timestampS * 1000L;
		if (timestampS <= 0L) return "";

		final Resources resources = ReaderApp.getInstance().getResources();
		if (resources == null) return "";


		if ( this.dayMonthFormat == null ) {
			dayMonthFormat = new SimpleDateFormat("d MMMM", new Locale("ru", "RU"));
		}
		dayMonthFormat.applyPattern("d MMMM");
		return dayMonthFormat.format(timestampS);
	}

	/**
	 * Format secondUnix datetime relative to now
	 * @param timestampS date as second long
	 * @return представление в зависимости от {@code timestampS}:<br>
	 * < 2m : {@code time_value_minute} <br>
	 * 2m..4m : {@code time_value_2_4_minute} <br>
	 * 5m..59m : {@code time_value_5_59_minute} <br>
	 * сегодня : {@code time_value_today} HH:mm<br>
	 * вчера : {@code time_value_yesterday} HH:mm<br>
	 * раньше : d.MM.yyyy HH:mm<br>
	 */
	@NonNull
	public String formatRelativeTime(long timestampS) {
		timestampS = timestampS * 1000L;
		if (timestampS <= 0L) return "";

		final long currentTimeMillis = System.currentTimeMillis();
		final long elapsedTimeMillis = currentTimeMillis - timestampS; // разница между сейчас и переданным временем. Если > 0 -> переданное время в прошлом
		final Resources resources = ReaderApp.getInstance().getResources();
		if (resources == null) return "";

		// A future timestamp, with elapsed time of zero or less, reads the same as one under two
		// minutes old.
		if (elapsedTimeMillis <= 0L) return resources.getString(R.string.time_value_minute);
		if (elapsedTimeMillis < 2L * MILLIS_PER_MINUTE) return resources.getString(R.string.time_value_minute);
		// The whole minutes elapsed fill the string's argument: 150 000 ms gives 150000/1000/60 =
		// 2.
		if (elapsedTimeMillis < MILLIS_PER_5_MINUTES) return resources.getString(R.string.time_value_2_4_minute, elapsedTimeMillis / 1000L / 60L);
		if (elapsedTimeMillis < MILLIS_PER_HOUR) return resources.getString(R.string.time_value_5_59_minute, elapsedTimeMillis / 1000L / 60L);
		long dayStartMillis = truncateSecondsOfDay(currentTimeMillis); // начало текущих суток (00:00:00)

		// The reused builder is emptied so that earlier text never leaks into this result.
		if ( this.builder == null ) {
			this.builder = new StringBuilder();
		} else {
			builder.delete(0, builder.length());
		}

		// A time strictly after today's start counts as today, and one within the 86 400 000 ms
		// before it counts as yesterday. With now at 10:00, 23:30 of the previous day fails the
		// first test and passes the second. truncateSecondsOfDay keeps the current millisecond, so
		// the boundary can sit up to 999 ms after midnight.
		if (timestampS > dayStartMillis) {
			this.builder.append(resources.getString(R.string.time_value_today)).append(" ");
			this.builder.append(formatTime(timestampS));
			return this.builder.toString();
		} else if ( timestampS > dayStartMillis - MILLIS_PER_DAY) {
			this.builder.append(resources.getString(R.string.time_value_yesterday)).append(" ");
			this.builder.append(formatTime(timestampS));
			return this.builder.toString();
		}
		// Older times get the full date; both formatTime and formatFullDateTime receive
		// milliseconds here.
		return formatFullDateTime(timestampS);
	}

	@Nullable
	public String formatDate(long timestampS) {
		// Only exactly 0 gives null; negative values are formatted as milliseconds before the
		// epoch.
		if ( timestampS == 0 )
			return null;

		if ( this.dayMonthFormat == null ) {
			dayMonthFormat = new SimpleDateFormat("d.MM.yyyy", new Locale("ru", "RU"));
		}
		dayMonthFormat.applyPattern("d.MM.yyyy");
		return dayMonthFormat.format(timestampS);
	}

	public String formatDateString(@NonNull String timestamp) {
		if ( this.dayMonthFormat == null ) {
			dayMonthFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));
		}
		dayMonthFormat.applyPattern("d MMMM yyyy");
		// The string is read as seconds, and an unparsable one reaches format as -1 ms.
		return dayMonthFormat.format(TimeFormatter.parseTimestamp(timestamp));
	}

	public String formatTime(long timestampS) {
		if ( this.timeFormat == null ) {
			timeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
		}
		// No pattern is reapplied here, because only HH:mm is ever used with timeFormat.
		return timeFormat.format(timestampS);
	}

	public String formatTimeString(@NonNull String timestamp) {
		if ( this.timeFormat == null ) {
			timeFormat = new SimpleDateFormat("HH:mm", new Locale("ru", "RU"));
		}
		return timeFormat.format(TimeFormatter.parseTimestamp(timestamp));
	}

	/**
	 * Returns the two-digit hour of day, so 9 gives "09"; null gives an empty string.
	 */
	public String formatHour(Calendar calendar) {
		if (calendar == null) {
			return "";
		}

		return "" + padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
	}

	public String formatHourMinute(Calendar calendar) {
		if (calendar == null) {
			return "";
		}

		return padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
				+ ":" +
				padTwoDigits(calendar.get(Calendar.MINUTE));
	}

	public String formatTimeAndDate(long timestampS) {
		// Input is in seconds, and zero or a negative value gives an empty string.
		timestampS = timestampS * 1000L;
		if (timestampS <= 0L) return "";

		if ( this.dateTimeFormat == null ) {
			dateTimeFormat = new SimpleDateFormat("HH:mm d.MM.yyyy", new Locale("ru", "RU"));
		}
		dateTimeFormat.applyPattern("HH:mm d.MM.yyyy");
		return dateTimeFormat.format(timestampS);
	}

	public String formatDateOnly(long timestampS) {
		timestampS = timestampS * 1000L;
		if (timestampS <= 0L) return "";

		// This field has a fixed pattern, so dayMonthFormat's pattern switching does not affect
		// it.
		if ( this.dateFormat == null ) {
			dateFormat = new SimpleDateFormat("d.MM.yyyy", new Locale("ru", "RU"));
		}
		return dateFormat.format(timestampS);
	}

	/**
	 * When restrictionFrom is 0, the calendar starts at the epoch in the default zone and is given
	 * hour currentHour and minute 0. Otherwise it is set to restrictionFrom as milliseconds.
	 */
	public GregorianCalendar createCalendar(long restrictionFrom, int currentHour) {
		GregorianCalendar calendar = new GregorianCalendar();
		Date date = new Date(0);

		if ( restrictionFrom == 0 ) {
			calendar.setTime(date);
			calendar.set(java.util.Calendar.HOUR_OF_DAY, currentHour);
			calendar.set(java.util.Calendar.MINUTE, 0);
		} else {
			date.setTime(restrictionFrom);
			calendar.setTime(date);
		}
		return calendar;
	}

	public final String padTwoDigits(int value) {
		if (value < 10) {
			return "0" + String.valueOf(value);
		}

		return String.valueOf(value);
	}

	/**
	 * Засыпает до момента {@code requestStartTime + timeout}, если он ещё не наступил.
	 * @param requestStartTime время начала, мс
	 * @param timeout период ожидания, мс
	 */
	public void sleepRemaining(long requestStartTime, long timeout) {
		// With start 1000, timeout 500 and now 1200, it sleeps 300 ms; once now has reached 1500,
		// it returns at once.
		long currentTimeMillis = System.currentTimeMillis();
		if (!(requestStartTime + timeout <= currentTimeMillis)) {
			try {
				Thread.sleep((requestStartTime + timeout) - currentTimeMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag that sleep cleared, so callers can still see the
				// interrupt.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Дата/время поданный timestamp обрезает до начала суток, т.е.<br>
	 * выставляет 00:00:00 (миллисекунды не сбрасываются)<br>
	 * @param timestamp timestampMillis timestamp
	 * @return timestamp на 00:00:00
	 */
	public final long truncateSecondsOfDay( long timestamp) {
		// Reuses one Calendar field, which works in the default time zone.
		if (this.calendar == null) {
			calendar = Calendar.getInstance();
		}
		calendar.setTimeInMillis(timestamp);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}

	public static TimeFormatter getInstance() {
		// The shared instance is created when InstanceHolder is initialized.
		return InstanceHolder.getInstance();
	}

	public static class InstanceHolder {

		public static TimeFormatter instance = new TimeFormatter();

		public static TimeFormatter getInstance() { return instance; }
	}
}
