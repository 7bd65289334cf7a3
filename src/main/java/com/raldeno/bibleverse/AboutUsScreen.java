package com.raldeno.bibleverse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutUsScreen extends Activity{


	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// The asset name must match the bundled font file exactly, including case, or
		// createFromAsset throws.
		Typeface font = Typeface.createFromAsset(getAssets(), "AMUSAF.TTF");
		setContentView(R.layout.aboutus_layout);

		TextView pkg_name = (TextView) findViewById(R.id.apptitle);
		TextView appversion= (TextView)findViewById(R.id.appversion);
		TextView thanks= (TextView)findViewById(R.id.copyright);

		thanks.setTextColor(Color.parseColor("#ffffff"));
		pkg_name.setTextColor(Color.parseColor("#ffffff"));
		pkg_name.setTextSize(29);
		pkg_name.setTypeface(font);

		appversion.setTextColor(Color.parseColor("#ffffff"));

		//Used to display home(first) view at left side of Action bar. 
		getActionBar().setDisplayHomeAsUpEnabled(true);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means this screen shows no options menu.
		return false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // Up always leads to NewSettings, whichever screen opened this one.
	            Intent upIntent = new Intent(this, NewSettings.class);
	            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
	                // This activity is NOT part of this app's task, so create a new task
	                // when navigating up, with a synthesized back stack.
	                TaskStackBuilder.from(this)
	                        // Add all of this activity's parents to the back stack
	                        .addNextIntent(upIntent)
	                        // Navigate up to the closest parent
	                        .startActivities();
	                // Finishing here keeps Back in the rebuilt task from returning to this screen.
	                finish();

	            } else {
	                // This activity is part of this app's task, so simply
	                // navigate up to the logical parent activity.
	                NavUtils.navigateUpTo(this, upIntent);

	            }
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
