/*
 * Shows the about screen, filling its title, HTML description and a tappable link from string
 * resources, then placing an ad in the content layout. It joins the shared section navigation
 * through ActionBarHelper, which gives it its index in the navigation list. It also reuses the
 * common menu and dialog 0, the app's version dialog. Analytics and ads are started in onCreate
 * and onStart and are stopped in onStop.
 */
package com.mivorio.dev84227.app85843;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class About18708 extends SherlockActivity {
	/**
	 * Position of this class in ActionBarHelper.SECTIONS, or -1 when it is absent. It is reapplied
	 * in onStart so the navigation list shows this section again when the screen returns.
	 */
	int themeIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about18708);
		Analytics.startSession(this);
		themeIndex = ActionBarHelper.getThemeId(this);
		ActionBar actionBar = getSupportActionBar();
		// false: the action bar shows no up arrow on this screen.
		ActionBarHelper.setupActionBar(actionBar, false);
		ActionBarHelper.applyTheme(actionBar, themeIndex);

		((TextView) findViewById(R.id.title)).setText(getString(R.string.About18708_title));
		((TextView) findViewById(R.id.description)).setText(Html.fromHtml(getString(R.string.About18708_description)));
		String link = getString(R.string.About18708_link);
		TextView linkView = (TextView) findViewById(R.id.website);
		linkView.setText(link);
		// The listener receives the link text so that a tap can open the same URL that is shown.
		linkView.setOnClickListener(new AboutLinkListener(this, link));

		AdManager.showAd(this, (LinearLayout) findViewById(R.id.contentLayout));
	}

	/**
	 * Opens the URL in another app. When no app can handle it, a short toast is shown instead of
	 * letting the exception escape.
	 */
	final void openLink(String url) {
		try {
			BrowserLauncher.openUrl(this, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0, the version dialog that the common menu's about item opens, is built here.
		return id == 0 ? DialogHelper.createDialog(this) : super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 0) {
			// Runs each time the dialog is shown, so the version text is read again.
			DialogHelper.prepareDialog(dialog);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.inflateMenu(getSupportMenuInflater(), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActionBarHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.isAdsEnabled();
		ActionBarHelper.applyTheme(getSupportActionBar(), themeIndex);
		Analytics.trackScreen(this, "About");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.stopAds(this);
		Analytics.stopTracking(this);
	}
}
