/*
 * Moves BigIconDialog's progress bar with a 100 ms animation to the given percent of its measured
 * width, and writes the percent label, so 60 shows as 60%.
 */
package com.tencent.tbs.ug.core.picker;

import android.animation.ObjectAnimator;

class UpdatePercentRunnable implements Runnable {

    final BigIconDialog dialog;

    final int progress;

    UpdatePercentRunnable(BigIconDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        int measuredWidth = this.dialog.progressBar.getMeasuredWidth();
        // Width 320 at 60% gives 19200/100 = 192 pixels, with the product computed in int before
        // the float cast.
        float translation = (float) (measuredWidth * progress / 100);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.dialog.progressBar, "translationX", translation);
        translationAnimator.setDuration(100);
        translationAnimator.start();
        this.dialog.progressText.setText(this.progress + "%");
    }
}
