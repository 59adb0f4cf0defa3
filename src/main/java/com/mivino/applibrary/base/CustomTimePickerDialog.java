/*
 * Time picker dialog whose minute field steps by TIME_PICKER_INTERVAL. Minutes go into the picker
 * as interval indexes and are scaled back to minutes on confirm. On attach, from API 21 on, it
 * reads the internal TimePicker mode attribute by reflection. When that mode is 1, it swaps the
 * picker's delegate for a spinner or clock delegate chosen by SDK level and re-applies the stored
 * hour, minute and 24-hour flag. It then limits the minute NumberPicker to one entry per interval
 * and sets intervalsApplied, which onClick uses to pick its scaling factor.
 */
package com.mivino.applibrary.base;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomTimePickerDialog extends TimePickerDialog {

    /**
     * Held here because the super constructor gets a null listener, so onClick delivers the result
     * itself.
     */
    private final OnTimeSetListener mTimeSetListener;
    private TimePicker timePicker;
    private boolean is24HourView;
    private int minute;
    private int hourOfDay;
    private static final int TIME_PICKER_INTERVAL = 60;
    private boolean intervalsApplied;

    public CustomTimePickerDialog(final Context context,
                                  final OnTimeSetListener callBack,
                                  final int hourOfDay,
                                  final int minute,
                                  final boolean is24HourView) {
        // The minute is passed as an interval index: with TIME_PICKER_INTERVAL at 60, minute 45
        // becomes 45 / 60 = 0.
        super(context, THEME_HOLO_LIGHT, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        this.is24HourView = is24HourView;
        this.minute = minute;
        this.hourOfDay = hourOfDay;
        mTimeSetListener = callBack;
    }

    @Override
    public void updateTime(final int hourOfDay, final int minutes) {
        // timePicker is assigned in onAttachedToWindow, so this must only run after the dialog is
        // attached.
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minutes / TIME_PICKER_INTERVAL);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (mTimeSetListener != null) {
                    // The index is scaled back to minutes only when setTimeIntervals succeeded, so
                    // index 0 yields 0 * 60 = 0.
                    mTimeSetListener.onTimeSet(timePicker,
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute() * (intervalsApplied ? TIME_PICKER_INTERVAL : 1));
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // Any other button, such as neutral, does nothing here.
                cancel();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.timePicker = (TimePicker) findViewById(getContext().getResources().getIdentifier("timePicker", "id", "android"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final Class<?> classForId = Class.forName("com.android.internal.R$styleable");
                final Field timePickerStyleableField = classForId.getField("TimePicker");
                final Field timePickerModeStyleableField = classForId.getField("TimePicker_timePickerMode");
                final int[] timePickerStyleable = (int[]) timePickerStyleableField.get(null);
                final int timePickerModeStyleable = timePickerModeStyleableField.getInt(null);

                final AttributeSet attributeSet = null;
                final TypedArray a  = getContext().obtainStyledAttributes(
                        attributeSet,
                        timePickerStyleable,
                        android.R.attr.timePickerStyle,
                        0);
                // 1 is also the value used when the attribute is absent.
                int mode = a.getInt(timePickerModeStyleable, 1);
                a.recycle();

                if (mode == 1) {
                    // Reads the dialog's own picker field, found by name or else by type through
                    // findField.
                    this.timePicker = (TimePicker) findField(TimePickerDialog.class, TimePicker.class, "timePicker").get(this);

                    final Class<?> delegateClass = Class.forName("android.widget.TimePicker$TimePickerDelegate");
                    final Field delegateField = findField(TimePicker.class, delegateClass, "mDelegate");

                    final Object oldDelegate = delegateField.get(this.timePicker);
                    Class<?> newDelegateClass;
                    // API 21 gets the clock delegate class, and later levels get the spinner
                    // delegate class.
                    if(android.os.Build.VERSION.SDK_INT != 21) {
                        newDelegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                    } else {
                        newDelegateClass = Class.forName("android.widget.TimePickerClockDelegate");
                    }
                    // The delegate is replaced only when it is of a different class. The field is
                    // nulled and child views removed before the new delegate builds its own views
                    // into the picker.
                    if(oldDelegate.getClass() != newDelegateClass) {
                        delegateField.set(this.timePicker, null);
                        this.timePicker.removeAllViews();
                        final Constructor constructor = newDelegateClass.getConstructor(new Class[] {TimePicker.class, Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE});
                        constructor.setAccessible(true);
                        final Object newDelegate = constructor.newInstance(new Object[] {this.timePicker, getContext(), attributeSet, Integer.valueOf(android.R.attr.timePickerStyle), Integer.valueOf(0)});
                        delegateField.set(this.timePicker, newDelegate);
                        // A fresh delegate carries none of the dialog's state, so the 24-hour
                        // flag, hour, minute index and change listener are set again.
                        this.timePicker.setIs24HourView(is24HourView);
                        this.timePicker.setCurrentHour(hourOfDay);
                        this.timePicker.setCurrentMinute(minute / TIME_PICKER_INTERVAL);
                        this.timePicker.setOnTimeChangedListener(this);
                    }
                }
            } catch (final Exception ex) {
                // Any reflection failure here is rethrown unchecked, while setTimeIntervals only
                // logs its failures.
                throw new RuntimeException(ex);
            }
        }
        setTimeIntervals();
    }

    private void setTimeIntervals() {
        try {
            final Class<?> classForId = Class.forName("com.android.internal.R$id");
            final Field timePickerField = classForId.getField("timePicker");
            this.timePicker = (TimePicker) findViewById(timePickerField.getInt(null));
            final Field field = classForId.getField("minute");
            final NumberPicker minuteSpinner = (NumberPicker) this.timePicker.findViewById(field.getInt(null));
            minuteSpinner.setMinValue(0);
            // (60 / 60) - 1 = 0, so the spinner holds only index 0.
            minuteSpinner.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            final List<String> displayedValues = new ArrayList<String>();
            // Builds one two-digit label per interval; with 60 the loop runs once and adds "00".
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
            // Set last, so it stays false if any lookup above throws, and onClick then returns the
            // picker's minute value unscaled.
            intervalsApplied = true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the declared field named expectedName, made accessible, or else the first declared
     * field whose type is exactly fieldClass, or else null. Only objectClass itself is searched,
     * not its superclasses.
     */
    private static Field findField(final Class objectClass, final Class fieldClass, final String expectedName) {
        try {
            final Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (final NoSuchFieldException e) {} // fall back to a lookup by field type
        for (final Field field : objectClass.getDeclaredFields()) {
            if (field.getType() == fieldClass) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
