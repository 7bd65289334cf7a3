/*
 * Runs a two-step first-launch screen. onCreate reads the agree flag from the database before
 * inflating the layout. With the flag unset, the button stores it and restarts this activity. With
 * it set, the texts change to a confirmation and the button schedules a daily 7:00 repeating alarm
 * that broadcasts to NotificationPublisher, then opens QuoteAdapter at the default verse. The same
 * DefinedDBHelper instance is reopened and closed inside the click handler.
 */
package com.raldeno.bibleverse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.Calendar;

public class WelcomeScreen extends Activity {

	/**
	 * One day in milliseconds, 86,400,000, used as the alarm's repeat interval. The value fits in
	 * an int, so the product does not overflow before it widens to long.
	 */
	public static final long INTERVAL_DAY_QUOTE = (1000 * 60 * 60 * 24);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		final DefinedDBHelper myDbHelper = new DefinedDBHelper(this);
		final int agreeFlag;
		// The writable handle is requested right after open. An SQLException is rethrown, so a
		// failed setup ends onCreate.
		try {
			myDbHelper.open();
			myDbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// The flag is read once here and captured as final by the click handler. The helper is
		// closed before any view work.
		agreeFlag = myDbHelper.getAgreeFlag();
		myDbHelper.close();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.onetime_welcome);
		TextView tv = (TextView) findViewById(R.id.welcome_title);
		Typeface font1 = Typeface.createFromAsset(getAssets(), "FRANGMS.TTF");
		Typeface titleFont = Typeface
				.createFromAsset(getAssets(), "ARLRDBD.TTF");
		tv.setTextColor(Color.parseColor("#33b5ed"));
		tv.setTextSize(25);
		tv.setTypeface(titleFont);

		TextView content = (TextView) findViewById(R.id.welcome_content);
		content.setTypeface(font1);
		content.setTextColor(Color.parseColor("#ffffff"));
		content.setTextSize(17);
		final Button setup = (Button) findViewById(R.id.welcome_setup);
		setup.setTextSize(18);
		content.setLineSpacing(1.0f, 1.5f);

		// Flag 1 means setup was already pressed once, so the confirmation texts replace the
		// layout's defaults.
		if (agreeFlag == 1) {
			tv.setText("Thats it");
			content.setText("We will remind you everyday 7AM with fabulous bible verses. You could change the notification time from settings menu. Click the button below to get into the app.");
			TextView showScheduledTime = (TextView) findViewById(R.id.welcome_confirm);
			showScheduledTime.setTypeface(font1);
			setup.setText("Let's GO..");
		}

		View.OnClickListener setTimeEvent = new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {

				if (agreeFlag == 1) {
					Calendar cal = Calendar.getInstance();
					Boolean addDate = false;
					// At 7:00 or later, today's 7:00 has passed, so the first alarm moves to
					// tomorrow; at 6:59 it stays today.
					if(cal.get(Calendar.HOUR_OF_DAY)>=7 )
						addDate = true;
					cal.set(Calendar.HOUR_OF_DAY, 7);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					long alarm_time = cal.getTime().getTime();

					setNotification(alarm_time, 7, 0,addDate);
					
					myDbHelper.close();

					Intent i = new Intent(getBaseContext(), QuoteAdapter.class);
					// QuoteID 0 makes QuoteAdapter load its verse through getQuote(0L).
					i.putExtra("QuoteID", 0);
					startActivity(i);
					finish();
				} else {
					// The flag is saved and this screen is relaunched, so a fresh onCreate reads
					// flag 1 and shows the confirmation state.
					myDbHelper.open();
					myDbHelper.updateAgreeFlag();
					Intent i = new Intent(getBaseContext(), WelcomeScreen.class);
					finish();
					startActivity(i);
				}

				// Closed again on both paths; the first path has already closed it once.
				myDbHelper.close();

			}
		};

		setup.setOnClickListener(setTimeEvent);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is acted on, yet true is returned for all items.
		if (item.getItemId() == R.id.action_settings) {
			Toast.makeText(this, "Settings selected", Toast.LENGTH_SHORT).show();
			Intent settingsIntend = new Intent(getBaseContext(),
					NewSettings.class);
			startActivity(settingsIntend);
		}

		return true;
	}

	private void set_numberpicker_text_colour(NumberPicker number_picker) {
		final int count = number_picker.getChildCount();
		final int color = Color.parseColor("#33b5ed");

		for (int i = 0; i < count; i++) {
			View child = number_picker.getChildAt(i);
			try {
				Field wheelpaint_field = number_picker.getClass()
						.getDeclaredField("mSelectorWheelPaint");
				wheelpaint_field.setAccessible(true);
				((Paint) wheelpaint_field.get(number_picker)).setColor(color);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					((EditText) child).setTextColor(color);
				}
				number_picker.invalidate();
			} catch (NoSuchFieldException e) {
				Log.w("setNumberPickerTextColor", e);
			} catch (IllegalAccessException e) {
				Log.w("setNumberPickerTextColor", e);
			} catch (IllegalArgumentException e) {
				Log.w("setNumberPickerTextColor", e);
			}
		}
	}

	/**
	 * Builds the trigger from the current date at hour:minute:00, one day later when addDate is
	 * set. Calendar's leniency rolls day 32 of a 31-day month over to the 1st of the next.
	 * Example: at 9:30 on the 31st with hour 7, the first alarm fires at 7:00 on the 1st, then
	 * every INTERVAL_DAY_QUOTE.
	 */
	@SuppressLint("NewApi")
	public void setNotification(long time, int hour, int minute, Boolean addDate) {
		
		Calendar calendar = Calendar.getInstance();
		int dayMonth = calendar.get(Calendar.DAY_OF_MONTH);
		dayMonth++;
		
		if(addDate)
			calendar.set(Calendar.DAY_OF_MONTH, dayMonth);
		
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		
		
		Intent notificationIntent = new Intent(this,NotificationPublisher.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManagerNotification = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		// The PendingIntent matches any earlier one for the same component and request code 0.
		// Cancelling it first therefore removes a previously set alarm, leaving a single daily
		// one.
		alarmManagerNotification.cancel(pendingIntent);
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		alarmManagerNotification.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_DAY_QUOTE, pendingIntent);
	}

}
