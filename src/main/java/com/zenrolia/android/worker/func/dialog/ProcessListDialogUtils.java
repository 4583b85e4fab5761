package com.zenrolia.android.worker.func.dialog;

/**
 * The loading dialog of the list screens: the same shared dialog as Order_ProcessListDialogUtils.
 */
public class ProcessListDialogUtils extends Order_ProcessListDialogUtils {
}
