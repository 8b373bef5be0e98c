/*
 * Butter Knife binder for SelectCountryCode: bind finds the required views iv_back and lv_country
 * in the source, casts them and stores them in ivBack and lvCountry, and unbind clears both
 * fields. The quoted field names only label the error raised for a missing view.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;

public class SelectCountryCode$$ViewBinder<T extends SelectCountryCode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.lv_country, "field 'lvCountry'");
    target.lvCountry = finder.castView(view, R.id.lv_country, "field 'lvCountry'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.lvCountry = null;
  }
}
