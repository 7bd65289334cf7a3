/*
 * Shows one verse from the DefinedDBHelper database as a full-screen picture. onCreate reads the
 * verse named by the "QuoteID" extra and appends the author as HTML when that verse's flag is set.
 * It then picks one of ten background and colour pairs from the id's last digit. The id is kept in
 * the static quoteID field. The swipe handler uses it to start a fresh instance for the
 * neighbouring verse and finish this one, and downloadQuote uses it to name the JPEG it renders
 * from the layout. Sharing saves that JPEG first and then offers it through FileProvider.
 */
package com.raldeno.bibleverse;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class QuoteAdapter extends Activity {

	public static String NOTIFICATION_ID = "notification-id";
	public static String NOTIFICATION = "notification";
	/**
	 * Id of the verse last loaded by onCreate. It is static, so every instance shares it, and the
	 * swipe and download code read it later. It is set only when the cursor is non-null, so
	 * otherwise it keeps the previous instance's value.
	 */
	static int quoteID = 0;

	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = intent.getParcelableExtra(NOTIFICATION);
		int id = intent.getIntExtra(NOTIFICATION_ID, 0);

		notificationManager.notify(id, notification);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		int newQuoteID = 0;
		Intent intent = getIntent();
		// A missing extra or 0 means no particular verse, so the lookup below uses getQuote(0L).
		newQuoteID = intent.getIntExtra("QuoteID", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote_main_layout);

		TextView tv = (TextView) findViewById(R.id.quotetext);
		Typeface verseFont = Typeface.createFromAsset(getAssets(),
				"Tamil-Aiswarya-Normal.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "aava1.ttf");
		tv.setLineSpacing(1.0f, 1.5f);

		DefinedDBHelper db = new DefinedDBHelper(this);
		db.open();
		String quoteText = null;
		Cursor quoteCur;
		Boolean showAuthor = true;
		int modeQuoteid = 0;
		String authorName = null;

		// Ids above 0 are looked up directly. A 0 or negative extra goes to the getQuote(0L) long
		// overload instead.
		if (newQuoteID > 0) {
			quoteCur = db.getQuote(newQuoteID);
		} else {
			quoteCur = db.getQuote(0L);
		}

		// The cursor is read without being moved, so getQuote must return it already on a row.
		// Columns: 0 id, 1 text, 2 author, 3 show-author flag (1 shows).
		if (quoteCur != null) {
			quoteText = quoteCur.getString(1);
			quoteID = quoteCur.getInt(0);
			showAuthor = quoteCur.getInt(3) == 1;
			authorName = quoteCur.getString(2);

			// The author becomes an extra HTML line with its own white colour and face.
			// Html.fromHtml below turns the whole string into styled text.
			if (showAuthor) {
				quoteText += "<br> <font  color='#ffffff' face='aava1'>-"
						+ authorName + "</font>";

			}

			// The last digit picks the theme: id 23 gives 3, the flower_cross background with
			// #00FFFF text. With a null cursor this stays 0, giving candle_glow. A negative id
			// yields a negative remainder and falls to default, which keeps the layout's own
			// background.
			modeQuoteid = quoteID % 10;
			quoteCur.close();
		}

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.imagelayout);
		switch (modeQuoteid) {
		case 0:
			linearLayout.setBackgroundResource(R.drawable.candle_glow);
			tv.setTextColor(Color.parseColor("#00FFFF"));
			tv.setShadowLayer(4, 0.5f, 0.5f, Color.parseColor("#009999"));
			break;
		case 1:
			linearLayout.setBackgroundResource(R.drawable.road_black);
			tv.setTextColor(Color.parseColor("#ffffff"));
			break;
		case 2:
			linearLayout.setBackgroundResource(R.drawable.jesus_praying);
			tv.setTextColor(Color.parseColor("#99DA99"));
			break;
		case 3:
			linearLayout.setBackgroundResource(R.drawable.flower_cross);
			tv.setTextColor(Color.parseColor("#00FFFF"));
			break;
		case 4:
			linearLayout.setBackgroundResource(R.drawable.jesus_yeshu);
			tv.setTextColor(Color.parseColor("#47D1D1"));
			break;
		case 5:
			linearLayout.setBackgroundResource(R.drawable.guitar);
			tv.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		case 6:
			linearLayout.setBackgroundResource(R.drawable.easter_wall);
			tv.setTextColor(Color.parseColor("#99CCFF"));
			break;
		case 7:
			linearLayout.setBackgroundResource(R.drawable.candle_bible);
			tv.setTextColor(Color.parseColor("#ffffff"));
			break;
		case 8:
			linearLayout.setBackgroundResource(R.drawable.sunrise);
			tv.setTextColor(Color.parseColor("#19FFFF"));
			break;
		case 9:
			linearLayout.setBackgroundResource(R.drawable.prayer_light);
			tv.setTextColor(Color.parseColor("#94DBFF"));
			tv.setShadowLayer(5, 0.5f, 0.5f, Color.parseColor("#009933"));
			break;
		default:
			break;
		}
		tv.setTypeface(verseFont);
		tv.setTextSize(20);

		// With no row, the text view keeps whatever text the layout gives it.
		if (quoteText != null) {
			tv.setText(Html.fromHtml(quoteText));
		}
		db.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.imagelayout));
		System.gc();
	}

	/**
	 * Clears each background drawable's callback so it stops referencing its view, then empties
	 * every ViewGroup. The recursion runs before removeAllViews so that children are still
	 * reachable when they are visited.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Horizontal travel, in the pixel units of MotionEvent.getX, that a touch must exceed to count
	 * as a swipe.
	 */
	static final int MIN_DISTANCE = 150;
	private float x1, x2;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN and UP are handled: DOWN records the start x and UP compares against it.
		// Example: down at 100 and up at 300 give deltaX 200 > 150, and since x2 > x1 the previous
		// id opens. The event is always passed on to super.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			x1 = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			x2 = event.getX();
			float deltaX = x2 - x1;

			if (Math.abs(deltaX) > MIN_DISTANCE) {
				
				// Left to Right Swipe Action
				
				if (x2 > x1) {

					// Ids below 1 are never opened, so from id 1 the toast shows instead.
					int swipeLeftID = quoteID - 1;
					if (swipeLeftID > 0) {
						Intent i = new Intent(getBaseContext(),
								QuoteAdapter.class);
						i.putExtra("QuoteID", swipeLeftID);
						// Each move starts a new instance with the target id and finishes this
						// one, so this screen leaves the back stack.
						startActivity(i);
						finish();
					} else
						Toast.makeText(this, "No more Verses to show!",
								Toast.LENGTH_SHORT).show();

				}

				// Right to Left Swipe Action
				else {

					DefinedDBHelper db = new DefinedDBHelper(this);
					db.open();
					// The next id opens only if it does not exceed getMaxQuoteID(true). The helper
					// is opened just for this check and is closed afterwards on either branch.
					int swipeRightID = quoteID + 1;
					if (swipeRightID == 0
							|| swipeRightID > db.getMaxQuoteID(true)) {
						Toast.makeText(this,
								"No more future Verses to show!",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent i = new Intent(getBaseContext(),
								QuoteAdapter.class);
						i.putExtra("QuoteID", swipeRightID);
						startActivity(i);
						finish();
					}

					db.close();
				}
			}
			break;
		}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.quotes_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent i = new Intent(getBaseContext(), NewSettings.class);
			startActivity(i);
		} else if (id == R.id.action_download) {
			downloadQuote(false);
		} else if (id == R.id.action_share) {
			downloadQuote(true);
		}

		// Returns true for every item, handled or not.
		return true;
	}

	private void downloadQuote(Boolean isShare) {

		TextView markettext = (TextView) findViewById(R.id.markettext);
		markettext.setVisibility(1);
		LinearLayout layoutview = (LinearLayout) findViewById(R.id.imagelayout);
		// The drawing cache must be enabled before getDrawingCache returns the layout's rendered
		// bitmap.
		layoutview.setDrawingCacheEnabled(true);
		Bitmap bitmap = layoutview.getDrawingCache();

		// Name example: quoteID 12 gives bibleverse_12.jpg for a download and
		// bibleverse_Share_12.jpg for a share, so sharing never overwrites a download.
		String filename = "bibleverse_";
		if (isShare) {
			filename += "Share_";
		}

		File wallpaperDirectory = new File(Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "bibleverse" + File.separator);

		if (!wallpaperDirectory.exists()) {
			wallpaperDirectory.mkdirs();
		}
		File imgPath = new File(wallpaperDirectory, (filename + quoteID + ".jpg"));

		try {
			FileOutputStream fOs = new FileOutputStream(imgPath);

			// Writes the bitmap into the stream as a JPEG at quality 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOs);

			if (!isShare) {
				Toast.makeText(
						QuoteAdapter.this,
						"Downloaded to -> "
								+ Environment.getExternalStorageDirectory(),
						Toast.LENGTH_SHORT).show();
			}
			markettext.setText("");

			if (!isShare) {
				new MediaScanner(QuoteAdapter.this, imgPath);
			}

			// The stream is flushed and closed before sharing, so the receiving app reads a
			// complete file.
			fOs.flush();
			fOs.close();

			if (isShare) {
				shareQuote(filename + quoteID + ".jpg");
			}

			markettext.setVisibility(View.VISIBLE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void shareQuote(String filename) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// This path must match the one downloadQuote writes to. The manifest's FileProvider
		// hands it on as a content Uri that the receiving app may read.
		share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "bibleverse"
				+ File.separator + filename)));
		// Without this flag, the app chosen in the chooser could not open the content Uri.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(share, "Share Image"));
	}
}
