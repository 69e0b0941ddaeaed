/*
 * Slides a view vertically by its own height to hide it above or below its laid-out spot, or
 * slides it back to zero offset, so a title bar or bottom bar can be tucked away and restored.
 * Each method only sets up a ViewPropertyAnimator, which starts on its own.
 */
package com.ralneno.crabsale.Utils;

import android.view.View;

/**
 * 标题栏、底栏移出与移回原位的动画，动画结束后保持最终位置
 */
public class AnimationUtil {

    /**
     * Each call returns a new instance, but the class holds no state, so any instance behaves the
     * same.
     */
    public static AnimationUtil with() {
        return new AnimationUtil();
    }

    public void moveToViewBottom(View view, long duration) {
        // translationY is an offset from the layout position, so a value equal to the view's
        // height pushes it just past its own bottom edge.
        view.animate().translationY(view.getHeight()).setDuration(duration);
    }

    public void moveToViewTop(View view, long duration) {
        view.animate().translationY(-view.getHeight()).setDuration(duration);
    }

    public void bottomMoveToViewLocation(View view, long duration) {
        // Zero offset puts the view back at its layout position, whichever way it left.
        view.animate().translationY(0).setDuration(duration);
    }

    public void topMoveToViewLocation(View view, long duration) {
        view.animate().translationY(0).setDuration(duration);
    }
}
