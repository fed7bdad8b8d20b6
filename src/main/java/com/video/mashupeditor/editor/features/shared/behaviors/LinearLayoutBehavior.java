/*
 * Lifts a LinearLayout above a Snackbar in a CoordinatorLayout. The child depends only on Snackbar
 * layouts, and each time one moves, the child is shifted up by the part of the Snackbar that is on
 * screen.
 */
package com.video.mashupeditor.editor.features.shared.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class LinearLayoutBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    /**
     * The context and attrs constructor lets the behavior be set from an XML layout attribute.
     */
    public LinearLayoutBehavior(final Context context,
                                final AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent,
                                   final LinearLayout child,
                                   final View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent,
                                          final LinearLayout child,
                                          final View dependency) {
        // A 150 px bar at translation 50 gives 50 - 150 = -100, lifting the child 100 px; min with
        // 0 keeps the child from moving down.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }
}
