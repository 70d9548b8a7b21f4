/*
 * Shared static values for the whole app: two fixed strings and two mutable lists of URLs that any
 * code can read or change.
 */
package com.bralario.kidzsearch.helper;

import java.util.ArrayList;

public class DataStore {

	public static final String apiKey = "YOUR_API_KEY";
	public static final String secret = "YOUR_API_SECRET";
	public static ArrayList<String> allowedUrls = new ArrayList<String>();
	public static ArrayList<String> blockedUrls = new ArrayList<String>();

}
