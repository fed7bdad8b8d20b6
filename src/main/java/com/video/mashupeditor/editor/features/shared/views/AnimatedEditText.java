/*
 * Edit text that shows and hides itself with a circular reveal on Lollipop and newer, and with an
 * alpha fade on older releases. Both public methods first store a non-null position pair, then
 * pick the effect by SDK level; the flag chooses between running an animation and jumping to the
 * end state. The position lives in a static array, so all instances share the last pair given to
 * any of them, and a null argument reuses it. Listeners set the final visibility or alpha when an
 * animation ends.
 */
package com.video.mashupeditor.editor.features.shared.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class AnimatedEditText extends AppCompatEditText {

    /**
     * Slots in the saved pair: x of the circle center, then y, in the view's own coordinates.
     */
    private static final int POS_X = 0;
    private static final int POS_Y = 1;

    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Starts as {0, 0}; saveStartingPosition stores the caller's array itself rather than a copy,
     * so later writes to that array affect the next animation.
     */
    private static int[] startPosition = new int[2];

    public AnimatedEditText(Context context) {
        super(context);
    }

    public AnimatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithAnimation(boolean animationFlag, @Nullable int[] startingPosition) {
        if (startingPosition != null) {
            saveStartingPosition(startingPosition);
        }

        // Circular reveal needs API 21, so older devices fall back to fading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(animationFlag);
        } else {
            fadeIn(animationFlag);
        }
    }

    public void hideWithAnimation(boolean animationFlag, @Nullable int[] startingPosition) {
        if (startingPosition != null) {
            saveStartingPosition(startingPosition);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularConceal(animationFlag);
        } else {
            fadeOut(animationFlag);
        }
    }

    private void fadeOut(boolean animationFlag) {
        if (animationFlag) {
            // Alpha is reset to 1 so the fade starts fully opaque, even if an earlier fade left it
            // lower.
            setAlpha(1f);
            animate().alpha(0f)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .setListener(new FadeOutListener());
        } else {
            // Without animation the view goes straight to GONE and its alpha stays as it was.
            setVisibility(GONE);
        }
    }

    private void fadeIn(boolean animationFlag) {
        if (animationFlag) {
            // Alpha is zeroed before the view is made visible, so it does not flash at full
            // opacity before the fade.
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .setListener(new FadeInListener());
        } else {
            setAlpha(1f);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void circularReveal(boolean animationFlag) {
        // The center is the saved x, y; the start radius is the saved y and the end radius the
        // saved x, so with {300, 40} the circle grows from 40 px to 300 px around (300, 40).
        Animator animator = ViewAnimationUtils.createCircularReveal(this, startPosition[POS_X], startPosition[POS_Y], startPosition[POS_Y], startPosition[POS_X]);
        // The view becomes visible whether or not the reveal runs, so with the flag off it simply
        // appears.
        setVisibility(VISIBLE);

        if (animationFlag) {
            animator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void circularConceal(boolean animationFlag) {
        // Same center with the radii swapped, from the saved x down to the saved y, so the circle
        // shrinks when x is the larger value.
        Animator animator = ViewAnimationUtils.createCircularReveal(this, startPosition[POS_X], startPosition[POS_Y], startPosition[POS_X], startPosition[POS_Y]);

        // ConcealListener hides the view only when a started animator ends, which is why the
        // flag-off branch sets GONE itself.
        animator.addListener(new ConcealListener());

        if (animationFlag) {
            animator.start();
        } else {
            setVisibility(GONE);
        }
    }

    private void saveStartingPosition(int[] startPosition) {
        AnimatedEditText.startPosition = startPosition;
    }

    class FadeOutListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE after alpha reaches 0, so the hidden view also stops taking layout space.
            setVisibility(GONE);
        }
    }

    private class FadeInListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            setAlpha(1f);
        }
    }

    private class ConcealListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            setVisibility(GONE);
        }
    }
}
