/*
 * Stand-in for CommonUtilities of a GCM helper jar that no registry serves:
 * displayMessage broadcasts a message to whatever screen of the app listens.
 */
package com.mygcm.byjar.custome;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	public static final String DISPLAY_MESSAGE_ACTION = "com.mygcm.byjar.custome.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
