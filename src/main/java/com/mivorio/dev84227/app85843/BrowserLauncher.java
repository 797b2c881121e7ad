/*
 * Each method builds one implicit intent and starts it from the given context. None of them
 * catches ActivityNotFoundException, so callers such as About18708.openLink must handle a missing
 * app.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Hands URLs, phone numbers, e-mails and texts to the apps that take them
final class BrowserLauncher {
	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	static void dial(Context context, String number) {
		// The number is appended to tel: as given, e.g. 5551234 becomes tel:5551234.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	static void composeMessage(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(intent);
	}

	static void shareText(Context context, String text, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Wraps the send intent in a chooser titled with share_using, so the user picks the app
		// each time.
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
	}
}
