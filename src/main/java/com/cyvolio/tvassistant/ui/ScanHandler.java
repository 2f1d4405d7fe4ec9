/*
 * Handler bound to the Looper of the thread that builds it, which starts an endless blink on one
 * of ScanView's three blink views. The message's what value picks the view: 1, 2 or 3 for the
 * first, second or third.
 */
package com.cyvolio.tvassistant.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 
 * @Description : 扫描界面的handler
 */
class ScanHandler extends Handler {

	final ScanView scanView;
	
    ScanHandler(ScanView scanView) {
		super();
		this.scanView = scanView;
	}


	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Animation myAnimation;
        switch (msg.what) {
        case 1:
            // Alpha runs from 0.2 to 1 over 1000 ms and then reverses forever, so one fade out and
            // back takes 2000 ms; fillAfter keeps the last alpha once stopped.
            myAnimation = new AlphaAnimation(0.2f, 1f);
            myAnimation.setDuration(1000);
            myAnimation.setRepeatCount(Animation.INFINITE);
            myAnimation.setRepeatMode(Animation.REVERSE);
            myAnimation.setFillAfter(true);
            scanView.firstBlinkView.startAnimation(myAnimation);
            break;
        case 2:
            myAnimation = new AlphaAnimation(0.2f, 1f);
            myAnimation.setDuration(1000);
            myAnimation.setRepeatCount(Animation.INFINITE);
            myAnimation.setRepeatMode(Animation.REVERSE);
            myAnimation.setFillAfter(true);
            scanView.secondBlinkView.startAnimation(myAnimation);
            break;
        case 3:         	
            myAnimation = new AlphaAnimation(0.2f, 1f);
            myAnimation.setDuration(1000);
            myAnimation.setRepeatCount(Animation.INFINITE);
            myAnimation.setRepeatMode(Animation.REVERSE);
            myAnimation.setFillAfter(true);
            scanView.thirdBlinkView.startAnimation(myAnimation);
            break;
        // Any other what value is ignored and no view is animated.
        default:
            break;
        }

    }
}
