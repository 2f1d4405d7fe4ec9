/*
 * Wraps an inflated login screen. onFinishInflate caches the email and password fields, a captcha
 * image and its input, alert and result labels, and several buttons. The other methods let a
 * controller read the typed values and set each widget's text, enabled state or visibility. Beyond
 * that forwarding there is no logic here, and every method assumes inflation has finished, because
 * the fields are filled only in onFinishInflate.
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

public class LoginActivityView extends RelativeLayout {
	
	private EditText loginMail;
	private EditText loginPassword;

	private Button signInButton;
	private Button yunboButton;
	private Button lixianButton;
	private Button remoteButton;
	
	private TextView alert;
	private ImageView verifyCode;
	private TextView loginResult;
	private EditText verifyCodeInput;
	private Button unionLoginButton;
	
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
	 * Returns the EditText's own Editable, not a copy, so a caller that keeps the result sees
	 * later typing; call toString() to freeze the value.
	 */
	public CharSequence getLoginMailText() {
		return loginMail.getText();
	}
	
	public CharSequence getLoginPasswordText() {
		return loginPassword.getText();
	}
	
	public CharSequence getVerifyCodeText() {
		return verifyCodeInput.getText();
	}
	
	/**
	 * Called once the XML children exist. findViewById searches only this view's subtree, so each
	 * id must be in the inflated layout; otherwise its field stays null and the matching methods
	 * throw NullPointerException.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loginMail = (EditText) findViewById(ResourceIds.email);
		loginPassword = (EditText) findViewById(ResourceIds.password);
		signInButton = (Button) findViewById(ResourceIds.sign_in_button);
		alert = (TextView) findViewById(ResourceIds.alert);
		verifyCode = (ImageView) findViewById(ResourceIds.verifyCode);
		loginResult = (TextView) findViewById(ResourceIds.login_result);
		verifyCodeInput = (EditText) findViewById(ResourceIds.verifyCodeInput);
		lixianButton = (Button) findViewById(ResourceIds.goto_lixianSpace);
		yunboButton = (Button) findViewById(ResourceIds.goto_yunbo);
		unionLoginButton = (Button) findViewById(ResourceIds.union_login);
		remoteButton = (Button) findViewById(ResourceIds.goto_remoteControl);
	}
	
	public void setAlertTextViewEnable(boolean enabled) {
		alert.setEnabled(enabled);
	}
	
	public void setAlertTextViewText(String text) {
		alert.setText(text);
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE; GONE
	 * also releases the layout space, while INVISIBLE keeps it.
	 */
	public void setAlertTextViewVisible(int visible) {
		alert.setVisibility(visible);
	}
	
	public void setLixianButtonEnable(boolean enabled) {
		lixianButton.setEnabled(enabled);
	}
	
	public void setLixianButtonVisible(int visible) {
		lixianButton.setVisibility(visible);
	}
	
	public void setLoginMailEnable(boolean enabled) {
		loginMail.setEnabled(enabled);
	}
	
	public void setLoginMailText(String text) {
		loginMail.setText(text);
	}
	
	public void setLoginPasswordEnable(boolean enabled) {
		loginPassword.setEnabled(enabled);
	}

	public void setLoginPasswordText(String text) {
		loginPassword.setText(text);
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

	public void setRemoteButtonEnable(boolean enabled) {
		remoteButton.setEnabled(enabled);
	}
	
	public void setRemoteButtonVisible(int visible) {
		remoteButton.setVisibility(visible);
	}

	public void setSignInButtonEnable(boolean enabled) {
		signInButton.setEnabled(enabled);
	}

	/**
	 * Changes only the label of the union-login button; this view offers no enable or visibility
	 * control for that button.
	 */
	public void setUnionLoginButtonText(String text) {
		unionLoginButton.setText(text);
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
	
	/**
	 * Replaces the bitmap in the captcha image view. Visibility is set separately for the image
	 * (setVerifyCodeVisible) and its input (setVerifyCodeEditTextVisible), so showing a captcha
	 * takes a call for each.
	 */
	public void setVerifyCodeImage(Bitmap image) {
		verifyCode.setImageBitmap(image);
	}

	public void setVerifyCodeVisible(int visible) {
		verifyCode.setVisibility(visible);
	}

	public void setYunboButtonEnable(boolean enabled) {
		yunboButton.setEnabled(enabled);
	}

	public void setYunboButtonVisible(int visible) {
		yunboButton.setVisibility(visible);
	}
	
}
