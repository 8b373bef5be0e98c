/*
 * Connects the course detail screen's view fields to the views in its layout, for use by
 * ButterKnife. bind goes through the layout ids one by one. For each id it fetches the required
 * view from the source, casts it to the field's declared type and stores it on the target. unbind
 * later clears those same fields. The two methods keep no state of their own and share only the
 * target's fields, so bind must run after the target's layout exists.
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
 * Typed to T, so it also serves subclasses of the detail activity; every id named here must be
 * present in whatever layout the source holds.
 */
public class CourseDetilActivity$$ViewBinder<T extends CourseDetilActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then assigns it. findRequiredView fails with an error
   * naming the field when the id is absent, and castView fails when the view is not of the field's
   * type. A layout edit that removes or retypes any of these views therefore makes binding of the
   * whole screen fail, rather than leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_course_img, "field 'ivCourseImg'");
    target.ivCourseImg = finder.castView(view, R.id.iv_course_img, "field 'ivCourseImg'");
    // tv_couse_title here and tv_course_title further down are separate ids bound to separate
    // fields; renaming one in the layout does not affect the other.
    view = finder.findRequiredView(source, R.id.tv_couse_title, "field 'tvCouseTitle'");
    target.tvCouseTitle = finder.castView(view, R.id.tv_couse_title, "field 'tvCouseTitle'");
    view = finder.findRequiredView(source, R.id.iv_teacher_head, "field 'ivTeacherHead'");
    target.ivTeacherHead = finder.castView(view, R.id.iv_teacher_head, "field 'ivTeacherHead'");
    view = finder.findRequiredView(source, R.id.iv_teacher_state, "field 'ivTeacherState'");
    target.ivTeacherState = finder.castView(view, R.id.iv_teacher_state, "field 'ivTeacherState'");
    view = finder.findRequiredView(source, R.id.iv_teacher_country_flag, "field 'ivTeacherCountryFlag'");
    target.ivTeacherCountryFlag = finder.castView(view, R.id.iv_teacher_country_flag, "field 'ivTeacherCountryFlag'");
    view = finder.findRequiredView(source, R.id.rl_teacher_head, "field 'rlTeacherHead'");
    target.rlTeacherHead = finder.castView(view, R.id.rl_teacher_head, "field 'rlTeacherHead'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_tv, "field 'tvTitleTv'");
    target.tvTitleTv = finder.castView(view, R.id.tv_title_tv, "field 'tvTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_subject_title, "field 'tvSubjectTitle'");
    target.tvSubjectTitle = finder.castView(view, R.id.tv_subject_title, "field 'tvSubjectTitle'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject'");
    target.rlSubject = finder.castView(view, R.id.rl_subject, "field 'rlSubject'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.rl_course, "field 'rlCourse'");
    target.rlCourse = finder.castView(view, R.id.rl_course, "field 'rlCourse'");
    view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.tv_price_title, "field 'tvPriceTitle'");
    target.tvPriceTitle = finder.castView(view, R.id.tv_price_title, "field 'tvPriceTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_introduce_title, "field 'tvIntroduceTitle'");
    target.tvIntroduceTitle = finder.castView(view, R.id.tv_introduce_title, "field 'tvIntroduceTitle'");
    // The target field is declared as TextView, so castView accepts any TextView or subclass of it
    // here.
    view = finder.findRequiredView(source, R.id.et_introduce, "field 'etIntroduce'");
    target.etIntroduce = finder.castView(view, R.id.et_introduce, "field 'etIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'tvImage'");
    target.tvImage = finder.castView(view, R.id.tv_image, "field 'tvImage'");
    // The activity later fills this container with inflated image items, so the layout must supply
    // a LinearLayout for this id.
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'llGallery'");
    target.llGallery = finder.castView(view, R.id.ll_gallery, "field 'llGallery'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tvImgCount'");
    target.tvImgCount = finder.castView(view, R.id.tv_img_count, "field 'tvImgCount'");
  }

  /**
   * Clears the same 26 fields that bind sets, so the target keeps no references to views after
   * release. It does not touch the views themselves, and since it only writes null, calling it
   * twice is harmless.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivCourseImg = null;
    target.tvCouseTitle = null;
    target.ivTeacherHead = null;
    target.ivTeacherState = null;
    target.ivTeacherCountryFlag = null;
    target.rlTeacherHead = null;
    target.tvTeacherName = null;
    target.tvTitle = null;
    target.tvTitleTv = null;
    target.tvSubjectTitle = null;
    target.tvSubject = null;
    target.rlSubject = null;
    target.tvCourseTitle = null;
    target.tvCourse = null;
    target.rlCourse = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tvPriceTitle = null;
    target.tvPrice = null;
    target.tvIntroduceTitle = null;
    target.etIntroduce = null;
    target.tvImage = null;
    target.llGallery = null;
    target.tvImgCount = null;
  }
}
