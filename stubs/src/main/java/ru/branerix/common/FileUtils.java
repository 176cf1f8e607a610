// Stand-in for the maker's server libraries (ru.branerix.common): file helpers.
package ru.branerix.common;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

	/** Writes the text as UTF-8, replacing the file. */
	public static void writeStrToFile(String text, File file) throws IOException {
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write(text == null ? "" : text);
		} finally {
			w.close();
		}
	}

	/** Opens the file in the system browser, when the desktop supports it. */
	public static void viewHtmlFile(String fileName) throws IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(new File(fileName).toURI());
		}
	}

	/** Copies the stream to the end and closes both streams. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}
}
