/*
 * Slides the default row's progress bar over 100 ms to the given percentage of its own measured
 * width, and shows the percent as text.
 */
package com.tencent.tbs.ug.core.picker;

import android.animation.ObjectAnimator;

class UpdateAppProgressRunnable implements Runnable {

    final AppPickerDialog dialog;
    final int progress;

    UpdateAppProgressRunnable(AppPickerDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        int measuredWidth = this.dialog.defaultHolder.progressBar.getMeasuredWidth();
        // The integer math before the cast truncates: width 250 at 33% gives 8250/100 = 82 pixels,
        // and a bar that has not been measured (width 0) stays at 0.
        float translation = (float) (measuredWidth * progress / 100);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.dialog.defaultHolder.progressBar, "translationX", translation);
        translationAnimator.setDuration(100);
        translationAnimator.start();
        this.dialog.defaultHolder.progressText.setText(this.progress + "%");
    }
}
