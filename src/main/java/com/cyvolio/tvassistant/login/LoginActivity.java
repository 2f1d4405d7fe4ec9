/*
 * Login screen that validates the typed account and password, hands them to the LoginManager
 * singleton and mirrors login progress in its controls. attemptLogin marks the manager as LOGINING
 * and starts the request, and setLoginState then locks the inputs and shows the dot animation. The
 * activity registers its success and failure listeners with the manager in initViews and removes
 * them in onDestroy, and it shows a login that is already LOGINING in the singleton as still
 * running. onLoginSuccess stores the result, persists the user name and starts the follow-up sync
 * steps.
 */
package com.cyvolio.tvassistant.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.viplogintest.source.member.LoginResultListener;
import com.cyvolio.common.lixian.LoginResult;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.lixian.LixianAccountHelper;
import com.cyvolio.tvassistant.lixian.YunboHelper;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.setting.SettingsManager;

/**
 * 登陆界面
 *
 */

public class LoginActivity extends BaseGuideActivity  {
	EditText usernameEdit;
	EditText passwordEdit;
	private TextView forgetPwdView;
	TextView loginButton;
	private TextView signupView;
	
	private View loginOkLayout;
	private AnimationDot animationDot;
	
	private boolean networkErrorPending;
	boolean usernameFocused;
	boolean passwordFocused;
	private Context context;

	private String boxInfo;
	public boolean loggingIn = false;
	
	/**
	 * These listener instances are the ones later passed to removal, since the manager's lists
	 * remove by equality.
	 */
	private LoginResultListener loginListener = new LoginListener(this);
    
	LoginSuccessListener userInfoListener = new UserInfoChangeListener(this);
	
	LoginFailListener loginCallback = new LoginCallbackImpl(this);
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/**
	 * 携带盒子信息启动登陆界面
	 * @param context
	 * @param boxInfo
	 */
	public static void start(Context context, String boxInfo) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("xlboxinfo",boxInfo);
		context.startActivity(intent);
	}
	
        @Override
          protected void onCreate(Bundle savedInstanceState) {
               super.onCreate(savedInstanceState);
               loadBoxInfo();
               
               initViews();
                
          }


        @Override
                protected void onDestroy() {
              	  // Unregistering first stops the manager from calling these listeners after this
              	  // activity is gone.
              	  unregisterListeners();
                  
                       // cachedLoginInfo is kept only while the manager is LOGINING; in every
                       // other status it is reset to null.
                       if (LoginManager.getInstance().getLoginStatus() != LoginManager.LoginStatus.LOGINING) {
                               LoginManager.getInstance().cachedLoginInfo = null;
                       }
                super.onDestroy();
        }

        @Override
        protected void onResume() {
              super.onResume();
        }

        private void loadBoxInfo(){
            boxInfo = this.getIntent().getStringExtra("xlboxinfo");
        }
         
    private void initViews(){
    	setContentView(R.layout.login_activity_cool);
    	
    	//设置标题
    	enableHomeButton("");
    	setActionBarTitle("登录");
    	 
    	// The base context, not the activity, is kept for toasts and for the login call.
    	context = getBaseContext();
		usernameEdit = (EditText)findViewById(R.id.username);
		passwordEdit = (EditText)findViewById(R.id.password);
		forgetPwdView = (TextView)findViewById(R.id.forget_pwd);
		loginButton = (TextView)findViewById(R.id.login_btn);
		loginOkLayout = findViewById(R.id.login_ok_layout);
		
		signupView = (TextView)this.findViewById(R.id.signup);
		signupView.setOnClickListener(clickListener);
		forgetPwdView.setOnClickListener(clickListener);
		usernameEdit.setOnFocusChangeListener(focusListener);
		usernameEdit.setOnClickListener(clickListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
		usernameEdit.setOnEditorActionListener(new UsernameEditorListener(this));
		passwordEdit.setOnEditorActionListener(new PasswordEditorListener(this));
		passwordEdit.setOnClickListener(clickListener);
		animationDot = (AnimationDot)findViewById(R.id.login_animation_dot);
		
		//登录ok按钮
		loginOkLayout.setOnClickListener(new LoginOkClickListener(this));
		
		// The status comes from the singleton, so a login started before this screen was created
		// is still seen here as LOGINING.
		LoginManager.LoginStatus status = LoginManager.getInstance().getLoginStatus();
		
		//填入上次登录的用户名
		fillSavedUsername();
		// While a login is running, the inputs are locked and the password field gets the stored
		// password, or fixed non-empty text when none is stored.
		if(status == LoginManager.LoginStatus.LOGINING) {
				hideKeyboard();
                setLoginState(true,false,false);
                String s = LoginManager.getInstance().getPassword();
                if(!TextUtils.isEmpty(s)) {
                	passwordEdit.setText(s);
                }else {
                	passwordEdit.setText("password");
                }
        }
                
        // Paired with unregisterListeners in onDestroy.
        registerListeners();
    }
    
    private void registerListeners(){
    	 LoginManager.getInstance().addListener(userInfoListener);
    	 LoginManager.getInstance().addListener(loginCallback);
    }
    private void unregisterListeners(){
    	LoginManager.getInstance().removeUserInfoListener(userInfoListener);
    	LoginManager.getInstance().removeLoginCallback(loginCallback);
    }
    
    View.OnFocusChangeListener focusListener = new FocusListener(this);
	View.OnClickListener clickListener = new ClickListener(this);
	/**
	 * Builds the manager's UserInfo from the login result. setUserInfo marks the manager LOGINED
	 * and persists the record as JSON before the name is remembered and the sync steps run.
	 * Success listeners are told only after these steps, and the session refresh with option 0
	 * comes last.
	 */
	void onLoginSuccess(LoginResult resp) {
		LoginManager.UserInfo userInfo = new LoginManager.UserInfo(resp.userId, 
				resp.userName, resp.password, resp.passwordCheckNum,
				 resp.sessionId, resp.vipLevel,
				 resp.jumpKey, resp.expireDate, resp.rank, resp.order, resp.img, resp.nickName, resp.accountExp, resp.isVip, resp.vipType,resp.isExpVip);
		
		LoginManager.getInstance().setUserInfo(userInfo);
		//记住当前登录的用户 ，以便下次进入自动填充用户名
		SettingsManager.getInstance().setUsername(LoginManager.getInstance().getUserName());
		
		//同步远程离线服务器
		YunboHelper.initYunbo(userInfo);
        //加载离线列表
        LixianAccountHelper.syncUserInfo();
		//同步
        RemoteUtils.reportLoginInfo();
        
		//通知模块
		for(LoginSuccessListener listener : LoginManager.getInstance().getLoginSuccessListeners() ) {
        	listener.onLoginSuccess(userInfo);
        }
		LoginManager.getInstance().updateSession(true, 0);

	}

	
	/**
	 * Resets both hints to their normal color and text, undoing the hints set by showUsernameEmpty
	 * and showPasswordEmpty.
	 */
	final void refreshHints() {
		
        usernameEdit.setHintTextColor(getResources().getColor(R.color.userlogin_edittext_hintcolor));
        usernameEdit.setHint(R.string.user_account_edit_hint);
        passwordEdit.setHintTextColor(getResources().getColor(R.color.userlogin_edittext_hintcolor));
        passwordEdit.setHint("密码");
	
		if (networkErrorPending && NetworkUtil.isNetworkAvailable(this)) {
			networkErrorPending = false;
			showNetworkError();
		}
	}
    private void showNetworkError() {
    	ToastUtil.show(context, "网络不可用");
	}
    
	
	/**
	 * 登陆，验证用户输入
	 */
	final void attemptLogin() {
		refreshHints();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showNetworkError();
			return;
		}
		String user = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		
		// 验证用户输
		if (TextUtils.isEmpty(user)){
			showUsernameEmpty();
		}else if (TextUtils.isEmpty(password)){
			showPasswordEmpty();
		}else{
			
			hideKeyboard();
			 // The status is set to LOGINING before the request, so onDestroy and a newly created
			 // instance of this screen see the login as running.
			 LoginManager.getInstance().setLoginStatus(LoginManager.LoginStatus.LOGINING);
			//通知
			for(LoginStartListener lis : LoginManager.getInstance().getLoginStartListeners()) {
				lis.onLoginStarted();
			}
			
			LoginManager.getInstance().setUserName(user);
			LoginManager.getInstance().setPassword(password);
			// boxInfo is null when the screen was started without the extra.
			LoginManager.getInstance().login(context, loginListener,user,password, boxInfo);
			setLoginState(true,false,false);
		}
		
	}
	
	private void showLoadingDots() {
		animationDot.startAnimation();
	}
	
	final void hideLoadingDots() {
		animationDot.stopAnimation();
	}
	
	/**
	 * 显示  用户名不能为空
	 */
	private void showUsernameEmpty() {
		// Clearing the text makes the hint visible; the hint color is set to a fixed value.
		usernameEdit.setText("");
		 usernameEdit.setHintTextColor(Color.parseColor("#e36767"));
	     usernameEdit.setHint("用户名不能为空");
		usernameEdit.requestFocus();
	}
	
	/**
	 * 显示  密码不能为空
	 */
	private void showPasswordEmpty() {
			passwordEdit.setText("");
			 passwordEdit.setHintTextColor(Color.parseColor("#e36767"));
		     passwordEdit.setHint("密码不能为空");
		     passwordEdit.requestFocus();
	}
	
	/**
	 * 发送登录失败广播
	 */
	final void sendLoginFailedBroadcast() {
		Intent intent = new Intent("user_login_failed_receiver");
		// The application context is used, so the broadcast does not depend on this activity.
		Context context = TvAssistantAplication.getInstance();
		context.sendBroadcast(intent);
	}
	
	/**
	 * 填入上次保存的用户
	 */
	public void fillSavedUsername(){
		// The name held in memory by the manager wins; the persisted setting is used only when
		// that name is empty.
		String username = LoginManager.getInstance().getUserName();
		
		if(TextUtils.isEmpty(username)) {
			username= SettingsManager.getInstance().getUsername();
		}
		if (!TextUtils.isEmpty(username)) {
			Drawable loginImage=getResources().getDrawable(R.drawable.login_user);  
            loginImage.setBounds(0,0,loginImage.getMinimumWidth(),loginImage.getMinimumHeight());  
			usernameEdit.setCompoundDrawables(loginImage,null,null,null);
			usernameEdit.setText(username);
			
			// With a name already filled in, focus moves straight to the password field.
			passwordEdit.requestFocus();
		}
		

	}
	
	/**
	 * 根据登陆状态设置UI
	 */
	public void setLoginState(boolean logged, boolean error, boolean relogin) {
		
		if(logged) {
			loginOkLayout.setClickable(false);
			loginButton.setText("登录中");
			showLoadingDots();
			
			usernameEdit.setTextColor(Color.GRAY);
			usernameEdit.setFocusable(false);
			usernameEdit.setEnabled(false);
			
			passwordEdit.setTextColor(Color.GRAY);
			passwordEdit.setFocusable(false);
			passwordEdit.setEnabled(false);
		}else if(!error) {
			hideLoadingDots();
			loginOkLayout.setClickable(true);
			String loginText = relogin ?"重试": "登录";
			loginButton.setText(loginText);
			
			usernameEdit.setFocusableInTouchMode(true);
			usernameEdit.setTextColor(getResources().getColor(R.color.userlogin_edittext));
			usernameEdit.setEnabled(true);
			
			passwordEdit.setFocusableInTouchMode(true);
			passwordEdit.setTextColor(getResources().getColor(R.color.userlogin_edittext));
			passwordEdit.setEnabled(true);
			
		}
	}
	
	
	public void hideKeyboard() {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    // Each field's window token is passed, so the keyboard closes whichever field held it.
		    imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
		    imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
	}

	



}
