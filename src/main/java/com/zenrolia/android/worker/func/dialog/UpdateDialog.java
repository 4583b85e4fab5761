/*
 * Builds, sizes and shows an update prompt entirely in its constructor, so callers do not call
 * show(). It fills in the version code and message from the SoftwareVersion object, then wires the
 * two buttons according to getQiangzhiupdate(): "否" is an optional update and "是" a forced one. In
 * both modes the update button starts UpdateService with the download URL. If getIsupdate() is "1"
 * the dialog stays open with a progress message and the button row hidden; otherwise it is
 * dismissed. The later button and every key press go through exit(), which dismisses in optional
 * mode and only shows a toast in forced mode. Any other getQiangzhiupdate() value attaches no
 * click listeners.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.SoftwareVersion;

public class UpdateDialog extends Dialog
{

	private Context context;
	private TextView tv_code;
	private Button iv_gengxin;
	private Button iv_zanbugengxin;

	private Activity activity;
	private SoftwareVersion softwareVersion;
	private LinearLayout contents;
	/**
	 * Static, so each new UpdateDialog overwrites it, and it always refers to the last constructed
	 * dialog's button row.
	 */
	public static LinearLayout action;

	/**
	 * Also static and overwritten by each construction, like action.
	 */
	public static TextView msg;

	public UpdateDialog(Context context, final Activity activity, final SoftwareVersion softwareVersion, int Theme)
	{
		super(context, Theme);
		this.context = context;
		this.activity = activity;
		this.softwareVersion = softwareVersion;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.updatedialog);
		show();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The width is the display width minus 50 pixels, so on a 1080-pixel-wide screen the
		// dialog is 1030 pixels wide. The attributes are read after show() so they apply to the
		// live window.
		lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 50;
		getWindow().setAttributes(lp);
		this.setCancelable(true);
		tv_code = (TextView) findViewById(R.id.app_code);
		iv_gengxin = (Button) findViewById(R.id.gengxin);
		contents = (LinearLayout) findViewById(R.id.contents);
		iv_zanbugengxin = (Button) findViewById(R.id.zanbugengxin);
		msg = (TextView) findViewById(R.id.msg);
		action = (LinearLayout) findViewById(R.id.action);
		tv_code.setText(softwareVersion.getVercode());
		msg.setText(softwareVersion.getMsg());
		String url = softwareVersion.getTouxiangurl();
		System.out.println("url========??==>" + url);
		
		
		
		if(softwareVersion.getQiangzhiupdate().equals("否"))
		{
			System.out.println("updateDialog=============否=========强制更新===》");
			iv_gengxin.setOnClickListener(new android.view.View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(activity, UpdateService.class);
					intent.putExtra("url", softwareVersion.getDownloadUrl());
					activity.startService(intent);

					// With "1" the dialog remains as a status display while the service downloads;
					// any other value closes it immediately.
					if (softwareVersion.getIsupdate().equals("1"))
					{
						msg.setText("正在更新...");
						action.setVisibility(View.GONE);
					}
					else
					{
						dismiss();
					}
				}
			});

			iv_zanbugengxin.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					exit();
				}
			});
		}
		
		else if(softwareVersion.getQiangzhiupdate().equals("是"))
		{
			System.out.println("updateDialog=============是=========强制更新===》");	

			// Forced mode stops Back and outside touches from cancelling, so the dialog can only
			// close through the update button path.
			setCancelable(false);
			iv_gengxin.setOnClickListener(new android.view.View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(activity, UpdateService.class);
					intent.putExtra("url", softwareVersion.getDownloadUrl());
					activity.startService(intent);

					if (softwareVersion.getIsupdate().equals("1"))
					{
						msg.setText("正在更新...");
						action.setVisibility(View.GONE);
					}
					else
					{
						dismiss();
					}
				}
			});
			
			// In forced mode the later button never closes the dialog; it only repeats the
			// reminder toast.
			iv_zanbugengxin.setOnClickListener((v)->{
					System.out.println("点击暂不更新了==========》退出");
					Toast.makeText(getContext(), "为了保证您的使用，请更新最新版本，感谢您的支持", Toast.LENGTH_LONG).show();			
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// exit() runs for every key, not only Back, before the default handling. Because forced
		// mode is not cancelable, Back there still leaves the dialog open.
		this.exit();
		return super.onKeyDown(keyCode, event);
	}

	public void exit()
	{
		// A value that is neither "是" nor "否" leads to no action here.
		if(softwareVersion.getQiangzhiupdate().equals("是"))
		{
			Toast.makeText(getContext(), "为了保证您的使用，请更新最新版本，感谢您的支持", Toast.LENGTH_LONG).show();
		}
		else if(softwareVersion.getQiangzhiupdate().equals("否"))
		{
			dismiss();
		}
	}

}
