/*
 * Builds, but does not start, the animators that expand a toolbar out of a floating button and
 * collapse it back into it. For each child, the code measures the offset from the child's centre
 * to the button's centre and scales it by fabSize. It then animates the child's translation
 * between that offset and zero while the whole toolbar fades. The caller runs the returned list
 * together. Children must already be laid out, because the offsets come from their current bounds.
 */
package com.obledor.obledor.widgets.fabtoolbar.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ExpandAnimationUtils {

    public static List<Animator> build(final ViewGroup toolbar, int fabCenterX, int fabCenterY, float fabSize, int duration,
                                       int delay) {
        List<Animator> animations = new ArrayList<>();

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            // Example: fabCenterX 100 and a child at left 40 with width 41 give a centre of 60,
            // because integer division drops the half, and a distanceX of 40; with fabSize 0.5 the
            // child starts 20 pixels toward the button.
            int distanceX = fabCenterX - (view.getLeft() + view.getWidth() / 2);
            int distanceY = fabCenterY - (view.getTop() + view.getHeight() / 2);
            // Each child moves from the scaled offset to 0, so it ends at its laid-out position.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", distanceX * fabSize, 0);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", distanceY * fabSize, 0);

            translationX.setDuration(duration);
            translationX.setStartDelay(delay);
            translationY.setDuration(duration);
            translationY.setStartDelay(delay);

            animations.add(translationX);
            animations.add(translationY);
        }

        ObjectAnimator alpha = ObjectAnimator.ofFloat(toolbar, "alpha", 0, 1);
        // The toolbar becomes visible when the fade starts, after any start delay, so it can stay
        // hidden until then.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                toolbar.setVisibility(View.VISIBLE);
            }
        });
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        animations.add(alpha);

        return animations;
    }

    public static List<Animator> buildReversed(final ViewGroup toolbar, int fabCenterX, int fabCenterY, float fabSize, int duration,
                                               int delay) {
        List<Animator> animations = new ArrayList<>();

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            int distanceX = fabCenterX - (view.getLeft() + view.getWidth() / 2);
            int distanceY = fabCenterY - (view.getTop() + view.getHeight() / 2);
            // Mirrors build: children move from their place toward the button, from 0 to the
            // scaled offset.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0, distanceX * fabSize);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, distanceY * fabSize);

            translationX.setDuration(duration);
            translationX.setStartDelay(delay);
            translationY.setDuration(duration);
            translationY.setStartDelay(delay);

            animations.add(translationX);
            animations.add(translationY);
        }

        ObjectAnimator alpha = ObjectAnimator.ofFloat(toolbar, "alpha", 1, 0);
        // The toolbar is hidden only once the fade ends; INVISIBLE keeps its space in the layout,
        // and the children keep their final translation afterwards.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toolbar.setVisibility(View.INVISIBLE);
            }
        });
        alpha.setDuration(duration);
        alpha.setStartDelay(delay);
        animations.add(alpha);

        return animations;
    }

}
