/*
 * Shows the app-lock prompt, which can close in three ways: the lock button calls onOpen, and the
 * cancel area or the back key calls onCancel. Each path then dismisses the dialog.
 */
package com.smart.shield.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.smart.shield.R;

public class AppLockDialog extends Dialog {

	/**
	 * Used in every close path without a null check, so the constructor must receive a non-null
	 * listener.
	 */
	private OnOpenListener listener;
	public static interface OnOpenListener{
		public void onOpen();
		public void onCancel();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_applock);
		bindClickListeners();
		// Disables outside taps, so every way of closing the dialog goes through a path that calls
		// the listener.
		setCanceledOnTouchOutside(false);
	}

	private void bindClickListeners() {
		Button lockNowBtn = (Button) findViewById(R.id.btn_lock_now);
		lockNowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onOpen();
				dismiss();		
			}
		});
		View cancelbtn = findViewById(R.id.rl_cancel);
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onCancel();
				dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the back key calls onCancel and dismisses, and the event still goes to the
		// superclass afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			listener.onCancel();
			dismiss();
	     }
		
		return super.onKeyDown(keyCode, event);
	}

	public AppLockDialog(Context context, OnOpenListener listener) {
		super(context);
		this.listener = listener;
	}
	
}
