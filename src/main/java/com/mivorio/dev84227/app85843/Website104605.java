/*
 * Shows a web page from a string resource in a WebView with JavaScript, DOM storage, plugins and
 * zoom enabled, inside an action-bar activity with themed styling, ads and analytics. The refresh
 * menu item reloads the page, and Back steps through the web history before falling back to the
 * default handling. The lifecycle methods pause and resume the WebView, cookie syncing and ads in
 * step with the activity. The WebView's own saved state is restored on recreation instead of
 * loading the page again.
 */
package com.mivorio.dev84227.app85843;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website104605 extends SherlockActivity {
	private MenuItem refreshItem;
	WebView webView;
	/**
	 * -1 means the theme has not been resolved yet; onCreate resolves it once and onStart applies
	 * it again on each start.
	 */
	int themeId = -1;
	private int defaultIndex = -1;
	boolean busy = false;
	/**
	 * When it is set before the menu exists, onCreateOptionsMenu shows the progress indicator as
	 * soon as the refresh item is created.
	 */
	boolean progressPending = false;
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it. Platform versions where
	 * the lookup or call fails skip it silently, and nothing happens while webView is null.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			Method method;
			try {
				method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * refreshItem is null until the options menu is created, so calls before that have no effect;
	 * progressPending covers that case.
	 */
	protected final void showProgressIndicator() {
		if (refreshItem != null) {
			// Replaces the refresh icon with an indeterminate progress view; hideProgressIndicator
			// clears the action view to restore the icon.
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgressIndicator() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website104605);
		Analytics.startSession(this);
		if(themeId == -1) {
			themeId = ActionBarHelper.getThemeId(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false);
			ActionBarHelper.applyTheme(actionBar, themeId);
		}
		// The CookieSyncManager instance has to exist before onResume and onPause call
		// getInstance.
		CookieSyncManager.createInstance(this);
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebsiteWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// API 7 and older only have setPluginsEnabled; later versions use setPluginState.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginsEnabled(true);
		} else {
	    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setDownloadListener(new WebsiteDownloadListener(this));

		// Restoring the saved state brings back the page and its history that onSaveInstanceState
		// stored, instead of reloading the start URL.
		if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
		else
			webView.loadUrl(getString(R.string.Website104605_webview_content));

		AdManager.showAd(this, (LinearLayout)findViewById(R.id.contentLayout));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Dialog id 0 is built by DialogHelper and refreshed by DialogHelper.prepareDialog in
		// onPrepareDialog each time it is shown.
		case 0:
			dialog = DialogHelper.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.inflateMenu(inflater, menu);
		// Kept so the progress indicator can later swap this item's view.
		refreshItem = menu.findItem(R.id.refresh);
		if(this.progressPending)showProgressIndicator();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back goes through the WebView's history first and reaches the activity's default
		// handling only when there is no page to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			// Other items are offered to ActionBarHelper first; the superclass sees an item only
			// if the helper does not handle it.
			if(!ActionBarHelper.handleOptionsItem(this, item)) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
	    // Cookie syncing stops while paused and restarts in onResume.
	    CookieSyncManager.getInstance().stopSync();
		AdManager.pause();
		AdManager.stop();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogHelper.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		AdManager.resume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.isAdsEnabled();
		ActionBarHelper.applyTheme(getSupportActionBar(), themeId);
		Analytics.trackScreen(this, "Website");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.stopAds(this);
		Analytics.stopTracking(this);
	}
}
