/*
 * Fills WebActivity's annotated view fields from the layout and routes back-arrow clicks to
 * headBack; unbind clears them again. The constructor does every lookup at once, so each id must
 * exist in the bound layout or the required-view lookup throws. The back-arrow view is kept in its
 * own field so unbind can detach its click listener after nulling the target's fields.
 */
package com.velrorex.diandianbus.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velrorex.diandianbus.R;
import com.velrorex.diandianbus.widget.ErrMsgView;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View ivArrowBackView;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_arrow_back, "field 'ivArrowBack' and method 'headBack'");
    target.ivArrowBack = finder.castView(view, R.id.iv_arrow_back, "field 'ivArrowBack'", ImageView.class);
    ivArrowBackView = view;
    // Debounced by Butter Knife so rapid repeated taps do not call headBack several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBack(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.errMsgView = finder.findRequiredViewAsType(source, R.id.errMsgView, "field 'errMsgView'", ErrMsgView.class);
    target.head = finder.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivArrowBack = null;
    target.tvTitle = null;
    target.webView = null;
    target.errMsgView = null;
    target.head = null;

    ivArrowBackView.setOnClickListener(null);
    ivArrowBackView = null;

    this.target = null;
  }
}
