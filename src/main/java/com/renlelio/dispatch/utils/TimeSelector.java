package com.renlelio.dispatch.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and time) picker limited to a range. The range and the first value are given as
 * "yyyy-MM-dd HH:mm". On confirm the handler gets "yyyy-MM-dd" in YMD mode, or
 * "yyyy-MM-dd HH:mm" in YMDHM mode (a time picker follows the date picker there).
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD,
        YMDHM
    }

    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DAY = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    /** null when the text could not be read: that end of the range is then open. */
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private MODE mode = MODE.YMDHM;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startCalendar = parse(startDate);
        this.endCalendar = parse(endDate);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * Opens the picker on the given time (now when it cannot be read), kept inside the range.
     */
    public void show(String time) {
        final Calendar selected = parse(time);
        final Calendar current = selected != null ? selected : Calendar.getInstance();
        if (startCalendar != null && current.before(startCalendar)) {
            current.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        if (endCalendar != null && current.after(endCalendar)) {
            current.setTimeInMillis(endCalendar.getTimeInMillis());
        }

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                current.set(year, month, dayOfMonth);
                if (mode == MODE.YMD) {
                    answer(current, FORMAT_DAY);
                } else {
                    showTime(current);
                }
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (startCalendar != null) {
            picker.setMinDate(startCalendar.getTimeInMillis());
        }
        if (endCalendar != null) {
            picker.setMaxDate(endCalendar.getTimeInMillis());
        }
        // The dialog itself reports the date on the positive button; the negative one only closes.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    private void showTime(final Calendar current) {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                current.set(Calendar.HOUR_OF_DAY, hourOfDay);
                current.set(Calendar.MINUTE, minute);
                answer(current, FORMAT_MINUTE);
            }
        }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    private void answer(Calendar calendar, String format) {
        if (handler != null) {
            handler.handle(new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime()));
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm", or a plain "yyyy-MM-dd"; null for anything else.
     */
    private static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        String[] formats = {FORMAT_MINUTE, FORMAT_DAY};
        for (String format : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                sdf.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(text.trim()));
                return calendar;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }
}
