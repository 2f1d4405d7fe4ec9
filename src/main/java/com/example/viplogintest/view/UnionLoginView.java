/*
 * Wraps an inflated union-login screen that uses its own union_ ids. onFinishInflate caches email
 * and password fields, sign-in and authorisation buttons, a captcha image and input, alert and
 * result labels, and a request-list label. The getters return the typed values, and each setter
 * forwards text, enabled state, visibility or a bitmap to one widget. The methods mirror
 * LoginActivityView but work on separate widgets, so the two screens share no views.
 */
package com.example.viplogintest.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.resourceids.ResourceIds;

public class UnionLoginView extends RelativeLayout {
	
	private EditText mail;
	private EditText password;

	private Button signInButton;
	private Button authButton;
	
	private TextView alert;
	private ImageView verifyCode;
	private TextView loginResult;
	private EditText verifyCodeInput;
	private TextView reqList;
	
	public UnionLoginView(Context context) {
		super(context);
	}
	
	public UnionLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UnionLoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns the Editable held by the email field; convert it with toString() before storing,
	 * because the object changes as the user keeps typing.
	 */
	public CharSequence getMailText() {
		return mail.getText();
	}
	
	public CharSequence getPasswordText() {
		return password.getText();
	}
	
	public CharSequence getVerifyCodeText() {
		return verifyCodeInput.getText();
	}
	
	/**
	 * Each lookup uses a union_ id. A missing id leaves its field null, and the matching method
	 * then throws NullPointerException.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mail = (EditText) findViewById(ResourceIds.union_email);
		password = (EditText) findViewById(ResourceIds.union_password);
		signInButton = (Button) findViewById(ResourceIds.union_sign_in_button);
		authButton = (Button) findViewById(ResourceIds.union_auth);
		alert = (TextView) findViewById(ResourceIds.union_alert);
		verifyCode = (ImageView) findViewById(ResourceIds.union_verifyCode);
		loginResult = (TextView) findViewById(ResourceIds.union_login_result);
		verifyCodeInput = (EditText) findViewById(ResourceIds.union_verifyCodeInput);
		reqList = (TextView) findViewById(ResourceIds.union_reqList);
	}
	
	public void setAlertTextViewEnable(boolean enabled) {
		alert.setEnabled(enabled);
	}

	public void setAlertTextViewText(String text) {
		alert.setText(text);
	}

	public void setAlertTextViewVisible(int visible) {
		alert.setVisibility(visible);
	}

	public void setLoginResultTextViewEnable(boolean enabled) {
		loginResult.setEnabled(enabled);
	}

	public void setLoginResultTextViewText(String text) {
		loginResult.setText(text);
	}
	
	public void setLoginResultTextViewVisible(int visible) {
		loginResult.setVisibility(visible);
	}

	public void setMailEnable(boolean enabled) {
		mail.setEnabled(enabled);
	}
	
	public void setMailText(String text) {
		mail.setText(text);
	}
	
	public void setPasswordEnable(boolean enabled) {
		password.setEnabled(enabled);
	}

	public void setPasswordText(String text) {
		password.setText(text);
	}
	
	/**
	 * Replaces the whole text of the request-list label and appends nothing, so a caller building
	 * a running list must pass the full text each time.
	 */
	public void setReqListText(String text) {
		reqList.setText(text);
	}

	public void setSignInButtonEnable(boolean enabled) {
		signInButton.setEnabled(enabled);
	}

	/**
	 * Sets the label of the sign-in button; setSignInButtonEnable only changes whether the button
	 * can be pressed.
	 */
	public void setSingInButtonText(String text) {
		signInButton.setText(text);
	}

	public void setUnionAuthEnable(boolean enabled) {
		authButton.setEnabled(enabled);
	}

	public void setUnionAuthVisible(int visible) {
		authButton.setVisibility(visible);
	}

	public void setVerifyCodeEditTextEnable(boolean enabled) {
		verifyCodeInput.setEnabled(enabled);
	}
	
	public void setVerifyCodeEditTextVisible(int visible) {
		verifyCodeInput.setVisibility(visible);
	}

	public void setVerifyCodeEnable(boolean enabled) {
		verifyCode.setEnabled(enabled);
	}
	
	public void setVerifyCodeImage(Bitmap bitmap) {
		verifyCode.setImageBitmap(bitmap);
	}

	public void setVerifyCodeVisible(int visible) {
		verifyCode.setVisibility(visible);
	}
}
