package com.zenrolia.android.utils;

import androidx.core.content.FileProvider;

/**
 * Bugly使用的File Provider
 */
public class BuglyFileProvider extends FileProvider {
}
