/*
 * Android Service whose static fields hold process-wide SDK state: user, token, balances, payment
 * ways and notice flags, read and written by other classes such as NewMsgNoticeRun.
 * clearServiceData resets the session part of that state. startService starts the service only if
 * the system does not report it running. Each start command puts it in the foreground with an
 * ongoing notification and returns START_STICKY.
 */
package com.sdk.tysdk.ui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.utils.DeviceMsg;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public final class TYAppService extends Service {
	/**
	 * The static fields are shared by every caller in the process and are not synchronized.
	 */
	public static boolean iscanshake = false;
	public static TYUserInfo tyuserinfo = null;
	public static BigDecimal usermoney = null;
	public static BigDecimal usertyb = null;
	public static List<String> payway = null;
	public static List<String> tyb_payway = null;
	public static float rate = 0;
	public static String token;
	public static String mem_id;
	public static String small_mem_id = null;
	public static String server_id;
	public static String nickname;
	public static String avatar;
	public static String game_icon;
	public static String game_name;
	public static String appid;
	public static String clientId;
	public static String clientKey;
	public static String version;
	public static String agentid = "";
	public static DeviceMsg dm;
	public static int targetSdkVersion;

	public static String clientIdEntifier;
	public static String coupon_num ;
	public static String integral ;

	public static NewInitSdkBean sNewInitSdkBean;

	public static boolean sIsInitSuccess;

	//是否存在新消息
	public static boolean hasnewnotice = false;
	public static int redindex = 0;
	public static boolean sSDKInit = false;


	/**
	 * Only session fields are reset. appid, clientId, clientKey, version, agentid, dm and
	 * targetSdkVersion keep their values. token, mem_id and clientIdEntifier become empty strings,
	 * not null.
	 */
	public static void clearServiceData() {
		clientIdEntifier = "";
		sIsInitSuccess = false;
		iscanshake = false;
		tyuserinfo = null;
		usermoney = null;
		usertyb = null;
		rate = 0;
		payway = null;
		tyb_payway = null;
		token = "";
		mem_id ="";
		server_id = null;
		nickname = null;
		avatar = null;
		game_icon = null;
		game_name = null;
		sNewInitSdkBean = null;
        hasnewnotice = false;
        redindex = 0;
		small_mem_id = null;
		sSDKInit = false;
		coupon_num = null;//橙券
		integral = null;//积分
	}

	public static void startService(Context context) {
		if(isServiceRunning(context))return;
		Intent intent = new Intent(context, TYAppService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand();
		// START_STICKY asks the system to recreate the service after it is killed, and the later
		// call then receives a null intent.
		return START_STICKY;
	}

	private void handleCommand() {
		// The notification's content intent wraps an empty Intent with request code 0.
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		Notification notification = new Notification.Builder(this)
				.setAutoCancel(true)
				.setContentIntent(pendingintent)
				.setWhen(System.currentTimeMillis())
				.setOngoing(true)
				.getNotification();
		// A fixed notification id of 1 means repeated start commands update the same foreground
		// notification.
		startForeground(1, notification);
	}
	public static boolean isServiceRunning(Context context) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The list is searched for this class's name; on newer Android versions getRunningServices
		// only returns the caller's own services, which still covers this service.
		List<ActivityManager.RunningServiceInfo> servicesList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (servicesList == null || servicesList.size() == 0) {
			return false;
		}
		Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
		while (l.hasNext()) {
			ActivityManager.RunningServiceInfo si = l.next();
			if (si.service.getClassName().equals(TYAppService.class.getName())) {
				isRunning = true;
			}
		}
		return isRunning;
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only used through startService.
		return null;
	}
}
