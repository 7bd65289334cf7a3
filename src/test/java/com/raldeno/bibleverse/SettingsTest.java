/*
 * Tests the settings list and the screens it leads to, building a fresh NewSettings through
 * settings() each time. Rows are tapped by position with performItemClick: 0 is the reminder time,
 * 1 is help and 2 is about. pickTime drives the platform TimePickerDialog through its hour, minute
 * and AM/PM spinners, found by their android id names. Up navigation is checked through the intent
 * AppTest.UpNavigation records, and stored values through AppTest's database helpers.
 */
package com.raldeno.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings, the reminder time dialog, help, about. */
public class SettingsTest extends AppTest {

	NewSettings settings() {
		return Robolectric.buildActivity(NewSettings.class).setup().get();
	}

	@Test
	public void listsThreeRowsWithIconsAndUpGoesToVerses() {
		NewSettings screen = settings();
		ListView list = screen.getListView();
		int[] icons = { R.drawable.clock_icon1_bible, R.drawable.help_icon_edit1_bible, R.drawable.info_icon1_bible };
		String[] labels = { "Edit Verse Time", "Help", "About" };
		assertEquals(3, list.getCount());
		for (int i = 0; i < 3; i++) {
			View view = list.getAdapter().getView(i, null, list);
			assertEquals(labels[i], ((TextView) view.findViewById(R.id.label)).getText().toString());
			// The drawable's source resource id is compared rather than its pixels, so each row
			// must load its icon from that resource.
			assertEquals(icons[i], shadowOf(((ImageView) view.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}
		// Up from settings lands on the verse screen, as recorded by the UpNavigation shadow.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertEquals(QuoteAdapter.class.getName(), UpNavigation.upTo.getComponent().getClassName());
	}

	/** Opens "Edit Verse Time", picks hour:minute with AM (0) or PM (1) and taps Done. */
	TimePickerDialog pickTime(NewSettings screen, int hour, int minute, int amPm) {
		screen.getListView().performItemClick(null, 0, 0);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Values go straight into the spinners, and the dialog reads them on Done. The hour is the
		// 12-hour value from 1 to 12.
		picker(dialog, "hour").setValue(hour);
		picker(dialog, "minute").setValue(minute);
		picker(dialog, "amPm").setValue(amPm);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	/** The platform time picker's spinner by its id name, as NewSettings looks it up. */
	static NumberPicker picker(TimePickerDialog dialog, String name) {
		// android.content.res.Resources is imported here, which is why the app's own Resources
		// class is written out in full further down. getIdentifier returns 0 for an unknown name,
		// and findViewById then yields null.
		return (NumberPicker) dialog.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
	}

	@Test
	public void editTimeSeedsPickerAndStoresPickedTime() {
		// The time 19:45 is stored with the reminder paused, to check both the seeding and that
		// saving a time resumes.
		sql("UPDATE select_time SET SelectTime = ?, PauseFlag = ?", "19:45 ", 1);
		NewSettings screen = settings();
		screen.getListView().performItemClick(null, 0, 0);
		TimePickerDialog seeded = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The 24-hour 19 shows as 7, with the AM/PM spinner at 1 for PM.
		assertEquals(7, picker(seeded, "hour").getValue());
		assertEquals(45, picker(seeded, "minute").getValue());
		assertEquals(1, picker(seeded, "amPm").getValue());
		// Dismissing the dialog lets pickTime open and find a fresh one.
		seeded.dismiss();

		TimePickerDialog dialog = pickTime(screen, 3, 5, 1);
		assertFalse(dialog.isShowing());
		// 3:05 PM is stored as "15:5 ": a 24-hour hour, an unpadded minute and a trailing space.
		assertEquals("15:5 ", query("SELECT SelectTime FROM select_time"));
		assertEquals("0", query("SELECT PauseFlag FROM select_time"));
		assertDailyAlarmAt(15, 5);
	}

	@Test
	public void twelveAmIsMidnightAndTwelvePmIsNoon() {
		NewSettings screen = settings();
		pickTime(screen, 12, 30, 0);
		// 12 AM maps to hour 0 and 12 PM stays 12, while other PM hours add 12, as 3 became 15
		// above.
		assertEquals("0:30 ", query("SELECT SelectTime FROM select_time"));
		assertDailyAlarmAt(0, 30);
		pickTime(screen, 12, 30, 1);
		assertEquals("12:30 ", query("SELECT SelectTime FROM select_time"));
		assertDailyAlarmAt(12, 30);
	}

	@Test
	public void helpShowsFivePagesWithTitles() {
		settings().getListView().performItemClick(null, 1, 1);
		Intent help = nextStarted();
		assertEquals(HelpScreenSwiper.class.getName(), help.getComponent().getClassName());
		HelpScreenSwiper screen = Robolectric.buildActivity(HelpScreenSwiper.class, help).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		PagerAdapter pages = pager.getAdapter();
		assertEquals(5, pages.getCount());
		assertEquals("Daily Verse", pages.getPageTitle(0).toString());
		assertEquals("Swipe", pages.getPageTitle(4).toString());
		// A throwaway container lets the adapter build page 2 directly, without the pager laying
		// it out.
		FrameLayout container = new FrameLayout(screen);
		// The app's Resources class is named in full because android's Resources is imported.
		assertEquals(com.raldeno.bibleverse.Resources.content3, ((TextView) pages.instantiateItem(container, 2)).getText().toString());
		pager.setCurrentItem(4);
		assertEquals(4, pager.getCurrentItem());
	}

	@Test
	public void aboutShowsTitleVersionCopyrightAndUpGoesToSettings() {
		settings().getListView().performItemClick(null, 2, 2);
		Intent about = nextStarted();
		assertEquals(AboutUsScreen.class.getName(), about.getComponent().getClassName());
		AboutUsScreen screen = Robolectric.buildActivity(AboutUsScreen.class, about).setup().get();
		assertEquals("Verse Today", ((TextView) screen.findViewById(R.id.apptitle)).getText().toString());
		assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.appversion)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.copyright)).getText().toString().startsWith("Copyright"));
		// Up from About goes back to settings, not to the verses.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertEquals(NewSettings.class.getName(), UpNavigation.upTo.getComponent().getClassName());
	}

	@Test
	public void pauseResumeAndAuthorLine() {
		NewSettings settings = settings();
		// Resuming on a fresh database arms 7:00. Pausing then sets PauseFlag and cancels, and
		// resuming clears it and rearms the same time.
		settings.resumeAlert(app);
		assertDailyAlarmAt(7, 0);
		settings.pauseAlert(app);
		assertEquals("1", query("SELECT PauseFlag FROM select_time"));
		assertNull(alarm());
		settings.resumeAlert(app);
		assertEquals("0", query("SELECT PauseFlag FROM select_time"));
		assertDailyAlarmAt(7, 0);

		// 0 turns the author line off. The fresh database's active verse is John 3:16, so that
		// reference must be gone from the text.
		settings.updateAuthorShow(app, 0);
		QuoteAdapter verse = Robolectric.buildActivity(QuoteAdapter.class).setup().get();
		assertFalse(VerseTest.text(verse).contains("John 3:16"));
	}

	@Test
	public void typefaceAdapterRowsShowTheirStrings() {
		Typeface font = Typeface.createFromAsset(app.getAssets(), "AMUSAF.TTF");
		ListView list = new ListView(app);
		// Each row must come back as a TextView carrying its string and the very Typeface instance
		// given.
		CustomArrayAdapter adapter = new CustomArrayAdapter(app, new String[] { "One", "Two" }, font);
		TextView second = (TextView) adapter.getView(1, null, list);
		assertEquals("Two", second.getText().toString());
		assertEquals(font, second.getTypeface());
	}
}
