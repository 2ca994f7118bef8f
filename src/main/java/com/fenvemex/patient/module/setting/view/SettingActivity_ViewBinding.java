/*
 * Binds SettingActivity's six view fields by id and nulls them on unbind. The four clickable rows
 * are looked up as plain Views, while the two text fields are checked to be TextViews. Any missing
 * id or wrong type fails at bind time. The one-argument constructor searches from the activity
 * window's decor view.
 */
package com.fenvemex.patient.module.setting.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.layout_cache = Utils.findRequiredView(source, R.id.layout_cache, "field 'layout_cache'");
    target.tv_content_cache = Utils.findRequiredViewAsType(source, R.id.tv_content_cache, "field 'tv_content_cache'", TextView.class);
    target.layout_platform_agreement = Utils.findRequiredView(source, R.id.layout_platform_agreement, "field 'layout_platform_agreement'");
    target.layout_version = Utils.findRequiredView(source, R.id.layout_version, "field 'layout_version'");
    target.tv_content_version = Utils.findRequiredViewAsType(source, R.id.tv_content_version, "field 'tv_content_version'", TextView.class);
    target.layout_logout = Utils.findRequiredView(source, R.id.layout_logout, "field 'layout_logout'");
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields are nulled, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_cache = null;
    target.tv_content_cache = null;
    target.layout_platform_agreement = null;
    target.layout_version = null;
    target.tv_content_version = null;
    target.layout_logout = null;
  }
}
