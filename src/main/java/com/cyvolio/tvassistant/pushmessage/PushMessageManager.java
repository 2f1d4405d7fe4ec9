/*
 * Runs the push-message polling loop. An alarm fires PushMessageReceiver, queryMessage sends the
 * last seen message id and the app version, and handleQueryResult shows any new message through
 * NotificationHelper on a worker thread. It then rearms the alarm using the server's interval,
 * capped at three hours. The last id is kept in private shared preferences, so it outlives the
 * process. startPush sets the first poll ten seconds out.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.plugin.common.utils.DeviceInfoUtils;
import com.plugin.common.utils.DeviceUtils;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.protocol.PushMessage;
import com.cyvolio.tvassistant.protocol.PushMessageRequest;
import com.cyvolio.tvassistant.protocol.PushMessageResponse;

public class PushMessageManager {
	static final String PUSH_MESSAGE_LOGIC = "PushMessageLogic";
	static final String PUSH_MESSAGE_ACTION = "push_message_alarm_receiver";
	static final int MESSAGE_INTERVAL = 60 * 60 * 1000;
	private Context context;
	private NotificationHelper notificationHelper;
	private static volatile PushMessageManager instance;
	private static final String LAST_MESSAGE_ID_KEY = "lastMessageID";

	public static PushMessageManager getInstance() {
		if (instance == null) {
			synchronized (PushMessageManager.class) {
				if (instance == null) {
					instance = new PushMessageManager(TvAssistantAplication.getInstance());
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns 0 when no id has been saved yet; that value goes out with the first query.
	 */
	public static String getLastMessageId(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(PUSH_MESSAGE_LOGIC, Context.MODE_PRIVATE);
		return sp.getString(LAST_MESSAGE_ID_KEY, "0");
	}
	
	private PushMessageManager(Context context) {
		this.context = context;
		notificationHelper = new NotificationHelper(context);
	}

	public void queryMessage() {
		final PushMessageRequest request = new PushMessageRequest();
		request.lastId = getLastMessageId(context);
		request.versionCode = String.valueOf(DeviceInfoUtils.getVersionCode(context));
		DeviceUtils.log(PUSH_MESSAGE_LOGIC, "QueryMessage lastId: " + request.lastId + ", versionCode:" + request.versionCode);
		request.callback = new PushMessageCallback(this);
		RequestDispatcher.getInstance().execute(request);
	}
	/**
	 * A failed call or a null reply retries in one hour. A reply whose message is null returns
	 * without setting a new alarm.
	 */
	void handleQueryResult(int what, PushMessageResponse result) {
        if (what != 0 || result == null ) {
            DeviceUtils.log(PUSH_MESSAGE_LOGIC, "failed to query msg");
            scheduleAlarm(MESSAGE_INTERVAL);
        } else {
        	PushMessage message = result.message;
        	if(message ==null){
        		return;
        	}
            if (message.hasMessage == 0) {
                // Seconds become milliseconds: 1800 gives 1,800,000 ms, a 30-minute wait.
                long interval = message.intervalTime*1000;
                DeviceUtils.log(PUSH_MESSAGE_LOGIC, "No Message! hasMessage: "
                		+message.hasMessage+", lastid: "+message.id+", intervalTime: "+message.intervalTime);
                scheduleAlarm(clampInterval(interval));
                // The id is saved even when there is no message, so the next query sends the
                // server's latest id.
                saveLastMessageId(context, message.id);
            } else {
                DeviceUtils.log(PUSH_MESSAGE_LOGIC, "MessageResponse hasMessage: "
                		+message.hasMessage
                		+", id: "+message.id
                		+", title: "+message.title 
                		+", icon: "+message.icon
                		+", content: "+message.content
                		+", jumptype: "+message.jump.type
                		+", jumpPage: "+message.jump.page
                		+", fkValue: "+message.jump.fkValue
                		+", intervalTime: "+message.intervalTime);

                // The icon load and notice run asynchronously; the alarm is rearmed and the id
                // saved without waiting for them.
                notificationHelper.loadPushImage(result);
                long interval = message.intervalTime*1000;
                scheduleAlarm(clampInterval(interval));
                saveLastMessageId(context, message.id);
            }
        }
	}
	
	public static void saveLastMessageId(Context ctx, String messageId) {
		SharedPreferences sp = ctx.getSharedPreferences(PUSH_MESSAGE_LOGIC, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(LAST_MESSAGE_ID_KEY, messageId);
		// commit writes synchronously and returns a success flag, which is not checked here.
		edit.commit();
	}

	/**
	 * A non-positive interval becomes one hour, and anything above three hours is cut to three. So
	 * 0 gives 3,600,000 and five hours gives 10,800,000 ms.
	 */
	private long clampInterval(long interval) {
		if (interval <= 0)
			interval = MESSAGE_INTERVAL;

		if (interval > 3 * 60 * 60 * 1000)
			interval = 3 * 60 * 60 * 1000;
		return interval;
	}
	
	public void scheduleAlarm(long delay) {
		Intent intent = new Intent(PUSH_MESSAGE_ACTION);
		// Request code 0 with this action gives the same PendingIntent on every call, so each set
		// replaces the pending poll. The action differs from the upgrade alarm's, so the two
		// alarms stay separate.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay, pIntent);
	}

	public void startPush() {
		DeviceUtils.log(PUSH_MESSAGE_LOGIC, "startPushMessage!");
		scheduleAlarm(10 * 1000);
	}
}
