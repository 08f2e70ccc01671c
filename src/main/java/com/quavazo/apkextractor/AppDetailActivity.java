/*
 * Shows details of one installed app, passed in the launching Intent as a serialized Item extra.
 * onCreate sets the layout, binds the annotated TextView fields through ButterKnife, then calls
 * initViews; that order matters because initViews writes to views that exist only after the first
 * two steps. The icon is drawn from the target app's own Resources, and the other fields come from
 * PackageManager's ApplicationInfo and PackageInfo for the item's package name. If either lookup
 * fails, the stack trace is printed and any view not yet filled keeps its layout text.
 */
package com.quavazo.apkextractor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavazo.apkextractor.models.Item;
import com.quavazo.apkextractor.utils.Constants;
import com.quavazo.apkextractor.utils.SingleInterstitialAd;
import com.quavazo.apkextractor.utils.Utilities;

import java.io.File;

public class AppDetailActivity extends BaseActivity {

    /**
     * These fields are package-visible rather than private so that AppDetailActivity_ViewBinding
     * can assign them directly during ButterKnife.bind.
     */
    @BindView(R.id.text_view_name)
    TextView textViewName;

    @BindView(R.id.text_view_package_name)
    TextView textViewPackageName;

    @BindView(R.id.text_view_version_name)
    TextView textViewVersionName;

    @BindView(R.id.text_view_version_code)
    TextView textViewVersionCode;
    @BindView(R.id.text_view_install_date)
    TextView textViewInstalldate;

    @BindView(R.id.text_view_update_date)
    TextView textViewUpdateDate;

    @BindView(R.id.text_view_data_location)
    TextView textViewDataLocation;

    @BindView(R.id.text_view_apk_size)
    TextView textViewApkSize;

    @BindView(R.id.text_view_uid)
    TextView textViewUid;

    @BindView(R.id.text_view_shared_uid)
    TextView textViewSharedUID;

    @BindView(R.id.text_view_min_sdk_version)
    TextView textViewMinSdkVersion;

    @BindView(R.id.text_view_max_sdk_version)
    TextView textViewMaxSdkVersion;

    @BindView(R.id.text_view_app_data)
    TextView textViewAppData;

    @BindView(R.id.text_view_apk_location)
    TextView textViewApkLocation;

    /**
     * Holds this activity itself; it is set in onCreate before initViews uses it for the ad and
     * the resource lookup.
     */
    private Context mContext;
    /**
     * Found with findViewById in initViews rather than through a binding annotation.
     */
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which searches the window's decor view for the bound
        // ids.
        setContentView(R.layout.activity_app_detail);

        mContext = this;

        ButterKnife.bind(this);

        initViews();

    }

    public void initViews() {
        hideToolbar();

        showInterstitialAd(SingleInterstitialAd.getInstance(mContext));
        // The cast assumes the extra under this key is an Item; nothing here checks for a missing
        // extra.
        Item app = (Item) getIntent().getSerializableExtra(Constants.Companion.getAPP());

        imageView = findViewById(R.id.image_view);

        try {
            // Loads the other package's Resources so that the icon id stored in the Item is
            // resolved against that app, not against this one.
            Resources res = Utilities.getResourseforApplication(mContext, app.getPackageName());
            // From Lollipop on, the overload that takes a theme is used with a null theme; older
            // devices fall back to the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(res.getDrawable(app.getIcon(), null));
            } else {
                imageView.setImageDrawable(res.getDrawable(app.getIcon()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // if there are issues getting the app resources, we go on with null image
            e.printStackTrace();
        }

        textViewName.setText(app.getName());

        // An empty package name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(app.getPackageName())) {
            textViewPackageName.setText(app.getPackageName());
        }
        try {
            // Both lookups use the same package name, so if that app was uninstalled after the
            // Item was built, the exception skips every field below.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);

            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                textViewVersionName.setText(packageInfo.versionName);
            }
            // Both timestamps are epoch milliseconds from PackageInfo, formatted by Utilities.
            textViewInstalldate.setText(Utilities.convertLongToDateTime(packageInfo.firstInstallTime));
            textViewUpdateDate.setText(Utilities.convertLongToDateTime(packageInfo.lastUpdateTime));

            if (!TextUtils.isEmpty(applicationInfo.dataDir)) {
                textViewDataLocation.setText(applicationInfo.dataDir);
            }

            // The size is the byte length of the APK at sourceDir; File.length gives 0 for a
            // missing file, so the formatted result would be a zero size.
            textViewApkSize.setText(Utilities.getStringSizeLengthFile(new File(applicationInfo.sourceDir).length()));

            textViewUid.setText(String.valueOf(applicationInfo.uid));

            // Apps without a shared user id show the literal "N/A" instead of an empty field.
            if (!TextUtils.isEmpty(packageInfo.sharedUserId)) {
                textViewSharedUID.setText(packageInfo.sharedUserId);
            } else {
                textViewSharedUID.setText("N/A");
            }

            // ApplicationInfo.minSdkVersion exists only from API 24 (N), so on older devices this
            // view keeps its layout text.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                textViewMinSdkVersion.setText(String.valueOf(applicationInfo.minSdkVersion));
            }

            textViewMaxSdkVersion.setText(String.valueOf(applicationInfo.targetSdkVersion));
            textViewApkLocation.setText(applicationInfo.publicSourceDir);

            // Concatenating with an empty string turns the int version code into text.
            textViewVersionCode.setText(packageInfo.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
