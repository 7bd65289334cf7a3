/*
 * Reuses LaunchTest.launch to run the launcher entry and splash, then builds the activity named by
 * the returned intent and walks its view tree to print every non-empty text.
 */
package com.raldeno.bibleverse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app from its launcher entry under Robolectric, lets the
 * splash pass and prints the screen it lands on with that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent next = LaunchTest.launch(RuntimeEnvironment.getApplication());
		// The returned intent only names a class, so the class is loaded by name and built through
		// Robolectric's full setup with that intent as its start intent.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("Landed on " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth first in child order, printing every TextView with text, buttons
	 * included since they are TextViews.
	 */
	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
