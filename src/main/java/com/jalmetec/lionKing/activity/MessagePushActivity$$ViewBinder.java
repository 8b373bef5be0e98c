/*
 * Connects MessagePushActivity's four view fields to the views with matching ids in its layout,
 * and clears them again on unbind. bind looks up each required view and casts it to the field's
 * type; the message string names the field if a lookup fails.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;

public class MessagePushActivity$$ViewBinder<T extends MessagePushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.iv_messageno, "field 'ivMessageno'");
    target.ivMessageno = finder.castView(view, R.id.iv_messageno, "field 'ivMessageno'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the target's references to the views once it is unbound.
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.ivMessageno = null;
  }
}
