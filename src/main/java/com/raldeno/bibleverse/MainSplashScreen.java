/*
 * Shows a splash layout, prepares the verse database and, when the stored agree flag is 1, re-arms
 * the daily verse alarm from the stored reminder time. onCreate reads the flag and the "H:M" time
 * through DefinedDBHelper and decides whether today's slot has already passed. It then passes
 * hour, minute and that choice to setNotification. A background thread waits four seconds, opens
 * the next screen, closes the helper and finishes this activity.
 */
package com.raldeno.bibleverse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import java.io.IOException;
import java.util.Calendar;

public class MainSplashScreen extends Activity {
	
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, used as the alarm's repeat
	 * period.
	 */
	public static final long INTERVAL_DAY_QUOTE = 24 * 60 * 60 * 1000;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_splash_screen);
		DefinedDBHelper myDbHelper = new DefinedDBHelper(this);
		try {
			myDbHelper.create();
			
		} catch (IOException ioe) {
			// A failed create() ends startup with an Error rather than going on without a
			// database.
			throw new Error("Unable to create database");
		}
		
		final DefinedDBHelper db = new DefinedDBHelper(this);
		db.open();
		final int agreeFlag;
		agreeFlag = db.getAgreeFlag();
		int pauseFlag = 0;
		// pauseFlag is fixed at 0 here, so only the agree flag decides whether the alarm is
		// re-armed.
		if(agreeFlag == 1 && pauseFlag == 0){
			Cursor selectTime = db.getSelectedTime();
			selectTime.moveToFirst();
			// The stored time is text such as "9:15 ". Splitting on ':' gives hour and minute, and
			// the minute part is trimmed before parsing.
			final String[] selctTimeArry = selectTime.getString(0).split(":");
			Boolean addDate = false;
			Calendar calSelectTime = Calendar.getInstance();
			// addDate is true when the slot is already reached today, the same minute included. At
			// 14:30 a stored "9:15 " gives 9 < 14, so the alarm starts tomorrow.
			if(Integer.parseInt(selctTimeArry[0]) < calSelectTime.get(Calendar.HOUR_OF_DAY) ){
				addDate = true;
			} else if(Integer.parseInt(selctTimeArry[0]) == calSelectTime.get(Calendar.HOUR_OF_DAY)){
				if(Integer.parseInt(selctTimeArry[1].trim()) <= calSelectTime.get(Calendar.MINUTE))
					addDate = true;
			} 
			setNotification(0,Integer.parseInt(selctTimeArry[0]),Integer.parseInt(selctTimeArry[1].trim()),addDate,this);
			selectTime.close();
		}
		
        // Show the splash for a few seconds, then open the next screen
        Thread background = new Thread() {
            public void run() {
               
                try {

                    sleep(4 * 1000);
                    Intent i;
                    // agreeFlag is final so this thread can read it. A value of 0 leads to
                    // WelcomeScreen and any other value leads to QuoteAdapter.
                    if (agreeFlag == 0) {
                        i = new Intent(getBaseContext(), WelcomeScreen.class);

                    } else {
                        i = new Intent(getBaseContext(), QuoteAdapter.class);
                    }
                    startActivity(i);
                    // The helper opened on the main thread stays open until the next screen has
                    // been started and is closed here.
                    db.close();
                    finish();

                } catch (Exception e) {

                }

            }
        };

        background.start();
       
	}
	
	@SuppressLint("NewApi")
	public void setNotification(long time,int hour,int minute,Boolean addDate,Context context) {

		Calendar calendar = Calendar.getInstance();
	        int date = calendar.get(Calendar.DATE);
	        date = date + 1;
	        // Calendar is lenient by default, so setting day 32 of January rolls over to February
	        // 1.
	        if(addDate){
	        calendar.set(Calendar.DATE, date);
	        }
	        calendar.set(Calendar.HOUR_OF_DAY,hour);
	        calendar.set(Calendar.MINUTE, minute);
	        calendar.set(Calendar.SECOND, 0);
		
		
	    Intent notificationIntent = new Intent(context, NotificationPublisher.class);

	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 , notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);


	    AlarmManager alarmManagerNotification = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    // Cancelling first drops any alarm held by an equal PendingIntent, so only one repeating
	    // alarm remains.
	    alarmManagerNotification.cancel(pendingIntent);
	    alarmManagerNotification.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_DAY_QUOTE, pendingIntent);
	}
}
