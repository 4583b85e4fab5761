package com.zenrolia.android.worker.func.dialog;

/**
 * The loading dialog of the main tabs: the same shared dialog as Order_ProcessListDialogUtils.
 */
public class ProcessDialogUtils extends Order_ProcessListDialogUtils {
}
