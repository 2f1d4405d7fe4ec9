/*
 * Hands an apk file to the system's package installer through a view intent.
 */
package com.cyvolio.downloadprovider.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

	/**
	 * Opens the system installer on the apk file.
	 */
	public static void install(File apk, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Without NEW_TASK, startActivity called from a context that is not an activity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
