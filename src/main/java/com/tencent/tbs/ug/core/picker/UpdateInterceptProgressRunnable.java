/*
 * Animates the intercept dialog's progress view over 100 ms to a translation equal to the given
 * percentage of its measured width, and shows no percent text.
 */
package com.tencent.tbs.ug.core.picker;

import android.animation.ObjectAnimator;

class UpdateInterceptProgressRunnable implements Runnable {
    final InterceptDialog dialog;
    final int progress;

    UpdateInterceptProgressRunnable(InterceptDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        int measuredWidth = this.dialog.progressView.getMeasuredWidth();
        // For width 400 and progress 25 the view moves to 100 pixels; the division is integer, so
        // any fraction is dropped.
        float corner = (float) (measuredWidth * progress / 100);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.dialog.progressView, "translationX", corner);
        translationAnimator.setDuration(100);
        translationAnimator.start();
    }
}
