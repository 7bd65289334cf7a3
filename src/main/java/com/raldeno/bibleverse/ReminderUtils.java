/*
 * Empty Activity subclass; it adds nothing to a plain Activity.
 */
package com.raldeno.bibleverse;

import android.app.Activity;

public class ReminderUtils extends Activity {

}
