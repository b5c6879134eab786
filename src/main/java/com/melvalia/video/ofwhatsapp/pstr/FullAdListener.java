/*
 * An AdMob interstitial listener whose callbacks all do nothing except keep the given Context.
 * BannerAndFullAD subclasses it anonymously so it can show an interstitial once it has loaded.
 */
package com.melvalia.video.ofwhatsapp.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class FullAdListener extends AdListener {
	private Context mContext;

	public FullAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
		default:
			break;
		}

	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLoaded() {
	}
}
