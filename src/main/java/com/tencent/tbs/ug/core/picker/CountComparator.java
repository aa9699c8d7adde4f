/*
 * Orders package names for the picker by the counts in the dialog's map, highest first.
 */
package com.tencent.tbs.ug.core.picker;

import java.util.Comparator;

class CountComparator
        implements Comparator<String>
{
    final AppPickerDialog2 owner;

    CountComparator(AppPickerDialog2 dialog)
    {
        this.owner = dialog;
    }

    @Override
    public int compare(String first, String second)
    {
        return compareCount(first, second);
    }

    // Sorts packages by descending count; missing entries count as 0.
    public int compareCount(String first, String second)
    {
        Integer firstCount;
        int secondCount = 0;
        Integer storedFirst = (Integer)this.owner.pkgCounts.get(first);
        if (storedFirst == null)
        {
            firstCount = 0;
        }
        else
        {
            firstCount = storedFirst;
        }
        Integer storedSecond = (Integer)this.owner.pkgCounts.get(second);
        if (storedSecond == null)
        {
            secondCount = 0;
        }
        else
        {
            secondCount = storedSecond;
        }
        // Example: counts 5 and 2 give 2 - 5 = -3, so the first package sorts earlier; equal
        // counts, including two missing entries, give 0.
        return secondCount - firstCount;
    }
}
