/*
 * Process-wide login state holder that wraps a member API. It creates the API and session once in
 * init, starts login and logout requests, and receives the API's user events through the
 * UserEventListener callbacks it overrides. The login status, the current user record and the
 * saved credentials live here, and the user record is also persisted as JSON through
 * SettingsManager. Box info passed to login is kept in the static loginBoxInfo until user info
 * arrives, when a valid value triggers a device bind; it is dropped on any error or logout.
 */
package com.cyvolio.tvassistant.login;

import android.content.Context;

import com.example.viplogintest.source.member.Login;
import com.example.viplogintest.source.member.LoginResultListener;
import com.example.viplogintest.source.member.LogoutResultListener;
import com.example.viplogintest.source.member.MemberApi;
import com.example.viplogintest.source.member.MemberLoginListener;
import com.google.gson.Gson;
import com.cyvolio.common.member.MemberSession;
import com.cyvolio.common.member.UserEventListener;
import com.cyvolio.common.member.UserInfoListener;
import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.downloadprovider.androidutil.DeviceUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.bind.BindInfo;
import com.cyvolio.tvassistant.bind.BindInfoUtils;
import com.cyvolio.tvassistant.setting.SettingsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginManager extends UserEventListener {
	/**
	 * Each list is guarded by its own monitor on add and remove; the getters hand out these same
	 * lists.
	 */
	private List<LoginSuccessListener> userInfoListeners = new ArrayList<LoginSuccessListener>();
	private List<LoginStateListener> logoutListeners = new ArrayList<LoginStateListener>();
	private List<LoginStartListener> loginStartListeners = new ArrayList<LoginStartListener>();
	private List<LoginFailListener> loginCallbacks = new ArrayList<LoginFailListener>();
	private MemberApi memberApi = null;
	private MemberSession memberSession = null;
	private MemberLoginListener memberLoginListener = null;
	private Login loginRequest = null;
	private String savedUserName;
	private String savedPassword;
	/**
	 * Starts as UNLOGINED and is changed by setLoginStatus, relogin and setUserInfo.
	 */
	private LoginManager.LoginStatus loginStatus = LoginManager.LoginStatus.UNLOGINED;
	public static String loginBoxInfo = null;
	private LoginManager.UserInfo userInfo;
	/**
	 * volatile together with the second null check in getInstance makes sure another thread sees a
	 * fully built instance.
	 */
	private static volatile LoginManager instance;
	public static String cachedLoginInfo;
	public String pendingBindCode;

	private LoginManager() {
		
	}
	
	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}
		return instance;
	}
    /**
     * Each step runs only when its object is still null, so repeated calls reuse the existing API,
     * session and listener. init must run before login, logout or updateSession, which use
     * memberApi without creating it.
     */
    public void init(Context context){
		//引用会员API
		if (null == memberApi) {
			memberApi = new MemberApi();
		}
		//创建Session
		if (null == memberSession) {
			memberSession = memberApi.createSession();
		}
		//创建登录监听器
		if (null == memberLoginListener) {
			// The API is initialised and this manager is registered as its user listener only
			// once, inside the same branch that creates the login listener.
			memberLoginListener = new MemberLoginListener(memberApi);
			
			//初始化API接口
			memberApi.init(context, 13, "1.0", DeviceUtil.getDeviceId(),memberSession);
		    //添加登陆监听器
			memberApi.addLoginListener(memberLoginListener);
			memberApi.addUserListener(memberSession,this);
		}
    }
	
	public void login(Context context,LoginResultListener callback, String account, String password, String boxInfo) {
		// Resets the callback's cancelled flag before it is used for this request.
		callback.setCanceled(false);
		Login login = new Login(memberApi, memberSession, callback, null, account, password);
		// Kept in a static field until onUserInfoReceived uses it, or until an error or a logout
		// clears it.
		loginBoxInfo = boxInfo;
		login.login();
	}
	
	public void logout(Context context, LogoutResultListener callback) {
		Login login = new Login(memberApi, memberSession, null, callback, "", "");
		loginBoxInfo = null;
		login.logout();
	}
	
	/**
	 * 登陆已登陆过的用户
	 * @param context
	 */
	public void relogin(Context context, UserInfoListener callback) {
		// getUserInfo may load the persisted record; if there is none, nothing happens and the
		// callback is never called.
		LoginManager.UserInfo info = getUserInfo();
		if(info != null) {
    		// The status is set and the start listeners are notified before the request, in the
    		// same order as in attemptLogin.
    		loginStatus = LoginManager.LoginStatus.LOGINING;
    		
    		//通知
    		for(LoginStartListener lis : getLoginStartListeners()) {
    			lis.onLoginStarted();
    		}
    		MemberSession session = MemberSession.getInstance();
    		// Logs in with the stored numeric user id plus the saved password and check value,
    		// through the MemberSession singleton.
    		session.loginByUserId(String.valueOf(info.getUserId()),true, info.getPassword(), info.getPasswordCheckNum(), "","", callback, null);
    	}
	}

	@Override
	public boolean onUserLogout(int status, XLUserInfo userInfo, Object obj) {
		Context context = TvAssistantAplication.getInstance();
		// Box info is dropped on every logout event, whatever the status.
		loginBoxInfo = null;
		switch (status) {
		// Statuses 4 and 5 clear the user record, which sets UNLOGINED and erases the persisted
		// JSON. Each then shows a one-button dialog with its own message string and tells every
		// logout listener. Any other status only drops the box info.
		case 4: {
			setUserInfo((LoginManager.UserInfo)null);
			UserLogoutDialog.show(context, context.getString(R.string.login_out_title), 
					context.getString(R.string.login_stickout), 
					context.getString(R.string.one_button_dialog_btnstr_default));
			
			for (LoginStateListener listener : logoutListeners) {
				listener.onLogoutStateChanged(true);
			}
			break;
		}
		case 5: {
			setUserInfo((LoginManager.UserInfo)null);
			UserLogoutDialog.show(TvAssistantAplication.getInstance(), 
					context.getString(R.string.login_out_title), 
					context.getString(R.string.login_session_timeout), 
					context.getString(R.string.one_button_dialog_btnstr_default));
			
			for(LoginStateListener listener : logoutListeners) {
				listener.onLogoutStateChanged(true);
			}
			break;
		}
		default:
			break;
		}
		
		
		
		return super.onUserLogout(status, userInfo, obj);
	}

	@Override
	public boolean onUserLogin(int nErrorCode, XLUserInfo userInfo, Object obj, String session) {
		// A nonzero error code discards the box info, so no bind is attempted with it.
		if (nErrorCode != 0)
			loginBoxInfo = null;
		
		return super.onUserLogin(nErrorCode, userInfo, obj, session);
	}



	@Override
	public boolean onUserInfoReceived(int nErrorCode, List<XLUserInfo.USERINFOKEY> infoKeys,
			XLUserInfo userInfo, Object obj) {
		if ( nErrorCode != 0) {
			loginBoxInfo = null;
		}else {
            // 登录时携带了有效的盒子信息则激活该盒子
            BindInfo boxInfo = BindInfoUtils.parseBindInfo(loginBoxInfo);
            if(BindInfoUtils.isBindInfoValid(boxInfo)) {
                RemoteControl.getInstance().bindDevice(null, boxInfo.activationcode, 0, null, remoteControlCallback);
            }
		}
		return super.onUserInfoReceived(nErrorCode, infoKeys, userInfo, obj);
	}



	/**
	 * 更新Session
	 */
	public void updateSession(boolean isRefreshTime,int nOption) {
		// Uses memberApi directly, so init must have run first.
		memberApi.updateSession(memberSession,isRefreshTime,nOption);
	}
	

	/**
	 * 释放Session
	 */
	public void releaseSession() {
		// Before init there is no session, so nothing is released.
		if(memberSession != null) {
			memberApi.releaseSession(memberSession);
		}
	}
	
	/**
	 * Created with the manager and used as the bind callback in onUserInfoReceived.
	 */
	RemoteCallback remoteControlCallback = new RemoteControlCallbackImpl(this);
	
	/**
	 * 用已保存的用户自动登录，结果交给listener
	 */
	public void registerListener(Context context, UserInfoListener listener) {
		// Only forwards to relogin, with the listener acting as the relogin callback.
		relogin(context, listener);
	}
	
	/**
	 * The four add overloads pick a list by listener type. Duplicates are not filtered, so a
	 * listener added twice is called twice by any loop over its list.
	 */
	public void addListener(LoginFailListener callback) {
		synchronized (loginCallbacks) {
			loginCallbacks.add(callback);
		}
	}
	
	/**
	 * Removes one occurrence, matched by equals.
	 */
	public void removeLoginCallback(LoginFailListener callback) {
		synchronized (loginCallbacks) {
			loginCallbacks.remove(callback);
		}
	}
	public void addListener(LoginSuccessListener listener) {
        synchronized (userInfoListeners) {
        	userInfoListeners.add(listener);
		}
	}
	
	public void removeUserInfoListener(LoginSuccessListener listener) {
		synchronized (userInfoListeners) {
			userInfoListeners.remove(listener);
		}
	}
	
	
	public void addListener(LoginStartListener listener) {
        synchronized (loginStartListeners) {
        	loginStartListeners.add(listener);
		}
	}
	
	public void addListener(LoginStateListener listener) {
        synchronized (logoutListeners) {
        	logoutListeners.add(listener);
		}
	}
	
	public void setLoginStatus(LoginManager.LoginStatus loginStatus) {
		this.loginStatus = loginStatus;
	}
	
	public void setUserName(String userName) {
		this.savedUserName = userName;
	}
	
	public void setPassword(String password) {
		this.savedPassword = password;
	}
	/**
	 * The status follows the argument. Null gives UNLOGINED and stores null in settings; any other
	 * value gives LOGINED and stores its Gson JSON, which getUserInfo reads back.
	 */
	public void setUserInfo(LoginManager.UserInfo userInfo) {
		if (null == userInfo) {
			loginStatus = LoginManager.LoginStatus.UNLOGINED;
		}else {
			loginStatus = LoginManager.LoginStatus.LOGINED;
		}
		
		this.userInfo = userInfo;
		String s = userInfo == null? null : new Gson().toJson(userInfo);
		SettingsManager.getInstance().setUserInfo(s);
	}
	
	public LoginManager.UserInfo getUser() {
		// Returns the user only when LOGINED, whereas getUserInfo returns any cached or persisted
		// record regardless of status.
		if(loginStatus == LoginManager.LoginStatus.LOGINED) {
			return getUserInfo();
		}else{
			return null;
		}
	}
	
	public LoginManager.UserInfo getUserInfo() {
		// Restores the record from the persisted JSON when nothing is held in memory; when no JSON
		// is stored, the result stays null.
		if (userInfo == null ) {
			String json = SettingsManager.getInstance().getUserInfo();
			if(json!=null) {
				userInfo = new Gson().fromJson(json, LoginManager.UserInfo.class);
			}
		}
		return userInfo;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<LoginSuccessListener> getLoginSuccessListeners() {
		return userInfoListeners;
	}

	public List<LoginStateListener> getLogoutListeners() {
		return logoutListeners;
	}

	public List<LoginStartListener> getLoginStartListeners() {
		return loginStartListeners;
	}

	public List<LoginFailListener> getLoginFailListeners() {
		return loginCallbacks;
	}
	public LoginManager.LoginStatus getLoginStatus(){
		return loginStatus;
	}
	
	public String getUserName() {
		return savedUserName;
	}
	
	public String getPassword() {
		return savedPassword;
	}

	public enum LoginStatus {
		UNLOGINED, //未登录
		LOGINING,//正在登录
		LOGINED //已登录
	}

	/**
	 * 用户信息
	 */
	public static class UserInfo implements Serializable {

		public String expireDate = "";
		public int rank;

		public int order;

		public int accountExp;

		private int isVip;

		private int vipType;

		private int isExpVip;

		public String nickName;

		public String img;

		private String password;

		private String userName;

		private long userId;

		private String passwordCheckNum;
		/**
		 * 用户的唯一会话标识
		 */
		private String userSessionId;
		private byte userVipLevel;
		private String userJumpKey;

		/**
		 * The argument order must match the call in LoginActivity.onLoginSuccess: expAccount fills
		 * accountExp and isExperience fills isExpVip.
		 */
		public UserInfo( long userId,
				String userName,
				String password,
				String passwordCheckNum,
				String userSessionId,
				byte userVipLevel,
				String userJumpKey,
				String expireDate,
				int rank,
				int order,
				String img,
				String nickName,
				int expAccount,
				int isVip, int vipType, int isExperience) {
			this.userId = userId;
			this.userName = userName;
			this.password = password;
			this.passwordCheckNum = passwordCheckNum;
			this.userSessionId = userSessionId;
			this.userVipLevel = userVipLevel;
			this.userJumpKey = userJumpKey;
			this.expireDate = expireDate;
			this.rank = rank;
			this.order = order;
			this.img = img;
			this.nickName = nickName;
			this.accountExp = expAccount;
			this.isVip = isVip;
			this.vipType = vipType;
			this.isExpVip = isExperience;
		}

		public int getAccountExp() {
			return accountExp;
		}


		public String getExpireDate() {
			return expireDate;
		}


		/**
		 * getImage and getImg return the same field.
		 */
		public String getImage() {
			return img;
		}

		public String getImg() {
			return img;
		}

		public int getIsVip() {
			return isVip;
		}

		public String getNickName() {
			return nickName;
		}

		public int getOrder() {
			return order;
		}

		public String getPassword() {
			return password;
		}

		public String getPasswordCheckNum() {
			return passwordCheckNum;
		}

		public int getRank() {
			return rank;
		}
		public long getUserId() {
			return userId;
		}

		public String getUserJumpKey() {
			return userJumpKey;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserSessionId() {
			return userSessionId;
		}
		public byte getUserVipLevel() {
			return userVipLevel;
		}

		public int getVipType() {
			return vipType;
		}

		/**
		 * True only for the value 1; any other value, including 0, reads as false.
		 */
		public boolean isExpVip() {
			return isExpVip == 1;
		}



	}
}
