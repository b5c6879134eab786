package com.melvalia.video.ofwhatsapp.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyvideoActivityTest {

	@Test
	public void listsTheFolderAndSharesAndPlaysTheTappedFile() throws Exception {
		File folder = AppHost.emptyMyVideosFolder();
		assertTrue(folder.mkdirs() && new File(folder, "one.mp4").createNewFile()
				&& new File(folder, "two.mp4").createNewFile());
		Activity mine = Robolectric.buildActivity(MyvideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) mine.findViewById(R.id.grid_View);
		String[] names = new String[2];
		for (int i = 0; i < 2; i++) {
			names[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.text_id)).getText().toString();
		}
		assertEquals(new HashSet<>(Arrays.asList("one.mp4", "two.mp4")), new HashSet<>(Arrays.asList(names)));
		Uri tapped = Uri.fromFile(new File(folder, names[1]));

		View item = grid.getChildAt(1);
		item.findViewById(R.id.btn_sha).performClick();
		Intent chooser = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("share:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		assertEquals(tapped, send.getParcelableExtra(Intent.EXTRA_STREAM));

		item.findViewById(R.id.item_image).performClick();
		Intent view = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(tapped, view.getData());
		assertEquals("video/mp4", view.getType());

		// A cell that the grid recycles shows and plays its new file.
		View reused = grid.getAdapter().getView(0, item, grid);
		assertEquals(names[0], ((TextView) reused.findViewById(R.id.text_id)).getText().toString());
		reused.findViewById(R.id.item_image).performClick();
		assertEquals(Uri.fromFile(new File(folder, names[0])), shadowOf(mine).getNextStartedActivity().getData());
	}

	@Test
	public void withoutTheFolderTheToastShowsAndTheScreenCloses() {
		AppHost.emptyMyVideosFolder();
		Activity mine = Robolectric.buildActivity(MyvideoActivity.class).setup().get();
		assertTrue(ShadowToast.showedToast("There is no movie-maker file"));
		assertTrue(mine.isFinishing());
	}
}
