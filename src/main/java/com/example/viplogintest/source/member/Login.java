/*
 * Starts a member login with a stored name and password and binds the shared MemberApi state to a
 * LoginHandler that reports the results. The listeners and loginStatus are static, so the most
 * recently constructed Login's listeners receive every callback.
 */
package com.example.viplogintest.source.member;

import com.cyvolio.common.member.XLUserInfo;

// user login class
public class Login {
    
    private LoginHandler handler;
    private MemberApi state = null;
    private com.cyvolio.common.member.d userService = null;

    String captchaCode = "";
    private String captchaToken = "";
    
    static LoginResultListener loginView=null;
    static LogoutResultListener logoutListener=null;
    
    private String userName,password;
    
    /**
     * Starts at -1. LoginHandler sets it to 1 after a successful login and drops 1 to 0 when
     * activation fails.
     */
    static int  loginStatus=-1; 
    
    public Login(MemberApi state, com.cyvolio.common.member.d userService, LoginResultListener callback, LogoutResultListener logoutListener,String name,String password) {
        this.state = state;
        this.userService = userService;
        loginView=callback;
        Login.logoutListener=logoutListener;
        userName=name;
        this.password=password;
        //若该登录状态未创建对象，则创建
        if (state.handler == null) {
            // The handler is created only when the state has none, so it stays bound to the first
            // Login built on that state and writes that owner's captchaCode and userInfo.
            state.handler = new LoginHandler(this, state, userService, null, null);
        }
    }  
    
    public void login(){
    	// captchaCode fills the captchaUrl slot and captchaToken fills the session slot, after an
    	// empty token. A captcha result copies state.captchaUrl into captchaCode, so the next
    	// login() sends it.
    	state.setLoginParams(userName,false,password,"",captchaCode,captchaToken);
        memberCallback = new MemberLoginListener(state);
        state.submitLogin(userService); 
    }
    
    public void logout(){  
    	state.requestCaptcha(userService);
    }
    
    //登陆请求回调
    private MemberLoginListener memberCallback=null;
    
    //重试ip监听器
    private RetryIpListener retryListener = new RetryIpListener(this);
    
    //用户信息
    com.cyvolio.common.lixian.LoginResult userInfo = new com.cyvolio.common.lixian.LoginResult();
    
    
    //迅雷用户属性
    public class TestUserInfo extends XLUserInfo
    {
        public TestUserInfo()
        {
        }
   }
}
