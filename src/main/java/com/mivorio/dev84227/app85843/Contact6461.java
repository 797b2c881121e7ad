/*
 * Shows a "contact us" screen whose content comes entirely from string resources, and offers an
 * action that builds a new contact from the same resources. onCreate reads the title, up to four
 * phones, email, website, address and description, and reveals only the rows whose string is
 * non-empty, attaching dial, email, URL and address listeners. onOptionsItemSelected re-reads
 * those strings to fill an ACTION_INSERT intent, using phoneValueKey and phoneTypeKey to walk the
 * three phone slots in order. The lifecycle methods forward start, pause, resume and stop events
 * to AdManager and Analytics and re-apply the action bar theme.
 */
package com.mivorio.dev84227.app85843;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class Contact6461 extends SherlockActivity
{
	/**
	 * -1 is a sentinel for "not yet resolved"; onCreate replaces it with the theme id from
	 * ActionBarHelper, and onStart reuses the stored value.
	 */
	int themeIndex = -1;
	private ImageView imageView;
	private MenuItem addContactItem;

	private int selectedFormat = -1;
	private boolean hasImageHeader = false;

	
	/**
	 * Returns the intent extra key for the next phone slot, given the key used for the previous
	 * one ("" for none). The keys match the phone extra names of ContactsContract.Intents.Insert.
	 * After the third slot it keeps returning "tertiary_phone", so a fourth call would overwrite
	 * the third number; the caller's phoneCount check prevents that.
	 */
	private static String phoneValueKey(String current) {
		String ret;
		if (current.equals("")) {
			ret = "phone";
		} else if (current.equals("phone")) {
			ret = "secondary_phone";
		} else if (current.equals("secondary_phone")) {
			ret = "tertiary_phone";
		} else {
			ret = "tertiary_phone";
		}
		return ret;
	}
	

	/**
	 * Parallel to phoneValueKey but for the matching type extra; both must be advanced together so
	 * each number and its type land in the same slot.
	 */
	private static String phoneTypeKey(String current) {
		String ret;
		if (current.equals("")) {
			ret = "phone_type";
		} else if (current.equals("phone_type")) {
			ret = "secondary_phone_type";
		} else if (current.equals("secondary_phone_type")) {
			ret = "tertiary_phone_type";
		} else {
			ret = "tertiary_phone_type";
		}
		return ret;
	}
	
	
	// Maps a phone label to a contact phone type; 0 means the label is used as a custom type.
	private int phoneTypeFromLabel(String label) {
		int type;
		
		// Labels are compared with the localized resource strings, so a label only maps to a
		// built-in type when it equals one of these exactly. An empty label falls back to a work
		// number instead of being sent as a custom label.
		if (label.equals(getString(R.string.contact_us_phone_label_work))) type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		else if (label.equals(getString(R.string.contact_us_phone_label_home))) type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
		else if (label.equals(getString(R.string.contact_us_phone_label_mobile))) type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
		else if (label.equals(getString(R.string.contact_us_phone_label_fax))) type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
		else if (label.equals("")) type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		else type = 0;
		
		return type;
		
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact6461);

		Analytics.startSession(this);
		
		// onCreate runs again on each recreation, such as a rotation, but the field starts at -1
		// in every new instance, so the theme is looked up each time.
		if (themeIndex == -1) {
			themeIndex = ActionBarHelper.getThemeId(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false);
			ActionBarHelper.applyTheme(actionBar, themeIndex);
		}
		
		BitmapDrawable bmp = null;
		
		
		imageView = (ImageView)findViewById(R.id.image);

		LinearLayout ll = (LinearLayout)findViewById(R.id.imageLayout);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int screenWidth = displaymetrics.widthPixels;
	    int screenHeight = displaymetrics.heightPixels;
	    // Orientation is inferred from the current display size rather than the configuration; a
	    // square display counts as landscape.
	    boolean isPortrait = screenWidth < screenHeight;
		
		
		if (imageView != null && ll != null && hasImageHeader) {
			if (isPortrait) {
				Bitmap bitmap = bmp.getBitmap();
				
				if (bitmap != null) {
					
					float widthScale = (float) screenWidth / bitmap.getWidth();
					if (widthScale > 1.0) {
						int scaledHeight = (int) ((float) bitmap.getHeight() * widthScale);
						int scaledWidth = (int) ((float) bitmap.getWidth() * widthScale);
						bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					} else {
						imageView.setImageDrawable(null);
					}
				}
			} else {
				imageView.setImageDrawable(null);
			}
			
			ll.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);

		}
		
		
		String titleText = getString(R.string.Contact6461_title);
		// An empty title string leaves both title views untouched.
		if (!titleText.equals("")) {
			
			TextView titleView = (TextView)findViewById(R.id.title);
			// In portrait with an image header the title is drawn over the image; otherwise it
			// goes in the normal title view.
			if (isPortrait) {
				if (hasImageHeader) {
					TextView imageTitleView = (TextView)findViewById(R.id.image_title);
					
					if (imageTitleView != null) {
						imageTitleView.setText(titleText);
						imageTitleView.setVisibility(View.VISIBLE);
						
					}
				} else if (titleView != null) {
					titleView.setText(titleText);
					titleView.setVisibility(View.VISIBLE);
				}
			} else {
				if (titleView != null) {
					titleView.setText(titleText);
					titleView.setVisibility(View.VISIBLE);
				}
				// Without an image header in landscape, the list's padding is removed.
				if (!hasImageHeader) {
					View v = findViewById(R.id.listLayout);
					if (v != null) {
						v.setPadding(0, 0, 0, 0);
					}
				}
			}
		}

		boolean hasPhone1 = false;
		boolean hasPhone2 = false;
		boolean hasPhone3 = false;
		boolean hasPhone4 = false;

		// Each phone counts as present only if its resource string is non-empty; the flags decide
		// both whether its row is shown and whether separators appear between rows.
		String phone1 = getString(R.string.Contact6461_phone1);
		if (!phone1.equals("")) {
			hasPhone1 = true;
		}
		String phone2 = getString(R.string.Contact6461_phone2);
		if (!phone2.equals("")) {
			hasPhone2 = true;
		}
		String phone3 = getString(R.string.Contact6461_phone3);
		if (!phone3.equals("")) {
			hasPhone3 = true;
		}
		String phone4 = getString(R.string.Contact6461_phone4);
		if (!phone4.equals("")) {
			hasPhone4 = true;
		}

		// The phone section container is revealed if at least one of the four numbers exists.
		if (hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) {
			RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phoneLayout);

			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
			}
		}
		
		if (hasPhone1) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;
			View v;

			tv = (TextView)findViewById(R.id.phone1);
			TextView phone1LabelView = (TextView)findViewById(R.id.phone1Label);
			b = (ImageButton)findViewById(R.id.phone1Button);
			rl = (RelativeLayout)findViewById(R.id.phone1Layout);
			v = findViewById(R.id.phone12Separator);
			
			// The row is filled only when both its number view and its row layout exist in the
			// inflated layout; the label and button are optional.
			if (tv != null && rl != null) {
				String phone1Label = getString(R.string.Contact6461_phone1_label);
				if (phone1LabelView != null && !phone1Label.equals("")) {
					phone1LabelView.setText(phone1Label);
					phone1LabelView.setVisibility(View.VISIBLE);
				}
				tv.setText(phone1);
				rl.setVisibility(View.VISIBLE);
				// The separator below phone 1 is shown only if some later phone row will appear.
				// For example, with phones 1 and 3 set, this separator shows, phone 2 is skipped,
				// and phone 3's separator stays hidden because phone 4 is empty.
				if (v != null && (hasPhone2 || hasPhone3 || hasPhone4)) {
					v.setVisibility(View.VISIBLE);
				}
				if (b != null) {
					b.setOnClickListener(new ContactDialListener(this, phone1));
				}
			}
		}

		if (hasPhone2) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;
			View v;

			tv = (TextView)findViewById(R.id.phone2);
			TextView phone2LabelView = (TextView)findViewById(R.id.phone2Label);
			b = (ImageButton)findViewById(R.id.phone2Button);
			v = findViewById(R.id.phone23Separator);
			rl = (RelativeLayout)findViewById(R.id.phone2Layout);
			
			if (tv != null && rl != null) {
				String phone2Label = getString(R.string.Contact6461_phone2_label);
				if (phone2LabelView != null && !phone2Label.equals("")) {
					phone2LabelView.setText(phone2Label);
					phone2LabelView.setVisibility(View.VISIBLE);
				}
				tv.setText(phone2);
				rl.setVisibility(View.VISIBLE);
				// Same rule as for phone 1: a separator is only needed when a later row follows.
				if (v != null && (hasPhone3 || hasPhone4)) {
					v.setVisibility(View.VISIBLE);
				}
				if (b != null) {
					b.setOnClickListener(new ContactDialListener(this, phone2));
				}
			}
		}

		if (hasPhone3) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;
			View v;

			tv = (TextView)findViewById(R.id.phone3);
			TextView phone3LabelView = (TextView)findViewById(R.id.phone3Label);
			b = (ImageButton)findViewById(R.id.phone3Button);
			v = findViewById(R.id.phone34Separator);
			rl = (RelativeLayout)findViewById(R.id.phone3Layout);
			
			if (tv != null && rl != null) {
				String phone3Label = getString(R.string.Contact6461_phone3_label);
				if (phone3LabelView != null && !phone3Label.equals("")) {
					phone3LabelView.setText(phone3Label);
					phone3LabelView.setVisibility(View.VISIBLE);
				}
				tv.setText(phone3);
				rl.setVisibility(View.VISIBLE);
				if (v != null && (hasPhone4)) {
					v.setVisibility(View.VISIBLE);
				}
				if (b != null) {
					b.setOnClickListener(new ContactDialListener(this, phone3));
				}
			}
		}

		// Phone 4 is the last row, so it has no separator of its own.
		if (hasPhone4) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;

			tv = (TextView)findViewById(R.id.phone4);
			TextView phone4LabelView = (TextView)findViewById(R.id.phone4Label);
			b = (ImageButton)findViewById(R.id.phone4Button);
			rl = (RelativeLayout)findViewById(R.id.phone4Layout);
			
			if (tv != null && rl != null) {
				String phone4Label = getString(R.string.Contact6461_phone4_label);
				if (phone4LabelView != null && !phone4Label.equals("")) {
					phone4LabelView.setText(phone4Label);
					phone4LabelView.setVisibility(View.VISIBLE);
				}
				tv.setText(phone4);
				rl.setVisibility(View.VISIBLE);
				if (b != null) {
					b.setOnClickListener(new ContactDialListener(this, phone4));
				}
			}
		}

		
		String emailText = getString(R.string.Contact6461_email);
		if (!emailText.equals("")) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;

			tv = (TextView)findViewById(R.id.email);
			b = (ImageButton)findViewById(R.id.emailButton);
			rl = (RelativeLayout)findViewById(R.id.emailLayout);
			
			if (tv != null && rl != null) {
				tv.setText(emailText);
				rl.setVisibility(View.VISIBLE);
				if (b != null) {
					b.setOnClickListener(new ContactEmailListener(this, emailText));
				}
			}
		}
		
		String websiteText = getString(R.string.Contact6461_website_url);
		if (!websiteText.equals("")) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;
	
			tv = (TextView)findViewById(R.id.website);
			b = (ImageButton)findViewById(R.id.websiteButton);
			rl = (RelativeLayout)findViewById(R.id.websiteLayout);
			
			if (tv != null && rl != null) {
				tv.setText(websiteText);
				rl.setVisibility(View.VISIBLE);
				if (b != null) {
					b.setOnClickListener(new UrlOpenListener(this, websiteText));
				}
			}
		}

		
		String addressText = getString(R.string.Contact6461_address_text);
		if (!addressText.equals("")) {
			TextView tv;
			ImageButton b;
			RelativeLayout rl;
	
			tv = (TextView)findViewById(R.id.addressText);
			b = (ImageButton)findViewById(R.id.addressButton);
			rl = (RelativeLayout)findViewById(R.id.addressLayout);
			
			if (tv != null && rl != null) {
				String coordinateText = getString(R.string.Contact6461_address_coordinates);
				// The address resource may contain HTML, so it is rendered with Html.fromHtml for
				// display. The listener still receives the raw HTML plus the coordinate string.
				tv.setText(Html.fromHtml(addressText));
				rl.setVisibility(View.VISIBLE);
				if (b != null) {
					b.setOnClickListener(new HtmlMessageListener(this, titleText, addressText, coordinateText));
				}
			}
		}
		

		TextView descriptionView = (TextView)findViewById(R.id.description);
		View descriptionSeperator = findViewById(R.id.descriptionSeparator);
		
		// Both the description view and its separator must exist; otherwise the description is
		// skipped even when its text is set.
		if (descriptionView != null && descriptionSeperator != null) {
			String descriptionText = getString(R.string.Contact6461_description);

			if (!descriptionText.equals("")) {
				descriptionView.setText(Html.fromHtml(descriptionText));

				descriptionSeperator.setVisibility(View.VISIBLE);
				descriptionView.setVisibility(View.VISIBLE);
			}
		}
		
		
		// Ads are placed last, after all content rows have been populated, into the content
		// layout.
		AdManager.showAd(this, (LinearLayout)findViewById(R.id.contentLayout));
		
	}

	
	/**
	 * Dialog id 0 is built by DialogHelper; any other id goes to the default implementation.
	 * onPrepareDialog refreshes the same id before each display.
	 */
	protected Dialog onCreateDialog(int dialogId)
	{
		Dialog dlg;
		switch (dialogId) {
		case 0:
			dlg = DialogHelper.createDialog(this);
			break;
		default:
			dlg = super.onCreateDialog(dialogId);
			break;
		}
		return dlg;
	}

	
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater;

		inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.contact_us_options_menu, menu);
		ActionBarHelper.inflateMenu(inflater, menu);
		
		// The add-contact menu item is kept in a field after the menu is inflated.
		addContactItem = menu.findItem(R.id.add_contact);
		return super.onCreateOptionsMenu(menu);
		
	}

	
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Clearing the image and background drawables drops the view's references to the header
		// bitmap once the activity is gone.
		if (imageView != null) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			
		case R.id.add_contact:
			// The contact is assembled from the same string resources that onCreate displays, so
			// empty resources simply add no extra.
			Intent intent = new Intent(android.content.Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
	
			String titleText = getString(R.string.Contact6461_title);
			int phoneCount = 0;
			if (!titleText.equals("")) {
				// The title is used as both the contact name and its company.
				intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, titleText);
				intent.putExtra(ContactsContract.Intents.Insert.COMPANY, titleText);
			}

		
			String phone1 = getString(R.string.Contact6461_phone1);
			String phone2 = getString(R.string.Contact6461_phone2);
			String phone3 = getString(R.string.Contact6461_phone3);
			String phone4 = getString(R.string.Contact6461_phone4);
			String phoneValueKey = "";
			String phoneTypeKey = "";
			
			// Each non-empty phone advances both keys one slot and counts toward phoneCount. Empty
			// phones do not consume a slot, so numbers stay packed into the first slots.
			if (!phone1.equals("")) {
				String label = getString(R.string.Contact6461_phone1_label);
				
				phoneValueKey = phoneValueKey(phoneValueKey);
				phoneTypeKey = phoneTypeKey(phoneTypeKey);
				
				intent.putExtra(phoneValueKey, phone1);
				
				// A recognised label sends the integer type. Any other label sends the label text
				// itself under the same type key, so the contacts app can treat it as a custom
				// label.
				int type = phoneTypeFromLabel(label);
				if (type != 0)
				{
					intent.putExtra(phoneTypeKey, type);
				} else {
					intent.putExtra(phoneTypeKey, label);
				}
				phoneCount++;
			}

			if (!phone2.equals("")) {
				String label = getString(R.string.Contact6461_phone2_label);
				
				phoneValueKey = phoneValueKey(phoneValueKey);
				phoneTypeKey = phoneTypeKey(phoneTypeKey);
				
				intent.putExtra(phoneValueKey, phone2);
				
				int type = phoneTypeFromLabel(label);
				if (type != 0)
				{
					intent.putExtra(phoneTypeKey, type);
				} else {
					intent.putExtra(phoneTypeKey, label);
				}
				phoneCount++;
			}

			if (!phone3.equals("")) {
				String label = getString(R.string.Contact6461_phone3_label);
				
				phoneValueKey = phoneValueKey(phoneValueKey);
				phoneTypeKey = phoneTypeKey(phoneTypeKey);
				
				intent.putExtra(phoneValueKey, phone3);
				
				int type = phoneTypeFromLabel(label);
				if (type != 0)
				{
					intent.putExtra(phoneTypeKey, type);
				} else {
					intent.putExtra(phoneTypeKey, label);
				}
				phoneCount++;
			}

			// Only three phone slots exist. Phone 4 is added only if fewer than three earlier
			// phones were added, so it takes the next free slot. Example: with phone 1 empty and
			// phones 2–4 set, phoneCount is 2 and phone 4 goes to "tertiary_phone". With all four
			// set, phoneCount is 3 and phone 4 is dropped, rather than overwriting the third
			// number.
			if (phoneCount < 3) {
				if (!phone4.equals("")) {
					String label = getString(R.string.Contact6461_phone4_label);
					
					phoneValueKey = phoneValueKey(phoneValueKey);
					phoneTypeKey = phoneTypeKey(phoneTypeKey);
					
					intent.putExtra(phoneValueKey, phone4);
					
					int type = phoneTypeFromLabel(label);
					if (type != 0)
					{
						intent.putExtra(phoneTypeKey, type);
					} else {
						intent.putExtra(phoneTypeKey, label);
					}
				}
			}

			
			String emailText = getString(R.string.Contact6461_email);
			if (!emailText.equals("")) {
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emailText);
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
			}

			String addressText = getString(R.string.Contact6461_address_text);
			if (!addressText.equals("")) {
				// The postal extra gets the address with its HTML markup stripped via
				// Html.fromHtml(...).toString().
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(addressText).toString());
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
			}

		    // Devices without an activity that handles contact insertion throw
		    // ActivityNotFoundException; it is caught and reported with a toast instead of
		    // crashing.
		    try {
		        startActivity(intent);
		    } catch (ActivityNotFoundException ex) {
		    	Toast.makeText(this, "Contacts application is not available.", Toast.LENGTH_SHORT).show();
		    }
			break;

		default:

			// Items not handled here go first to ActionBarHelper, then to the superclass if the
			// helper declines. Otherwise the method reports the item as handled.
			if (!ActionBarHelper.handleOptionsItem(this, item)) {
				return super.onOptionsItemSelected(item);
			}

		}
		return true;
	}

	
	protected void onPause()
	{
		super.onPause();
		
		// Ads are both paused and stopped when the activity leaves the foreground; onResume only
		// calls resume.
		AdManager.pause();
		AdManager.stop();
	}

	
	protected void onPrepareDialog(int dialogId, Dialog dlg)
	{
		super.onPrepareDialog(dialogId, dlg);

		switch (dialogId) {
		case 0:
			DialogHelper.prepareDialog(dlg);
			break;
		}
	}

	
	protected void onResume()
	{
		super.onResume();

		AdManager.resume();
	}

	
	protected void onStart()
	{
		super.onStart();
		
		AdManager.isAdsEnabled();
		
		// The theme is re-applied on every start using the index resolved in onCreate.
		ActionBarHelper.applyTheme(getSupportActionBar(), themeIndex);
		
		Analytics.trackScreen(this, "Contact Us");
	}

	
	protected void onStop()
	{
		super.onStop();
		
		// Ad and analytics tracking are shut down here, matching the tracking begun in onStart.
		AdManager.stopAds(this);
		Analytics.stopTracking(this);
	}
}
