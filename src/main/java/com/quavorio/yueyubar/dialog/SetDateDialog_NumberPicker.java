/*
 * Date picker dialog built from three NumberPickers, whose values are indexes into text label
 * lists for year, month and day. Construction sets up the window, fills the years from now-65 to
 * now-10 with 1985 selected, and fills months 1 to 12. It then calls dayWheelInit, which limits
 * the day range by month and leap year; the year and month change listeners rerun it. The complete
 * button turns the three labels into yyyy-MM-dd text, dismisses, then hands the text to
 * CompleteListener. dismiss moves the wheels back to the 1985 label and the first month and day,
 * and setDistYearsToNow and setDefault change the range and selection afterwards.
 */
package com.quavorio.yueyubar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.quavorio.yueyubar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SetDateDialog_NumberPicker extends Dialog {
    private Context context;
    /**
     * Each wheel value i means the i-th entry of its list, and every entry ends in a one-character
     * suffix that the code strips with substring before parsing.
     */
    private ArrayList<String> years, months, days;
    private NumberPicker wheelYears, wheelMonths, wheelDays;
    private Button btnCancle, btnComplete;
    /**
     * Optional; the complete button skips the callback while it is null.
     */
    private CompleteListener listener;

    public SetDateDialog_NumberPicker(Context context) {
        super(context);
        this.context = context;
        // themeInit must run before lazyInit sets the content, because requestFeature is only
        // accepted before setContentView.
        themeInit();
        lazyInit();
    }

    private void themeInit() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams p = getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Integer division comes first: a 1920-pixel-high screen gives 1920 / 6 * 4 = 1280, but
        // lazyInit later replaces this height with WRAP_CONTENT.
        p.height = outMetrics.heightPixels / 6 * 4;
        getWindow().setAttributes(p);
    }

    private void lazyInit() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_birthday_numberpicker, null);
        setContentView(view);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Gravity moves from the centre set in themeInit to the bottom, with full screen width and
        // content height.
        getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        wheelYears = view.findViewById(R.id.np_year);
        wheelYears.getChildAt(0).setFocusable(false);

        wheelMonths = view.findViewById(R.id.np_month);
        wheelMonths.getChildAt(0).setFocusable(false);
        wheelDays = view.findViewById(R.id.np_day);
        wheelDays.setValue(5);
        wheelDays.getChildAt(0).setFocusable(false);

        btnCancle = view.findViewById(R.id.btn_cancel);
        btnComplete = view.findViewById(R.id.btn_complete);

        long nowTime = System.currentTimeMillis();
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
        int nowYear = Integer.parseInt(formatYear.format(nowTime));
        // For a current year N the labels run from N-65 to N-10: 56 entries at indexes 0 to 55.
        int minYear = nowYear - 65;
        int maxYear = nowYear - 10;
        years = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            years.add(String.valueOf(i) + "年");
        }
        // indexOf returns -1 when 1985 falls outside that range.
        int index1985 = years.indexOf("1985年");
        wheelYears.setDisplayedValues(years.toArray(new String[]{}));
        // Min 0 and max size-1 make each wheel value equal to an index into years.
        wheelYears.setMinValue(0);
        wheelYears.setMaxValue(years.size() - 1);
        wheelYears.setValue(index1985);

        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i) + "月");
        }
        wheelMonths.setDisplayedValues(months.toArray(new String[]{}));
        wheelMonths.setMinValue(0);
        wheelMonths.setMaxValue(months.size() - 1);
        wheelMonths.setValue(0);

        // Runs only after both the year and month wheels hold values, since it reads both of their
        // labels.
        dayWheelInit();
        // A change on either wheel rebuilds the day wheel, which also moves the selected day back
        // to the first.
        wheelYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayWheelInit();
            }
        });
        wheelMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayWheelInit();
            }
        });
        actionInit();
    }

    private void actionInit() {
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetDateDialog_NumberPicker.this.dismiss();
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label loses its last character, the suffix, before it is parsed as a
                // number.
                String year = years.get(wheelYears.getValue());
                year = year.substring(0, year.length() - 1);
                String month = months.get(wheelMonths.getValue());
                month = month.substring(0, month.length() - 1);
                String day = days.get(wheelDays.getValue());
                day = day.substring(0, day.length() - 1);
                int yearInt = Integer.parseInt(year);
                int monthInt = Integer.parseInt(month);
                int dayInt = Integer.parseInt(day);
                String date;
                // Example: year 1990, month 3 and day 7 give 1990-03-07; month 11 and day 25 give
                // 1990-11-25.
                if (monthInt < 10) {
                    date = yearInt + "-0" + monthInt;
                } else {
                    date = yearInt + "-" + monthInt;
                }
                if (dayInt < 10) {
                    date += ("-0" + dayInt);
                } else {
                    date += ("-" + dayInt);
                }
                // dismiss resets the wheels, but the date text was already built, so the result is
                // unaffected.
                dismiss();
                if (listener != null) {
                    listener.onComplete(date);
                }
            }
        });
    }

    private void dayWheelInit() {
        int year, month;
        String yearHelp = years.get(wheelYears.getValue());
        yearHelp = yearHelp.substring(0, yearHelp.length() - 1);
        year = Integer.parseInt(yearHelp);
        boolean isLeapYear = false;
        // A century year is leap only when divisible by 400 (2000 yes, 1900 no); any other year is
        // leap when divisible by 4.
        if (year % 100 == 0) {
            if (year % 400 == 0) {
                isLeapYear = true;
            }
        } else {
            if (year % 4 == 0) {
                isLeapYear = true;
            }
        }
        String monthHelp = months.get(wheelMonths.getValue());
        monthHelp = monthHelp.substring(0, monthHelp.length() - 1);
        month = Integer.parseInt(monthHelp);
        // All 31 labels are always set; shorter months are handled only by lowering the max index,
        // which hides the later labels.
        days = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            days.add(String.valueOf(i) + "日");
        }
        wheelDays.setDisplayedValues(days.toArray(new String[]{}));
        wheelDays.setMinValue(0);
        // Every rebuild puts the selected day back to index 0.
        wheelDays.setValue(0);
        switch (month) {
            case 2:
                if (isLeapYear) {
                    // With 31 labels, a leap year gives 31 + 1 - 4 = 28, the index of day 29;
                    // other years give 27, the index of day 28.
                    wheelDays.setMaxValue(days.size() + 1 - 4);
                } else {
                    wheelDays.setMaxValue(days.size() + 1 - 5);
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                // 31 - 2 = 29, so the last day that can be chosen is 30.
                wheelDays.setMaxValue(days.size() - 2);
                break;
            default:
                // Index 30 shows day 31.
                wheelDays.setMaxValue(days.size() - 1);
                break;
        }
    }

    /**
     * Replaces the year range with the years from distYears ago up to the current one: distYears 5
     * with current year N gives N-5 to N, six labels. The minimum stays at 0 from construction.
     */
    public void setDistYearsToNow(int distYears) {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
        int nowYear = Integer.parseInt(formatYear.format(nowTime));
        int minYear = nowYear - distYears;
        int maxYear = nowYear;
        years = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            years.add(String.valueOf(i) + "年");
        }
        // The old labels go first, so the wheel never holds a range longer than its labels.
        wheelYears.setDisplayedValues(null);
        wheelYears.setMaxValue(years.size() - 1);
        wheelYears.setDisplayedValues(years.toArray(new String[]{}));

        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i) + "月");
        }
        // The months are rebuilt with the same twelve labels, then the day wheel is rebuilt for
        // the new year list.
        wheelMonths.setDisplayedValues(months.toArray(new String[]{}));
        dayWheelInit();
    }

    @Override
    public void dismiss() {
        // Both buttons close through here, so on reopening the dialog shows 1985, the first month
        // and the first day rather than the last choice.
        int index1985 = years.indexOf("1985年");
        wheelYears.setValue(index1985);
        wheelMonths.setValue(0);
        wheelDays.setValue(0);
        super.dismiss();
    }

    /**
     * Labels are matched as text, so a value outside the lists, such as a year out of range or
     * month 13, leaves that wheel as it was. The day is set only after dayWheelInit, which would
     * otherwise move it back to the first day.
     */
    public void setDefault(int year, int month, int day) {
        String yearStr = String.valueOf(year) + "年";
        String monthStr = String.valueOf(month) + "月";
        String dayStr = String.valueOf(day) + "日";
        int index_year = years.indexOf(yearStr);
        int index_month = months.indexOf(monthStr);
        int index_day = days.indexOf(dayStr);
        if (index_year >= 0) {
            // setValue fires no change listener, so the day range is rebuilt here for the new year
            // and month.
            wheelYears.setValue(index_year);
        }
        if (index_month >= 0) {
            wheelMonths.setValue(index_month);
        }
        dayWheelInit();
        if (index_day >= 0) {
            wheelDays.setValue(index_day);
        }
    }

    public void setCompleteListener(CompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen date as yyyy-MM-dd text, after the dialog has already been dismissed.
     */
    public interface CompleteListener {
        void onComplete(String date);
    }
}
