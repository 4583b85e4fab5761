package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.io.File;

/**
 * Activity shown as a dialog with the cache size from the "hcsize" extra. The confirm button
 * deletes the files in the app's cache folders and closes; the cancel button only closes.
 */
public class ClearHuanCun_Dialog extends Activity implements View.OnClickListener
{
	private TextView tv_hcsize;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_huancun_dialog);

		tv_hcsize = (TextView) findViewById(R.id.tv_hcsize);
		tv_hcsize.setText(getIntent().getStringExtra("hcsize"));
		findViewById(R.id.morelxkf_boda).setOnClickListener(this);
		findViewById(R.id.morelxkf_quxiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.morelxkf_boda:
			deleteFiles(getCacheDir());
			deleteFiles(getExternalCacheDir());
			finish();
			break;
		case R.id.morelxkf_quxiao:
			finish();
			break;
		}
	}

	/** 删除目录下的文件，目录本身保留（缓存仍可写入） */
	private void deleteFiles(File dir)
	{
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files)
		{
			if (file.isDirectory())
				deleteFiles(file);
			else
				file.delete();
		}
	}

	/**
	 * 点击任意位置关闭对话框
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		finish();
		return super.onTouchEvent(event);
	}
}
