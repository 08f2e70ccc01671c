package com.quavazo.apkextractor.utils

/**
 *Constants class is used to provide constant text or variables used in whole application
 **/

class Constants {

    /**
     * Values are read as Constants.NAME, so no Constants instance is needed.
     */
    companion object {

        //Storage
        val FOLDER_NAME = "Extracted Apks"

        //AdIDs
        val INTERSTITIAL_AD = "YOUR_INTERSTITIAL_PLACEMENT_ID"
        val BANNER_AD = "YOUR_BANNER_PLACEMENT_ID"
        val TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID"

        val APP = "App"
    }


}
