// Stand-in for the maker's server libraries (ru.branerix.common): settings read from the client's config folder.
package ru.branerix.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The files are those of the connection settings: the folder is the system property
 * "common.props.folder" (default "config"); a folder gives every "*_infor.prop" in it (in
 * File.listFiles order, later files override), a file is read alone.
 */
public class SysProperties {
	private static final Logger logger = Logger.getLogger(SysProperties.class);
	private static Properties props;

	private static File folder() {
		return new File(System.getProperty("common.props.folder", "config"));
	}

	public static synchronized String getProperty(String key, String def) {
		if (props == null) {
			reloadProperties();
		}
		return props.getProperty(key, def);
	}

	public static synchronized void reloadProperties() {
		Properties p = new Properties();
		File f = folder();
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.getName().endsWith("_infor.prop")) {
						load(p, file, false);
					}
				}
			}
		} else if (f.isFile()) {
			load(p, f, false);
		}
		props = p;
	}

	/** Loads every file of the config folder (the file's own folder when it is a file) whose name ends with suffix, as UTF-8. */
	public static void loadProps(Properties target, String suffix) {
		File f = folder();
		File dir = f.isDirectory() ? f : f.getAbsoluteFile().getParentFile();
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(suffix)) {
				load(target, file, true);
			}
		}
	}

	private static void load(Properties p, File file, boolean utf8) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				if (utf8) {
					Reader r = new InputStreamReader(in, "UTF-8");
					p.load(r);
				} else {
					p.load(in);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			logger.error("Cannot read " + file + ": " + e.getMessage());
		}
	}
}
