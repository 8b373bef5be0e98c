/*
 * Looks up NotClassFragment's no-data image and panel in the inflated view and stores them in its
 * fields, then clears those fields again on unbind.
 */
package com.jalmetec.lionKing.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;

public class NotClassFragment$$ViewBinder<T extends NotClassFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent; castView
        // converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
        target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
        view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
        target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    }

    @Override
    public void unbind(T target) {
        target.ivNodata = null;
        target.nodata = null;
    }
}
