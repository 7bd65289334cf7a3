/*
 * Tests the verse screen, opened by open with a QuoteID extra, by reading its text and background
 * pixel. swipe feeds a down and an up MotionEvent straight to onTouchEvent, and the resulting
 * activity start or toast shows how navigation is bounded by the first verse and by the highest
 * verse already shown. The download and share actions are checked by the JPEG files they leave in
 * external storage, the media scanner's recorded paths and the chooser intent.
 */
package com.raldeno.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The verse screen. */
public class VerseTest extends AppTest {

	QuoteAdapter open(int quoteId) {
		// With QuoteID 0 the screen shows the active verse, John 3:16 on a fresh database; another
		// id shows that row.
		Intent intent = new Intent(app, QuoteAdapter.class).putExtra("QuoteID", quoteId);
		return Robolectric.buildActivity(QuoteAdapter.class, intent).setup().get();
	}

	static String text(QuoteAdapter screen) {
		return ((TextView) screen.findViewById(R.id.quotetext)).getText().toString();
	}

	static int backgroundColour(QuoteAdapter screen) {
		// Reads the top-left pixel of the bitmap background, which is enough for a solid colour.
		return ((BitmapDrawable) screen.findViewById(R.id.imagelayout).getBackground()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void showsActiveVerseWithAuthorAndBackgroundById() {
		QuoteAdapter screen = open(0);
		assertEquals("For God so loved the world, that he gave his only begotten Son, that whosoever believeth"
				+ " in him should not perish, but have everlasting life.\n-John 3:16", text(screen));
		assertEquals(0xFF1C1C1C, backgroundColour(screen));
		assertEquals(0xFFFFFFFF, ((TextView) screen.findViewById(R.id.quotetext)).getCurrentTextColor());

		QuoteAdapter tenth = open(10);
		assertTrue(text(tenth).startsWith("Fear thou not"));
		assertEquals(0xFF3B2412, backgroundColour(tenth));
		assertEquals(0xFF00FFFF, ((TextView) tenth.findViewById(R.id.quotetext)).getCurrentTextColor());
	}

	/**
	 * Both events are at y 100 and 10 ms apart, and only x changes. So 400 to 100 is a leftward
	 * swipe and 100 to 400 a rightward one.
	 */
	static void swipe(QuoteAdapter screen, float from, float to) {
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		screen.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void swipesStopAtFirstAndHighestShownVerse() {
		// Marking ID 2 shown makes it the highest shown verse, the limit for forward swipes.
		sql("UPDATE tamil_thought SET HasShown = ? WHERE ID = ?", 1, 2);
		QuoteAdapter first = open(1);
		// A leftward swipe goes forward: ID 1 starts ID 2 and finishes itself.
		swipe(first, 400, 100);
		Intent next = nextStarted();
		assertEquals(2, next.getIntExtra("QuoteID", 0));
		assertTrue(first.isFinishing());

		// A rightward swipe from ID 1 would go before the first verse, so only a toast appears and
		// nothing starts.
		swipe(first, 100, 400);
		assertEquals("No more Verses to show!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		QuoteAdapter second = Robolectric.buildActivity(QuoteAdapter.class, next).setup().get();
		assertTrue(text(second).startsWith("The LORD is my shepherd"));
		swipe(second, 400, 100);
		assertEquals("No more future Verses to show!", ShadowToast.getTextOfLatestToast());
		swipe(second, 100, 400);
		assertEquals(1, nextStarted().getIntExtra("QuoteID", 0));
		// A 100-pixel move starts nothing.
		swipe(second, 100, 200);
		assertNull(nextStarted());
	}

	static boolean isJpeg(InputStream image) throws Exception {
		try (InputStream in = image) {
			// A JPEG stream begins with the bytes 0xFF 0xD8, and try-with-resources closes the
			// stream either way.
			return in.read() == 0xFF && in.read() == 0xD8;
		}
	}

	@Test
	public void downloadSavesJpegAndHandsItToMediaScanner() throws Exception {
		QuoteAdapter screen = open(0);
		shadowOf(screen).clickMenuItem(R.id.action_download);
		File saved = new File(Environment.getExternalStorageDirectory(), "bibleverse/bibleverse_1.jpg");
		assertTrue(isJpeg(new FileInputStream(saved)));
		assertEquals("Downloaded to -> " + Environment.getExternalStorageDirectory(),
				ShadowToast.getTextOfLatestToast());
		// Only download goes through MediaScanner; share leaves the scanner's paths empty, as
		// checked below.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
	}

	@Test
	public void shareSavesJpegAndOpensChooser() throws Exception {
		QuoteAdapter screen = open(0);
		// The share action sits in the action bar as a view labelled Share.
		TextView button = screen.getWindow().getDecorView().findViewById(R.id.action_share);
		assertEquals("Share", button.getText().toString());
		shadowOf(screen).clickMenuItem(R.id.action_share);
		File saved = new File(Environment.getExternalStorageDirectory(), "bibleverse/bibleverse_Share_1.jpg");
		assertTrue(isJpeg(new FileInputStream(saved)));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The receiving app reads the saved image through the Uri it is given.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The stream Uri must resolve through the content resolver to the saved image.
		assertTrue(isJpeg(app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	@Test
	public void onReceivePostsGivenNotificationUnderGivenId() {
		Notification notification = new Notification.Builder(app).setContentTitle("Verse Today").build();
		Intent intent = new Intent().putExtra(QuoteAdapter.NOTIFICATION, notification)
				.putExtra(QuoteAdapter.NOTIFICATION_ID, 7);
		open(0).onReceive(app, intent);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Verse Today", shadowOf(manager).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
		// A size of 1 shows that the receiver posted only the given notification.
		assertEquals(1, shadowOf(manager).size());
	}
}
