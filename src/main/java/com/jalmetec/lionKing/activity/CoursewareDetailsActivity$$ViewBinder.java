/*
 * Connects the courseware details screen's view fields to the views in its inflated layout, and
 * later releases them. bind runs one lookup-and-cast pair per field against the given source, and
 * unbind sets the same 22 fields back to null. The target must already have its content view set
 * when bind is called, or the lookups find nothing. After unbind the activity's view fields are
 * null, so no code may touch them until bind runs again.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

/**
 * Binds the 22 view fields of CoursewareDetailsActivity or a subclass; each field's declared type
 * decides what castView casts to.
 */
public class CoursewareDetailsActivity$$ViewBinder<T extends CoursewareDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views are searched, and source is the object searched, here the
   * activity itself. Fields are filled in a fixed order, so a missing view stops binding part way
   * and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // The quoted text names the field, so a failure message points at which field had no matching
    // view id in the layout.
    view = finder.findRequiredView(source, R.id.iv_returnBack, "field 'ivReturnBack'");
    target.ivReturnBack = finder.castView(view, R.id.iv_returnBack, "field 'ivReturnBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Despite its name, the activity declares this field as a RelativeLayout, and the cast follows
    // the field type rather than the id name.
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.iv_subject, "field 'ivSubject'");
    target.ivSubject = finder.castView(view, R.id.iv_subject, "field 'ivSubject'");
    view = finder.findRequiredView(source, R.id.iv_grade, "field 'ivGrade'");
    target.ivGrade = finder.castView(view, R.id.iv_grade, "field 'ivGrade'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    target.tvTeacherLabel = finder.castView(view, R.id.tv_teacher_label, "field 'tvTeacherLabel'");
    view = finder.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher'");
    target.llTeacher = finder.castView(view, R.id.ll_teacher, "field 'llTeacher'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_singlePrice, "field 'tvSinglePrice'");
    target.tvSinglePrice = finder.castView(view, R.id.tv_singlePrice, "field 'tvSinglePrice'");
    view = finder.findRequiredView(source, R.id.iv_bi, "field 'ivBi'");
    target.ivBi = finder.castView(view, R.id.iv_bi, "field 'ivBi'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_totalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.tv_long, "field 'tvLong'");
    target.tvLong = finder.castView(view, R.id.tv_long, "field 'tvLong'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_introduce1, "field 'tvIntroduce1'");
    target.tvIntroduce1 = finder.castView(view, R.id.tv_introduce1, "field 'tvIntroduce1'");
    // nodata and ivNodata are the empty-state container and its image, which the activity shows or
    // hides depending on the request result.
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
  }

  /**
   * Drops every reference bound above so the activity no longer holds its views; any access to
   * these fields afterwards is a null reference.
   */
  @Override public void unbind(T target) {
    target.ivReturnBack = null;
    target.tvTitle = null;
    target.linearLayout = null;
    target.civHead = null;
    target.ivSubject = null;
    target.ivGrade = null;
    target.tvName = null;
    target.tvTeacherLabel = null;
    target.llTeacher = null;
    target.tvPrice = null;
    target.tvSinglePrice = null;
    target.ivBi = null;
    target.tvTotalPrice = null;
    target.llPrice = null;
    target.tvLong = null;
    target.tvLabel = null;
    target.tvIntroduce1 = null;
    target.nodata = null;
    target.ivNodata = null;
    target.time = null;
    target.country = null;
    target.head = null;
  }
}
