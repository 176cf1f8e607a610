// Stand-in for the maker's server libraries (ru.branerix.frc.report.utils): stream to file copy.
package ru.branerix.frc.report.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import ru.branerix.common.FileUtils;

public class FileCopyUtils {

	/** Writes the whole stream into the file and closes the stream; a null stream leaves the file alone. */
	public static void copy(InputStream in, File out) {
		if (in == null) {
			return;
		}
		try {
			FileUtils.copy(in, new FileOutputStream(out));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
