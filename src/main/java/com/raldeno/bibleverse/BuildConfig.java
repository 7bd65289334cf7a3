package com.raldeno.bibleverse;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
