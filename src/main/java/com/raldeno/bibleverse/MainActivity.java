/*
 * Copies the bundled quote database into place when it is missing, opens it, and lets the user
 * choose the daily notification time with a TimePicker. Pressing the set button clears the pause
 * flag, saves the time as an "H:M " string, reads it back and arms a daily repeating RTC_WAKEUP
 * alarm that broadcasts to NotificationPublisher. One DefinedDBHelper is shared by onCreate and
 * the click listener; onCreate closes it at its end, so the listener reopens it on each click.
 */
package com.raldeno.bibleverse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity {
	
	/**
	 * One day in milliseconds, the alarm's repeat interval.
	 */
	public static final long INTERVAL_DAY_QUOTE = 86400000;
	/**
	 * Main activity
	 * 
	 * Lets the user pick the time of the daily quote notification.
	 * 
	 * @param savedInstanceState
	 *           
	 */
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		final DefinedDBHelper myDbHelper = new DefinedDBHelper(this);
		
			try {

				// create() copies the asset database only when no openable file exists yet, so it
				// must run before open().
				myDbHelper.create();

			} catch (IOException e) {

				throw new Error("Unable to create database");

			}
			
			    try {

			        myDbHelper.open();

			        myDbHelper.getWritableDatabase();
			        
			    } catch (SQLException sqle) {
					
					throw sqle;

				} 

		Button updateBtn = (Button) findViewById(R.id.setbtn);
		// do something when the button is clicked
		View.OnClickListener updateBtnListner = new View.OnClickListener() {
			

			public void onClick(View v) {
				
				Boolean addDate=false;
				
				//This is for making pause flag as no pause at time of updating time.
				
				myDbHelper.open();
				myDbHelper.updatePauseFlag(0);
				  
				String selectTime = "";

				TimePicker tp = (TimePicker) findViewById(R.id.timePicker);
				// getCurrentHour and getCurrentMinute give Integers without padding, so 7:05 is
				// stored as "7:5 ", whose trailing space later parsing trims.
				selectTime = tp.getCurrentHour() + ":" + tp.getCurrentMinute() + " ";
				
				Calendar calSelectTime = Calendar.getInstance();
				
				
				// If the picked time is already past this minute, the first alarm goes to
				// tomorrow: at 14:30, 9:00 and 14:10 set addDate, 14:30 does not.
				if(tp.getCurrentHour()<calSelectTime.get(Calendar.HOUR_OF_DAY)){
					addDate=true;
				}else if(tp.getCurrentHour()==calSelectTime.get(Calendar.HOUR_OF_DAY) && tp.getCurrentMinute()<calSelectTime.get(Calendar.MINUTE)){
					addDate=true;
				}
				
				calSelectTime.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
				calSelectTime.set(Calendar.MINUTE, tp.getCurrentMinute());
				calSelectTime.set(Calendar.SECOND, 0);
				
				Date dateSelect = calSelectTime.getTime();
				
				// timediff is the epoch time in milliseconds of the picked time today.
				long timediff = dateSelect.getTime();
				
				myDbHelper.updateSelectedTime(selectTime,timediff);
				
				Cursor selectTime1 = myDbHelper.getSelectedTime();
				selectTime1.moveToFirst();
				
				Calendar cal = Calendar.getInstance();
				
				// Column 0 is the stored time string, so "7:5 " splits into "7" and "5 ".
				String[] selctTimeArry = selectTime1.getString(0).split(":");

				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selctTimeArry[0]));
				cal.set(Calendar.MINUTE, Integer.parseInt(selctTimeArry[1].trim()));
				cal.set(Calendar.SECOND, 0);

				long alarm_time = cal.getTime().getTime();

				setNotification(alarm_time, Integer.parseInt(selctTimeArry[0]), Integer.parseInt(selctTimeArry[1].trim()),addDate);
				selectTime1.close();
				// Closes both the file opened by open() and any connection from
				// getWritableDatabase.
				myDbHelper.close();
			
			}
		};

		// assign the listener to the button
		updateBtn.setOnClickListener(updateBtnListner);
		myDbHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item acts, but true is returned for every item, so none reaches the
		// superclass.
		if (item.getItemId() == R.id.action_settings) {
			Toast.makeText(this, "Settings selected", Toast.LENGTH_SHORT)
					.show();
			Intent settingsIntend = new Intent(getBaseContext(), NewSettings.class);
			startActivity(settingsIntend);
		}
		return true;
	}

	@SuppressLint("NewApi")
	public void setNotification(long time,int hour, int min,Boolean addDate) {

		// Starts from now; adding a day rolls over months and years, so December 31 becomes
		// January 1.
		Calendar calendar = Calendar.getInstance();
		
		
		//Set day next day only if current time is higher than selected time
		if(addDate)
        calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);


		Intent notificationIntent = new Intent(this, NotificationPublisher.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManagerNotification = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		

		// The intent and request code 0 match BootReceiver's, so cancel removes an alarm set by
		// either before the new one replaces it.
		alarmManagerNotification.cancel(pendingIntent);
		alarmManagerNotification.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_DAY_QUOTE,pendingIntent);
	}

	
}
