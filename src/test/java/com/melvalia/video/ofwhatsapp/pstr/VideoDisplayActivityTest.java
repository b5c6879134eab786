package com.melvalia.video.ofwhatsapp.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.moreapps.collections.MoreApps;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDisplayActivityTest {
	private static final String NO_NETWORK = "Check your Internet connection! try again";

	@Rule
	public TemporaryFolder videos = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void serve() throws Exception {
		videos.newFile("a b.mp4");
		videos.newFile("c.mp4");
		server = new StandInServer(videos.getRoot());
		server.useAsProxy();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static View item(Activity list, int position, int id) {
		return ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(position).findViewById(id);
	}

	private static void noNetwork() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	@Test
	public void listShowsTheServersVideos() throws Exception {
		assertEquals(Arrays.asList("a b.mp4", "c.mp4"), AppHost.shownNames(AppHost.launch()));
	}

	@Test
	public void failedFetchShowsAnEmptyList() throws Exception {
		server.stop();
		assertEquals(Arrays.asList(), AppHost.shownNames(AppHost.launch()));
	}

	@Test
	public void withoutNetworkTheToastShowsAndNothingIsFetched() throws Exception {
		noNetwork();
		Activity list = AppHost.launch();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests.get());
		assertNull(((RecyclerView) list.findViewById(R.id.rv)).getAdapter());
	}

	@Test
	public void tapOnPicturePlaysThatItem() throws Exception {
		Activity list = AppHost.launch();
		AppHost.shownNames(list);
		item(list, 0, R.id.item_image1).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
		VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
		VideoView video = (VideoView) play.findViewById(R.id.video_view);
		assertEquals(VideoDisplayActivity.VIDEO_URL_WEB1 + "a%20b.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void withoutNetworkTapsOnAnItemOnlyShowTheToast() throws Exception {
		Activity list = AppHost.launch();
		AppHost.shownNames(list);
		noNetwork();
		item(list, 0, R.id.item_image1).performClick();
		item(list, 0, R.id.btn_download).performClick();
		assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(0, shadowOf(list.getSystemService(DownloadManager.class)).getRequestCount());
	}

	@Test
	public void downloadLandsWhereMyVideosListsIt() throws Exception {
		File folder = AppHost.emptyMyVideosFolder();
		Activity list = AppHost.launch();
		AppHost.shownNames(list);
		DownloadManager downloads = list.getSystemService(DownloadManager.class);

		VideoDisplayActivity.records.get(1).setName("../x.mp4");
		item(list, 1, R.id.btn_download).performClick();
		assertEquals(0, shadowOf(downloads).getRequestCount());

		item(list, 0, R.id.btn_download).performClick();
		assertEquals("Start Download..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(downloads).getRequestCount());
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals(Uri.parse(VideoDisplayActivity.VIDEO_URL_WEB1 + "a%20b.mp4"), shadowOf(request).getUri());
		File target = new File(shadowOf(request).getDestination().getPath());
		assertEquals(new File(folder, "a b.mp4"), target);

		// What DownloadManager does, then My videos lists it.
		assertTrue(target.getParentFile().mkdirs() && target.createNewFile());
		list.findViewById(R.id.btn_funny).performClick();
		Activity mine = Robolectric.buildActivity(MyvideoActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) mine.findViewById(R.id.grid_View);
		assertEquals(1, grid.getCount());
		assertEquals("a b.mp4", ((TextView) grid.getChildAt(0).findViewById(R.id.text_id)).getText().toString());
	}

	@Test
	public void loadedBannerShowsAdBar() throws Exception {
		Activity list = AppHost.launch();
		FrameLayout adBar = (FrameLayout) list.findViewById(R.id.adBar);
		assertEquals(View.GONE, adBar.getVisibility());
		((AdView) adBar.getChildAt(0)).getAdListener().onAdLoaded();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adBar.getVisibility());
	}

	@Test
	public void tapsOnTheGridAskForInterstitialsInTurn() throws Exception {
		View rv = AppHost.launch().findViewById(R.id.rv);
		for (boolean before : new boolean[] { CC.nextAdIsFacebook, !CC.nextAdIsFacebook }) {
			CC.startAd = 0;
			for (int taps = 0; taps < CC.max && CC.nextAdIsFacebook == before; taps++) {
				rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			}
			assertNotEquals(before, CC.nextAdIsFacebook);
			assertEquals(0, CC.startAd);
		}
	}

	@Test
	public void backOpensMoreAppsAndClosesTheList() throws Exception {
		Activity list = AppHost.launch();
		list.onBackPressed();
		assertEquals(MoreApps.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void publicCallsTellTheNetworkAndAVideosFrame() throws Throwable {
		assertTrue(BannerAndFullAD.isNetworkAvailable(RuntimeEnvironment.getApplication()));
		noNetwork();
		assertFalse(BannerAndFullAD.isNetworkAvailable(RuntimeEnvironment.getApplication()));

		Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ShadowMediaMetadataRetriever.addFrame("http://x/a.mp4", new HashMap<String, String>(), 1, frame);
		assertTrue(frame.sameAs(VideoDisplayActivity.retriveVideoFrameFromVideo("http://x/a.mp4")));
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("http://x/b.mp4",
				new HashMap<String, String>()), new IllegalArgumentException("unreadable"));
		Throwable e = assertThrows(Throwable.class, () -> VideoDisplayActivity.retriveVideoFrameFromVideo("http://x/b.mp4"));
		assertTrue(e.getMessage().endsWith("unreadable"));
	}
}
