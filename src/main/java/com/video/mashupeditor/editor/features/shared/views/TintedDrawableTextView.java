/*
 * Text view that tints its compound drawables with its current text color. Each call to
 * setCompoundDrawablesRelativeWithIntrinsicBounds wraps and tints every non-null drawable before
 * passing it on. Each constructor runs the drawables the base class already loaded through that
 * same path, so drawables set in XML are tinted too.
 */
package com.video.mashupeditor.editor.features.shared.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintedDrawableTextView extends AppCompatTextView {

    public TintedDrawableTextView(Context context) {
        super(context);
        init();
    }

    public TintedDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TintedDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Setting the loaded drawables again sends them through the tinting override; the array
        // order is start, top, end, bottom.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds (Drawable start, Drawable top, Drawable end, Drawable bottom) {
        Drawable[] drawables = {start, top, end, bottom};
        // Null slots stay null, so sides without a drawable remain empty.
        Drawable[] newDrawables = {null, null, null, null};

        for (int i=0; i< drawables.length; i++) {
            if (drawables[i] != null) {
                // DrawableCompat.wrap gives a drawable that can take a tint through
                // DrawableCompat.
                newDrawables[i] = DrawableCompat.wrap(drawables[i]);
                // The color is read at the time of the call, so a later text color change does not
                // retint drawables already set.
                DrawableCompat.setTint(newDrawables[i], getCurrentTextColor());
            }
        }
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(newDrawables[0], newDrawables[1], newDrawables[2], newDrawables[3]);
    }
}
