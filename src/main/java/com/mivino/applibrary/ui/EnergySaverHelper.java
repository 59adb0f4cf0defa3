/*
 * Reduces an energy-saving result to one weekly schedule: a single start/end window plus a flag
 * for each weekday that uses it. processPlan must be called before the getters; it collapses each
 * day of the first plan into one window with getUnifiedDayData, then isCompatible picks the shared
 * window and sets the day flags. When the days disagree on the window, all flags are cleared and
 * the window falls back to 00:00–06:00. Before processPlan, or with a null or empty plan, all
 * flags are false and the window is 00:00–00:00.
 */
package com.mivino.applibrary.ui;

import com.mivino.applibrary.api.entities.EnergySavingResultPlan;
import com.mivino.applibrary.api.entities.EnergySavingResultPlanDay;
import com.mivino.applibrary.api.entities.GetEnergySavingResult;

import java.util.List;

public class EnergySaverHelper {

    private final GetEnergySavingResult getEnergySavingResult;
    /**
     * Per-weekday flags, set only by isCompatible and cleared again by processPlan for an
     * incompatible plan.
     */
    private boolean monEnabled;
    private boolean tueEnabled;
    private boolean wedEnabled;
    private boolean thuEnabled;
    private boolean friEnabled;
    private boolean satEnabled;
    private boolean sunEnabled;

    /**
     * Each day's single merged window from getUnifiedDayData; null until processPlan runs on a
     * non-empty plan.
     */
    private EnergySavingResultPlanDay monValue;
    private EnergySavingResultPlanDay tueValue;
    private EnergySavingResultPlanDay wedValue;
    private EnergySavingResultPlanDay thuValue;
    private EnergySavingResultPlanDay friValue;
    private EnergySavingResultPlanDay satValue;
    private EnergySavingResultPlanDay sunValue;

    /**
     * The shared window returned by getTimeValues; after a compatible plan it is the same object
     * as one of the day values.
     */
    private EnergySavingResultPlanDay timeValues;

    public EnergySaverHelper(GetEnergySavingResult getEnergySavingResult) {
        this.getEnergySavingResult = getEnergySavingResult;
        this.monEnabled = false;
        this.tueEnabled = false;
        this.wedEnabled = false;
        this.thuEnabled = false;
        this.friEnabled = false;
        this.satEnabled = false;
        this.sunEnabled = false;

        this.monValue = null;
        this.tueValue = null;
        this.wedValue = null;
        this.thuValue = null;
        this.friValue = null;
        this.satValue = null;
        this.sunValue = null;

        this.timeValues = new EnergySavingResultPlanDay("00:00", "00:00");
    }

    /**
     * Only the first plan entry is read. Each day is merged with the following day, Sunday
     * wrapping to Monday, and all seven must be computed before isCompatible, which reads them and
     * sets the flags as a side effect.
     */
    public void processPlan() {
        final List<EnergySavingResultPlan> plan = getEnergySavingResult.getPlan();
        if (plan != null && plan.size() > 0) {
            final EnergySavingResultPlan firstPlan = plan.get(0);

            monValue = getUnifiedDayData(firstPlan.getMon(), firstPlan.getTue());
            tueValue = getUnifiedDayData(firstPlan.getTue(), firstPlan.getWed());
            wedValue = getUnifiedDayData(firstPlan.getWed(), firstPlan.getThu());
            thuValue = getUnifiedDayData(firstPlan.getThu(), firstPlan.getFri());
            friValue = getUnifiedDayData(firstPlan.getFri(), firstPlan.getSat());
            satValue = getUnifiedDayData(firstPlan.getSat(), firstPlan.getSun());
            sunValue = getUnifiedDayData(firstPlan.getSun(), firstPlan.getMon());

            final boolean compatible = isCompatible();
            // An incompatible week overrides whatever isCompatible set: no days enabled and a
            // default 00:00–06:00 window.
            if (!compatible) {
                timeValues = new EnergySavingResultPlanDay("00:00", "06:00");
                monEnabled = false;
                tueEnabled = false;
                wedEnabled = false;
                thuEnabled = false;
                friEnabled = false;
                satEnabled = false;
                sunEnabled = false;
            }
        }
    }

    /**
     * Works in two passes. First, days whose window runs past midnight into a following day that
     * has a non-empty window are enabled and must all share the first such window; finalrecord
     * counts them. Only if there are none does the second pass enable days with a non-empty window
     * that match the first one, marking the week incompatible on any mismatch. Example: Mon–Fri
     * all 08:00–17:00 gives no overnight days, then five enabled days and window 08:00–17:00; one
     * day at 09:00–17:00 instead returns false.
     */
    private boolean isCompatible() {
        boolean compatible = true;

        EnergySavingResultPlanDay basicdata = null;

        boolean first = true;

        boolean isMonUnified = isUnified(monValue, tueValue);
        boolean isTueUnified = isUnified(tueValue, wedValue);
        boolean isWedUnified = isUnified(wedValue, thuValue);
        boolean isThuUnified = isUnified(thuValue, friValue);
        boolean isFriUnified = isUnified(friValue, satValue);
        boolean isSatUnified = isUnified(satValue, sunValue);
        boolean isSunUnified = isUnified(sunValue, monValue);

        int finalrecord = 0;
        if (isMonUnified) {
            basicdata = monValue;
            monEnabled = true;
            first = false;
            finalrecord++;
        }
        if (isTueUnified) {
            finalrecord++;
            if (first) {
                basicdata = tueValue;
                first = false;
            } else {
                // A mismatch with the first overnight window makes the week incompatible, though
                // the day is still flagged below.
                if (!basicdata.getStart().equals(tueValue.getStart()) ||
                        !basicdata.getEnd().equals(tueValue.getEnd())) {
                    compatible = false;
                }
            }
            tueEnabled = true;
        }
        if (isWedUnified) {
            finalrecord++;
            if (first) {
                basicdata = wedValue;
                first = false;
            } else {
                if (!basicdata.getStart().equals(wedValue.getStart()) ||
                        !basicdata.getEnd().equals(wedValue.getEnd())) {
                    compatible = false;
                }
            }
            wedEnabled = true;
        }
        if (isThuUnified) {
            finalrecord++;
            if (first) {
                basicdata = thuValue;
                first = false;
            } else {
                if (!basicdata.getStart().equals(thuValue.getStart()) ||
                        !basicdata.getEnd().equals(thuValue.getEnd())) {
                    compatible = false;
                }
            }
            thuEnabled = true;
        }
        if (isFriUnified) {
            finalrecord++;
            if (first) {
                basicdata = friValue;
                first = false;
            } else {
                if (!basicdata.getStart().equals(friValue.getStart()) ||
                        !basicdata.getEnd().equals(friValue.getEnd())) {
                    compatible = false;
                }
            }
            friEnabled = true;
        }
        if (isSatUnified) {
            finalrecord++;
            if (first) {
                basicdata = satValue;
                first = false;
            } else {
                if (!basicdata.getStart().equals(satValue.getStart()) ||
                        !basicdata.getEnd().equals(satValue.getEnd())) {
                    compatible = false;
                }
            }
            satEnabled = true;
        }
        if (isSunUnified) {
            finalrecord++;
            if (first) {
                basicdata = sunValue;
                first = false;
            } else {
                if (!basicdata.getStart().equals(sunValue.getStart()) ||
                        !basicdata.getEnd().equals(sunValue.getEnd())) {
                    compatible = false;
                }
            }
            sunEnabled = true;
        }

        // No overnight day was found, so plain non-empty windows are used instead: a start that is
        // present and differs from the end.
        if (finalrecord == 0) {
            boolean first2 = true;
            if (monValue.getStart() != null &&
                    !monValue.getStart().equals(monValue.getEnd()))  {
                basicdata = monValue;
                first2 = false;
                monEnabled = true;
            }
            if (tueValue.getStart() != null && !tueValue.getStart().equals(tueValue.getEnd())) {
                if (first2) {
                    basicdata = tueValue;
                    tueEnabled = true;
                    first2 = false;
                } else {
                    if (tueValue.getStart().equals(basicdata.getStart()) && tueValue.getEnd().equals(basicdata.getEnd())) {
                        tueEnabled = true;
                    } else {
                        compatible = false;
                    }
                }
            }
            if (wedValue.getStart() != null && !wedValue.getStart().equals(wedValue.getEnd())) {
                if (first2) {
                    basicdata = wedValue;
                    wedEnabled = true;
                    first2 = false;
                } else {
                    if (wedValue.getStart().equals(basicdata.getStart()) && wedValue.getEnd().equals(basicdata.getEnd())) {
                        wedEnabled = true;
                    } else {
                        compatible = false;
                    }
                }
            }
            if (thuValue.getStart() != null && !thuValue.getStart().equals(thuValue.getEnd())) {
                if (first2) {
                    basicdata = thuValue;
                    thuEnabled = true;
                    first2 = false;
                } else {
                    if (thuValue.getStart().equals(basicdata.getStart()) && thuValue.getEnd().equals(basicdata.getEnd())) {
                        thuEnabled = true;
                    } else {
                        compatible = false;
                    }
                }
            }
            if (friValue.getStart() != null && !friValue.getStart().equals(friValue.getEnd())) {
                if (first2) {
                    basicdata = friValue;
                    friEnabled = true;
                    first2 = false;
                } else {
                    if (friValue.getStart().equals(basicdata.getStart()) && friValue.getEnd().equals(basicdata.getEnd())) {
                        friEnabled = true;
                    } else {
                        compatible = false;
                    }
                }
            }
            if (satValue.getStart() != null && !satValue.getStart().equals(satValue.getEnd())) {
                if (first2) {
                    basicdata = satValue;
                    satEnabled = true;
                    first2 = false;
                } else {
                    if (satValue.getStart().equals(basicdata.getStart()) && satValue.getEnd().equals(basicdata.getEnd())) {
                        satEnabled = true;
                    } else {
                        compatible = false;
                    }
                }
            }
            if (sunValue.getStart() != null && !sunValue.getStart().equals(sunValue.getEnd())) {
                if (first2) {
                    basicdata = sunValue;
                    sunEnabled = true;
                    first2 = false;
                } else {
                    if (sunValue.getStart().equals(basicdata.getStart()) && sunValue.getEnd().equals(basicdata.getEnd())) {
                        sunEnabled = true;
                    } else {
                        compatible = false;
                    }
                }
            }

            // If no day has a window, timeValues keeps its 00:00–00:00 default and true is
            // returned with all flags false.
            if (!first2) {
                timeValues = basicdata;
            }
        } else {
            // At least one overnight day was counted, so basicdata is set here.
            timeValues = basicdata;
        }

        return compatible;
    }

    /**
     * True when me's window wraps past midnight and the next day has some window. startTime holds
     * the end hour and endTime the start hour, so 22:00–06:00 passes with 6 < 22; an end of
     * exactly 00:00 is excluded even though 0 is below any start hour.
     */
    private boolean isUnified(EnergySavingResultPlanDay me, EnergySavingResultPlanDay next) {
        boolean isUnified = false;
        final int startTime = getIntegerValueOfString(me.getEnd());
        final int endTime = getIntegerValueOfString(me.getStart());
        if (startTime < endTime && !me.getEnd().equals("00:00") && !next.getStart().equals(next.getEnd())) {
            isUnified = true;
        } else {
            isUnified = false;
        }

        return isUnified;
    }

    /**
     * Reads only the hour: the first two characters parsed as an int, so "22:45" gives 22. The
     * string needs at least two characters, both digits, or substring or parseInt throws.
     */
    private int getIntegerValueOfString(String string) {
        final String substring = string.substring(0, 2);
        final int i = Integer.parseInt(substring);
        return i;
    }


    /**
     * Collapses one day's list of windows into a single new window, using the next day's list to
     * join overnight runs. It picks the window with the widest hour span. If the day also has
     * entries starting at 00:00, it prefers the widest of the other entries when one has a
     * positive span. A window ending at 00:00 plus one tomorrow starting at 00:00 merge, so
     * 22:00–00:00 and 00:00–06:00 give 22:00–06:00. Ties keep the earlier entry.
     */
    private EnergySavingResultPlanDay getUnifiedDayData(List<EnergySavingResultPlanDay> timerDatas,
                                                           List<EnergySavingResultPlanDay> tomorrowTimerDatas) {
        EnergySavingResultPlanDay getDayData = new EnergySavingResultPlanDay("00:00", "00:00");
        EnergySavingResultPlanDay previousDayUnifiedData = new EnergySavingResultPlanDay("00:00", "00:00");

        EnergySavingResultPlanDay nextDayUnifiedData = new EnergySavingResultPlanDay("00:00", "00:00");

        // Empty lists get a 00:00–00:00 placeholder so the loops below always have an entry; this
        // adds to the caller's list itself.
        if (timerDatas.size() == 0) {
            timerDatas.add(new EnergySavingResultPlanDay("00:00", "00:00"));
        }

        if (tomorrowTimerDatas.size() == 0) {
            tomorrowTimerDatas.add(new EnergySavingResultPlanDay("00:00", "00:00"));
        }

        boolean isEndZeroStart = false;
        boolean isPreviousDayUnified = false;
        boolean isNextDayUnified = false;
        int interval = 0;

        for (int i = 0; i < timerDatas.size(); i++) {
            final int startTime = getIntegerValueOfString(timerDatas.get(i).getEnd());
            final int endTime = getIntegerValueOfString(timerDatas.get(i).getStart());
            // Span in whole hours with minutes ignored, so 22:00–00:00 counts as 22; a zero span
            // never replaces the 00:00–00:00 starting value.
            final int differentTime = Math.abs(startTime - endTime);
            if (differentTime > interval) {
                interval = differentTime;
                getDayData = timerDatas.get(i);
            }

            // A window ending at 00:00 may continue into tomorrow; if several qualify, the last
            // one wins.
            if (timerDatas.get(i).getEnd().equals("00:00") &&
                    !timerDatas.get(i).getStart().equals("00:00")) {
                isPreviousDayUnified = true;
                previousDayUnifiedData = timerDatas.get(i);
            }

            if (timerDatas.get(i).getStart().equals("00:00")) {
                isEndZeroStart = true;
            }
        }

        // A window of tomorrow that starts at 00:00 and ends later is the tail of an overnight
        // run; the last such entry wins.
        for (int i = 0; i < tomorrowTimerDatas.size(); i++) {
            if (tomorrowTimerDatas.get(i).getStart().equals("00:00") &&
                    !tomorrowTimerDatas.get(i).getEnd().equals("00:00")) {
                isNextDayUnified = true;
                nextDayUnifiedData = tomorrowTimerDatas.get(i);
            }
        }

        // Reselects the widest window among those not starting at 00:00, so [00:00–06:00,
        // 18:00–20:00] yields 18:00–20:00 instead of the 6-hour morning tail.
        if (isEndZeroStart && timerDatas.size() > 1) {
            EnergySavingResultPlanDay basicData = null;
            int differentTime2 = 0;
            interval = 0;
            for (int i = 0; i < timerDatas.size(); i++) {
                if (!timerDatas.get(i).getStart().equals("00:00")) {
                    final int startTime = getIntegerValueOfString(timerDatas.get(i).getEnd());
                    final int endTime = getIntegerValueOfString(timerDatas.get(i).getStart());
                    differentTime2 = Math.abs(startTime - endTime);
                    if (differentTime2 > interval) {
                        interval = differentTime2;
                        basicData = timerDatas.get(i);
                    }
                }
            }

            if (interval > 0) {
                getDayData = basicData;
            }
        }

        // Both branches build a new object rather than returning an entry of the plan lists.
        if (isPreviousDayUnified && isNextDayUnified) {
            getDayData = new EnergySavingResultPlanDay(previousDayUnifiedData.getStart(), nextDayUnifiedData.getEnd());
        } else {
            getDayData = new EnergySavingResultPlanDay(getDayData.getStart(), getDayData.getEnd());
        }

        return getDayData;
    }

    /**
     * Meaningful only after processPlan; before that it is the 00:00–00:00 default.
     */
    public EnergySavingResultPlanDay getTimeValues() {
        return timeValues;
    }

    public boolean isMonEnabled() {
        return monEnabled;
    }

    public boolean isTueEnabled() {
        return tueEnabled;
    }

    public boolean isWedEnabled() {
        return wedEnabled;
    }

    public boolean isThuEnabled() {
        return thuEnabled;
    }

    public boolean isSatEnabled() {
        return satEnabled;
    }

    public boolean isFriEnabled() {
        return friEnabled;
    }

    public boolean isSunEnabled() {
        return sunEnabled;
    }
}
