/*
 * Fetches a JSON list of remote videos on a background task, turns each entry into a
 * VideoRecordName in the static records list, and shows them in a two-column RecyclerView grid.
 * Tapping a thumbnail stores that record in the static item field and opens VideoPlayActivity. The
 * download button queues the file with DownloadManager. Ads run alongside: an AdMob banner at
 * start, a Facebook interstitial on the first open, and interstitials triggered by grid touches
 * that singleClickAD alternates between Facebook and AdMob. Back opens MoreApps and closes this
 * screen.
 */
package com.melvalia.video.ofwhatsapp.pstr;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.moreapps.collections.MoreApps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDisplayActivity extends Activity implements AdListener,
		InterstitialAdListener {
	FrameLayout adBar;
	public static VideoRecordName item;
	InterstitialAd interstitialAd;

	GridView gridView;
	CustomGridViewAdapter adapter;

	Context context;
	public static ArrayList<VideoRecordName> records;

	public static final String VIDEO_URL_WEB1 = "http://funnyvideos.example/video_funny/";

	ImageButton btn_funny;

	// JSON Node names

	public static final String TAG_ARRAY = "Frame";
	JSONArray video = null;

	ArrayList<VideoRecordName> data = new ArrayList<VideoRecordName>();

	// progress dialog
	static ProgressDialog pd = null;

	private RecyclerView rv;
	JSONParser jParser = new JSONParser();

	public static String img_full_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_display);

		rv = (RecyclerView) findViewById(R.id.rv);

		// Every finger-up on the list counts toward the interstitial schedule. Returning false
		// leaves the event to the RecyclerView, so scrolling and item taps still work.
		rv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					singleClickAD();
				return false;
			}
		});

		adBar = (FrameLayout) findViewById(R.id.adBar);

		if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
			BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
		}
		// The flag is cleared before loading, so only the first creation that sees it true
		// requests the Facebook interstitial.
		if (CC.firstOpenAdDue) {
			CC.firstOpenAdDue = false;
			loadInterstitialAd();
		}

		btn_funny = (ImageButton) findViewById(R.id.btn_funny);

		try {
			// The JSON fetch starts only when the device is online. Otherwise the grid stays empty
			// and a toast asks the user to try again.
			if (isNetworkAvailable()) {

				new LoadImages().execute();

			} else {

				Toast.makeText(
						getApplicationContext(),
						"Check your Internet connection! try again",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn_funny.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The AdMob interstitial is requested and the local video list opens right away.
				// The ad shows whenever it finishes loading.
				BannerAndFullAD.loadFullScreenAd(getApplicationContext());
				Intent intent = new Intent(VideoDisplayActivity.this,
						MyvideoActivity.class);
				startActivity(intent);

			}
		});

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The dialog is kept in the static pd so destroyProgressBar can dismiss it. It is not
	 * cancelable, so the user waits until onPostExecute.
	 */
	public void createProgressBar(Context context, String strMsg) {
		pd = new ProgressDialog(context);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage(strMsg);
		pd.setCancelable(false);
		pd.show();

	}

	private void destroyProgressBar() {
		pd.dismiss();
	}

	class LoadImages extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			createProgressBar(VideoDisplayActivity.this, "Loading.....");
		}

		@Override
		protected String doInBackground(String... args) {

			// Building Parameters

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String url = VIDEO_URL_WEB1 + "funnyvideo.php";
			JSONObject json = jParser.makeHttpRequest(url, "GET", params);
			// records is replaced before parsing. If the request or the parsing throws, the grid
			// shows whatever entries were added before the failure, and the exception is only
			// logged.
			records = new ArrayList<VideoRecordName>();

			try {

				// Expects an object whose "Frame" array holds objects with "name" and "path"
				// strings.
				video = json.getJSONArray(TAG_ARRAY);

				for (int i = 0; i < video.length(); i++) {
					JSONObject catObj = (JSONObject) video.get(i);
					VideoRecordName currentRecord = new VideoRecordName();
					currentRecord.setName(catObj.getString("name"));

					// path is relative to VIDEO_URL_WEB1, so "clips/a.mp4" becomes VIDEO_URL_WEB1
					// + "clips/a.mp4". This local variable shadows the static img_full_path, which
					// stays unchanged.
					String img_full_path = VIDEO_URL_WEB1
							+ catObj.getString("path");
					currentRecord.setimg_full_path(img_full_path);

					records.add(currentRecord);

				}
				return null;
			}

			catch (Exception e) {
				Log.d("Exception", e.toString());
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground, so the dialog closes and the adapter is
			// attached to the list that was just built.
			destroyProgressBar();

			GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);

			mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

			rv.setLayoutManager(mLayoutManager);

			adapter = new CustomGridViewAdapter(VideoDisplayActivity.this,
					records);
			rv.setAdapter(adapter);

		}
	}

	public class CustomGridViewAdapter extends
			RecyclerView.Adapter<CustomGridViewAdapter.MyViewHolder> {
		private ArrayList<VideoRecordName> records;
		Context mContext;

		public CustomGridViewAdapter(Context context, ArrayList<VideoRecordName> records) {
			this.mContext = context;
			this.records = records;
		}

		@Override
		public int getItemCount() {
			return records.size();
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, final int position) {

			if (records.size() != 0) {
				item = records.get(position);
				holder.textView.setText(item.getName());

			}
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (isNetworkAvailable()) {

							// The record is read again at click time, so item matches this row
							// even if other rows have been bound since.
							item = records.get(position);
							Intent i = new Intent(VideoDisplayActivity.this,
									VideoPlayActivity.class);
							startActivity(i);
						} else {

							Toast.makeText(
									getApplicationContext(),
									"Check your Internet connection! try again",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			holder.button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (isNetworkAvailable()) {

							download();
						} else {

							Toast.makeText(
									getApplicationContext(),
									"Check your Internet connection! try again",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				private void download() {
					DownloadManager downloadManager;
					downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
					Toast.makeText(getApplicationContext(), "Start Download..",
							Toast.LENGTH_SHORT).show();

					File direct = new File(Environment
							.getExternalStorageDirectory()
							+ "/sdcard/WhatsAppVideo/");

					item = records.get(position);
					// A name whose canonical path escapes the public WhatsAppVideo folder, such as
					// one containing "../", stops the method before anything is queued.
					if (!isInsideFolder(Environment
							.getExternalStoragePublicDirectory("/sdcard/WhatsAppVideo/"),
							item.getName())) {
						return;
					}
					// Spaces are percent-encoded for Uri.parse, so "my clip.mp4" becomes
					// "my%20clip.mp4". Other characters pass through as given.
					Uri uri = Uri.parse(item.getimg_full_path().replace(" ",
							"%20"));
					Log.e("kkk", "" + item.getimg_full_path());
					Request mRequest = new DownloadManager.Request(uri);
					// Allows either Wi-Fi or mobile data, and saves the file under direct using
					// the record's name as the file name.
					mRequest.setAllowedNetworkTypes(
							DownloadManager.Request.NETWORK_WIFI
									| DownloadManager.Request.NETWORK_MOBILE)
							.setDescription("My Download").setTitle("Funny")
							.setDestinationUri(Uri.fromFile(new File(direct, item.getName())));
					downloadManager.enqueue(mRequest);
				}
			});
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.grid_row, viewGroup, false);
			MyViewHolder holder = new MyViewHolder(view);
			return holder;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			TextView textView;
			ImageButton button;
			ImageView imageView;

			public MyViewHolder(View itemView) {
				super(itemView);
				textView = (TextView) itemView.findViewById(R.id.item_name);
				button = (ImageButton) itemView.findViewById(R.id.btn_download);
				imageView = (ImageView) itemView.findViewById(R.id.item_image1);
			}
		}
	}

	/**
	 * Resolves both paths canonically, which removes ".." segments, and then compares prefixes.
	 * The appended separator keeps a sibling such as /x/v2 from matching base /x/v. For example,
	 * with base /x/v the name "a.mp4" gives /x/v/a.mp4 and returns true, while "../y" gives /x/y
	 * and returns false. An IOException counts as outside the folder.
	 */
	private static boolean isInsideFolder(File base, String name) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return new File(base, name).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Reads one frame from the given path; from API 14 onward the overload taking an empty header
	 * map is used. Any failure is rethrown as a Throwable that carries the message, and the
	 * retriever is released in finally on every path.
	 */
	public static Bitmap retriveVideoFrameFromVideo(String videoPath)
			throws Throwable {
		Bitmap bitmap = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				mediaMetadataRetriever.setDataSource(videoPath,
						new HashMap<String, String>());
			else
				mediaMetadataRetriever.setDataSource(videoPath);
			bitmap = mediaMetadataRetriever.getFrameAtTime();

		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(
					"Exception in retriveVideoFrameFromVideo(String videoPath)"
							+ e.getMessage());

		} finally {
			if (mediaMetadataRetriever != null) {
				mediaMetadataRetriever.release();
			}
		}
		return bitmap;
	}

	/***************************Facebook*********************************************/
	private void loadInterstitialAd() {
		// Creates a new Facebook interstitial on each call, replacing the field. With this
		// activity as its listener, onAdLoaded shows the ad right away.
		interstitialAd = new InterstitialAd(this,
				"YOUR_PLACEMENT_ID");
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		interstitialAd.show();

	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	/**
	 * Counts touches in CC.startAd. Once the count equals CC.max, or the value CC.randInt(CC.min,
	 * CC.max) returns on that touch, one interstitial is requested, the counter resets to zero and
	 * CC.nextAdIsFacebook flips, so Facebook and AdMob take turns. For example, with max 5 the
	 * fifth touch triggers unless an earlier touch already matched.
	 */
	public void singleClickAD() {
		if (CC.nextAdIsFacebook) {
			CC.startAd++;
			if (CC.startAd == CC.max || CC.startAd == CC.randInt(CC.min, CC.max)) {
				loadInterstitialAd();
				CC.nextAdIsFacebook = false;
				CC.startAd = 0;
			}
		} else {
			CC.startAd++;
			if (CC.startAd == CC.max || CC.startAd == CC.randInt(CC.min, CC.max)) {
				CC.nextAdIsFacebook = true;
				CC.startAd = 0;
				BannerAndFullAD.loadFullScreenAd(getApplicationContext());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The shared static banner is destroyed only if it is attached to this activity's adBar,
		// so a banner belonging to another screen is left alone. Clearing the statics drops the
		// references to the banner and its handler.
		if (BannerAndFullAD.adView != null && BannerAndFullAD.adView.getParent() == adBar) {
			BannerAndFullAD.adView.destroy();
			BannerAndFullAD.adView = null;
			BannerAndFullAD.bannerHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; MoreApps is then started and finish
		// is called again.
		super.onBackPressed();
		startActivity(new Intent(VideoDisplayActivity.this, MoreApps.class));
		finish();
	}
}
