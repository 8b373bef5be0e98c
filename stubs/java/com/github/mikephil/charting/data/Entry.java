/*
 * Stand-in for MPAndroidChart's Entry (2.x API, com.github.mikephil.charting.data): a value
 * holder for the stand-in renderer (charts.PieChart), one value at one x index. MPAndroidChart is
 * not served by any registry; only the members this app calls are here, plus the getters the
 * renderer reads.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;

    /** val: the value (for a pie, the slice's size); xIndex: the index of its x label */
    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
