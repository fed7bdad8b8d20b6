/*
 * A self-contained overlay that flashes an icon with a label over a background view. Construction
 * inflates the layout, binds its two views, and builds one AnimatorSet from two XML animators that
 * run together with linear timing. Each start call sets the icon and text, puts both views into a
 * visible starting state, plays the set, and hides the views again when it ends.
 */
package com.video.mashupeditor.editor.features.director.shared.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.shared.views.AutoSquaredFrameLayout;
import com.video.mashupeditor.editor.features.shared.views.TintedDrawableTextView;

public class DisplayActionLayout extends AutoSquaredFrameLayout {

  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  /**
   * One set is reused for every run; it is cancelled and restarted rather than recreated.
   */
  private AnimatorSet animatorSet;

  @BindView(R.id.tvIcon) TintedDrawableTextView tvIcon;
  @BindView(R.id.vBackground) View vBackground;

  public DisplayActionLayout(Context context) {
    super(context);
    init();
  }

  public DisplayActionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DisplayActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DisplayActionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    animatorSet = new AnimatorSet();

    LayoutInflater.from(getContext()).inflate(R.layout.layout_display_action, this, true);
    // Binding must follow the inflate, because the animator targets set below are the bound views.
    ButterKnife.bind(this);

    Animator backgroundAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.display_action_background_animations);
    Animator iconAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.display_action_icon_animations);
    backgroundAnimator.setTarget(vBackground);
    iconAnimator.setTarget(tvIcon);
    backgroundAnimator.setInterpolator(LINEAR_INTERPOLATOR);
    iconAnimator.setInterpolator(LINEAR_INTERPOLATOR);
    animatorSet.playTogether(backgroundAnimator, iconAnimator);
  }

  public void start(@DrawableRes int iconResId, @StringRes int stringResId) {
    tvIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
        ContextCompat.getDrawable(getContext(), iconResId), null, null);
    tvIcon.setText(stringResId);
    startAnimation();
  }

  private void startAnimation() {
    // If a run is in progress, cancelling ends it and fires the previous end listener, which hides
    // the views. Doing this before initAnimationState keeps that callback from undoing the fresh
    // state.
    animatorSet.cancel();
    initAnimationState();
    // Clears the old listener so that repeated starts do not stack end callbacks.
    animatorSet.removeAllListeners();
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        resetAnimationState();
      }
    });
    animatorSet.start();
  }

  private void initAnimationState() {
    vBackground.setVisibility(View.VISIBLE);
    // Both views begin at a tenth of their size and fully opaque, whatever a cancelled run left
    // behind.
    vBackground.setScaleX(0.1f);
    vBackground.setScaleY(0.1f);
    vBackground.setAlpha(1f);
    tvIcon.setVisibility(View.VISIBLE);
    tvIcon.setScaleX(0.1f);
    tvIcon.setScaleY(0.1f);
    tvIcon.setAlpha(1f);
  }

  private void resetAnimationState() {
    // GONE rather than INVISIBLE, so the views take no layout space between runs.
    vBackground.setVisibility(View.GONE);
    tvIcon.setVisibility(View.GONE);
  }
}
