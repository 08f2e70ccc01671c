/*
 * Fills and clears the four views of one extracted-APK row holder. Only the two-argument
 * constructor exists, so the caller must pass the row's root view; each id is looked up under it
 * and must match the declared type, or findRequiredViewAsType throws. unbind nulls the three text
 * views and the image view, and a second call throws IllegalStateException.
 */
package com.quavazo.apkextractor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.apkextractor.R;

public class ExtractedAppsListAdapter$AppsListHolder_ViewBinding implements Unbinder {
    private ExtractedAppsListAdapter.AppsListHolder target;

    public ExtractedAppsListAdapter$AppsListHolder_ViewBinding(ExtractedAppsListAdapter.AppsListHolder target, View source) {
        this.target = target;
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
        target.textViewSize = Utils.findRequiredViewAsType(source, R.id.text_view_size, "field 'textViewSize'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ExtractedAppsListAdapter.AppsListHolder target = this.target;
        // The stored holder is nulled first, so this check catches any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewName = null;
        target.textViewDate = null;
        target.textViewSize = null;
        target.imageView = null;

    }
}
