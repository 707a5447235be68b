/*
 * Holds a year, month and day as public ints and compares them with another date given as three
 * numbers. A Calendar-built instance stores a one-based month, but compareDate expects the other
 * month zero-based, as Calendar.MONTH gives it.
 */
package app.widget.date;

import java.util.Calendar;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /**
     * 构造函数
     */
    public CalendarDate() {
    }

    /**
     * 构造函数
     * @param year : 年
     * @param month : 月
     * @param day : 日
     */
    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDate(Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 makes January 1.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     *
     * @param y : 需要对比的日期的年份
     * @param m : 需要对比的日期的月份
     * @param d : 需要对比的日期的天数
     * @return -1: 小，0：等，1：大
     */
    public int compareDate(int y, int m, int d) {
        // Returns 1 when the argument date is later, 0 when equal, -1 when earlier; with month 3,
        // day 15 and the same year, m 2 and d 15 give 0, while m 3 gives 1.
        if (y > this.year) {
            return 1;
        } else if (y == this.year && m > this.month - 1) {
            return 1;
        } else if (y == this.year && m == this.month - 1 && d > this.day) {
            return 1;
        } else if (y == this.year && m == this.month - 1 && d == this.day) {
            return 0;
        } else {
            return -1;
        }
    }

}
