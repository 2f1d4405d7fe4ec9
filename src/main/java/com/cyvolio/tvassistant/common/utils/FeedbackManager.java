/*
 * Holds tap and connection feedback for the whole process as a lazily created singleton. Once init
 * has run, it plays three asset sounds through one SoundPool and can vibrate the device. init must
 * come before every other call, because those calls read the context and soundPool that init sets.
 * The sound and vibrate checks always pass, so whether feedback is wanted is left to the callers.
 */
package com.cyvolio.tvassistant.common.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.io.IOException;

public class FeedbackManager {

	private static FeedbackManager instance;
	
	public static synchronized FeedbackManager getInstance() {
		if(null == instance) {
			instance = new FeedbackManager();
		}
		return instance;
	}
	
	private FeedbackManager(){}
	
	private AudioManager audioManager;
	private SoundPool soundPool;
	private int connectSuccessId = 0;
	private int connectFailId  = 0;
	private int clickId = 0;
	private Context context;
	private NotificationManager notificationManager;
	
	public void init(Context context){
		// Keeps the application context, so the singleton never holds on to an activity.
		this.context = context.getApplicationContext();
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		// At most three sounds play at once, on the notification stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_NOTIFICATION, 0);
		try {
			// load returns the sound id that play uses; if an openFd throws, the ids after it stay
			// 0.
			connectSuccessId = soundPool.load(this.context.getAssets().openFd("connect_success.mp3"), 0);
			connectFailId = soundPool.load(this.context.getAssets().openFd("connect_fail.mp3"), 0);
			clickId = soundPool.load(this.context.getAssets().openFd("controle_click.mp3"), 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void vibrate2(){
		if (isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 10 ms, vibrates for 200 ms and does not repeat (-1).
            vibrator.vibrate(new long[]{10, 200}, -1);
        }
	}
	
	public void playClick() {
		// Unlike the connect sounds, this one is not gated by isSoundEnabled: it plays at full
		// volume on both channels, once, at normal rate.
		soundPool.play(clickId, 1, 1, 0, 0, 1.0f);
	}
	
	public void playConnectSuccess(){
		if (isSoundEnabled()) {
			soundPool.play(connectSuccessId, 1, 1, 0, 0, 1.0f);
		}
	}
	
	public void playConnectFail(){
		if (isSoundEnabled()) {
			soundPool.play(connectFailId, 1, 1, 0, 0, 1.0f);
		}
	}
	
	/**
	 * Silences the sounds now playing, as when the network to the box is gone.
	 */
	public void stop() {
		soundPool.autoPause();
	}

	/**
	 * As stop(): nothing more of the feedback is heard.
	 */
	public void hide() {
		stop();
	}

	/**
	 * Drops the rest of a vibration pattern under way.
	 */
	public void clearQueue() {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
	}

	/**
	 * As clearQueue().
	 */
	public void clear() {
		clearQueue();
	}
	
	private boolean isSoundEnabled() {
        return true;
    }

    private boolean isVibrateEnabled() {
        return true;
    }
}
