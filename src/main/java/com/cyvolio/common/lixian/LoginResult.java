package com.cyvolio.common.lixian;

/**
 * The user a login returns, as the member login fills it for the login screen.
 */
public class LoginResult {
	public long userId;
	public String userName;
	public String password;
	public String passwordCheckNum;
	public String sessionId;
	public byte vipLevel;
	public String jumpKey;
	public String expireDate;
	public int rank;
	public int order;
	public String img;
	public String nickName;
	public int accountExp;
	public int isVip;
	public int vipType;
	public int isExpVip;
}
