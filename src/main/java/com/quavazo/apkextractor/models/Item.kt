/*
 * Serializable record of one installed app's metadata. Reading any lateinit field before it is
 * assigned throws an exception.
 */
package com.quavazo.apkextractor.models

import java.io.Serializable

class Item : Serializable {

    lateinit var path: String

    lateinit var name: String

    lateinit var installDate: String
    lateinit var lastUpdate: String

    var size: Long = 0

    lateinit var packageName: String
    lateinit var versionName: String
    var versionCode: Int = 0
    var icon: Int = 0
}
