/*
 * Lists the files in the WhatsAppVideo folder under external storage and shows them in a grid,
 * each cell with its file name and a video thumbnail. Tapping a thumbnail opens the file in a
 * viewer as video/mp4, and the share button offers it through an ACTION_SEND chooser. onCreate
 * first fills fileList through updateVideoList, and closes the screen with a toast if the folder
 * could not be listed.
 */
package com.melvalia.video.ofwhatsapp.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class MyvideoActivity extends Activity {

	
	/**
	 * Adapter over bare file names. The full path is rebuilt as FILE_PATH plus the name wherever a
	 * file is needed.
	 */
	public class MyVideoAdapter extends BaseAdapter {
		String MIME_TYPE="video/mp4";
		Context vContext;
		String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/sdcard/WhatsAppVideo/";
		private final String[] VideoValues;

		public MyVideoAdapter(Context context, String[] videoValues) {
			this.vContext = context;
			this.VideoValues = videoValues;

		}

		@Override
		public int getCount() {
			return VideoValues.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the file name.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View grid;
			LayoutInflater inflater = (LayoutInflater) vContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reuses a recycled cell when the grid passes one, and inflates display_grid only for
			// new cells.
			if (convertView == null) {
				grid = inflater.inflate(R.layout.display_grid, null);
			} else {
				grid = convertView;
			}

			ImageButton btn_sha = (ImageButton) grid
					.findViewById(R.id.btn_sha);
			final TextView textView = (TextView) grid
					.findViewById(R.id.text_id);
			textView.setText(VideoValues[position]);
			System.out.println("value of fileList[position]" + fileList[0]);
			final ImageView imageview = (ImageView) grid
					.findViewById(R.id.item_image);

			Bitmap bmThumbnail;
			// createVideoThumbnail returns null when it cannot read a frame, for example for a
			// non-video file in the folder, so the placeholder is shown instead.
			bmThumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH
					+ VideoValues[position],
					MediaStore.Video.Thumbnails.MINI_KIND);
			if (bmThumbnail != null) {
				imageview.setImageBitmap(bmThumbnail);
			} else {
				imageview.setImageResource(R.drawable.thumb_placeholder);
			}

			// position is captured per binding. A recycled cell gets fresh listeners each time, so
			// they always refer to the file it currently shows.
			btn_sha.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String videoFilePath = FILE_PATH + VideoValues[position];
					File newFile = new File(videoFilePath);
					
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("video/*");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Title");
					sharingIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(newFile));
					vContext.startActivity(Intent.createChooser(sharingIntent,
							"share:"));

                     

				}
			});
			
			imageview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String videoFilePath = FILE_PATH + VideoValues[position];
					Intent intent = new Intent(Intent.ACTION_VIEW);
					File newFile = new File(videoFilePath);
					intent.setDataAndType(Uri.fromFile(newFile),MIME_TYPE);
					vContext.startActivity(intent);
				}
			});
			return grid;
		}

	}

	private static final String MEDIA_PATH = new String(
			Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/sdcard/WhatsAppVideo/");

	GridView gridView;
	MyVideoAdapter customGridAdapter;
	String[] fileList = null;
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvideo);
		updateVideoList();
		gridView = (GridView) findViewById(R.id.grid_View);

		if (fileList != null) {
			customGridAdapter = new MyVideoAdapter(MyvideoActivity.this,
					fileList);
			gridView.setAdapter(customGridAdapter);

		} else {
			Toast.makeText(MyvideoActivity.this, "File Not Exist",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void updateVideoList() {
		final File videoFiles = new File(MEDIA_PATH);
		// File.list is read only for a directory. A missing folder or a listing error leaves
		// fileList null, while an empty folder yields an empty array and an empty grid with no
		// toast.
		if (videoFiles.isDirectory()) {
			fileList = videoFiles.list();
		}
		if (fileList == null) {
			// no video files! (Toast displays a brief message at the bottom of
			// the screen)
			Toast.makeText(this, "There is no movie-maker file",
					Toast.LENGTH_SHORT).show();
			// finish only schedules the close, so onCreate keeps running and checks fileList
			// itself before using it.
			finish();
		}
	}
}
