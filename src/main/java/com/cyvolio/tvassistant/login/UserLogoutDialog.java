package com.cyvolio.tvassistant.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 被迫下线（被踢、会话超时）的提示，可从任何界面或后台弹出
 */
public class UserLogoutDialog extends Activity {

	public static void show(Context context, String title, String message, String button) {
		Intent intent = new Intent(context, UserLogoutDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("button", button);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(intent.getStringExtra("title"))
				.setMessage(intent.getStringExtra("message"))
				.setPositiveButton(intent.getStringExtra("button"), new LogoutClickListener(this))
				.create();
		dialog.setOnDismissListener(new LogoutDismissListener(this));
		dialog.show();
	}
}
