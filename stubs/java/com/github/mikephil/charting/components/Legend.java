/*
 * Stand-in for MPAndroidChart's Legend (2.x API, com.github.mikephil.charting.components): a
 * settings holder for the stand-in renderer (charts.PieChart), whether the legend is shown and
 * the space between its entries. MPAndroidChart is not served by any registry; only the members
 * this app calls are here. The stand-in renderer draws no legend, so these settings are kept only.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    /** Horizontal space between legend entries */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    /** Vertical space between legend entries */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
