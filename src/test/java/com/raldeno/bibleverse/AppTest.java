/*
 * Base of the Robolectric tests. Before each test it clears the recorded Up target and runs
 * DefinedDBHelper's copy. It then offers helpers that write and read that database directly, peek
 * at the next scheduled alarm and the next started activity, and check the once-a-day reminder
 * alarm.
 */
package com.raldeno.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.Calendar;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Shared set-up of the app's tests: the bundled database copied in, as the app's own start does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.UpNavigation.class)
public abstract class AppTest {
	Application app;

	/** Stands for the system's side of Up: keeps the intent that an activity navigates up to. */
	@Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
	public static class UpNavigation {
		/**
		 * This field is static so the shadow and the tests share it, and it outlives a single
		 * test, which is why copyDatabase clears it.
		 */
		static Intent upTo;

		@Implementation
		protected boolean navigateUpTo(android.os.IBinder token, Intent upIntent, String type, int code, Intent data) {
			upTo = upIntent;
			return true;
		}
	}

	@Before
	public void copyDatabase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		UpNavigation.upTo = null;
		// This is the same copy the app makes at start, so the tables exist before any test body
		// or screen reads them.
		new DefinedDBHelper(app).create();
	}

	/** Runs one statement on the copied database, its values as parameters. */
	void sql(String statement, Object... args) {
		// The database is opened and closed on each call, so every write is committed before the
		// code under test opens it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				app.getDatabasePath("tamilthoughts").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement, args);
		db.close();
	}

	/**
	 * Returns the first column of the first row as text, or null when no row comes back. SQLite
	 * hands numbers back as strings here, hence comparisons such as "12".
	 */
	String query(String select, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				app.getDatabasePath("tamilthoughts").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(select, args);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	/**
	 * Peeks without removing, so repeated calls see the same alarm. It is null when none is set,
	 * which tests use to prove no reminder was armed.
	 */
	ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
	}

	/** The daily repeating alarm for NotificationPublisher fires next at hour:minute. */
	void assertDailyAlarmAt(int hour, int minute) {
		ScheduledAlarm alarm = alarm();
		assertNotNull("no alarm set", alarm);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationPublisher.class.getName(), fired.getComponent().getClassName());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		long now = System.currentTimeMillis();
		// The trigger must fall after one minute ago and within a day from now, so it is the
		// coming occurrence. At 10:00, an alarm for 09:00 passes only if it is set for tomorrow.
		assertTrue("not the next " + at.getTime(), alarm.getTriggerAtMs() > now - 60000
				&& alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
	}

	/**
	 * Each call consumes one recorded start, so a second call returns the following one or null.
	 */
	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
