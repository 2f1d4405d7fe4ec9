/*
 * Wraps an inflated test-runner screen. onFinishInflate caches buttons, a checkbox, labelled text
 * views and a repeat-count field. The public methods read that count and let a controller show the
 * test name, account, user info and elapsed time, or enable and disable the controls. Inflation
 * must finish before any of these methods are called.
 */
package com.example.viplogintest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.resourceids.ResourceIds;

public class TestMainView extends RelativeLayout {
	/**
	 * Every field starts null and stays null until onFinishInflate runs, so any method called
	 * before inflation throws NullPointerException.
	 */
	private ViewGroup controls = null;

	private Button nextTestCaseButton = null;
	private Button getUserInfoButton = null;
	private Button startTestButton = null;
	private CheckBox ifManulCheckbox = null;

	private TextView testName = null;
	private TextView userAccountTitle = null;
	private TextView userAccount = null;
	private TextView loginResultTitle = null;
	private TextView loginResult = null;
	private TextView userInfoTitle = null;
	private TextView userInfo = null;
	private TextView timeCountTitle = null;
	private TextView timeCount = null;
	private TextView repeatTime = null;
	private EditText repeatNumber = null;

	public TestMainView(Context context) {
		super(context);
	}

	public TestMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TestMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reads the repeat count from its text field. An empty field gives 0 and "12" gives 12. Text
	 * that Integer.parseInt rejects, such as " 5", "abc" or anything above 2147483647, throws
	 * NumberFormatException to the caller.
	 */
	public int getRepeatNumber() {
		String temp = this.repeatNumber.getText().toString();
		if (temp.equals(""))
			return 0;
		else
			return Integer.parseInt(temp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		controls = (ViewGroup) findViewById(ResourceIds.fullscreen_content_controls);

		nextTestCaseButton = (Button) findViewById(ResourceIds.next_test_case);
		getUserInfoButton = (Button) findViewById(ResourceIds.get_user_info);
		startTestButton = (Button) findViewById(ResourceIds.start_test);
		ifManulCheckbox = (CheckBox) findViewById(ResourceIds.if_manul);

		testName = (TextView) findViewById(ResourceIds.test_name);
		userAccountTitle = (TextView) findViewById(ResourceIds.user_account_title);
		userAccount = (TextView) findViewById(ResourceIds.user_account);
		loginResultTitle = (TextView) findViewById(ResourceIds.login_result_title);
		loginResult = (TextView) findViewById(ResourceIds.login_result);
		userInfoTitle = (TextView) findViewById(ResourceIds.user_info_title);
		userInfo = (TextView) findViewById(ResourceIds.user_info);
		timeCountTitle = (TextView) findViewById(ResourceIds.time_count_title);
		timeCount = (TextView) findViewById(ResourceIds.time_count);
		repeatTime = (TextView) findViewById(ResourceIds.repeat_time);
		repeatNumber = (EditText) findViewById(ResourceIds.repeat_number);
	}

	/**
	 * Toggles two buttons together, the user-info button and the next-test-case button. Disabling
	 * here disables both, and setNextTestCaseEnable can later re-enable just the second one.
	 */
	public void setGetUserInfoEnable(boolean enable) {
		getUserInfoButton.setEnabled(enable);
		nextTestCaseButton.setEnabled(enable);
	}

	public void setIfManulCheckboxEnable(boolean enable) {
		ifManulCheckbox.setEnabled(enable);
	}

	public void setNextTestCaseEnable(boolean enable) {
		nextTestCaseButton.setEnabled(enable);
	}

	public void setRepeatNumberEnable(boolean enable) {
		repeatNumber.setEnabled(enable);
	}

	public void setStartTestBtnEnable(boolean enable) {
		startTestButton.setEnabled(enable);
	}

	/**
	 * Accepts any CharSequence, so styled text keeps its spans.
	 */
	public void setTestName(CharSequence text) {
		testName.setText(text);
	}

	public void setTimeCount(CharSequence text) {
		timeCount.setText(text);
	}

	public void setUserAccount(CharSequence text) {
		userAccount.setText(text);
	}

	public void setUserInfo(CharSequence text) {
		userInfo.setText(text);
	}
}
