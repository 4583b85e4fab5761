/*
 * Runs the first startup steps for an AppActivity on its own context, then passes control to a
 * PostInitTask that is built around this task.
 */
package io.dcloud;

import android.os.Bundle;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.splash.SplashUtil;

// Initializes paths and image loaders, reads the launch intent and then
// continues startup with PostInitTask.
class StartupTask implements Runnable {
    final AppActivity activity;
    final Bundle bundle;
    StartupTask(AppActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DeviceInfo.initPath(activity.that);
        ImageLoaderUtil.initImageLoader(activity.that);
        ImageLoaderUtil.initImageLoaderL(activity.that);
        ActionReporter.report(activity,null, "ba_pull", null);
        AppActivity.parseIntent(activity,activity.getIntent());
        // Built after parseIntent, from whatever appId the activity holds at that point; the log
        // line below uses this tag.
        activity.pathTag = "Main_Path_"+activity.appId;
        SplashUtil.start("Main_App");
        Logger.d(activity.pathTag,"onCreate appid="+activity.appId);
        // The follow-up task gets this object, whose activity and bundle fields are final and
        // package-visible.
        AppActivity.runAfterInit(activity,new PostInitTask(this));
    }
}
