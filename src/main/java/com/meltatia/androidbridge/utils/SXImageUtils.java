/*
 * Writes JPEG copies of images and video frames at a requested size. resizeImage opens the source
 * twice: once to decode only the bounds, then again to decode a subsampled bitmap. It then scales
 * that bitmap to the exact target and compresses it at quality 99. createVideoThumbnail takes a
 * frame at a time in microseconds and writes it the same way. sneakyThrow lets resizeImage rethrow
 * non-I/O throwables without declaring them.
 */
package com.meltatia.androidbridge.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.meltatia.androidbridge.Timber;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SXImageUtils {

    private static InputStream openInputStream(Context context, String path) throws FileNotFoundException {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse(path);
        // A URI with a scheme is opened through the ContentResolver; anything else is read as a
        // plain file path.
        return uri.isAbsolute() ? cr.openInputStream(uri) : new FileInputStream(uri.getPath());
    }

    /**
     * Resizes the image to the given width and height and writes it as JPEG.
     * If height is 0, it is computed from width to keep the source ratio.
     * I/O errors are logged; other errors are rethrown.
     */
    public static void resizeImage(Context context, String path, String out_path, int width, int height, boolean downscale) {
        InputStream in = null;
        Throwable t = null;

        try {
            in = openInputStream(context, path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            final int srcWidth = options.outWidth;
            final int srcHeight = options.outHeight;
            // The bounds-only decode consumes the stream, so it is closed here and reopened before
            // the real decode.
            in.close();

            int sampleSize = 1;
            // Example: a 4000x3000 source with width 1000 gives sampleSize 4, and a 3000x4000
            // source with height 800 gives 5. When height is 0, the width branch is forced so
            // nothing divides by zero. Results below 1 act as 1 in BitmapFactory.
            if (downscale && width > 0) {
                if (srcWidth > srcHeight || height == 0)
                    sampleSize = srcWidth / width;
                else
                    sampleSize = srcHeight / height;
            }

            in = openInputStream(context,  path);
            // Example: a 4000x3000 source with width 1000 gives height 3000 * 0.25 = 750.
            if (height == 0)
                height = (int)((double)srcHeight * ((double)width / (double)srcWidth));

            Timber.d("Resize dimensions=%dx%d->%dx%d, sampleSize=%d", srcWidth, srcHeight, width, height, sampleSize);

            options.inJustDecodeBounds = false;
            options.inScaled = true;
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap outBitmap = BitmapFactory.decodeStream(in, null, options);
            // The sampled decode is only an approximation; this scale produces the exact requested
            // width and height.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(outBitmap, width, height, true);
            FileOutputStream out = new FileOutputStream(out_path);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
            out.close();

            if (in != null)
                in.close();
        }
        catch (Throwable e) {
            Timber.d(e, e.getMessage());
            t = e;
        }

        // IOExceptions are printed and swallowed. Any other throwable reaches the caller
        // unchanged.
        if (t != null) {
            try {
                throw t;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

    }

    public static void createVideoThumbnail(Context context, String inPath, String outPath, int width, int height, long time_us) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(context, Uri.parse(inPath));
            Bitmap b = retriever.getFrameAtTime(time_us);

            // getFrameAtTime returns null when no frame can be taken at that time.
            if (b == null)
                throw new RuntimeException("Unable to extract a video thumbnail from " + inPath + " at " + time_us + "us");

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, width, height, true);
            FileOutputStream out = new FileOutputStream(outPath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
            out.close();
            try {
                retriever.release();
            }
            catch (Throwable t) {
                Timber.d(t, t.getMessage());
            }
        } catch (Throwable t) {
            Timber.d(t, t.getMessage());
            // Java's precise rethrow lets this pass as the declared IOException or an unchecked
            // exception.
            throw t;
        }
    }

    /**
     * Rethrows any throwable without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
