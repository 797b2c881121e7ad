/*
 * Click listener that passes its stored URL to the About18708 activity's openLink whenever the
 * view it is attached to is tapped.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {	
	final About18708 activity;
	final String url;	
	AboutLinkClickListener(final About18708 a, final String u) {
		activity = a;
		url = u;		
	}		
	
	@Override
	public final void onClick(final View v) {		
		activity.openLink(url);
	}
}
