/*
 * Runs the settings list: editing the daily reminder time, Help and About. onCreate reads the
 * pause and show-author flags for CustomAdapter and routes each click by the item's text. Editing
 * opens a 12-hour TimePickerDialog preset from the stored time and restyles it. Its done button
 * saves the new "H:M " text and reschedules the repeating NotificationPublisher broadcast.
 * pauseAlert, resumeAlert and updateAuthorShow take a Context, write the matching flag and cancel
 * or re-arm that same alarm. All alarm methods build an identical PendingIntent, so each cancel
 * reaches the alarm set by any other.
 */
package com.raldeno.bibleverse;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class NewSettings extends ListActivity {
	/**
	 * Same one-day period, 86,400,000 ms, as the splash screen's alarm.
	 */
	public static final long INTERVAL_DAY_QUOTE = 24 * 60 * 60 * 1000;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Have String array for showing menu items

		final String[] values = new String[] { "Edit Verse Time",
				"Help", "About" };

		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"AMUSAF.TTF");

		// One helper is shared by onCreate and the click handlers, and each use opens it and
		// closes it again.
		final DefinedDBHelper myDbHelper = new DefinedDBHelper(this);

		try {

			myDbHelper.open();
			myDbHelper.getWritableDatabase();

		} catch (SQLException sqle) {

			throw sqle;

		}
		
		// Both flags are read once here and passed to CustomAdapter to set up its rows.
		int pauseFlag = myDbHelper.getPauseFlag();
		final int authorFlag = myDbHelper.getShowAuthor();
		myDbHelper.close();
		
		final CustomAdapter adapter = new CustomAdapter(this, values,
				font1, pauseFlag, authorFlag);

		setListAdapter(adapter);
		
		final ListView listMenu = getListView();
		listMenu.setSelector(R.drawable.listselector);

		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// Items are matched by their shown text, ignoring case, so renaming an entry in
				// values also needs its branch below changed.
				String selectedName = listMenu.getItemAtPosition(position).toString();

				if(selectedName.equalsIgnoreCase("Edit Verse Time")){

					try {

						myDbHelper.open();
						myDbHelper.getWritableDatabase();

					} catch (SQLException sqle) {

						throw sqle;

					}

					// The stored "H:M " time presets the picker. The final false argument shows it
					// in 12-hour form.
					Cursor selectTime = myDbHelper.getSelectedTime();
					selectTime.moveToFirst();
					final String[] selctTimeArry = selectTime.getString(0).split(":");
					selectTime.close();
					myDbHelper.close();

					TimePickerDialog mTimePicker;

					mTimePicker = new TimePickerDialog(NewSettings.this,

					new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {



					}
					}, Integer.parseInt(selctTimeArry[0]), Integer.parseInt(selctTimeArry[1].trim()), false);

					mTimePicker.setTitle("Choose Reminder Time");
					// AlertDialog.getButton returns null until the dialog has been shown, so all
					// the customising below must follow show().
					mTimePicker.show();
					
					
					// /**** customize time picker dialog *****/
		            
					FrameLayout windowContentView = (FrameLayout) ((ViewGroup) mTimePicker.getWindow().getDecorView()).getChildAt(0);
					// /**** parent panel contains top title bar and main view with button panel *****/
					LinearLayout parentPanel = (LinearLayout) ((FrameLayout) windowContentView.getChildAt(0)).getChildAt(0);
					//       	 /**** top panel contains title bar only *****/	                   	                        
					LinearLayout topPanel = (LinearLayout) parentPanel.getChildAt(0);
			        // /**** title divider *****/    
					View titleDivider = topPanel.getChildAt(2);
					Drawable line_divider = getResources().getDrawable(R.drawable.line_divider);
					titleDivider.setBackgroundDrawable(line_divider);
					
					LinearLayout childAt = (LinearLayout) topPanel.getChildAt(1);
					
					Button positiveButton = mTimePicker.getButton(AlertDialog.BUTTON_POSITIVE);
					Button cancelButton = mTimePicker.getButton(AlertDialog.BUTTON_NEGATIVE);
					
					positiveButton.setTextColor(Color.parseColor("#ffffff"));
					positiveButton.setBackgroundResource(R.drawable.custom_button);
					
					cancelButton.setTextColor(Color.parseColor("#ffffff"));
					cancelButton.setBackgroundResource(R.drawable.custom_button);

					// This drawable replaces the custom_button backgrounds just set. The SDK check
					// picks setBackground on Jelly Bean and later.
					Drawable drawable = NewSettings.this.getResources().getDrawable(R.drawable.alert_dialog_button_light_green);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						positiveButton.setBackground(drawable);
					 	cancelButton.setBackground(drawable);
					}
					else
					{
						positiveButton.setBackgroundDrawable(drawable);
					 	cancelButton.setBackgroundDrawable(drawable);
					}
					
					// /**** customize number picker *****/
					Resources system = Resources.getSystem();
					// Looks up the platform's own ids for the hour, minute and AM/PM spinners
					// inside the TimePicker so they can be read and recoloured directly.
					final int hour_numberpicker_id = system.getIdentifier("hour", "id", "android");
					final int minute_numberpicker_id = system.getIdentifier("minute", "id", "android");
					final int ampm_numberpicker_id = system.getIdentifier("amPm", "id", "android");
					final NumberPicker hour_numberpicker = (NumberPicker) mTimePicker.findViewById(hour_numberpicker_id);
					final NumberPicker minute_numberpicker = (NumberPicker) mTimePicker.findViewById(minute_numberpicker_id);
					final NumberPicker ampm_numberpicker = (NumberPicker)mTimePicker.findViewById(ampm_numberpicker_id);

					set_numberpicker_text_colour(hour_numberpicker);
					set_numberpicker_text_colour(minute_numberpicker);
					set_numberpicker_text_colour(ampm_numberpicker);
					
			    	Button doneButton = mTimePicker.getButton(TimePickerDialog.BUTTON_POSITIVE);
			    	
			        // A listener set on the button itself replaces the dialog's default handling,
			        // so the dialog does not close by itself; the dismiss() call at the end closes
			        // it.
			        doneButton.setOnClickListener(new View.OnClickListener()
			            {

			            	@Override
			                public void onClick(View v)
			                {
			            	Boolean addDate = false;
			                myDbHelper.open();
							// Choosing a time also clears the pause flag, so a paused reminder is
							// resumed.
							myDbHelper.updatePauseFlag(0);
							int selectedHour = hour_numberpicker.getValue();
							int selectedMinute = minute_numberpicker.getValue();
							int am_pm = ampm_numberpicker.getValue();
							// Converts the 12-hour spinners to 24-hour time. AM/PM value 1 with 3
							// gives 15, value 0 with 12 gives 0, and 12 with value 1 stays 12.
							if(am_pm==1 && selectedHour!=12){
								selectedHour = selectedHour + 12;
							}
							if(am_pm==0 && selectedHour==12){
								selectedHour = 0;
							}
							// Stored as text such as "15:5 ", with no minute padding and a
							// trailing space, which is why readers trim the minute part.
							String selectedTime = selectedHour + ":" + selectedMinute + " ";
							Calendar calSelectTime = Calendar.getInstance();
							// Here only an earlier minute moves the alarm to tomorrow, and the
							// current minute keeps it today. At 14:30, choosing 2:15 PM gives an
							// equal hour 14 and 15 < 30, so addDate is true.
							if(selectedHour < calSelectTime.get(Calendar.HOUR_OF_DAY) ){
								addDate = true;
							} else if(selectedHour == calSelectTime.get(Calendar.HOUR_OF_DAY)){
								if(selectedMinute < calSelectTime.get(Calendar.MINUTE) )
									addDate = true;
							} 
				    		
							// calSelectTime becomes today's date at the chosen time, and its
							// milliseconds are saved along with the text.
							calSelectTime.set(Calendar.HOUR_OF_DAY, selectedHour);
				    		calSelectTime.set(Calendar.MINUTE, selectedMinute);
				    		calSelectTime.set(Calendar.SECOND, 0);				    		
				        	Date dateSelect = calSelectTime.getTime();
				        	
							myDbHelper.updateSelectedTime(selectedTime, dateSelect.getTime());
							
							// The time is read back from the database and parsed again, so the
							// alarm follows what was actually stored.
							Cursor selectTime = myDbHelper.getSelectedTime();
							selectTime.moveToFirst();
							Calendar cal = Calendar.getInstance();
							final String[] selctTimeArry = selectTime.getString(0).split(":");
							
							cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(selctTimeArry[0]));
							cal.set(Calendar.MINUTE, Integer.parseInt(selctTimeArry[1].trim()));
							cal.set(Calendar.SECOND, 0);
							long alarm_time = cal.getTime().getTime(); // it will get time like 1382502105741 (milliseconds) from selected time
							
							NewSettings.this.setNotification(alarm_time,Integer.parseInt(selctTimeArry[0]),Integer.parseInt(selctTimeArry[1].trim()),addDate);
							
							selectTime.close();
							
							myDbHelper.close();
							
							mTimePicker.dismiss();
			                }
			            });
			    
				
				}

				else if(selectedName.equalsIgnoreCase("help"))
				{

					Intent i = new Intent(NewSettings.this.getBaseContext(),
							HelpScreenSwiper.class);

					startActivity(i);

				}

				else if(selectedName.equalsIgnoreCase("about"))
				{

					Intent i = new Intent(NewSettings.this.getBaseContext(),
							AboutUsScreen.class);

					startActivity(i);

				}

			}
		};
		
		listMenu.setOnItemClickListener(listener);

	}
	
	/**
	 * Marks the reminder paused and cancels the alarm. The PendingIntent is built exactly as when
	 * scheduling so that it matches the one set.
	 */
	public void pauseAlert(Context context)
    {
		
		DefinedDBHelper db = new DefinedDBHelper(context);
		db.open();
		db.updatePauseFlag(1);
		db.close();
	    Intent notificationIntent = new Intent(context, NotificationPublisher.class);  

	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 , notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

	    AlarmManager alarmManagerNotification = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alarmManagerNotification.cancel(pendingIntent);
    	
    }
	
	/**
	 * Clears the pause flag and reschedules from the stored time, using the same today-or-tomorrow
	 * test as the done button. The helper is closed before scheduling, which needs only the
	 * context.
	 */
	public void resumeAlert(Context context)
	{

		
		Boolean addDate = false;
		
		DefinedDBHelper db = new DefinedDBHelper(context);
		db.open();
		db.updatePauseFlag(0);
		Cursor selectTime = db.getSelectedTime();
		selectTime.moveToFirst();
		
		final String[] selctTimeArry = selectTime.getString(0).split(":");
		
		int hour = Integer.parseInt(selctTimeArry[0]);
		int minute = Integer.parseInt(selctTimeArry[1].trim());
		
		Calendar calSelectTime = Calendar.getInstance();
		if(hour < calSelectTime.get(Calendar.HOUR_OF_DAY) ){
			addDate = true;
		} else if(hour == calSelectTime.get(Calendar.HOUR_OF_DAY)){
			if(minute < calSelectTime.get(Calendar.MINUTE))
				addDate = true;
		} 
		
		selectTime.close();
		db.close();
		setNotificationFromSettings(0,hour,minute,addDate,context);
		
	}
	
	/**
	 * Stores the show-author choice, opening and closing the helper around that single update.
	 */
	public void updateAuthorShow(Context context, int flag)
	{
		DefinedDBHelper db = new DefinedDBHelper(context);
		db.open();
		db.updateShowAuthorFlag(flag);
		db.close();
	}
	
	/**
	 * Same scheduling as setNotification, but with a Context from the caller, so it can run from
	 * outside this activity.
	 */
	public void setNotificationFromSettings(long time,int hour,int minute,Boolean addDate,Context context) {

		Calendar calendar = Calendar.getInstance();
	        int date = calendar.get(Calendar.DATE);
	        date = date + 1;
	        if(addDate){
				calendar.set(Calendar.DATE, date);
			}
			calendar.set(Calendar.HOUR_OF_DAY,hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
		
		
	    Intent notificationIntent = new Intent(context, NotificationPublisher.class);

	    // Request code 0 and an intent naming only NotificationPublisher give an equal
	    // PendingIntent every time. FLAG_UPDATE_CURRENT reuses it, and cancel() reaches the
	    // earlier alarm.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 , notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);


	    AlarmManager alarmManagerNotification = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alarmManagerNotification.cancel(pendingIntent);
	    // The first trigger is at hour:minute:00 today or tomorrow, and it then repeats every
	    // 86,400,000 ms. RTC_WAKEUP wakes the device for it.
	    alarmManagerNotification.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_DAY_QUOTE, pendingIntent);

	}
	
	/**
	 * Schedules with this activity as the Context and otherwise matches
	 * setNotificationFromSettings step for step.
	 */
	@SuppressLint("NewApi")
	public void setNotification(long time,int hour,int minute,Boolean addDate) {

		Calendar calendar = Calendar.getInstance();
	        int date = calendar.get(Calendar.DATE);
	        date = date + 1;
	        if(addDate){
				calendar.set(Calendar.DATE, date);
			}
	        calendar.set(Calendar.HOUR_OF_DAY,hour);
	        calendar.set(Calendar.MINUTE, minute);
	        calendar.set(Calendar.SECOND, 0);
		
		
	    Intent notificationIntent = new Intent(this, NotificationPublisher.class);

	    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0 , notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);


	    AlarmManager alarmManagerNotification = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	    alarmManagerNotification.cancel(pendingIntent);
	    alarmManagerNotification.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL_DAY_QUOTE, pendingIntent);

	}

	   /**
     * Sets the text colour for the NumberPicker.
     * 
     * Warning: Use this method only if you really have to as it uses
     * reflection to change private fields in the NumberPicker - if the SDK
     * changes then this may well fail!
     * 
     * @param number_picker
     *            The NumberPicker to change the text colour setting for.
     */
    private void set_numberpicker_text_colour(NumberPicker number_picker)
    {
        final int count = number_picker.getChildCount();
        final int color = Color.parseColor("#33b5ed");

        // For each child, sets the picker's wheel Paint colour through reflection and, on Jelly
        // Bean and later, the child's text colour, then redraws the picker.
        for (int i = 0; i < count; i++)
        {
            View child = number_picker.getChildAt(i);

            try
            {
            	// mSelectorWheelPaint is a private NumberPicker field, so it must be looked up and
            	// made accessible before it can be read.
            	Field wheelpaint_field = number_picker.getClass().getDeclaredField("mSelectorWheelPaint");
            	wheelpaint_field.setAccessible(true);
                Paint wheelPaint = (Paint) wheelpaint_field.get(number_picker);
                wheelPaint.setColor(color);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                	 ((EditText) child).setTextColor(color);
                }
               
                number_picker.invalidate();                    

            }
            catch (NoSuchFieldException e)
            {
                // Reflection failures are only logged. The picker keeps its default colours and
                // the loop carries on.
                Log.w("setNumberPickerTextColor", e);
            }
            catch (IllegalAccessException e)
            {
                Log.w("setNumberPickerTextColor", e);
            }
            catch (IllegalArgumentException e)
            {
                Log.w("setNumberPickerTextColor", e);
            }

        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.
            	Intent upIntent = new Intent(this, QuoteAdapter.class);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    // This activity is not part of the application's task, so create a new task
                    // with a synthesized back stack.
                    TaskStackBuilder.from(this)
                            .addNextIntent(upIntent)
                            .startActivities();
                    finish();
                } else {
                    // This activity is part of the application's task, so simply
                    // navigate up to the hierarchical parent activity.
                    NavUtils.navigateUpTo(this, upIntent);
                }
                // Returning true marks the Up press as handled, and other items fall through to
                // the superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
