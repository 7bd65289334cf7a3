/*
 * The constructor does the whole job: one absolute path goes to the scanner, with no MIME type and
 * no completion callback.
 */
package com.raldeno.bibleverse;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands a saved file to Android's media scanner, so it shows in the photo gallery.
 */
public class MediaScanner {

	public MediaScanner(Context context, File file) {
		MediaScannerConnection.scanFile(context,
				new String[] { file.getAbsolutePath() }, null, null);
	}
}
