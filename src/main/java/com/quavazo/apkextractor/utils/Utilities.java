package com.quavazo.apkextractor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Static helpers shared by the activities and adapters.
 */
public class Utilities {

    /**
     * The installed package's own resources; throws NameNotFoundException when it is not installed.
     */
    public static Resources getResourseforApplication(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getResourcesForApplication(packageName);
    }

    /**
     * A byte count as B below 1 KB, else as KB, MB or GB with two decimals (1 KB = 1024 B).
     */
    public static String getStringSizeLengthFile(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        float kb = 1024, mb = kb * 1024, gb = mb * 1024;
        if (size < kb) {
            return size + " B";
        } else if (size < mb) {
            return format.format(size / kb) + " KB";
        } else if (size < gb) {
            return format.format(size / mb) + " MB";
        }
        return format.format(size / gb) + " GB";
    }

    /**
     * Milliseconds since the epoch as the local date and time.
     */
    public static String convertLongToDateTime(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }

    /**
     * The icon that the APK file itself declares, or null when the file is no readable APK.
     */
    public static Drawable getApkIcon(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // The icon is read from the file only when the application info points at it.
        ApplicationInfo applicationInfo = info.applicationInfo;
        applicationInfo.sourceDir = file.getPath();
        applicationInfo.publicSourceDir = file.getPath();
        return applicationInfo.loadIcon(pm);
    }

    /**
     * Offers the file to other apps through a share chooser, as a content URI of the app's
     * FileProvider that the receiver may read.
     */
    public static void shareFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share APK"));
    }

    public static void showBannerAd(Context context, LinearLayout layout) {
        AdView adView = new AdView(context, Constants.Companion.getBANNER_AD(), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }
}
