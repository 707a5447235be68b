/*
 * Opens a system DatePickerDialog from a lazily created shared instance. The dialog starts at the
 * given date or at today, and the chosen day is passed back to the listener as a Date.
 */
package app.widget.date;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择：弹出系统日期对话框，选中后回调所选日期
 */
public class DatePickerHelper {

    public static DatePickerHelper instance;

    public static DatePickerHelper getInstance() {
        if (instance == null) {
            instance = new DatePickerHelper();
        }
        return instance;
    }

    /**
     * @param date 对话框打开时显示的日期，为空时取今天
     * @param type 选择方式，目前只有按年月日选择
     */
    public void showDatePicker(Activity activity, Date date, int type, final OnTimePickerListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes every field, including the time of day, so the Date is midnight of
                // the picked day in the default time zone and not the current time.
                picked.clear();
                // The dialog reports month 0-based, the same as Calendar.MONTH, so it is passed on
                // without change.
                picked.set(year, month, dayOfMonth);
                listener.timePicker(picked.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnTimePickerListener {
        void timePicker(Date date);
    }
}
