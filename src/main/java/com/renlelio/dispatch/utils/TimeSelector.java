package com.renlelio.dispatch.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day picker limited to a range. The range and the first value are given as "yyyy-MM-dd HH:mm";
 * on confirm the handler gets the day as "yyyy-MM-dd" (MODE.YMD, the one mode the app uses).
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD
    }

    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DAY = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    /** null when the text could not be read: that end of the range is then open. */
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private MODE mode = MODE.YMD;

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
        // Clamping keeps the first value inside the range. setTimeInMillis copies the bound, so
        // later edits to current leave the bound unchanged.
        if (startCalendar != null && current.before(startCalendar)) {
            current.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        if (endCalendar != null && current.after(endCalendar)) {
            current.setTimeInMillis(endCalendar.getTimeInMillis());
        }

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker gives a 0-based month, as Calendar expects. Only the date changes,
                // and the hour and minute are dropped from the output.
                current.set(year, month, dayOfMonth);
                handler.handle(new SimpleDateFormat(FORMAT_DAY, Locale.CHINA).format(current.getTime()));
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
        // The cast selects the OnClickListener overload of setButton.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm", or a plain "yyyy-MM-dd"; null for anything else.
     */
    private static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        // The minute format is tried first. A day-only text fails it, then matches the second
        // format and reads as midnight.
        String[] formats = {FORMAT_MINUTE, FORMAT_DAY};
        for (String format : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                // Strict parsing rejects values such as month 13 instead of rolling them into the
                // next year.
                sdf.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                // parse needs only a leading match, so trailing text after a valid value is
                // ignored.
                calendar.setTime(sdf.parse(text.trim()));
                return calendar;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }
}
