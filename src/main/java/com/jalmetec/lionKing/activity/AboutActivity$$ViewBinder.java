/*
 * Connects four views of the About layout to the AboutActivity fields with the same names, and
 * detaches them again. bind needs the layout to exist already, and unbind clears the same four
 * fields.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;

public class AboutActivity$$ViewBinder<T extends com.jalmetec.lionKing.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required and is cast to the field's declared type, so a missing view fails here
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.verson, "field 'verson'");
    target.verson = finder.castView(view, R.id.verson, "field 'verson'");
  }

  @Override 
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.verson = null;
  }
}
