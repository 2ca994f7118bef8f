/*
 * Process-wide handler for uncaught exceptions, installed by init as the default handler for all
 * threads. When an exception reaches it, it logs the thread and exception, clears the activities
 * held by LocalActivityManager, passes the error to the optional listener, and then ends the
 * process with System.exit(0).
 */
package com.base.utils;

/**
 * 异常捕获
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Class targetClass;
    private OnActionListener listener;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    /**
     * The nested holder class creates the single instance lazily, the first time getInstance is
     * called.
     */
    private static class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    /**
     * Replaces the default uncaught-exception handler for all threads; calling it again only swaps
     * the stored listener.
     */
    public void init(Class targetClass, OnActionListener listener) {
        this.targetClass = targetClass;
        this.listener = listener;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e("UncaughtException, thread: {"
                + t
                + ", Name: " + t.getName()
                + ", ID: " + t.getId()
                + ", Exception: " + e
                + "}");

        LogUtil.e(e.toString());

        // Activities are cleared before the listener runs, and the process exits after it returns.
        LocalActivityManager.getInstance().clearActivity();

        if (null != listener) {
            listener.uncaughtException(t, e);
        }

        // 退出程序
        System.exit(0); // 正常退出App
    }

    /**
     * Abstract with an empty default method, so a subclass overrides it only when it needs the
     * callback.
     */
    public abstract static class OnActionListener {
        public void uncaughtException(Thread t, Throwable e) {

        }
    }
}
