package com.zenrolia.android.worker.func.util;

/**
 * 接口请求参数
 */
public class Parameter {
}
