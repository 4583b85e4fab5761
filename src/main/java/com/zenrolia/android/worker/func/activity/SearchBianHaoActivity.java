/*
 * Collects one required order number plus up to four optional numbers typed into input rows that
 * are added at run time, then opens SearchBianHaoList with them. The add button inflates a row
 * into linearLayout and records it in editViews, and a row's delete button removes it from both.
 * The counter i tracks how many rows exist and stops at four. On search, the first box must be
 * filled; each of the four optional slots takes its row's text, or the placeholder "1" to "4" when
 * the row is missing or empty. The four slots are joined with commas into a single list element
 * for the intent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchBianHaoActivity extends Activity {

	private LinearLayout linearLayout;// 父布局
	private EditText text;// 输入订单编号
	private ImageButton btnAdd;// 添加新的订单编号
	private ImageButton btnDel;// 删除新添加订单编号
	/**
	 * Set in onCreate and read by the back button and analytics calls; onDestroy clears it only
	 * when it still points at this instance.
	 */
	public static SearchBianHaoActivity searchbianhaoactivity = null;//当前界面实例
	//title
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	//编号的搜索
	private EditText search_editext_bh;//第一个查找输入的编号
	private Button btnGet;//查找订单
	/**
	 * Holds the added rows in screen order, so position 0 to 3 maps to qtbianhao1 to qtbianhao4.
	 */
	private ArrayList<View> editViews = new ArrayList<View>();
	private View.OnClickListener onclicklistener;
	private String item_editext;
	private String onebianhao;//在输入订单编号查询界面上获取第一个编号,并形成字符串
	private List<String> addbh;
	private String qtbianhao1,qtbianhao2,qtbianhao3,qtbianhao4;//动态添加的查询编号
	//提示
	private TextView toast_error;//查找订单提示
	private ViewGroup viewgroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though it starts with an
		// input box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.searchbianhao_activity);

		PushAgent.getInstance(this).onAppStart();
		searchbianhaoactivity = this;
		initUI();
		// Must be created before initWedget, which attaches this listener to the add and search
		// buttons.
		onclicklistener = new BtnLisener();
		initWedget();
	}

	//title
	private void initUI() {
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.searchbhtitle));
		//返回
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			//button 事件监听
			public void onClick(View v) {
				searchbianhaoactivity.finish();
			}
		 });
		search_editext_bh=(EditText) findViewById(R.id.search_editext_bh);//输入框
		
	}
	
	
	//以下是onclicklistener 事件处理界面
	private void initWedget() {
		linearLayout = (LinearLayout) findViewById(R.id.search_linearLayout);
		btnAdd = (ImageButton) findViewById(R.id.search_btn_add);
		btnGet = (Button) findViewById(R.id.search_btn_cz);
		btnAdd.setOnClickListener(onclicklistener);
		btnGet.setOnClickListener(onclicklistener);
		//提示
		toast_error = (TextView) findViewById(R.id.toast_error);
	}

	/**
	 * Number of rows currently added: addView raises it, the delete case lowers it, and the add
	 * case allows a new row only while it is below 4.
	 */
	int i = 0;

	// 添加输入框的方法
	// itemView代表一个输入框和一个删除按钮
	private void addView() {

		// Inflated without a parent, so the layout params are given when the row is added below.
		View itemView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.search_activity_item, null);
		btnDel = (ImageButton) itemView.findViewById(R.id.search_item_btn_del);
		text = (EditText) itemView.findViewById(R.id.search_item_editText);
		// 设置tag 方便后面删除
		btnDel.setTag(itemView);
		// 设置删除按钮的点击事件监听
		btnDel.setOnClickListener(onclicklistener);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.addView(itemView, lp);
		i++;
		// 把每次添加的视图保存到editViews中方便处理editText的输入
		editViews.add(itemView);

	}

	// 删除视图的方法
	private void removeView(View itemView) {
			linearLayout.removeView(itemView);
			// The remaining rows move up one position, so after deleting the first of two rows,
			// the second row feeds qtbianhao1.
			editViews.remove(itemView);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);		
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, and it must not be
		// cleared here.
		if (searchbianhaoactivity == this) {
			searchbianhaoactivity = null;
		}
		super.onDestroy();
	}
	class BtnLisener implements View.OnClickListener {
		//button 事件监听
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_btn_add:
				MobclickAgent.onEvent(searchbianhaoactivity, "shouye_biaohaosousuo_tianjia");
				if (i < 4) {
					// 添加新的输入框
					addView();
				}
				break;
			case R.id.search_btn_cz: 
				MobclickAgent.onEvent(searchbianhaoactivity, "shouye_biaohaosousuo_sousuo");
				// An empty first box shows the error hint and starts nothing; the optional rows
				// may stay empty.
				if(!Util.isEmpty(search_editext_bh.getText().toString())){//第一个编号不能为空,动态添加的编号可以为空
				onebianhao=search_editext_bh.getText().toString();
				System.out.println("第一个阿姨编号：====》"+onebianhao);
				//获取布局中的动态输入框所有值
				System.out.println("editViews.size======>"+editViews.size());
				// The body reads fixed positions 0 to 3 and not the loop index, so every pass sets
				// the same four values.
				for (int i = 0; i < Math.max(1, editViews.size()); i++) {
					//第一个动态编号
					if(editViews.size()>=1 && editViews.get(0)!=null){
						View viewedt0 = editViews.get(0);
						EditText editText0 = (EditText) viewedt0.findViewById(R.id.search_item_editText);
						if(!Util.isEmpty(editText0.getText().toString())){
							qtbianhao1 = editText0.getText().toString();
						System.out.println("动态添加的编号===1==》"+qtbianhao1);}
						else{
							// A placeholder keeps the slot count at four. For example, rows "A12"
							// and "" with no third or fourth row give "A12,2,3,4".
							qtbianhao1="1";
						}
					}else{//如果动态没编号的时候传值为1,2,3,4
						System.out.println("动态添加的编号==else=1==》"+qtbianhao1);
						qtbianhao1="1";
					}
					//第二个动态编号
					if(editViews.size()>=2 && editViews.get(1)!=null){
							View viewedt1 = editViews.get(1);
							EditText editText1= (EditText) viewedt1.findViewById(R.id.search_item_editText);
							if(!Util.isEmpty(editText1.getText().toString())){
								qtbianhao2 = editText1.getText().toString();
							System.out.println("动态添加的编号===2==》"+qtbianhao2);}
							else{
								qtbianhao2="2";
							}
	                }else{
	                	System.out.println("动态添加的编号==else=2==》"+qtbianhao2);
	                	qtbianhao2="2";
	                } 
					//第三个动态编号
					if(editViews.size()>=3 && editViews.get(2)!=null){
							View viewedt2 = editViews.get(2);
							EditText editText2= (EditText) viewedt2.findViewById(R.id.search_item_editText);
							if(!Util.isEmpty(editText2.getText().toString())) {
								qtbianhao3 = editText2.getText().toString();
							System.out.println("动态添加的编号==3===》"+qtbianhao3);}
							else{
								qtbianhao3="3";
							}
	              }else{
	            	  System.out.println("动态添加的编号==else=3==》"+qtbianhao3);
	            	  qtbianhao3="3";
	              }
					//第四个动态编号
					if(editViews.size()>=4 && editViews.get(3)!=null){
							View viewedt3 = editViews.get(3);
							EditText editText3= (EditText) viewedt3.findViewById(R.id.search_item_editText);
							if(!Util.isEmpty(editText3.getText().toString())){
								qtbianhao4 = editText3.getText().toString();
							System.out.println("动态添加的编号===4==》"+qtbianhao4);}
							else{
								qtbianhao4="4";
							}
		            }else{
		            	System.out.println("动态添加的编号==else=4==》"+qtbianhao4);
		            	qtbianhao4="4";
		            }
				}
				//在addbh中存放动态添加的查询编号
				addbh=new ArrayList<String>();
				// The list holds one element, the comma-joined string, not four separate entries.
				addbh.add(qtbianhao1+","+qtbianhao2+","+qtbianhao3+","+qtbianhao4);
				System.out.println("addbh===list<>===>"+addbh.toString());
				//启动下一个界面，传值onebianhao
				Intent intent = new Intent(SearchBianHaoActivity.this,SearchBianHaoList.class);
				intent.putExtra("onebianhao", onebianhao);
				// This cast works because addbh was just created as an ArrayList.
				intent.putStringArrayListExtra("qtbianhao", (ArrayList<String>) addbh);
				// The extra marks which screen opened the result list.
				intent.putExtra("searchbianhaoactivity", "searchbianhaoactivity");
				startActivity(intent);
				}else{
					toastError("请输入编号");
				}
				break;
			case R.id.search_item_btn_del:// 这是删除按钮
				View view = (View) v.getTag();
				removeView(view);
				// Lowering the count lets the add button create a row again once a row is deleted
				// at the limit of four.
				i--;
				qtbianhao1="1";
				btnAdd.setClickable(true);
				break;
			}
		}
	}
	
	// 提示错误
		public void toastError(String content) {
			// The message is shown at once, and a Handler on the UI thread hides it 2000 ms later.
			toast_error.setText(content);
			toast_error.setVisibility(View.VISIBLE);
			/** 延迟消失 */
			Handler handle = new Handler();
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					toast_error.setVisibility(View.GONE);
				}
			}, 2000);
		}

}
