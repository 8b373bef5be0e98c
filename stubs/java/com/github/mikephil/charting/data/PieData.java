/*
 * Stand-in for MPAndroidChart's PieData (2.x API): a value holder for the stand-in renderer
 * (charts.PieChart), the x labels and the one data set of a pie. MPAndroidChart is not served by
 * any registry; only the members this app calls are here, plus the getters the renderer reads.
 * The stand-in renderer draws no labels or values, so the labels and the draw-values flag are kept
 * only.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;
    private boolean mDrawValues = true;

    /** xVals: one label per slice; dataSet: the slices */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSet = dataSet;
    }

    /** Whether the slices' values are written on them */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
