/*
 * Downloads one URL to a file path on its own thread and reports back through a Listener. run()
 * deletes any old file, streams the response body to disk in 4096-byte chunks, and posts progress,
 * success or error callbacks. Those callbacks go through a Handler created in the constructor, so
 * they run on the thread that built the helper. The listener is held weakly. stopDownload() clears
 * it and cancels the shared Call, so every callback that runs afterwards does nothing. Call
 * start(), not run(), to keep the network work off the calling thread.
 */
package com.video.mashupeditor.editor.helper;

import android.os.Handler;

import com.meltatia.androidbridge.Timber;
import com.video.mashupeditor.editor.network.ReplayHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper extends Thread {

    /**
     * Created with the constructing thread's Looper, so that thread must have one; every notify
     * method posts here.
     */
    private final Handler handler;
    /**
     * Weak so an activity or fragment listener can be collected while a download runs; each
     * callback checks for null before using it.
     */
    private WeakReference<Listener> weakListener;
    private String downloadUrl;
    private String downloadPath;
    /**
     * Assigned in run() on the download thread and read by stopDownload() on the caller's thread;
     * if run() has not reached this assignment yet, stopDownload() only clears the listener.
     */
    private Call call;

    public DownloadHelper(String downloadPath, String downloadUrl, Listener listener) {
        this.handler = new Handler();
        this.downloadPath = downloadPath;
        this.downloadUrl = downloadUrl;

        this.weakListener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        call = ReplayHttpClient.getClient().newCall(new Request.Builder().url(downloadUrl).get().build());

        File file = new File(downloadPath);
        // Removes a leftover file so a failed download leaves no stale copy at the path.
        file.delete();

        InputStream is = null;
        FileOutputStream os = null;

        try {
            Response response = call.execute();

            if (!response.isSuccessful()) {
                Timber.d("Http call failed, code %s", response.code());
                // The body is closed before returning so the connection is released.
                response.body().close();
                notifyError();
                return;
            }

            is = response.body().byteStream();
            os = new FileOutputStream(file);

            long contentSize = response.body().contentLength();
            long currentSize = 0;

            byte[] buffer = new byte[4096];

            int read;

            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);

                currentSize += read;

                // Progress is a percentage. For example, 2048 of 8192 bytes gives 2048 * 100 /
                // 8192 = 25. Without a known length (-1) no progress is sent.
                if (contentSize > 0) {
                    notifyProgress(currentSize * 100 / contentSize);
                }
            }

            // Closed here, before notifySuccess, so the written bytes are flushed to disk before
            // the listener opens the file.
            is.close();
            os.close();

            notifySuccess(downloadPath);
        } catch (IOException e) {
            Timber.d(e.getMessage());
            // A cancel from stopDownload() also lands here through execute() or read(); the
            // partial file is deleted, and the posted error finds the cleared listener and does
            // nothing.
            file.delete();
            notifyError();
        } catch (Throwable t) {
            // Any other failure ends the download without notifying the listener
        } finally {
            // The streams are released however the download ends
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopDownload() {
        // Clearing first means callbacks already queued on the handler skip the listener.
        weakListener.clear();
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void notifyError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Listener listener = weakListener.get();
                if (listener != null) {
                    listener.downloadError();
                }
            }
        });
    }

    private void notifyProgress(final long progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Listener listener = weakListener.get();
                if (listener != null) {
                    listener.downloadProgress(progress);
                }
            }
        });
    }

    private void notifySuccess(final String filePath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Listener listener = weakListener.get();
                if (listener != null) {
                    listener.downloadFinish(filePath);
                }
            }
        });
    }

    public interface Listener {
        public void downloadProgress(long progress);

        public void downloadError();

        public void downloadFinish(String filePath);
    }
}
