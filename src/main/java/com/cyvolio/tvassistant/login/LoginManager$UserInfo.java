package com.cyvolio.tvassistant.login;

import java.io.Serializable;

/**
 * 用户信息
 */
public class LoginManager$UserInfo implements Serializable {
	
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

	public LoginManager$UserInfo( long userId,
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

	public boolean isExpVip() {
		return isExpVip == 1;
	}


	
}
