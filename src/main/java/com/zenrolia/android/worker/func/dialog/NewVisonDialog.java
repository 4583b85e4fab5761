/*
 * Dialog that tells the user the app is already on the newest version and appends the version
 * name. The name shown always comes from the application singleton when the dialog is created.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;

public class NewVisonDialog extends Dialog  {
	private Context context;
	private Button Ok;
	private TextView update_dialog;
	private String versionName= "";
	
	public NewVisonDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	public NewVisonDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}
	public NewVisonDialog(Context context, int theme,String versionName)
	{
		super(context, theme);
		this.context = context;
		// This value is stored but replaced in onCreate, so it never reaches the displayed text.
		this.versionName = versionName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);
		// Read at creation time rather than taken from the constructor, so the text matches the
		// version reported by the application object.
		versionName=Baomu51ApplicationCustomer.getInstance().getVersionName();
		update_dialog = (TextView) findViewById(R.id.update_dialog);
		update_dialog.setText("已是最新版本"+versionName);
		

		
	}
	
	
}
