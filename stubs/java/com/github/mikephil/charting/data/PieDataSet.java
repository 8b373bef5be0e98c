/*
 * Stand-in for MPAndroidChart's PieDataSet (2.x API): a value holder for the stand-in renderer
 * (charts.PieChart), the slices of one pie with their colours, the gap between slices and the
 * selection shift. MPAndroidChart is not served by any registry; only the members this app calls
 * are here, plus the getters the renderer reads. As in the library, colours repeat when there are
 * fewer colours than entries, and with no colours every slice gets the library's default colour.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final List<Entry> mYVals;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    /** yVals: one entry per slice, in drawing order; label: the set's name (shown by the legend) */
    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
    }

    /** Gap between neighbouring slices, in degrees (0 to 45) */
    public void setSliceSpace(float degrees) {
        mSliceSpace = Math.max(0f, Math.min(45f, degrees));
    }

    /** One colour per entry, in entry order */
    public void setColors(List<Integer> colors) {
        mColors = colors == null ? new ArrayList<Integer>() : colors;
    }

    /** How far a highlighted slice moves out, in pixels; the chart keeps this much room free */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor(int index) {
        if (mColors.isEmpty()) {
            return DEFAULT_COLOR;
        }
        Integer color = mColors.get(index % mColors.size());
        return color == null ? DEFAULT_COLOR : color;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
