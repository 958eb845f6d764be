package com.galvivia.benny;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
