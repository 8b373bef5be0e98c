/*
 * Binds the five views of the course statistics screen into the activity's package-visible fields,
 * and clears them again. bind looks up each view by resource id through the Finder and casts it to
 * the field's declared type. unbind sets the same five fields back to null.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;

public class MyCourseStatisticsActivity$$ViewBinder<T extends MyCourseStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text ButterKnife puts in its error when the id is not
    // found in the inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.lisview, "field 'lisview'");
    target.lisview = finder.castView(view, R.id.lisview, "field 'lisview'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.iv = null;
    target.lisview = null;
  }
}
