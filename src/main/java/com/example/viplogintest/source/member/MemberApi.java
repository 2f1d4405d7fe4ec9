package com.example.viplogintest.source.member;

import android.content.Context;

import com.cyvolio.common.member.XLUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//登录状态类
public class MemberApi {

	//用户名
    public String userName ;
    //用户密码
    public String password;
    //是否记住密码
    public boolean rememberPassword;
    //验证口令
    public String captchaToken;
    //登出原因或状态
    public int logoutCode ;
    //验证码地址
    public String captchaUrl;
    //会话id
    public String sessionId;

    public List<Map<String, Object>> userRecords = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> historyRecords = new ArrayList<Map<String, Object>>();
    /**
     * Passed to every service request. It stays null unless addLoginListener is called.
     */
    public com.cyvolio.common.member.c callback;
    /**
     * Must be set before any MemberLoginListener method runs, because they post to it.
     */
    public BaseLoginHandler handler = null;
    
    public MemberApi(){
    }
    
    public int fetchUserInfo(com.cyvolio.common.member.d userService, List<XLUserInfo.USERINFOKEY> infoKeys) {
        return userService.a(infoKeys, callback, this);
    }

    public com.cyvolio.common.member.MemberSession createSession() {
        return com.cyvolio.common.member.MemberSession.getInstance();
    }

    public void addLoginListener(com.cyvolio.common.member.c cb)
    {
    	callback=cb;
    }

    /**
     * Registers cb with the service only. The callback field is left unchanged.
     */
    public void addUserListener(com.cyvolio.common.member.d service, com.cyvolio.common.member.c cb) {
        service.a(cb);
    }

    public void updateSession(com.cyvolio.common.member.d service, boolean enable, int delay) {
        service.a(enable, delay);
    }

    public void releaseSession(com.cyvolio.common.member.d service) {
        service.a(false, 0);
    }

    /**
     * Argument order matches the fields submitLogin sends. Callers must keep captchaUrl in fifth
     * place and session in sixth.
     */
    public void setLoginParams(String name, boolean pwresent, String password, String chaptoken, String captchaUrl, String session) {
        userName = name;
        rememberPassword = pwresent;
        this.password = password;
        captchaToken = chaptoken;
        this.captchaUrl = captchaUrl;
        sessionId = session;
    }

    public boolean init(Context context, int type, String name, String password, com.cyvolio.common.member.d service) {
        return service.a(context, type, name, password);
    }

    public boolean isConnected(com.cyvolio.common.member.d service) {
        return service.c();
    }

    /**
     * This state is passed as the context object. MemberLoginListener casts it back to MemberApi.
     */
    public int submitLogin(com.cyvolio.common.member.d service) {
        return service.a(userName, rememberPassword, password, captchaToken, captchaUrl, sessionId, callback, this);
    }

    public int requestCaptcha(com.cyvolio.common.member.d service) {
        return service.a(callback, this);
    }

    public int requestActivation(com.cyvolio.common.member.d service) {
        return service.b(callback, this);
    }
    
  //返回消息 
	 public int errorCode;
	 /**
	  * Written by MemberLoginListener before it posts a message, and read by LoginHandler. Each new
	  * result overwrites the previous one.
	  */
	 public XLUserInfo userInfo ; 
	 public String errorMessage;

	 public XLUserInfo logoutUserInfo;
	    
	 public int activateResultCode;
	 public XLUserInfo activateUserInfo;
	 public String activateErrorMessage;
	 	    	    
	 public int infoResultCode;
	 public XLUserInfo infoUserInfo;
	 public List<XLUserInfo.USERINFOKEY> infoKeys;
	    	
	 public int imageResultCode;
	 public int imageType;
	 public byte[] captchaImage;
	 
	 
	 public int logoutResultCode;
	 public XLUserInfo logoutInfo;
}
