/*
 * Checks the Contact6461 page: the text each row shows from the app's strings, which rows and
 * separators are hidden, the intent each button starts, the contact-insert intent from the
 * add_contact menu item, and the toasts shown when no app resolves an intent. The field
 * initializer builds a fresh activity for each test.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents.Insert;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
	/**
	 * The same address is expected in three places: the address row, the text of the share intent
	 * and the postal field of the new contact.
	 */
	private static final String ADDRESS = "1 Main Street\nSpringfield";
	private Contact6461 activity = Robolectric.buildActivity(Contact6461.class).setup().get();

	/**
	 * Returns null for a view that is not shown, so a hidden row reads as null rather than as
	 * whatever text it still holds.
	 */
	private String text(int id) {
		View v = activity.findViewById(id);
		return v.isShown() ? ((TextView) v).getText().toString() : null;
	}

	/**
	 * Returns null when the click started nothing, as happens under checkActivities when no app
	 * resolves the intent.
	 */
	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Goes through onMenuItemSelected with the options panel id so the activity's own menu
	 * dispatch runs. It must report the item as handled even when no activity starts.
	 */
	private Intent addContact() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.add_contact)));
		return shadowOf(activity).getNextStartedActivity();
	}

	// Rows shown from strings (empty phone4 hidden), each button's intent
	@Test
	public void pageShowsItsRowsAndButtonsHandOffToApps() {
		String[] shown = { text(R.id.title), text(R.id.phone1Label), text(R.id.phone1), text(R.id.phone2Label),
				text(R.id.phone2), text(R.id.phone3Label), text(R.id.phone3), text(R.id.email), text(R.id.website),
				text(R.id.addressText), text(R.id.description) };
		assertEquals("[Mivorio, Work, +1 555 0100, Office, +1 555 0101, Fax, +1 555 0102, info@mivorio.com, "
				+ "http://www.mivorio.com/, " + ADDRESS + ", We make apps.]", java.util.Arrays.toString(shown));
		assertTrue(activity.findViewById(R.id.phone12Separator).isShown());
		assertTrue(activity.findViewById(R.id.phone23Separator).isShown());
		assertTrue(activity.findViewById(R.id.descriptionSeparator).isShown());
		assertFalse(activity.findViewById(R.id.phone34Separator).isShown());
		assertNull(text(R.id.phone4));

		int[] buttons = { R.id.phone1Button, R.id.phone2Button, R.id.phone3Button };
		// The buttons dial numbers whose last digit is 0, 1 and 2, so the loop index gives that
		// digit.
		for (int i = 0; i < 3; i++) {
			Intent dial = click(buttons[i]);
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:+1 555 010" + i, dial.getDataString());
		}
		Intent mail = click(R.id.emailButton);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@mivorio.com", mail.getDataString());
		Intent web = click(R.id.websiteButton);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.mivorio.com/", web.getDataString());

		// The address button wraps an ACTION_SEND in a chooser, so the inner intent is read from
		// EXTRA_INTENT.
		Intent share = click(R.id.addressButton);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		share = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(ADDRESS, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Mivorio", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The listener is built by hand and clicked with a null view. The mailto address comes
		// from its last string, the subject from the second, and EXTRA_TEXT is empty.
		new HtmlMessageListener(activity, "Mivorio", "1 Main Street", "48.85,2.35").onClick(null);
		mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("mailto:48.85,2.35", mail.getDataString());
		assertEquals("Mivorio", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	// "Add contact": name, company, three phones with their types, work e-mail and address
	@Test
	public void addContactPutsEveryFieldWithItsType() {
		// The phone types mix two forms: the first and third are numeric Phone constants, while
		// the second is a custom label string.
		Intent insert = addContact();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(Contacts.CONTENT_URI, insert.getData());
		assertEquals("Mivorio", insert.getStringExtra(Insert.NAME));
		assertEquals("Mivorio", insert.getStringExtra(Insert.COMPANY));
		assertEquals("+1 555 0100", insert.getStringExtra(Insert.PHONE));
		assertEquals(Phone.TYPE_WORK, insert.getIntExtra(Insert.PHONE_TYPE, -1));
		assertEquals("+1 555 0101", insert.getStringExtra(Insert.SECONDARY_PHONE));
		assertEquals("Office", insert.getStringExtra(Insert.SECONDARY_PHONE_TYPE));
		assertEquals("+1 555 0102", insert.getStringExtra(Insert.TERTIARY_PHONE));
		assertEquals(Phone.TYPE_FAX_WORK, insert.getIntExtra(Insert.TERTIARY_PHONE_TYPE, -1));
		assertEquals("info@mivorio.com", insert.getStringExtra(Insert.EMAIL));
		assertEquals(Email.TYPE_WORK, insert.getIntExtra(Insert.EMAIL_TYPE, -1));
		assertEquals(ADDRESS, insert.getStringExtra(Insert.POSTAL));
		assertEquals(StructuredPostal.TYPE_WORK, insert.getIntExtra(Insert.POSTAL_TYPE, -1));
	}

	// Empty phone4 has no action; with no app to take them, add-contact and website say so
	@Test
	public void emptyPhoneAndNoAppsToTakeTheIntents() {
		// An empty fourth phone must leave its button with no listener at all, not one that does
		// nothing.
		assertFalse(activity.findViewById(R.id.phone4Button).hasOnClickListeners());
		// From here startActivity throws for unresolved intents, so each helper returns null and
		// the activity's toast is checked instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(addContact());
		assertEquals("Contacts application is not available.", ShadowToast.getTextOfLatestToast());
		assertNull(click(R.id.websiteButton));
		assertEquals("No application could be found to open the url.", ShadowToast.getTextOfLatestToast());
	}
}
