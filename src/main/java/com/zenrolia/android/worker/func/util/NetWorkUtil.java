/*
 * Posts work to the main thread and uses this to show a network-error toast from any thread. The
 * toast uses a custom padded TextView whose text and colors come from app resources.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;

/**
 *
 * <B>类名称：NetWorkUtil</B>
 * <P>描       述：网络连接工具类</p>
 *
 *
 */
public class NetWorkUtil {
    /**
     * 在主线程消息队列里面新增一个Runnable对象
     *
     * @param action
     */
    public static void runInMainThread(Runnable action) {
        // A Handler bound to the main Looper queues the runnable and returns at once, so it runs
        // later on the UI thread even when called from it.
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static void showNetworkErrorToast(final Context context) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_LONG);
                // Anchored at the bottom, raised 140 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 140);
                TextView textView = new TextView(context.getApplicationContext());
                textView.setBackgroundColor(context.getResources().getColor(R.color.chonse_text_color));
                // 设置边距
                int left = 20;
                int top = 10;
                int right = 20;
                int bottom = 10;
                // Padding values are raw pixels, not density-independent units.
                textView.setPadding(left, top, right, bottom);

                textView.setText(context.getString(R.string.app_net_error));
                textView.setTextColor(context.getResources().getColor(R.color.app_background));
                // setView replaces the default toast view, so the text shown is
                // R.string.app_net_error, not the literal passed to makeText.
                toast.setView(textView);
                toast.show();
            }
        });
    }

}
