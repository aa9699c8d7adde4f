/*
 * Sorts app pairs by the priority that the dialog holds for each pair's first element, reading the
 * shared priorities map at compare time.
 */
package com.tencent.tbs.ug.core.picker;

import android.util.Pair;

import java.util.Comparator;

// Orders apps by descending priority; apps without a priority count as 0.
class AppPairComparator implements Comparator<Pair<String, String>> {

    final AppPickerDialog dialog;

    AppPairComparator(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int compare(Pair<String, String> left, Pair<String, String> right) {
        int priorityLeft = 0;
        int priorityRight = 0;

        Integer left1 = dialog.priorities.get(left.first);
        if (left1 != null) {
            priorityLeft = left1.intValue();
        }

        Integer right2 = dialog.priorities.get(right.first);
        if (right2 != null) {
            priorityRight = right2.intValue();
        }

        // Right minus left puts the larger priority first: left 5 and right 2 give -3, so left
        // sorts ahead.
        return priorityRight - priorityLeft;
    }
}
