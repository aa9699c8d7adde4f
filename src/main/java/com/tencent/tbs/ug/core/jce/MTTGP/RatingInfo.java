/*
 * Rating summary struct holding a count at tag 0, an average at tag 1 and a distribution map at
 * tag 2, all required on read and all written unconditionally in that order.
 */
package com.tencent.tbs.ug.core.jce.MTTGP;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RatingInfo extends JceStruct
{

    public RatingInfo()
    {
        lRatingCount = 0L;
        dAverageRating = 0.0D;
        mapDistribution = null;
    }

    public RatingInfo(long ratingCount, double averageRating, Map<Integer, Long> distribution)
    {
        lRatingCount = 0L;
        dAverageRating = 0.0D;
        mapDistribution = null;
        lRatingCount = ratingCount;
        dAverageRating = averageRating;
        mapDistribution = distribution;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        lRatingCount = jceinputstream.read(lRatingCount, 0, true);
        dAverageRating = jceinputstream.read(dAverageRating, 1, true);
        mapDistribution = (Map)jceinputstream.read(cache_mapDistribution, 2, true);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(lRatingCount, 0);
        jceoutputstream.write(dAverageRating, 1);
        jceoutputstream.write(mapDistribution, 2);
    }

    public long lRatingCount;
    public double dAverageRating;
    public Map<Integer, Long> mapDistribution;
    static Map<Integer, Long> cache_mapDistribution = new HashMap<>();

    /**
     * The cached map holds one entry, 0 to 0L, only so the stream can see that keys decode as
     * Integer and values as Long.
     */
    static 
    {
        Integer key = Integer.valueOf(0);
        Long value = Long.valueOf(0L);
        cache_mapDistribution.put(key, value);
    }
}
