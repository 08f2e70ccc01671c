/*
 * Application subclass that adds no behavior of its own.
 */
package com.quavazo.apkextractor;

import android.app.Application;

public class MyApp extends Application {
}
