/*
 * Uncaught-exception handler that passes every crash on to the default handler captured when this
 * class was first initialized.
 */
package com.mivino.applibrary.base;

public class CustomHandler implements Thread.UncaughtExceptionHandler {

    private static Thread.UncaughtExceptionHandler mDefaultHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(final Thread paramThread,
                                  final Throwable paramThrowable) {
        mDefaultHandler.uncaughtException(paramThread, paramThrowable);
    }
}
