/*
 * Application class that only runs the DCloud base startup, adding nothing.
 */
package com.zenrolia.android;

import io.dcloud.application.DCloudApplication;

public class WYJZApplication extends DCloudApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
