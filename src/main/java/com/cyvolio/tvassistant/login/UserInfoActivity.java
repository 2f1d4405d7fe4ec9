/*
 * Member info screen that receives a UserInfo through launch and, in initViews, fills the avatar,
 * name, rank, order, experience and VIP views from it. The record travels as a Serializable in a
 * Bundle nested under the same "userinfo" key that initViews reads back; without it, the views
 * keep their layout contents. The logout button and avatar loading are handed to listener classes
 * built with this activity. releaseLogin stops the remote services.
 */
package com.cyvolio.tvassistant.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.viplogintest.source.member.LogoutResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.lixian.YunboHelper;
import com.cyvolio.tvassistant.remote.RemoteUtils;

public class UserInfoActivity extends BaseGuideActivity {
	ImageView avatarView;
	TextView nicknameView;
	TextView vipDateView;
	TextView rankView;
	TextView orderView;
	TextView accountExpView;
	TextView vipTypeView;
	ImageView vipIconView;
	Button logoutButton;
	LogoutResultListener logoutListener = new UserInfoCallback(this);
	
	private void initViews() {
		setContentView(R.layout.userinfo_activity);
		
		avatarView = (ImageView) findViewById(R.id.iv_top_photo);
		nicknameView = (TextView) findViewById(R.id.tv_top_nickname);
		vipDateView = (TextView) findViewById(R.id.tv_center_vip_date);
		accountExpView = (TextView) findViewById(R.id.tv_user_exps_vip);
		rankView = (TextView) findViewById(R.id.tv_user_rank);
		orderView = (TextView) findViewById(R.id.tv_user_order);
		
		vipTypeView = (TextView) findViewById(R.id.tv_top_vip);
		vipIconView = (ImageView) findViewById(R.id.iv_top_vip_icon);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(new LogoutButtonClickListener(this));
		
		
		Intent intent = getIntent();
		// Both the intent and the nested Bundle must be present; otherwise nothing below runs.
		if(intent != null && intent.getBundleExtra("userinfo") != null) {
			Bundle bundle = intent.getBundleExtra("userinfo");
			LoginManager.UserInfo userInfo = (LoginManager.UserInfo)bundle.getSerializable("userinfo");
			// The avatar address is built from the numeric user id, and the loaded image is
			// delivered to AvatarLoadListener rather than set here.
			String url = String.format("http://images.example/usrimg/%1$s/100x100", userInfo.getUserId());
			ImageLoader.getInstance().loadImage(url, new AvatarLoadListener(this));
			String name = userInfo.getNickName();
			// An empty nickname falls back to the account user name.
			if(TextUtils.isEmpty(name)) {
				name = userInfo.getUserName();
			}
	
			nicknameView.setText(name);
			accountExpView.setText(String.valueOf(userInfo.getAccountExp()));
			rankView.setText(LoginUtils.getMilitaryRank(userInfo.getRank()));
			orderView.setText(String.valueOf(userInfo.getOrder()));
			
			// Only an isVip value of 1 counts as a member, and then the type name, icon and
			// formatted expiry date are shown. Any other value shows fixed non-member text, hides
			// the icon and shows "无" for the date.
			if(userInfo.getIsVip() == 1) {
				vipTypeView.setText(LoginUtils.getVipLevelName(userInfo.getVipType()));
				vipIconView.setImageResource(LoginUtils.getVipIcon(userInfo.isExpVip(),userInfo.getUserVipLevel(),userInfo.getVipType()));
				vipDateView.setText(LoginUtils.formatDate(userInfo.getExpireDate()));
			}else {
				vipTypeView.setText("非会员");
				vipIconView.setVisibility(View.GONE);
				vipDateView.setText("无");
			}
			
			
		}
	}
	
	public static void launch(Activity act, LoginManager.UserInfo userInfo) {
		Intent intent = new Intent();
		
		// A null userInfo still starts the screen, only without the extra, so the views stay
		// unfilled.
		if (null != userInfo) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("userinfo", userInfo);
			intent.putExtra("userinfo", bundle);
		}
		intent.setClass(act, UserInfoActivity.class);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.translate_between_interface_right_in,
                R.anim.translate_between_interface_left_out);
	}
	
	/**
	 * Stops Yunbo and disconnects the remote service; LoginManager state is left untouched here.
	 */
	final void releaseLogin(){
    	//同步远程离线服务器
        YunboHelper.stopYunbo();
		//同步
        RemoteUtils.disconnectRemoteService();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is set up before initViews sets the content view.
		enableHomeButton("");
		setActionBarTitle("会员信息");
		initViews();
	}
	
}
