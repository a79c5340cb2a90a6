/*
 * Copies one file's bytes into another in a single channel transfer, truncating the target first,
 * and closes both channels even when the transfer throws.
 */
package com.bellator.wb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
	/**
	 * Replaces the contents of to with those of from.
	 */
	public static void copy(File from, File to) throws IOException {
		FileChannel in = new FileInputStream(from).getChannel();
		FileChannel out = new FileOutputStream(to).getChannel();
		try {
			in.transferTo(0, in.size(), out);
		} finally {
			in.close();
			out.close();
		}
	}
}
