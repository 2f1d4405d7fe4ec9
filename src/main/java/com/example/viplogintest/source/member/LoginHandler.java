/*
 * Turns results stored on MemberApi into screen updates and follow-up requests. A successful
 * login, or a successful activation, requests the user info, and that result fills owner.userInfo
 * and is shown. Error code 6 starts an activation, and its result arrives as another message. Both
 * logout codes notify the static logout listener.
 */
package com.example.viplogintest.source.member;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.cyvolio.common.member.XLUserInfo;

/**
 * Handles messages 10001 to 10006 posted by MemberLoginListener. Login.loginView must be set before any
 * of them arrives.
 */
class LoginHandler extends BaseLoginHandler
{
    //所属的登录对象
    final Login owner;
    
	LoginHandler(Login owner, MemberApi state, com.cyvolio.common.member.d service, ActionSink actionSink, Extras ext)
	{
        super(state, service, actionSink, ext);
        
        this.owner = owner;
    }

	/**
	 * Called from BaseLoginHandler.handleMessage. The state and service parameters are the same
	 * objects this handler was built with.
	 */
	@Override
	public void dispatchMessage(Message msg, MemberApi state, com.cyvolio.common.member.d service, ActionSink actionSink, Extras ext)
	{
		switch(msg.what)
		{
		//登录返回
		case 10001:
			// On success the loading flag and remember-password are set, and the user-info request
			// is sent with null keys. The answer comes back as 10003.
			if(state.errorCode == 0)
        	{      
                Login.loginView.setLoading(true);
                Login.loginView.setRememberPassword(true);
        
                state.fetchUserInfo(service, null);
        		
        		Login.loginStatus=1;
        	}
            if(state.errorCode != 0)
            {
                Login.loginView.setErrorCode(state.errorCode);
                Login.loginView.setLoading(true);
                
                //根据错误码给出界面提示
                switch (state.errorCode)
                {
	                // These three codes get only the error code and loading update made just
	                // above, with no dialog.
	                case -421:
	                case 1:
	                case 8:
	                	break;
	    
	                //账号不存在
	                case 2:
	                    Login.loginView.showError("账号不存在", true);
	                    break;
	
	                //密码错误
	                case 3:
	                    Login.loginView.showMessage("密码错误", true);
	                    break;
	    
	                //请求激活
	                case 6:
	                	// The activation answer arrives as 10005, which on success repeats the
	                	// success steps of a login.
	                	state.requestActivation(service);
	                    break;
               
	                //账号被锁定
	                case 7:
	                    Login.loginView.showError("账号被锁定", true);
	                    break;
                    
	                // Other codes get no dialog, but errorMessage still reaches the log line
	                // below.
	                default:
	    	            String mErrMsg = state.errorMessage;
	                    break;
                }//switch(state.errorCode)
            }
            // Runs for every login result, whether it succeeded or failed.
            com.cyvolio.common.member.a_2.c("VLT_用户登陆", "登陆已返回，错误码为" + state.errorCode + "，错误信息为" + state.errorMessage); 
			break;
		//验证码返回
		case 10004:
			// captchaImage must be non-null here, because its length is read.
			owner.captchaCode = state.captchaUrl;
        	BitmapFactory.decodeByteArray(state.captchaImage, 0, state.captchaImage.length);
        	com.cyvolio.common.member.a_2.c("VLT_用户登陆", "更新验证码已返回");
        	break;
		//用户信息返回
		case 10003:
			// On success infoUserInfo must be non-null. The byte cast keeps the low 8 bits, so a
			// vip_level of 300 is stored as 44.
			if(state.infoResultCode == 0)
			{
				owner.userInfo.userId=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.UserID);  
				owner.userInfo.userName=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.UserName);
				owner.userInfo.sessionId=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.SessionID);
				owner.userInfo.vipLevel=(byte) state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.vip_level);
				owner.userInfo.rank=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.Rank);
				owner.userInfo.accountExp=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.Account);
				owner.userInfo.nickName=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.NickName);
				owner.userInfo.img=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.ImgURL);
				owner.userInfo.expireDate=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.ExpireDate);
				owner.userInfo.jumpKey=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.JumpKey);
				owner.userInfo.password=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.EncryptedPassword); 
				owner.userInfo.passwordCheckNum=state.infoUserInfo.getStringValue(XLUserInfo.USERINFOKEY.PasswordCheckNum);
				owner.userInfo.order=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.Order);   
				owner.userInfo.isVip=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.IsVip);
				owner.userInfo.vipType=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.VasType);
				owner.userInfo.isExpVip=state.infoUserInfo.getIntValue(XLUserInfo.USERINFOKEY.isExpVip); 
				Login.loginView.showUserInfo(owner.userInfo);
                   
				com.cyvolio.common.member.a_2.c("VLT_用户登陆", "获取用户信息成功");
				// Leaves the case so that the failure steps below run only when infoResultCode is
				// nonzero.
				break;
			}
			// A failed fetch ends the login as a failed login does, so the screen leaves its
			// logging-in state.
			Login.loginView.setErrorCode(state.infoResultCode);
			Login.loginView.setLoading(true);
			com.cyvolio.common.member.a_2.c("VLT_用户登陆", "获取用户信息失败");
			break;
		//注销返回
		case 10002:
			// The result is reported as true whatever logoutCode holds, and 10006 does exactly the
			// same.
			Login.logoutListener.onLogoutResult(true);
           com.cyvolio.common.member.a_2.c("VLT_用户登陆", "注销已返回，注销原因" + state.logoutCode);
			break;
		//激活返回
		case 10005:
			if(state.activateResultCode == 0)
			{
				Login.loginView.setLoading(true);
        		Login.loginView.setRememberPassword(true);
        		// The session update with true and 3000 is made only on this activation path,
        		// before the user info is fetched.
        		state.updateSession(service, true, 3000);
        		state.fetchUserInfo(service, null);
			}
			if(state.activateResultCode != 0)
			{
				// Every nonzero code takes the default branch. loginStatus goes from 1 to 0, while
				// -1 stays -1.
				switch(state.activateResultCode)
				{
					default:
						Login.loginView.setLoading(true);
						if(Login.loginStatus==1)
							Login.loginStatus=0;
						break;
				}
			}
           com.cyvolio.common.member.a_2.c("VLT_用户登陆", "用户激活已返回，错误码为" + state.activateResultCode + "，错误信息为" + state.activateErrorMessage);
			
			break;
		//注销返回
		case 10006:
			Login.logoutListener.onLogoutResult(true);
			com.cyvolio.common.member.a_2.c("VLT_用户登陆", "注销已返回，注销原因" + state.logoutCode);
			break;
		// Message codes outside the six handled above are ignored.
		default:
			break;
		}
	}
}
