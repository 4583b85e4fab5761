/*
 * Shows a small confirmation screen as an activity. The confirm button deletes the app-private
 * file "baomuid_file" and closes the screen, and the cancel button only closes it. A touch that
 * reaches the activity without being consumed by a child view also closes it.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.io.FileInputStream;

public class Clear_LiuLanJiLu_Dialog extends Activity implements View.OnClickListener
{
	private Clear_LiuLanJiLu_Dialog activity;
	private TextView more_clear;
	private TextView more_noclear;
	private String hcsize;
	private TextView tv_hcsize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_liulanjilu_dialog);
		
		// Kept so the click and touch handlers can call finish() on this instance.
		activity = this;
		
		more_clear = (TextView) findViewById(R.id.morelxkf_boda);
		more_clear.setOnClickListener(this);
		more_noclear = (TextView) findViewById(R.id.morelxkf_quxiao);
		more_noclear.setOnClickListener(this);
		
		tv_hcsize = (TextView) findViewById(R.id.tv_hcsize);
		tv_hcsize.setText(hcsize);
		
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.morelxkf_boda:
			String filename = "baomuid_file";
			// deleteFile removes the file from the app's private files directory and returns false
			// instead of throwing when the file is absent, so confirming twice is harmless.
			deleteFile (filename); 
			activity.finish();
			break;
		case R.id.morelxkf_quxiao:
			activity.finish();
			break;
		}
	}
	
	/** 读取 baomuid_file 文件内容 **/
	private String read()
	{
		try
		{
			FileInputStream in = openFileInput("baomuid_file");
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			return new String(buffer);
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	
	/**
	 * 点击任意位置关闭对话框
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// finish() runs before the default handling, so any unconsumed touch, including one inside
		// the dialog's own area, closes the screen.
		activity.finish();
		return super.onTouchEvent(event);
	}
	

}
