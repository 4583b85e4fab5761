/** Stand-in for the DCloud application base class: a plain Application. */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
