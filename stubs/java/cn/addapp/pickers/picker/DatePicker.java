// Stand-in for DatePicker (cn.addapp.pickers): a bottom sheet with number fields for year and month
// (the fields its listener takes, whatever the mode); "确定" reports them, kept inside the range, as
// the year and a two-digit month ("2024", "05").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends PickerDialog {
    private int startYear = 1970, startMonth = 1;
    private int endYear = 2100, endMonth = 12;
    private int selectedYear, selectedMonth;
    private boolean canLinkage = true;
    private boolean weightEnable;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearField, monthField;

    /** mode is not read: the fields are always the ones the listener takes. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
    }

    /** The day is not read: only year and month are picked. */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    /** With linkage the month field offers only the months the chosen year allows. */
    public void setCanLinkage(boolean canLinkage) {
        this.canLinkage = canLinkage;
    }

    /** Whether the fields share the sheet's width evenly. */
    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    protected View makeContent() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearField = addField(row, "年", weightEnable, startYear, endYear, selectedYear);
        monthField = addField(row, "月", weightEnable, 1, 12, selectedMonth);
        if (canLinkage) {
            yearField.setOnValueChangedListener((picker, oldVal, newVal) -> relink());
            relink();
        }
        return framedRow(row, null);
    }

    private void relink() {
        int year = yearField.getValue();
        setRange(monthField, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12);
    }

    @Override
    protected void onConfirm() {
        int year = yearField.getValue();
        int month = monthField.getValue();
        if (year * 100 + month < startYear * 100 + startMonth) {
            year = startYear;
            month = startMonth;
        } else if (year * 100 + month > endYear * 100 + endMonth) {
            year = endYear;
            month = endMonth;
        }
        if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(
                    String.valueOf(year), String.format(Locale.ROOT, "%02d", month));
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {

        void onDatePicked(String year, String month);
    }
}
