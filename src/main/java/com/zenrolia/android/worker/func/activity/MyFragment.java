package com.zenrolia.android.worker.func.activity;

import android.support.v4.app.Fragment;

/**
 * 标签搜索界面的Fragment
 */
public class MyFragment extends Fragment {

}
