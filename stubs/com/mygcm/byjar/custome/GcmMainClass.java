/*
 * Stand-in for GcmMainClass of a GCM helper jar that no registry serves: it
 * holds the user's name and email that a registration sends to the app's server.
 */
package com.mygcm.byjar.custome;

public class GcmMainClass {
	public static String name = "";
	public static String email = "";
}
