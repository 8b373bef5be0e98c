/*
 * Binds the back button, title text, title bar, tab strip and pager of the schedule screen into
 * the activity's package-visible fields. bind finds each required view by id and casts it to the
 * field's type. unbind nulls the same fields so the activity stops holding them.
 */
package com.jalmetec.lionKing.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;

public class MyScheduleActivity$$ViewBinder<T extends MyScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if a required id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.myschedule_tab, "field 'myscheduleTab'");
    target.myscheduleTab = finder.castView(view, R.id.myschedule_tab, "field 'myscheduleTab'");
    view = finder.findRequiredView(source, R.id.vp_myschedule, "field 'vpMyschedule'");
    target.vpMyschedule = finder.castView(view, R.id.vp_myschedule, "field 'vpMyschedule'");
  }

  /**
   * Mirrors bind field for field.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.myscheduleTab = null;
    target.vpMyschedule = null;
  }
}
