/*
 * Builds the alert that each screen shows as dialog 0, with the app name and version. Its message
 * is refreshed every time the dialog is shown.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

// Dialog 0 of every screen: the app's name and version
final class DialogHelper {
	static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage(versionText(activity)).setPositiveButton(android.R.string.ok, null).create();
	}

	static void prepareDialog(Dialog dialog) {
		((AlertDialog) dialog).setMessage(versionText(dialog.getContext()));
	}

	private static String versionText(Context context) {
		String version = "";
		try {
			// If the package cannot be found, the version stays empty and the text is still built.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return context.getString(R.string.app_name) + " " + context.getString(R.string.version, version);
	}
}
