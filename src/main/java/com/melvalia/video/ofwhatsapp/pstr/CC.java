package com.melvalia.video.ofwhatsapp.pstr;

import java.util.Random;

public class CC {
	// flag1: the next interstitial on taps is Facebook's, else AdMob's
	public static boolean flag1 = false;
	// flag2: the first opening of the list still owes a Facebook interstitial
	public static boolean flag2 = true;
	public static int startAd = 0;
	public static int min = 3;
	public static int max = 6;

	private static final Random random = new Random();

	public static int randInt(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}
}
