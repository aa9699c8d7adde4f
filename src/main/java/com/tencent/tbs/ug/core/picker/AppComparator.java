package com.tencent.tbs.ug.core.picker;

import java.util.Comparator;

class AppComparator implements Comparator {
    final AppPickerDialog2 owner;

    AppComparator(AppPickerDialog2 appPickerDialog2) {
        this.owner = appPickerDialog2;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByCount((String) o, (String) o1);
    }

    /**
     * Sorts by descending count, with missing entries counting as 0. For example, a=5 and b=2 give
     * 2 - 5 = -3, so a comes first.
     */
    public int compareByCount(String str, String str2) {
        Integer num = this.owner.counts.get(str);
        int iIntValue = num == null ? 0 : num.intValue();
        Integer num2 = this.owner.counts.get(str2);
        return (num2 != null ? num2.intValue() : 0) - iIntValue;
    }
}
