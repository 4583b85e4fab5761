/*
 * Turns each countdown tick into zero-padded minute and second strings and hands them, with a
 * colour flag, to the subclass's onTickCallBackTo. At two minutes or less remaining the colour
 * flag turns true once and stays true. At one minute or less the tick interval is cut to 500 ms by
 * writing the parent CountDownTimer's private interval field through reflection. The one-shot
 * flags are unsynchronised instance fields.
 */
package com.zenrolia.android.worker.func.widget;

import android.os.CountDownTimer;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class CustomCountDownTimer extends CountDownTimer {

    /**
     * 时间（毫秒）
     */
    private static final long TIME_CHANGE_SPEED = 60 * 1000;     // 1分钟
    private static final long TIME_FLASH = 2 * 60 * 1000;        // 2分钟

    private static final long CALLBACK_SPEED = 500;          // 毫秒


    /**
     * 要通知布尔值 (非线程安全)
     */
    private boolean changeColor = false;            // 是否闪烁

    /**
     * Starts false and is set on the first toggle, so changeColor toggles only once.
     */
    private boolean hasChangedColor = false;        // 是否已经改变
    private boolean hasChangedSpeed = false;        // 是否改变计时器的速度

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    // region 回调
    public abstract void onTickCallBackTo(String showTimeStr,
                                          String showTimeMinute,
                                          String showTimeSecond,
                                          boolean changeColor);
    // endregion

    // region 回调接口
    @Override
    public void onTick(long l) {

        // 分钟
        long showTimeMinuteLong = l / (60 * 1000);
        String showTimeMinute = "";    // 分钟
        // For 65000 ms, 65000 / 60000 = 1, shown as "01"; values of 100 or more keep all their
        // digits.
        if (showTimeMinuteLong < 10) {
            showTimeMinute = "0" + showTimeMinuteLong;
        } else {
            showTimeMinute = String.valueOf(showTimeMinuteLong);
        }

        // 秒数
        long showTimeSecondLong = l / 1000 % 60;
        String showTimeSecond = "";    // 秒数
        if (showTimeSecondLong < 10) {
            showTimeSecond = "0" + showTimeSecondLong;
        } else {
            showTimeSecond = String.valueOf(showTimeSecondLong);
        }


        // Continuing 65000 ms: 65 % 60 = 5 gives "05", so the text is "01:05".
        String showTimeStr = showTimeMinute + ":" + showTimeSecond;

        // Inclusive: a tick at exactly 120000 ms already counts.
        if (l <= TIME_FLASH) {
            // 是否要闪烁
            if (!hasChangedColor) {
                changeColor = !changeColor;
                hasChangedColor = true;
            }
        }

        /**
         * 调整计时器的速度
         */
        if (!hasChangedSpeed && l <= TIME_CHANGE_SPEED) {
            // hasChangedSpeed is set even when the reflection fails, so the change is never
            // retried.
            changeCountdownInterval(CALLBACK_SPEED);
            hasChangedSpeed = true;
        }

        onTickCallBackTo(showTimeStr, showTimeMinute, showTimeSecond, changeColor);
    }
    // endregion

    /**
     * 反射调整倒计时的速度
     * @param cdi 新的回调间隔（毫秒）
     */
    private void changeCountdownInterval(long cdi) {
        try {
            // getDeclaredField does not search superclasses, so the lookup must start at the
            // platform class that declares the field.
            Class c = Class.forName("android.os.CountDownTimer"); // 获取该类的所属Class
            Field f = c.getDeclaredField("mCountdownInterval");   // 获取类中定义的字段，包括private修饰的
            f.setAccessible(true);   // 因为mCountdownInterval是private,所以需要取消权限检查
            f.set(this, cdi);        // 设置mCountdownInterval的值
        }
        catch (Exception e) {
            // Failure is only logged; later ticks keep the original interval.
            Log.e("Ye", "反射类android.os.CountDownTimer失败： " + e);
        }
    }

}
