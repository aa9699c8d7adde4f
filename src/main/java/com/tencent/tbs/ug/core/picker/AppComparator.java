/*
 * Sorts package names by their pick count in the owner's counts map, highest first; a package with
 * no entry counts as zero.
 */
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

    public int compareByCount(String pkg1, String pkg2) {
        Integer count1 = this.owner.counts.get(pkg1);
        int first = count1 == null ? 0 : count1.intValue();
        Integer count2 = this.owner.counts.get(pkg2);
        // Taking the second count minus the first gives descending order. For example, counts 5
        // and 2 return 2 - 5 = -3, so the package with 5 sorts first.
        return (count2 != null ? count2.intValue() : 0) - first;
    }
}
