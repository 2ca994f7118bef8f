/*
 * Binds ServiceListAccompanyActivity's rv_service field to the R.id.rv_service view and clears it
 * on unbind. The one-argument constructor searches from the activity window's decor view.
 * findRequiredViewAsType fails if the view is absent or of another type.
 */
package com.fenvemex.patient.module.service.list.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ServiceListAccompanyActivity_ViewBinding implements Unbinder {
  private ServiceListAccompanyActivity target;

  public ServiceListAccompanyActivity_ViewBinding(ServiceListAccompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceListAccompanyActivity_ViewBinding(ServiceListAccompanyActivity target, View source) {
    this.target = target;

    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceListAccompanyActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_service = null;
  }
}
