/*
 * Throws a RuntimeException carrying the given message when a required reference is null.
 */
package com.zenrolia.android.worker.func.util;

/**
 *
 * <B>类名称：Assert</B>
 * <P>描       述：判断工具类</p>
 *
 *
 */
public class Assert {
    public static void assertNotNull(Object obj, String message) {
        if (obj == null) {
            throw new RuntimeException(message);
        }
    }
}
