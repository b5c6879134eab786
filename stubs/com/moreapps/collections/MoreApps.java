/*
 * Stand-in for MoreApps of a cross-promotion ad jar that no registry serves:
 * a plain screen in the place where that jar lists other apps.
 */
package com.moreapps.collections;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreApps extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More apps");
		setContentView(text);
	}
}
