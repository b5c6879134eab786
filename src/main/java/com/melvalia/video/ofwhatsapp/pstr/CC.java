package com.melvalia.video.ofwhatsapp.pstr;

import java.util.Random;

public class CC {
	public static boolean nextAdIsFacebook = false;
	public static boolean firstOpenAdDue = true;
	public static int startAd = 0;
	public static int min = 3;
	public static int max = 6;

	private static final Random random = new Random();

	public static int randInt(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}
}
