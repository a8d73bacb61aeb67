/*
 * Connects CollectionCodeActivity to its layout. The constructor looks up the price text and the
 * QR image into the activity's fields, and routes clicks on the back button, settings row and
 * history row to onViewClicked. unbind undoes this by clearing those fields and click listeners,
 * and it may be called only once.
 */
package com.renberix.fengchao.ui.main.me.collection_code;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;

public class CollectionCodeActivity_ViewBinding implements Unbinder {
  private CollectionCodeActivity target;

  private View ivBackView;

  private View rlCollectionSettingView;

  private View rlCollectionHitoryView;

  @UiThread
  public CollectionCodeActivity_ViewBinding(CollectionCodeActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionCodeActivity_ViewBinding(final CollectionCodeActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw if the id is missing from the layout or is of another type,
    // naming the field or method in the message.
    target.tvCollectionPrice = Utils.findRequiredViewAsType(source, R.id.tv_collection_price, "field 'tvCollectionPrice'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection_setting, "method 'onViewClicked'");
    rlCollectionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection_hitory, "method 'onViewClicked'");
    rlCollectionHitoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollectionPrice = null;
    target.ivQrCode = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCollectionSettingView.setOnClickListener(null);
    rlCollectionSettingView = null;
    rlCollectionHitoryView.setOnClickListener(null);
    rlCollectionHitoryView = null;
  }
}
