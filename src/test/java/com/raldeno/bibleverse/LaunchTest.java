/*
 * Drives the app from its launcher entry. launch resolves the manifest's MAIN/LAUNCHER activity,
 * runs it, waits and returns the activity started next; AppStart reuses it. The tests check what a
 * first start and an agreed start lead to, meaning the database copy and the alarm, and walk the
 * two taps of the welcome screen.
 */
package com.raldeno.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher's start, and the first-run welcome. */
public class LaunchTest extends AppTest {

	/** Starts the manifest's MAIN/LAUNCHER activity and returns what it opens after the splash. */
	static Intent launch(Context context) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first match, so the manifest is expected to declare one launcher activity.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup();
		// Waits on the wall clock before reading the started activity, which the splash is
		// expected to have started by then.
		Thread.sleep(4600);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstStartCopiesDatabaseAndOpensWelcome() throws Exception {
		// Deleting the copy first makes this a true first start.
		app.getDatabasePath("tamilthoughts").delete();
		// A copy that fails, here for want of the asset, leaves no database for the next start.
		Context noAsset = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		// The failing copy surfaces as an Error, and the assertion fails if the helper returns
		// normally.
		assertThrows(Error.class, () -> new DefinedDBHelper(noAsset).create());
		Intent next = launch(app);
		// After the failed attempt, the launch still copies the full table of twelve verses.
		assertEquals("12", query("SELECT COUNT(*) FROM tamil_thought"));
		assertEquals(WelcomeScreen.class.getName(), next.getComponent().getClassName());
		// A first start arms no reminder; that waits for the welcome taps.
		assertNull(alarm());
	}

	@Test
	public void agreedStartRearmsAlarmAndOpensVerses() throws Exception {
		// AgreeFlag 1 marks a user who already agreed. The time is stored as hour:minute with a
		// trailing space, here 8:30.
		sql("UPDATE select_time SET AgreeFlag = ?, SelectTime = ?", 1, "8:30 ");
		Intent next = launch(app);
		assertEquals(QuoteAdapter.class.getName(), next.getComponent().getClassName());
		assertDailyAlarmAt(8, 30);
	}

	@Test
	public void welcomeTapsAgreeThenScheduleSevenAndOpenVerses() {
		WelcomeScreen first = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		assertEquals(app.getString(R.string.welcome_button_label),
				((Button) first.findViewById(R.id.welcome_setup)).getText().toString());
		// The first tap only records agreement and restarts the welcome screen through an intent,
		// still with no alarm.
		first.findViewById(R.id.welcome_setup).performClick();
		assertEquals("1", query("SELECT AgreeFlag FROM select_time"));
		Intent again = nextStarted();
		assertEquals(WelcomeScreen.class.getName(), again.getComponent().getClassName());
		assertNull(alarm());

		// Built from that restart intent, the screen shows its second state with the new title and
		// button text.
		WelcomeScreen agreed = Robolectric.buildActivity(WelcomeScreen.class, again).setup().get();
		assertEquals("Thats it", ((TextView) agreed.findViewById(R.id.welcome_title)).getText().toString());
		Button go = (Button) agreed.findViewById(R.id.welcome_setup);
		assertEquals("Let's GO..", go.getText().toString());
		go.performClick();
		// With no time chosen yet, the daily alarm defaults to 7:00.
		assertDailyAlarmAt(7, 0);
		Intent verses = nextStarted();
		assertEquals(QuoteAdapter.class.getName(), verses.getComponent().getClassName());
		assertTrue(agreed.isFinishing());
	}
}
