// Stand-in for DateTimePicker (cn.addapp.pickers): a bottom sheet with number fields for year, month,
// day, hour and minute (the fields its listener takes, whatever the mode); "确定" reports them, the
// date kept a real day inside the date range, as plain numbers without leading zeros.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.common.LineConfig;

import java.util.Calendar;

public class DateTimePicker extends PickerDialog {
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
    private boolean canLinkage = true;
    private boolean weightEnable;
    private LineConfig lineConfig;
    private OnDateTimePickListener onDateTimePickListener;
    private NumberPicker yearField, monthField, dayField, hourField, minuteField;

    /** mode is not read: the fields are always the ones the listener takes. */
    public DateTimePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
    }

    /** With linkage the month and day fields offer only what the chosen year and month allow. */
    public void setCanLinkage(boolean canLinkage) {
        this.canLinkage = canLinkage;
    }

    /** Whether the fields share the sheet's width evenly. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setOnDateTimePickListener(OnDateTimePickListener onDateTimePickListener) {
        this.onDateTimePickListener = onDateTimePickListener;
    }

    @Override
    protected View makeContent() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearField = addField(row, "年", weightEnable, startYear, endYear, selectedYear);
        monthField = addField(row, "月", weightEnable, 1, 12, selectedMonth);
        dayField = addField(row, "日", weightEnable, 1, 31, selectedDay);
        hourField = addField(row, "时", weightEnable, 0, 23, selectedHour);
        minuteField = addField(row, "分", weightEnable, 0, 59, selectedMinute);
        if (canLinkage) {
            NumberPicker.OnValueChangeListener relink = (picker, oldVal, newVal) -> relink();
            yearField.setOnValueChangedListener(relink);
            monthField.setOnValueChangedListener(relink);
            relink();
        }
        return framedRow(row, lineConfig);
    }

    private void relink() {
        int year = yearField.getValue();
        setRange(monthField, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12);
        int month = monthField.getValue();
        int lastDay = daysInMonth(year, month);
        setRange(dayField, year == startYear && month == startMonth ? startDay : 1,
                year == endYear && month == endMonth ? Math.min(endDay, lastDay) : lastDay);
    }

    @Override
    protected void onConfirm() {
        int year = yearField.getValue();
        int month = monthField.getValue();
        int day = Math.min(dayField.getValue(), daysInMonth(year, month));
        int picked = year * 10000 + month * 100 + day;
        if (picked < startYear * 10000 + startMonth * 100 + startDay) {
            year = startYear;
            month = startMonth;
            day = startDay;
        } else if (picked > endYear * 10000 + endMonth * 100 + endDay) {
            year = endYear;
            month = endMonth;
            day = endDay;
        }
        if (onDateTimePickListener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) onDateTimePickListener).onDateTimePicked(
                    String.valueOf(year), String.valueOf(month), String.valueOf(day),
                    String.valueOf(hourField.getValue()), String.valueOf(minuteField.getValue()));
        }
    }

    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {

        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
