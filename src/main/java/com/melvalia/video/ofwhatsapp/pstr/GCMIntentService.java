/*
 * Handles Google Cloud Messaging callbacks. On registration the ID is passed to
 * ServerUtilities.register together with GcmMainClass.name and email, and on unregistration it is
 * passed to ServerUtilities.unregister. For an incoming message, the "price" extra is handed to
 * CommonUtilities.displayMessage and then shown as a system notification that opens
 * VideoDisplayActivity. Errors are only logged, and recoverable errors defer to the base class's
 * result.
 */
package com.melvalia.video.ofwhatsapp.pstr;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.mygcm.byjar.custome.CommonUtilities;
import com.mygcm.byjar.custome.GcmMainClass;
import com.mygcm.byjar.custome.ServerUtilities;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class GCMIntentService extends GCMBaseIntentService {
	public static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	public void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		ServerUtilities.register(context, GcmMainClass.name,
				GcmMainClass.email, registrationId);

	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	public void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	public void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// Only the "price" extra is read. Its value is both what displayMessage receives and the
		// notification text.
		String message =intent.getExtras().getString("price");
		CommonUtilities.displayMessage(context, message);
		// notifies user
		sendNotification(message, context);

	}

	/**
	 * Method called on receiving an error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	/**
	 * Method called on receiving a recoverable error
	 * */
	@Override
	public boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	public static final String ME = null;
	public static final String GCMPlugin = null;
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, Object>> MyArrList;

	public void sendNotification(String message, Context context) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The request code is 0 with no flags, so the same PendingIntent is reused for every
		// message.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				new Intent(context, VideoDisplayActivity.class), 0);
		// Every notification uses ID 0, so a new message replaces the one still showing instead of
		// stacking. Auto-cancel removes it once it is tapped.
		notificationManager.notify(0, new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_notify).setWhen(when)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message).setContentIntent(intent)
				.setAutoCancel(true).build());
	}
}
