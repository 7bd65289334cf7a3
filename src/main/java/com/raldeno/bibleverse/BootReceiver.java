/*
 * After boot, reopens the quote database and, when the user has agreed and alerts are not paused,
 * re-arms the daily repeating alarm that broadcasts to NotificationPublisher. The stored "H:M"
 * time is compared with the clock to decide whether the first alarm falls today or tomorrow.
 */
package com.raldeno.bibleverse;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

	/**
	 * One day in milliseconds (24 × 60 × 60 × 1000), the alarm's repeat interval.
	 */
	public static final long INTERVAL_DAY_QUOTE = 86400000;
	

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			DefinedDBHelper myDbHelper = new DefinedDBHelper(context);


			try {
				myDbHelper.open();
				myDbHelper.getWritableDatabase();
			} catch (SQLException sqle) {
				throw sqle;

			} 

			int agreeFlag = myDbHelper.getAgreeFlag();
			int pauseFlag = myDbHelper.getPauseFlag();
			
			// Re-schedule the daily alarm only if the user agreed and alerts are not paused
			if(agreeFlag == 1 && pauseFlag == 0){
				Cursor selectTime = myDbHelper.getSelectedTime();
				selectTime.moveToFirst();
				// The stored time has the form MainActivity writes, such as "7:5 ", so the minute
				// part is trimmed before parsing.
				String[] selctTimeArry = selectTime.getString(0).split(":");
				Boolean addDate = false;

				Calendar calSelectTime = Calendar.getInstance();
				// A time already passed today moves the first alarm to tomorrow: at 14:30, "9:0"
				// and "14:10" set addDate, while "14:30" keeps today.
				if(Integer.parseInt(selctTimeArry[0])<calSelectTime.get(Calendar.HOUR_OF_DAY)){
					addDate=true;
				}else if(Integer.parseInt(selctTimeArry[0])==calSelectTime.get(Calendar.HOUR_OF_DAY) && Integer.parseInt(selctTimeArry[1].trim())<calSelectTime.get(Calendar.MINUTE)){
					addDate=true;
				}

				setNotification(0, Integer.parseInt(selctTimeArry[0]), Integer.parseInt(selctTimeArry[1].trim()),addDate,context);
				

				selectTime.close();
			}
			
			
			myDbHelper.close();
		}
	}
	
	@SuppressLint("NewApi")
	public void setNotification(long time,int hour, int min,Boolean addDate,Context context) {

		Calendar calendar = Calendar.getInstance();

		int currDay = (calendar.get(Calendar.DATE)+1);

		if(addDate){
			// Calendar is lenient by default, so day 31 + 1 rolls over to the first of the next
			// month.
			calendar.set(Calendar.DATE, currDay);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);


		Intent notificationIntent = new Intent(context, NotificationPublisher.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManagerNotification = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		

		// The intent and request code 0 match those in MainActivity, so cancel drops an alarm set
		// from either place before the new one is armed.
		alarmManagerNotification.cancel(pendingIntent);
		alarmManagerNotification.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_DAY_QUOTE,pendingIntent);
	}

}
