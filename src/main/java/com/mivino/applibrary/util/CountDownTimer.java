package com.mivino.applibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Like android.os.CountDownTimer, but it can be paused and resumed: pause keeps the time left and
 * resume counts it down from there. onTick and onFinish run on the main thread; the first tick
 * comes at once with the full time.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long stopTimeInFuture;
    private long millisLeft;
    private boolean running = false;
    private boolean paused = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // pausing the device does not stretch the countdown.
            long millisUntilFinished = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisUntilFinished <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(millisUntilFinished);
                // Checking running lets pause or cancel called from inside onTick stop the
                // rescheduling.
                if (running) {
                    // The delay is clamped to the time left, so the final run lands at the stop
                    // time. With a 1000 ms interval and 300 ms left, the next run is in 300 ms and
                    // calls onFinish.
                    handler.postDelayed(this, Math.min(millisUntilFinished, interval));
                }
            }
        }
    };

    public CountDownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts counting down from the full time, dropping any earlier countdown.
     */
    public final void start() {
        handler.removeCallbacks(tick);
        paused = false;
        countDown(millisInFuture);
    }

    /**
     * Does nothing unless the timer is counting down.
     */
    public final void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            running = false;
            paused = true;
        }
    }

    /**
     * Does nothing unless the timer was paused.
     */
    public final void resume() {
        if (paused) {
            paused = false;
            countDown(millisLeft);
        }
    }

    /**
     * Stops the timer for good; onFinish is not called.
     */
    public final void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    private void countDown(long millis) {
        stopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        running = true;
        // The first tick is posted rather than called, so it runs after start() or resume()
        // returns. A pause that left 0 or less makes resume call onFinish on that first tick.
        handler.post(tick);
    }
}
