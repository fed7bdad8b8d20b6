/*
 * Loads font files from assets once per path and shares each resulting Typeface through a
 * synchronized static cache.
 */
package com.video.mashupeditor.editor.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceHelper {

    public static final String NOVA_REGULAR = "fonts/proximanova-regular.otf";
    public static final String NOVA_EXTRABOLD = "fonts/proximanova-extrabold.otf";

    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    /**
     * The name is an asset path such as NOVA_REGULAR; later calls with the same path return the
     * cached instance.
     */
    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(), name);
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }
}
