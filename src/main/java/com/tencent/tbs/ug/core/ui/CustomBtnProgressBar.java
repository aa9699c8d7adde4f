/*
 * A button that, after setProgress receives a value from 0 to 99, paints one frame itself: a
 * translucent green bar whose width matches the percentage, with a centred fixed label. onDraw
 * clears the flag each time, so every self-drawn frame needs a fresh setProgress call.
 */
package com.tencent.tbs.ug.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.widget.Button;

import com.tencent.tbs.ug.core.UgUtils;

public class CustomBtnProgressBar extends Button {
    private int mProgress = 0;
    private boolean selfDraw = false;
    private Paint mPaint = new Paint();

    public CustomBtnProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selfDraw) {
            // Multiplying before dividing keeps integer precision. For example, progress 40 on a
            // 300-pixel-wide button gives 40*300/100 = 120 pixels.
            int progressWidth = mProgress * getWidth() / 100;
            mPaint.setColor(Color.parseColor("#07C160"));
            mPaint.setAlpha(40);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(0, 0, progressWidth, getHeight(), UgUtils.dpToPx(5.0F), UgUtils.dpToPx(5.0F), mPaint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, progressWidth, getHeight()), UgUtils.dpToPx(5.0F), UgUtils.dpToPx(5.0F), mPaint);
            }


            mPaint.setAlpha(255);
            mPaint.setColor(Color.parseColor("#07C160"));
            mPaint.setTextSize(UgUtils.dpToPx(16.0F));
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Because fontMetrics.top is negative, this places the baseline so the text is centred
            // vertically. For example, height 100, top -40 and bottom 10 give (100-10+40)/2 = 65.
            int y = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText("下载中", getWidth() / 2, y, mPaint);
        } else {
            super.onDraw(canvas);
        }
        // The flag is reset after every draw, so a redraw triggered by anything other than
        // setProgress shows the normal button.
        selfDraw = false;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // Values of 100 or more, or below 0, leave the flag unset, so the next frame draws the
        // ordinary button. The value is still stored.
        if (progress >= 0 && progress < 100) {
            selfDraw = true;
        }
        invalidate();
    }
}
