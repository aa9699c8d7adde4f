/*
 * Progress update for AppPickerDialog2: the bar's translationX animates over 100 ms to the given
 * percent of its measured width, and the label shows that percent.
 */
package com.tencent.tbs.ug.core.picker;

import android.animation.ObjectAnimator;

class UpdateProgressRunnable implements Runnable {
    final AppPickerDialog2 dialog;
    final int progress;

    UpdateProgressRunnable(AppPickerDialog2 dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        int measuredWidth = this.dialog.progressBar.getMeasuredWidth();
        // Width 500 at progress 7 gives 3500/100 = 35 pixels, while a bar that is not yet laid out
        // measures 0 and does not move.
        float corner = (float) (measuredWidth * progress / 100);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.dialog.progressBar, "translationX", corner);
        translationAnimator.setDuration(100);
        translationAnimator.start();
        this.dialog.progressText.setText(progress + "%");
    }
}
