/*
 * Base for exporters that report progress, errors and success through a Listener and park a worker
 * thread in loop() on the object's own monitor. cancel(), onError and onSuccess each take that
 * monitor and call notify, so any of them wakes a thread waiting in loop(). Only a set cancelled
 * flag then leads to the subclass's onCancel.
 */
package com.meltatia.androidbridge.exporter;

import android.util.Log;

public abstract class SXExporter
{

    protected Listener listener;

    protected boolean cancelled;

    protected String outputPath;

    public SXExporter(Listener listener)
    {
        this.listener = listener;
    }

    public abstract void start(String configuration, String outputPath);

    public synchronized void cancel()
    {
        cancelled = true;
        notify();
    }

    public abstract void release();

    protected synchronized void loop()
    {

        // A cancel that arrives before loop() is caught here, so onCancel runs without waiting.
        if (cancelled) {
            onCancel();
        } else {
            try {
                wait();
                if (cancelled) {
                    onCancel();
                }
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
    }

    protected abstract void onCancel();

    protected void onProgress(double progress)
    {
        Log.e("-----SXExporter", progress + "---");
        listener.onProgress(progress);
    }

    protected synchronized void onError(String message)
    {
        listener.onError(message);
        notify();
    }

    protected synchronized void onSuccess(String path)
    {
        listener.onSuccess(path);
        notify();
    }

    interface Listener
    {
        void onProgress(double progress);

        void onError(String message);

        void onSuccess(String path);
    }
}
