/*
 * A sort-order picker. Five buttons each stand for one sort. On creation, the button whose label
 * equals the sort string stored in the application singleton is highlighted. A click logs an
 * analytics event, stores that button's label as the new sort, highlights it, returns result code
 * 1 and finishes. The result intent carries one extra whose key and value are both that button's
 * name. A touch that no button consumes closes the picker without setting a result.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * The one click listener serves all five buttons and tells them apart by view id.
 */
public class PaiXu_Dialog_Activity extends Activity implements View.OnClickListener{

    private Button px_updatetime;//更新时间
    private Button px_hpl;//好评率
    private Button px_zgts;//在岗天数
    private Button px_qwgz;//期望工资
    private Button px_gzjy;//工作经验
    /**
     * Holds the most recently created instance; onClick reads resources and the analytics
     * context through it, while setResult and finish go through this.
     */
    public static PaiXu_Dialog_Activity paixu_dialog_activity;

    /**
     * The saved sort is compared with each button's displayed label text. Renaming a label in the
     * layout or resources would stop an earlier saved choice from matching, so nothing would be
     * highlighted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paixu_dialog_activity);
        // This must be assigned before the highlight checks below, because they read resources
        // through the static field rather than through this.
        paixu_dialog_activity = this;
        PushAgent.getInstance(this).onAppStart();
        // The buttons have to be bound before the comparisons read their text; otherwise the
        // fields are still null.
        initUI();
        //高亮已保存的排序项
        if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(px_updatetime.getText().toString())){
            System.out.println("更新时间：=oncrate===="+"文字==》"+px_updatetime.getText().toString());
            px_updatetime.setBackgroundResource(R.drawable.shape_fillet);//背景色
            px_updatetime.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
        }

        if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(px_hpl.getText().toString())){
            System.out.println("好评率：=oncreate===="+"文字==》"+px_hpl.getText().toString());
            px_hpl.setBackgroundResource(R.drawable.shape_fillet);//背景色
            px_hpl.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
        }

        if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(px_zgts.getText().toString())){
            System.out.println("在岗天数：=oncreate===="+"文字==》"+px_zgts.getText().toString());
            px_zgts.setBackgroundResource(R.drawable.shape_fillet);//背景色
            px_zgts.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
        }
       if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(px_qwgz.getText().toString())){
           System.out.println("期望工资：=oncreate===="+"文字==》"+px_qwgz.getText().toString());
            px_qwgz.setBackgroundResource(R.drawable.shape_fillet);//背景色
            px_qwgz.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
        }

        if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(px_gzjy.getText().toString())){
            System.out.println("工作经验：=oncreate===="+"文字==》"+px_gzjy.getText().toString());
            px_gzjy.setBackgroundResource(R.drawable.shape_fillet);//背景色
            px_gzjy.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
        }
    }
    /**
     * Binding and listener registration happen together, so every bound button already reports to
     * onClick.
     */
    private void initUI(){
        px_updatetime = (Button) this.findViewById(R.id.px_updatetime);//时间
        px_updatetime.setOnClickListener(this);
        px_hpl = (Button) this.findViewById(R.id.px_hpl);//好评率
        px_hpl.setOnClickListener(this);
        px_zgts = (Button) this.findViewById(R.id.px_zgts);//在岗天数
        px_zgts.setOnClickListener(this);
        px_qwgz = (Button) this.findViewById(R.id.px_qwgz);//期望工资
        px_qwgz.setOnClickListener(this);
        px_gzjy = (Button) this.findViewById(R.id.px_gzjy);//工作经验
        px_gzjy.setOnClickListener(this);
    }

    /**
     * Each case runs the same steps in order: analytics event, store the label, highlight,
     * setResult, finish. The label is stored before finish, so the next time this picker opens,
     * onCreate finds and highlights it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.px_updatetime:// 更新时间
                MobclickAgent.onEvent(paixu_dialog_activity, "ayiliebiao_paixu_time");
                Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_updatetime.getText().toString());
                System.out.println("更新时间：=onclick===="+"文字==》"+px_updatetime.getText().toString());
                px_updatetime.setBackgroundResource(R.drawable.shape_fillet);//背景色
                px_updatetime.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
                
                // The caller gets result code 1, not RESULT_OK. It can tell which sort was picked
                // from which extra key is present. For example, tapping 好评率 stores its label and
                // returns the extra "px_hpl" → "px_hpl".
                Intent intent=new Intent();
                intent.putExtra("px_updatetime", "px_updatetime");
                setResult(1, intent);
                finish();
            	break;
            case R.id.px_hpl:// 好评率
                MobclickAgent.onEvent(paixu_dialog_activity, "ayiliebiao_paixu_haopinglu");
                Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_hpl.getText().toString());
                System.out.println("好评率：=onclick===="+"文字==》"+px_hpl.getText().toString());
                px_hpl.setBackgroundResource(R.drawable.shape_fillet);//背景色
                px_hpl.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
                
                Intent intent1=new Intent();
                intent1.putExtra("px_hpl", "px_hpl");
                setResult(1, intent1);
                finish();
              break;
            case R.id.px_zgts:// 在岗天数
                MobclickAgent.onEvent(paixu_dialog_activity, "ayiliebiao_paixu_zaigangtianshu");
                Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_zgts.getText().toString());
                px_zgts.setBackgroundResource(R.drawable.shape_fillet);//背景色
                px_zgts.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
                System.out.println("在岗天数：=onclick===="+"文字==》"+px_zgts.getText().toString());
                Intent intent2=new Intent();
                intent2.putExtra("px_zgts", "px_zgts");
                setResult(1, intent2);
                finish();
            	break;
            case R.id.px_qwgz:// 期望工资
                MobclickAgent.onEvent(paixu_dialog_activity, "ayiliebiao_paixu_qiwanggongzi");
                Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_qwgz.getText().toString());
                px_qwgz.setBackgroundResource(R.drawable.shape_fillet);//背景色
                px_qwgz.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
                
                Intent intent3=new Intent();
                intent3.putExtra("px_qwgz", "px_qwgz");
                setResult(1, intent3);
                finish();
            	break;
            case R.id.px_gzjy:// 工作经验
                MobclickAgent.onEvent(paixu_dialog_activity, "ayiliebiao_paixu_gongzuojingyan");
                Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_gzjy.getText().toString());
                px_gzjy.setBackgroundResource(R.drawable.shape_fillet);//背景色
                px_gzjy.setTextColor(paixu_dialog_activity.getResources().getColor(R.color.app_background));
                
                Intent intent4=new Intent();
                intent4.putExtra("px_gzjy", "px_gzjy");
                setResult(1, intent4);
                finish();
            	break;
        }
    }
    
      /**
       * Activity.onTouchEvent receives only touches that no child view consumed, so tapping away
       * from the buttons closes the picker. setResult is not called on this path, so the caller
       * receives the default canceled result, and the stored sort stays unchanged. Returning true
       * marks the event as handled.
       */
      public boolean onTouchEvent(MotionEvent event){
            this.finish();
            return true;
        }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
