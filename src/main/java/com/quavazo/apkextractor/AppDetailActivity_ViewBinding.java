/*
 * Fills and clears the TextView fields of AppDetailActivity. The one-argument constructor uses the
 * activity window's decor view as the root; the two-argument one looks up each id under the given
 * root with findRequiredViewAsType, which throws if a view is missing or has another type, naming
 * the field in the message. unbind nulls every field it set and drops the stored activity, so a
 * second call fails with IllegalStateException.
 */
package com.quavazo.apkextractor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is what marks the bindings as already cleared.
     */
    private AppDetailActivity target;

    public AppDetailActivity_ViewBinding(AppDetailActivity target) {
        // The decor view holds the content set by setContentView, so this must run after the
        // layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public AppDetailActivity_ViewBinding(AppDetailActivity target, View source) {
        this.target = target;
        // The quoted field description is used only to build the error message when the lookup
        // fails.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        target.textViewPackageName = Utils.findRequiredViewAsType(source, R.id.text_view_package_name, "field 'textViewPackageName'", TextView.class);
        target.textViewVersionName = Utils.findRequiredViewAsType(source, R.id.text_view_version_name, "field 'textViewVersionName'", TextView.class);
        target.textViewVersionCode = Utils.findRequiredViewAsType(source, R.id.text_view_version_code, "field 'textViewVersionCode'", TextView.class);
        target.textViewInstalldate = Utils.findRequiredViewAsType(source, R.id.text_view_install_date, "field 'textViewInstalldate'", TextView.class);
        target.textViewUpdateDate = Utils.findRequiredViewAsType(source, R.id.text_view_update_date, "field 'textViewUpdateDate'", TextView.class);
        target.textViewDataLocation = Utils.findRequiredViewAsType(source, R.id.text_view_data_location, "field 'textViewDataLocation'", TextView.class);
        target.textViewApkSize = Utils.findRequiredViewAsType(source, R.id.text_view_apk_size, "field 'textViewApkSize'", TextView.class);
        target.textViewUid = Utils.findRequiredViewAsType(source, R.id.text_view_uid, "field 'textViewUid'", TextView.class);
        target.textViewSharedUID = Utils.findRequiredViewAsType(source, R.id.text_view_shared_uid, "field 'textViewSharedUID'", TextView.class);
        target.textViewMinSdkVersion = Utils.findRequiredViewAsType(source, R.id.text_view_min_sdk_version, "field 'textViewMinSdkVersion'", TextView.class);
        target.textViewMaxSdkVersion = Utils.findRequiredViewAsType(source, R.id.text_view_max_sdk_version, "field 'textViewMaxSdkVersion'", TextView.class);
        target.textViewAppData = Utils.findRequiredViewAsType(source, R.id.text_view_app_data, "field 'textViewAppData'", TextView.class);
        target.textViewApkLocation = Utils.findRequiredViewAsType(source, R.id.text_view_apk_location, "field 'textViewApkLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        AppDetailActivity target = this.target;
        // Guards against a double unbind, which would otherwise silently null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        target.textViewName = null;
        target.textViewPackageName = null;
        target.textViewVersionName = null;
        target.textViewVersionCode = null;
        target.textViewInstalldate = null;
        target.textViewUpdateDate = null;
        target.textViewDataLocation = null;
        target.textViewApkSize = null;
        target.textViewUid = null;
        target.textViewSharedUID = null;
        target.textViewMinSdkVersion = null;
        target.textViewMaxSdkVersion = null;
        target.textViewAppData = null;
        target.textViewApkLocation = null;

    }
}
