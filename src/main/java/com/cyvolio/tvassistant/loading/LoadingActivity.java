/*
 * Shows either a one-time guide screen or the home screen in a single container, then hands off to
 * the main screen and forwards any box info extra it was started with. onCreate picks the fragment
 * by comparing a fixed guide version with the stored one. loadBoxInfo keeps boxInfo current for
 * startMainActivity, including after a new intent arrives.
 */
package com.cyvolio.tvassistant.loading;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.setting.SettingsManager;

public class LoadingActivity extends BaseGuideActivity {

	/**
	 * Box info string from the "xlboxinfo" extra; null when the intent had none, and then it is
	 * not forwarded.
	 */
	private String boxInfo;
	Fragment fragment;


    private void loadBoxInfo(){
        boxInfo = this.getIntent().getStringExtra("xlboxinfo");
    }

	public void startMainActivity()
	{
		Intent intent = new Intent(this, MainActivity.class);
		if (boxInfo != null) {
			intent.putExtra("xlboxinfo",boxInfo);
		}
		// Clears activities above an existing main screen instead of stacking a new one; finish
		// then removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void replaceFragment(int viewId,Fragment fragment){
        // 开启Fragment事务

        FragmentTransaction st = getFragmentManager().beginTransaction();
        st.replace(viewId, fragment);

        st.commit();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading_activity);

	    // Example: a stored version of 2 is lower than 3, so 3 is saved and the guide appears; on
	    // the next start 3 is not greater than 3, so the home fragment is used.
	    int nVersionCode = 3;

        // 记录的引导页版本较旧时显示引导页
        if(nVersionCode > SettingsManager.getInstance().getGuideVersion()){
        	SettingsManager.getInstance().setGuideVersion(nVersionCode);
        	fragment = new GuideFragment();
        } else{
        	fragment = new HomeFragment();
        }
        replaceFragment(R.id.container,fragment);
        loadBoxInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean success = true;
		
		// 引导页时返回键进入主界面，其他页面屏蔽返回键
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back on the guide jumps to the main screen; on any other fragment back is swallowed
			// because success stays true.
			if (fragment!=null && fragment instanceof GuideFragment) {
				startMainActivity();
				success = super.onKeyDown(keyCode, event);
			}
		}
		else
		{
			success = super.onKeyDown(keyCode, event);
		}
		return success;
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the held intent first so that loadBoxInfo reads the new extra rather than the
		// old one.
		setIntent(intent);
		loadBoxInfo();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
