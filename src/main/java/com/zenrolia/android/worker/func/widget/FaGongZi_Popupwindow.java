/*
 * Shows the payment-choice layout as a full-screen popup over a translucent dark backdrop. The
 * three option images all report to the caller's click listener, so the caller tells them apart by
 * view. The back image, or a finger lifted above the payment panel, closes the popup. The
 * constructor only configures the window, so the caller still has to show it.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenrolia.android.R;

/**
 * 【发工资】支付方式的弹框，PopWindow版本
 *
 */
public class FaGongZi_Popupwindow extends PopupWindow {

    private View view;
    private Context mcontext;
    private ImageView queren_fu_yue, queren_fuzhifubao, queren_fuweixin;
    private ImageView img_back;

    public FaGongZi_Popupwindow(Context context, View.OnClickListener onClickListener) {
        super();
        this.mcontext = context;
        // It is inflated with a null parent, so the root's layout params are not applied; the
        // window size comes from setHeight and setWidth below.
        view = LayoutInflater.from(mcontext).inflate(R.layout.fagongzi_zhifu_popupwindow_show, null);
        queren_fu_yue = (ImageView) view.findViewById(R.id.queren_fu_yue);
        queren_fuzhifubao = (ImageView) view.findViewById(R.id.queren_fuzhifubao);
        queren_fuweixin = (ImageView) view.findViewById(R.id.queren_fuweixin);
        img_back = (ImageView)view.findViewById(R.id.pop_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The popup does not close itself when an option is picked; the shared listener must call
        // dismiss if that is wanted.
        queren_fu_yue.setOnClickListener(onClickListener);
        queren_fuzhifubao.setOnClickListener(onClickListener);
        queren_fuweixin.setOnClickListener(onClickListener);

        // 设置允许在外点击消失
        setOutsideTouchable(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top is read on every touch, and event.getY is relative to this same
                // root view, so the two compare directly.
                int zhifu_zhifupingtai = view.findViewById(R.id.zhifu_zhifupingtai).getTop();

                int y = (int) event.getY();
                // For example, with the panel top at 800 px, lifting at y=300 closes the popup and
                // lifting at y=900 keeps it open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < zhifu_zhifupingtai) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, not only the ones that close
                // it.
                return true;
            }
        });

        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置动画
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
