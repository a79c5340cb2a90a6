/*
 * Logging helper under the tag WB: v discards its message, and e writes an Android error entry.
 */
package com.bellator.wb;

public class Log {
	public static final String LOGTAG = "WB";
	final static boolean LOGV = false; // verbosity
	public final static boolean DEBUG = false; // enabling of certain actions

	static public void v(String msg) {
	}

	public static void e(String msg) {
		android.util.Log.e(LOGTAG, msg);
	}
}
