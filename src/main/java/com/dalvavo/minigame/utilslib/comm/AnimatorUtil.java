/*
 * Helpers that build and start one animation per call and keep no state. There are view-animation
 * scales, shakes that hold a fixed scale, and constant-speed spins, plus ObjectAnimator scaling. A
 * startAnimation call replaces the view animation already running on that view, while scaleX and
 * scaleY change the view's real scale properties.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimatorUtil {
    /**
     * Scales from full size to scaleX/scaleY around the view centre. The overshoot tension makes
     * it pass the target and settle back, e.g. scaleX 1.2 with overshoot 2 briefly exceeds 1.2
     * before resting there. setFillAfter keeps the final scale after the animation ends, but only
     * the drawing changes, not the layout bounds.
     */
    public static void scaleXY(View view, int time, float scaleX, float scaleY, float overshoot) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scaleX, 1f, scaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(time);
        scaleAnimation.setInterpolator(new OvershootInterpolator(overshoot));
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Animates the real scaleX property through the given values. A single value animates from the
     * current scale; several are visited in order, e.g. 1, 1.3, 1 gives a pulse. The end value
     * stays on the view.
     */
    public static void scaleX(View view, int time, float... values) {
        ObjectAnimator btnAnimator = ObjectAnimator.ofFloat(view, "scaleX", values);
        btnAnimator.setDuration(time);
        btnAnimator.start();
    }

    /**
     * Same as scaleX, but on the vertical scale property.
     */
    public static void scaleY(View view, int time, float... values) {
        ObjectAnimator btnAnimator = ObjectAnimator.ofFloat(view, "scaleY", values);
        btnAnimator.setDuration(time);
        btnAnimator.start();
    }

    /**
     * Shakes the view horizontally while holding a fixed scale. The CycleInterpolator with time 3
     * swings the view between +translationX and -translationX three times over duration and ends
     * at 0. The scale animation has equal from and to values (size across, vertical down), so it
     * only sets that scale for the same duration.
     */
    public static void translationX(View view, int time, int duration, float translationX, float size, float vertical) {
        // false lets each child keep its own interpolator, so the cycling applies to the
        // translation only.
        AnimationSet animBox = new AnimationSet(false);
        TranslateAnimation animTra = new TranslateAnimation(0,
                translationX, 0, 0);
        ScaleAnimation scaleAnim = new ScaleAnimation(size, size, vertical, vertical,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animTra.setDuration(duration);
        animTra.setInterpolator(new CycleInterpolator(time));

        scaleAnim.setDuration(duration);
        animBox.addAnimation(scaleAnim);
        animBox.addAnimation(animTra);
        animBox.setFillAfter(true);
        view.startAnimation(animBox);
    }

    /**
     * Vertical counterpart of translationX: same cycling and fixed scale, moving along Y only.
     */
    public static void translationY(View view, int time, int duration, float translationY, float size, float vertical) {
        AnimationSet animBox = new AnimationSet(false);
        TranslateAnimation animTra = new TranslateAnimation(0, 0, 0,
                translationY);
        ScaleAnimation scaleAnim = new ScaleAnimation(size, size, vertical, vertical,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animTra.setDuration(duration);
        animTra.setInterpolator(new CycleInterpolator(time));

        scaleAnim.setDuration(duration);
        animBox.addAnimation(scaleAnim);
        animBox.addAnimation(animTra);
        animBox.setFillAfter(true);
        view.startAnimation(animBox);
    }

    /**
     * translationX is used for both axes, so the shake runs along the diagonal.
     */
    public static void translationXY(View boxImg, int time, int duration, float translationX, float size, float vertical) {
        AnimationSet animBox = new AnimationSet(false);
        TranslateAnimation animTra = new TranslateAnimation(0,
                translationX, 0, translationX);
        ScaleAnimation scaleAnim = new ScaleAnimation(size, size, vertical, vertical,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animTra.setDuration(duration);
        animTra.setInterpolator(new CycleInterpolator(time));

        scaleAnim.setDuration(duration);
        animBox.addAnimation(scaleAnim);
        animBox.addAnimation(animTra);
        animBox.setFillAfter(true);
        boxImg.startAnimation(animBox);

    }

    /**
     * Spins at constant speed from fromDegrees to toDegrees around the centre. repeatCount sets
     * the extra runs, and Animation.INFINITE (-1) keeps spinning until cleared. fillAfter holds
     * the last angle.
     */
    public static void rotate(View animView, float fromDegrees, float toDegrees, int repeatCount, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(repeatCount);
        rotateAnimation.setFillAfter(true);
        animView.setAnimation(rotateAnimation);
        animView.startAnimation(rotateAnimation);//启动动画
    }
}
