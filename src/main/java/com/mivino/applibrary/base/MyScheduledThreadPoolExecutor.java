package com.mivino.applibrary.base;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Level;

/**
 * A ScheduledThreadPoolExecutor that logs what its tasks throw. The plain one keeps the exception
 * in the task's future, where nobody reads it, and a periodic task then silently stops.
 */
public class MyScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

    public MyScheduledThreadPoolExecutor(int corePoolSize) {
        super(corePoolSize);
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // A periodic task's future is done only once the task failed or was cancelled.
        if (throwable == null && runnable instanceof Future<?> && ((Future<?>) runnable).isDone()) {
            // get() cannot block here because isDone() was checked first; it only unwraps the
            // stored outcome.
            try {
                ((Future<?>) runnable).get();
            } catch (CancellationException e) {
                // cancelled on purpose
            } catch (ExecutionException e) {
                // The cause is the task's own exception. Logging the ExecutionException wrapper
                // would bury it one level down.
                throwable = e.getCause();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so the worker thread still sees the interrupt after
                // this hook returns.
                Thread.currentThread().interrupt();
            }
        }
        if (throwable != null) {
            ApiApplication.LOGGER.log(Level.SEVERE, "Scheduled task failed", throwable);
        }
    }
}
