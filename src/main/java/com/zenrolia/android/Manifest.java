/*
 * Declares the app's permission names as string constants in the nested permission class, so code
 * can refer to them by field instead of by literal.
 */
package com.zenrolia.android;

/** 
 * Automatically generated file. DO NOT MODIFY 
 */
public final class Manifest { 
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String C2D_MESSAGE="com.zenrolia.android.permission.C2D_MESSAGE";
        public static final String MESSAGE="com.zenrolia.android.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.zenrolia.android.permission.MIPUSH_RECEIVE";
        /**
         * Kept under the field name android, as it stands.
         */
        public static final String android="getui.permission.GetuiService.com.zenrolia.android";
    } 
}
