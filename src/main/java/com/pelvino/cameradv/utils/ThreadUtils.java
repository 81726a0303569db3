package com.pelvino.cameradv.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on an IO thread pool and hands the outcome to the main thread.
 */
public class ThreadUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService sIoPool;

    private static synchronized ExecutorService getIoPool() {
        if (sIoPool == null) {
            sIoPool = Executors.newCachedThreadPool();
        }
        return sIoPool;
    }

    public static <T> void executeByIo(final Task<T> task) {
        getIoPool().execute(task);
    }

    /**
     * doInBackground runs on the IO thread. Its result goes to onSuccess, a thrown error to
     * onFail, and an interruption of the worker to onCancel; all three run on the main thread.
     */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        public abstract void onCancel();

        @Override
        public final void run() {
            try {
                final T result = doInBackground();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            } catch (InterruptedException e) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onCancel();
                    }
                });
            } catch (final Throwable t) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFail(t);
                    }
                });
            }
        }
    }
}
