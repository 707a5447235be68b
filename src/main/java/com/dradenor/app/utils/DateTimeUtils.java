/*
 * Static helpers that convert between Date values, epoch-millisecond strings, yyyy-MM-dd or
 * yyyy-MM-dd HH:mm:ss text and colon-separated durations, and build Chinese display labels.
 * Formatters and Calendars are created inside each call rather than kept in fields, so the
 * constant weekday table is the only shared state. Failures are handled differently per method:
 * some fall back to the current time, some return null, false or an empty string, and the numeric
 * parsers let NumberFormatException escape.
 */
package com.dradenor.app.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * 时间工具类
 */
public class DateTimeUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0; transformDateStr
     * depends on this order.
     */
    public static final String[] DAY_OF_WEEK = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 字符串转Date
     *
     * @param str 格式 yyyy-MM-dd
     */
    public static Date String2Date(String str) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date ret = null;
        try {
            ret = df.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields the current date and time instead of null. Under the default
            // lenient parsing, an out-of-range month or day rolls over into the next month or year
            // rather than failing.
            ret = new Date();
        }
        return ret;
    }


    /**
     * 格式化时间显示
     */
    public static String format(Date date) {
        // Midnight today is built from the current local fields, giving three half-open windows:
        // [yesterday, today), [today, tomorrow) and [tomorrow, day after). For example, 09:30 on
        // the next calendar day prints as 明天 09:30, while a time two days ahead falls through to
        // the full yyyy-MM-dd HH:mm form.
        DateTime dateTime = new DateTime();
        DateTime today = new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), 0, 0, 0);
        DateTime tomorrow = today.plusDays(1); //明天
        DateTime yesterday = today.minusDays(1); //昨天
        DateTime dayAfterTomorrow = today.plusDays(2); //后天
        if (!date.before(today.toDate()) && date.before(tomorrow.toDate())) {
            return String.format("今天 %s", new DateTime(date).toString("HH:mm"));
        } else if (!date.before(yesterday.toDate()) && date.before(today.toDate())) {
            return String.format("昨天 %s", new DateTime(date).toString("HH:mm"));
        } else if (!date.before(tomorrow.toDate()) && date.before(dayAfterTomorrow.toDate())) {
            return String.format("明天 %s", new DateTime(date).toString("HH:mm"));
        }
        return new DateTime(date).toString("yyyy-MM-dd HH:mm");
    }

    public static String formatAnswerTime(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        // Hours are folded into minutes and the seconds part is copied as written, so 01:05:07
        // gives 65分钟07秒. Any part count other than three gives an empty string, and a non-numeric
        // hour or minute throws NumberFormatException.
        String[] split = duration.split(":");
        if (split.length != 3) {
            return "";
        }
        return (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1])) + "分钟" + split[2] + "秒";
    }

    /**
     * 格式化 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }


    /**
     * 格式化时间为分钟
     *
     * @return 121
     */
    public static String formatMin(String time) {
        // Only the first two colon-separated parts are read, as hours and minutes, so 02:01 and
        // 02:01:30 both give 121. Input with fewer than two parts throws
        // ArrayIndexOutOfBoundsException.
        String[] split = time.split(":");
        return "" + (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]));
    }

    /**
     * 格式化时间为秒
     *
     * @return 12343
     */
    public static int formatSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // At least three parts are needed: 03:25:43 gives 3*3600 + 25*60 + 43 = 12343. Null or
        // empty input returns 0 before any splitting.
        String[] split = time.split(":");
        return Integer.valueOf(split[0]) * 3600 + Integer.valueOf(split[1]) * 60 + Integer.valueOf(split[2]);
    }


    /**
     * 格式化VIP的结束日期
     */
    public static String formatVipEndDate(String endDate) {
        // Input with neither a space nor a dash is read as epoch milliseconds and first rendered
        // as yyyy-MM-dd. Anything after the first space is then dropped, and a three-part dashed
        // date is rewritten with 年, 月 and 日, keeping the leading zeros from the text.
        if (!endDate.contains(" ") && !endDate.contains("-")) {
            endDate = DateTimeUtils.formatDate(new Date(Long.parseLong(endDate)));
        }
        endDate = endDate.split(" ")[0];
        if (endDate.contains("-")) {
            String[] split = endDate.split("-");
            if (split.length == 3) {
                endDate = split[0] + "年" + split[1] + "月" + split[2] + "日";
            }
        }
        return endDate;
    }


    public static int getMonth(String endDate) {
        // For text containing a space or a dash, the second dash-separated field is taken as the
        // month. Otherwise the value is read as epoch milliseconds, and Calendar's zero-based
        // MONTH is shifted by one, so January gives 1.
        if (endDate.contains(" ") || endDate.contains("-")) {
            return Integer.parseInt(endDate.split("-")[1]);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(Long.parseLong(endDate)));
            return calendar.get(Calendar.MONTH) + 1;
        }
    }


    /**
     * The result, from 1 to 6, depends only on today's month index and day. February to June give
     * 7 minus the index, August to December give 13 minus the index, and January or July give 6 on
     * the 31st and 1 on any other day. For example, March (index 2) gives 5.
     */
    public static int getMonthByNow() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        switch (month) {
            case 0:
                if (day == 31) {
                    return 6;
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 7 - month;
            case 6:
                if (day == 31) {
                    return 6;
                }
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return 13 - month;
            default:
                return 0;
        }
        return 1;
    }

    /**
     * 获取当前日期的前一天
     */
    public static Date getPrevDate() {
        return getPrevDate(1);
    }

    /**
     * 获取当前日期的前几天
     */
    public static Date getPrevDate(int decreaseDay) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the current time of day and rolls across month and year boundaries,
        // so 1 gives this time yesterday and a negative count moves forward.
        calendar.add(Calendar.DATE, -1 * decreaseDay);
        return calendar.getTime();
    }

    /**
     * 将秒数格式化为 HH:mm:ss
     */
    public static String getTime(int second) {
        // A leading zero is added only to values below 10, so hours above 99 print in full; 3725
        // seconds gives 01:02:05.
        int hour = second / 3600;
        int last = second - hour * 3600;
        int minute = last / 60;
        int sec = last % 60;
        return String.format("%s:%s:%s", hour < 10 ? "0" + hour : "" + hour, minute < 10 ? "0" + minute : "" + minute, sec < 10 ? "0" + sec : "" + sec);
    }


    public static String getTimeBySpan(long time1, long time2) {
        Log.w("getTimeBySpan", "time1-->" + time1 + "; time2=" + time2);
        // Taking the absolute difference means argument order does not matter. Hours do not wrap
        // at 24, so a gap of 90061000 ms gives 25:01:01.
        long abs = Math.abs(time1 - time2);
        int h = (int) (abs / (60 * 60 * 1000));
        int m = (int) ((abs % (60 * 60 * 1000)) / (60 * 1000));
        int s = (int) ((abs % (60 * 1000)) / 1000);
        StringBuffer sf = new StringBuffer();

        if (h == 0) {
            sf.append("00");
        } else {
            if (h < 10) {
                sf.append("0" + h);
            } else {
                sf.append(h);
            }
        }

        sf.append(":");
        if (m == 0) {
            sf.append("00");
        } else {
            if (m < 10) {
                sf.append("0" + m);
            } else {
                sf.append(m);
            }
        }
        sf.append(":");
        if (s == 0) {
            sf.append("00");
        } else {
            if (s < 10) {
                sf.append("0" + s);
            } else {
                sf.append(s);
            }
        }

        Log.w("getTimeBySpan", "getTimeBySpan-->" + sf.toString());
        return sf.toString();
    }

    /**
     * 判断日期的先后顺序，date2是否不早于date1 true时间顺序正确 false时间顺序不符
     */
    public static boolean isDateOrder(Date date1, Date date2) {
        // A null date on either side counts as out of order.
        if (null == date1 || null == date2)
            return false;
        if (date2.getTime() < date1.getTime())
            return false;
        return true;
    }


    /**
     * 判断是否是今天
     */
    public static boolean isToday(String updateTime) {
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Only the calendar date is compared, as yyyy-MM-dd strings in the default time zone.
            // Text that does not match yyyy-MM-dd HH:mm:ss is logged and reported as not today.
            String dateString = df.format(dtf.parse(updateTime));
            String todayString = df.format(new Date(System.currentTimeMillis()));
            if (TextUtils.equals(dateString, todayString)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 时间类型格式化:yyyy-MM-dd HH:mm:ss --> yyyy年M月d日(周X)
     */
    public static String transformDateStr(String old) {

        SimpleDateFormat before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat after = new SimpleDateFormat("yyyy年MM月dd日");

        try {
            Date date = before.parse(old);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // MONTH is zero-based and DAY_OF_WEEK runs from 1 for Sunday to 7, hence the +1 and
            // -1. Month and day print without leading zeros, and unparseable input falls through
            // to return null.
            return String.format("%s年%s月%s日(%s)", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), DAY_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 时间类型格式化:yyyy-MM-dd HH:mm:ss --> yyyy-MM-dd
     */
    public static String transformDateString(String old) {
        SimpleDateFormat before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat after = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // The time of day is discarded; unparseable text returns null.
            Date parse = before.parse(old);
            return after.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
