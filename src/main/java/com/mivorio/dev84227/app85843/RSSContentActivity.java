/*
 * Fills the title, date and a WebView from the intent's extras. With OPEN_LINK_IN_APP it loads the
 * link itself, and otherwise it renders the description HTML. showProgress and hideProgress toggle
 * the progress view.
 */
package com.mivorio.dev84227.app85843;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

// Shows one feed entry from the extras the feed lists put
public class RSSContentActivity extends SherlockActivity {
	boolean isLoading = false;
	private View progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);
		progress = findViewById(R.id.pull_to_refresh_progress);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));
		((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.entry_date)).setText(intent.getStringExtra("FORMATTED_DATE"));
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new RSSContentWebViewClient(this));
		String link = intent.getStringExtra("link");
		if (intent.getBooleanExtra("OPEN_LINK_IN_APP", false)) {
			webView.loadUrl(link);
		} else {
			// Using the link as base URL lets relative paths in the description resolve against
			// the entry's page.
			webView.loadDataWithBaseURL(link, intent.getStringExtra("description"), "text/html", "utf-8", null);
		}
	}

	final void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		progress.setVisibility(View.GONE);
	}
}
