package com.cyvolio.tvassistant.login;

public enum LoginManager$LoginStatus {
	UNLOGINED, //未登录
	LOGINING,//正在登录
	LOGINED //已登录
}
