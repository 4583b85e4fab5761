/*
 * Dialog that borrows the version-dialog layout to show a fixed message saying there is no track
 * information; only the text view is filled in.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenrolia.android.R;

public class No_GuiJi_Dialog extends Dialog {
	private Context context;
	private Button Ok;
	private TextView update_dialog;
	private String versionName= "";
	
	public No_GuiJi_Dialog(Context context)
	{
		super(context);
		this.context = context;
	}

	public No_GuiJi_Dialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}
	public No_GuiJi_Dialog(Context context, int theme,String versionName)
	{
		super(context, theme);
		this.context = context;
		this.versionName = versionName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The update_dialog layout is reused, so any other views it contains keep their layout
		// defaults.
		setContentView(R.layout.update_dialog);
		update_dialog = (TextView) findViewById(R.id.update_dialog);
		update_dialog.setText("没有轨迹信息!");
		

		
	}
	
	
}
