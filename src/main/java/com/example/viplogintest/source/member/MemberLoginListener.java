/*
 * Copies each asynchronous result into fields of a MemberApi and then posts a numbered message to
 * that object's handler, so the handler reads the fields on its own thread. The target object
 * comes from the obj argument passed with each callback. The one exception is the logout callback,
 * which uses the state given at construction when obj is null. Message codes run 10001 to 10006,
 * one per callback, and each callback returns true.
 */
package com.example.viplogintest.source.member;

import android.os.Message;

import com.cyvolio.common.member.XLUserInfo;

import java.util.List;

//登录回调
public class MemberLoginListener extends com.cyvolio.common.member.c
{
    /**
     * Used only by the logout callback, as the target when its obj is null.
     */
    private MemberApi state;
    
    public MemberLoginListener(MemberApi state)
    {
    	this.state=state;
    }    
    
    //异步消息返回
    @Override
    public boolean a(int errorCode, XLUserInfo userInfo, Object obj, String errorMessage)
    {
    	// obj must be a MemberApi; any other object fails this cast, and a null obj fails at the
    	// first field write.
    	MemberApi ls=(MemberApi) obj;
        ls.errorCode=errorCode;
        ls.userInfo=userInfo;
        ls.errorMessage=errorMessage;
        // Fields are written before sending so the handler reads this result.
        Message handlerMessage = ls.handler.obtainMessage(10001);
        ls.handler.sendMessage(handlerMessage);   	
        return true;
    }
    
    //异步消息返回
    @Override
    public boolean b(int activateResultCode, XLUserInfo activateUserInfo, Object obj, String activateErrorMessage)
    {
    	MemberApi ls=(MemberApi) obj;
        ls.activateResultCode=activateResultCode;
        ls.activateUserInfo=activateUserInfo;
        ls.activateErrorMessage=activateErrorMessage;
        // 10005 leads LoginHandler to fetch user info when activation succeeds.
        Message handlerMessage = ls.handler.obtainMessage(10005);
        ls.handler.sendMessage(handlerMessage);
        return true;
    }
    
    //异步消息返回
    @Override
    public boolean a(int infoResultCode, List<XLUserInfo.USERINFOKEY> infoKeys, XLUserInfo userInfo, Object obj)
    {
    	MemberApi ls=(MemberApi) obj;
        ls.infoResultCode=infoResultCode;
        ls.infoKeys=infoKeys;
        ls.infoUserInfo=userInfo;
        // The message carries no data; the handler must take infoResultCode, infoKeys and
        // infoUserInfo from ls.
        Message handlerMessage = ls.handler.obtainMessage(10003);
        ls.handler.sendMessage(handlerMessage);
        return true;
    }
    
    //异步消息返回
    @Override
    public boolean a(int imageResultCode, String captchaUrl, int imageType, byte captchaImage[], Object obj)
    {
    	MemberApi ls=(MemberApi) obj;
        ls.imageResultCode=imageResultCode;
        ls.captchaUrl=captchaUrl;
        ls.imageType=imageType;
        ls.captchaImage=captchaImage;
        // Code 10004 tells the handler that imageResultCode, captchaUrl, imageType and
        // captchaImage hold a new result.
        Message handlerMessage = ls.handler.obtainMessage(10004);
        ls.handler.sendMessage(handlerMessage);
        return true;
    }
    
    //用户注销,会异步返回
    @Override
    public boolean a(int logoutType, XLUserInfo logoutUserInfo, Object obj)
	{
    	// With a null obj, the state given to the constructor is used. The message is 10006, and
    	// it fills logoutResultCode and logoutInfo, not logoutCode.
    	if(obj!=null)
    	{
	    	MemberApi ls=(MemberApi) obj;
	        ls.logoutCode=logoutType;
	        ls.logoutUserInfo=logoutUserInfo;
	        Message handlerMessage = ls.handler.obtainMessage(10002);
	        ls.handler.sendMessage(handlerMessage);
    	}
    	else
    	{
    		state.logoutResultCode=logoutType;
    		state.logoutInfo=logoutUserInfo;
	        Message handlerMessage = state.handler.obtainMessage(10006);
	        state.handler.sendMessage(handlerMessage);
    	}
        // Returns true on both paths.
        return true;
	}
    
        
}
