/*
 * Maps MediaCodec color-format constants to the pixel-format names used by the encoder, and
 * declares a native frame-size helper.
 */
package com.meltatia.androidbridge.media;

import android.media.MediaCodecInfo;

import com.meltatia.androidbridge.Timber;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SXPixelFormat {

    /**
     * Both semi-planar constants map to nv12, and the map is read-only once the class has loaded.
     */
    private final static Map<Integer, String> colorFormatMap;


    static {
        colorFormatMap = Collections.unmodifiableMap(new HashMap<Integer, String>() {{
            put(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, "yuv420p");
            put(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, "nv12");
            put(MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar, "nv12");
        }});
    }


    public static native int getFrameSize(String pixelFormat, int width, int height, int stride);


    /**
     * Logs and returns null for any unmapped format, such as packed planar.
     */
    public static String getPixelFormat(int colorFormat) {
        String result = colorFormatMap.get(colorFormat);

        if (result == null) {
            Timber.d("Unsupported color format %x", colorFormat);
        }
        return result;
    }
}
