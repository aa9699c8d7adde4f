/*
 * Moves the picker's default-row progress bar back to zero translation and sets its text to 0%,
 * ready for a new download.
 */
package com.tencent.tbs.ug.core.picker;

class ResetProgressRunnable implements Runnable {
    final AppPickerDialog dialog;

    ResetProgressRunnable(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.defaultHolder.progressBar.setTranslationX(0);
        this.dialog.defaultHolder.progressText.setText("0%");
    }
}
