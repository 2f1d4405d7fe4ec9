/*
 * A layout holding an account field, a password field and a sign-in button, with getters and
 * setters that pass straight through to those children. The child references are bound only in
 * onFinishInflate. Every accessor therefore needs inflation of this layout to have finished first,
 * or it meets a null field.
 */
package com.cyvolio.tvassistant.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

public class LoginActivityView extends RelativeLayout {
    private EditText loginMailEdit;

    private EditText loginPasswordEdit;

    private TextView signInButton;

    public LoginActivityView(Context context) {
	super(context);
    }

    public LoginActivityView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public LoginActivityView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    /**
     * Returns the field's live Editable, not a snapshot, so later edits show through it.
     */
    public CharSequence getLoginMailText() {
	return loginMailEdit.getText();
    }

    public CharSequence getLoginPasswordText() {
	return loginPasswordEdit.getText();
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	// The ids are looked up within this layout's own children, not the whole window.
	loginMailEdit = (EditText) findViewById(R.id.login_user_name);
	loginPasswordEdit = (EditText) findViewById(R.id.login_user_pwd);
	signInButton = (TextView) findViewById(R.id.button_login_ok);
    }

    public void setLoginMailEnable(boolean enable) {
	loginMailEdit.setEnabled(enable);
    }

    public void setLoginMailText(String mailString) {
	loginMailEdit.setText(mailString);
    }

    public void setLoginPasswordEnable(boolean enable) {
	loginPasswordEdit.setEnabled(enable);
    }

    public void setLoginPasswordText(String pwdString) {
	loginPasswordEdit.setText(pwdString);
    }

    public void setSignInButtonEnable(boolean enable) {
	signInButton.setEnabled(enable);
    }
}
