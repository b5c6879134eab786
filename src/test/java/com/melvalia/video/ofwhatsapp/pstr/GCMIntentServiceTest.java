package com.melvalia.video.ofwhatsapp.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.mygcm.byjar.custome.CommonUtilities;
import com.mygcm.byjar.custome.GcmMainClass;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void deliver(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void registrationReachesTheServerAndUnregistrationRemovesIt() throws Exception {
		StandInServer server = new StandInServer(folder.getRoot());
		server.useAsProxy();
		GcmMainClass.name = "Ann Lee";
		GcmMainClass.email = "ann@example.com";
		deliver(new Intent(REGISTRATION).putExtra("registration_id", "id-42"));
		assertEquals("Ann Lee", server.registered.get("id-42").get("name"));
		assertEquals("ann@example.com", server.registered.get("id-42").get("email"));

		deliver(new Intent(REGISTRATION).putExtra("unregistered", "com.melvalia.video.ofwhatsapp.pstr"));
		assertFalse(server.registered.containsKey("id-42"));
		server.stop();
	}

	@Test
	public void messageIsBroadcastAndNotified() {
		Application app = RuntimeEnvironment.getApplication();
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", "New videos & more"));
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, broadcast.getAction());
		assertEquals("New videos & more", broadcast.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("New videos & more", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(VideoDisplayActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
