package com.melvalia.video.ofwhatsapp.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as Android does, from the launcher activity that its manifest declares. */
final class AppHost {

	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// As on a device without Play services, the advertising-id service can't be bound.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Runs the main looper until the list has loaded; returns the names that the grid shows. */
	static List<String> shownNames(Activity activity) throws InterruptedException {
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
		for (int i = 0; i < 400 && (rv.getAdapter() == null
				|| rv.getChildCount() == 0 && rv.getAdapter().getItemCount() > 0); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rv.getChildCount(); i++) {
			names.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
		}
		return names;
	}

	/**
	 * Keeps external storage in one place for the whole run, as on a device (MyvideoActivity reads
	 * it once), and returns the empty folder that My videos lists.
	 */
	static File emptyMyVideosFolder() {
		File storage = new File("target/external-storage").getAbsoluteFile();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		File folder = new File(storage, "sdcard/WhatsAppVideo");
		File[] old = folder.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		folder.delete();
		return folder;
	}
}
