/*
 * Exercises the reminder path end to end. fireAlarm sends the NotificationPublisher broadcast,
 * runs the main looper so the receiver handles it, and reads back the posted text, while tests
 * steer the receiver through the select_time and tamil_thought rows. The verse advances only once
 * a day has passed since the stored fetch time, and restarts at the first verse once all are
 * shown. Boot and the time screen rearm the alarm from the stored time and pause flag.
 */
package com.raldeno.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The daily notification, the alarm after a reboot, the reminder time screen. */
public class ReminderTest extends AppTest {

	NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Fires the alarm's broadcast and returns the verse text it posted, or null. */
	String fireAlarm() {
		// Clearing first means a null from getNotification(0) proves this firing posted nothing.
		// The receiver posts under id 0.
		notifications().cancelAll();
		app.sendBroadcast(new Intent(app, NotificationPublisher.class));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// result is read.
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(notifications()).getNotification(0);
		return posted == null ? null : posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void alarmPostsNextVerseAndMarksItShown() {
		assertEquals("The LORD is my shepherd; I shall not want.", fireAlarm());
		Notification posted = shadowOf(notifications()).getNotification(0);
		assertEquals("Verse Today", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(QuoteAdapter.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(PendingIntent.FLAG_IMMUTABLE, shadowOf(posted.contentIntent).getFlags());
		assertEquals("1", query("SELECT HasShown FROM tamil_thought WHERE ID = 2"));
		// The first firing on a fresh database moves the active flag to ID 2 and marks it shown,
		// leaving exactly one row active.
		assertEquals("2", query("SELECT ID FROM tamil_thought WHERE IsActive = 1"));
		assertEquals("1", query("SELECT COUNT(*) FROM tamil_thought WHERE IsActive = 1"));
	}

	@Test
	public void nextDayMovesOnAndAllShownResetsFlags() {
		fireAlarm();
		// Within the day the active verse stays, and the fetch time is not moved on.
		long stamp = System.currentTimeMillis() - 86000000L;
		sql("UPDATE select_time SET TimeInMillis = ?", stamp);
		assertEquals("The LORD is my shepherd; I shall not want.", fireAlarm());
		assertEquals(String.valueOf(stamp), query("SELECT TimeInMillis FROM select_time"));

		// A stamp exactly one day back (86,400,000 ms) is enough to move on, here from ID 2 to ID
		// 3.
		sql("UPDATE select_time SET TimeInMillis = ?", System.currentTimeMillis() - 86400000L);
		assertEquals("I can do all things through Christ which strengtheneth me.", fireAlarm());
		assertEquals("3", query("SELECT ID FROM tamil_thought WHERE IsActive = 1"));

		// With every verse marked shown, the next move restarts at the first verse and clears the
		// flags, leaving only that verse shown. The following firing falls within the new day and
		// repeats it.
		sql("UPDATE tamil_thought SET HasShown = ?", 1);
		sql("UPDATE select_time SET TimeInMillis = ?", System.currentTimeMillis() - 86400000L);
		String first = "For God so loved the world, that he gave his only begotten Son, that whosoever believeth"
				+ " in him should not perish, but have everlasting life.";
		assertEquals(first, fireAlarm());
		assertEquals("1", query("SELECT SUM(HasShown) FROM tamil_thought"));
		assertEquals(first, fireAlarm());
	}

	@Test
	public void bootRearmsAlarmUnlessPaused() {
		// The user has agreed but the reminder is paused, so a boot must not arm the alarm.
		sql("UPDATE select_time SET AgreeFlag = ?, PauseFlag = ?, SelectTime = ?", 1, 1, "6:15 ");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarm());

		sql("UPDATE select_time SET PauseFlag = ?", 0);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertDailyAlarmAt(6, 15);
	}

	@Test
	public void setStoresPickedTimeAndMenuOpensSettings() {
		sql("UPDATE select_time SET PauseFlag = ?", 1);
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		TimePicker picker = (TimePicker) screen.findViewById(R.id.timePicker);
		// An hour ago, so the first alarm is tomorrow's.
		int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(7);
		screen.findViewById(R.id.setbtn).performClick();
		// The time is stored without zero padding and with a trailing space, so 13 and 7 becomes
		// "13:7 ". Setting a time also clears the pause flag set above.
		assertEquals(hour + ":7 ", query("SELECT SelectTime FROM select_time"));
		assertEquals("0", query("SELECT PauseFlag FROM select_time"));
		assertDailyAlarmAt(hour, 7);

		shadowOf(screen).clickMenuItem(R.id.action_settings);
		assertEquals(NewSettings.class.getName(), nextStarted().getComponent().getClassName());
	}
}
