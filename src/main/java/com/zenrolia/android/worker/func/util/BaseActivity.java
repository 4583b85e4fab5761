package com.zenrolia.android.worker.func.util;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment页面（ViewPager标签页）的Activity的基类。
 */
public class BaseActivity extends FragmentActivity {
}
