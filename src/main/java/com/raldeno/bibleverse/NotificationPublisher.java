/*
 * Posts the day's verse when the scheduled broadcast arrives. It opens the database and builds a
 * notification with the default notification sound that opens QuoteAdapter when tapped. It then
 * reads the first row from getYetToShownQuotes, marks that quote shown and posts it. When the
 * cursor is null or empty, nothing is posted.
 */
package com.raldeno.bibleverse;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    @SuppressLint("NewApi")
	@Override
    public void onReceive(Context context, Intent intent) {
        
        DefinedDBHelper db = new DefinedDBHelper(context);
		db.open();
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		long when = System.currentTimeMillis();
		
		Intent mIntent = new Intent(context, QuoteAdapter.class);
		// On Android M and later the tap PendingIntent is made immutable, and earlier versions
		// pass no flags.
		PendingIntent onclickintend = PendingIntent.getActivity(context, 0, mIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle("Verse Today");
		builder.setSmallIcon(R.drawable.notification_icon2);
		builder.setSound(alarmSound);
		builder.setAutoCancel(true).setWhen(when);
		builder.setContentIntent(onclickintend);
       
        Cursor quoteText = db.getYetToShownQuotes();
        
        if(quoteText != null)
        {
        	quoteText.moveToFirst();
        	// On an empty cursor moveToFirst finds no row, so this count check guards the reads
        	// below.
        	if(quoteText.getCount() > 0 )
        	{
        		// Column 1 holds the verse text. Stored placeholder characters are mapped back to
        		// punctuation: slash to comma, one escaped character to a double quote, '(' to ';'
        		// and ')' to ':'.
        		builder.setContentText(quoteText.getString(1).replaceAll("/", ",").replaceAll("\u0140","\"").replaceAll("\\(",";").replaceAll("\\)",":"));
        		// Column 0 is passed as the quote's id to mark it shown.
        		db.updateShownFlags(quoteText.getInt(0));
        
        		NotificationManager notificationManager = (NotificationManager)
        				context.getSystemService(Context.NOTIFICATION_SERVICE);
        		// Without the extra the id is 0, and a later post with the same id replaces the
        		// earlier notification.
        		int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        		// build() needs Jelly Bean, so older versions use getNotification().
        		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        		{
        			notificationManager.notify(id, builder.build());	
        		}
        		else
        		{
        			notificationManager.notify(id, builder.getNotification());
        		}
        
        	}
        	quoteText.close();
        }
        db.close();
    }
    
}
