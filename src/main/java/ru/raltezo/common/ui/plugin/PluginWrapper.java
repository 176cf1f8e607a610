/*
 * A form bean for importing a plugin file. Its annotated getters define the fields of the
 * "Расширение" view, which has OK and Cancel actions. Choosing a file through setJar fills in the
 * type, version, date and raw bytes. Report designs get the type "Отчеты BIRT", with the version
 * and date read from their description. Other files must be jars whose manifest names a
 * Main-PluginClass and, when possible is set, a matching Plugin-Type. possible holds the required
 * type and is read by PluginFileValidator and setJar; OKPluginButton later sends the bytes to the
 * server.
 */
package ru.raltezo.common.ui.plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.FilePathViewer;
import ru.branerix.beanviewer.viewer.simple.date.DateWithButton;

@ListView(views = {
		@View(title = "Расширение", actions = { @ActionViewer(clazz = OKPluginButton.class),
				@ActionViewer(clazz = Cancel.class) }) })
public class PluginWrapper {

	// Used as the type of a plugin jar whose manifest has no Plugin-Type.
	private static final String defaultType = "Другой";

	private byte[] binary;
	private String jar;
	private String name;
	private String type;
	private String version;
	private Date versionDate;
	private String possible;

	public String getPossible() {
		return possible;
	}

	public void setPossible(String value) {
		possible = value;
	}

	// Returns the opened jar when its manifest has Main-PluginClass and either type is null or
	// equals Plugin-Type ignoring case; otherwise it returns null. An empty path returns null
	// without opening anything, and any exception, for example from a jar without a manifest, is
	// reported and gives null.
	public static JarFile testJar(String jar, String type) {
		if (!jar.equals("")) {
			try {
				JarFile jarFile = new JarFile(jar);
				Manifest manifest = jarFile.getManifest();
				Attributes attributes = manifest.getMainAttributes();
				String cbName = attributes.getValue("Main-PluginClass");
				if (cbName != null) {
					if (type == null) {
						return jarFile;
					} else {
						String cbType = attributes.getValue("Plugin-Type");

						if (type.equalsIgnoreCase(cbType)) {
							return jarFile;
						}
					}
				}
			} catch (Exception e) {
				ErrorHandler.error(e);
			}
		}
		return null;
	}

	// The validator entry ties this field to PluginFileValidator by its name "FRC_Plugin", and the
	// properties limit the file chooser to the listed extensions.
	@ListField(fields = {
			@Field(title = "Файл", order = 1000, viewer = FilePathViewer.class, propertiesField = "extension=jar,rptdesign,war,par,ear;type=file", validators = { "FRC_Plugin:В файле нет плагина нужного типа:!" }, changeAction = ChangePlugin.class) })
	public String getJar() {
		return jar;
	}

	public byte[] getJarBinary() {
		return binary;
	}

	// The name is required: the validator demands a length of at least 1.
	@ListField(fields = { @Field(title = "Наименование", order = 100, validators = "Минимальная длина:Наименование должно быть установлено:1") })
	public String getName() {
		return name;
	}

	@ListField(fields = { @Field(title = "Версия", order = 1100) })
	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		version = value;
	}

	@ListField(fields = { @Field(title = "Дата", order = 1200, viewer = DateWithButton.class) })
	public Date getVersionDate() {
		return versionDate;
	}

	public void setVersionDate(Date date) {
		versionDate = date;
	}

	public String getType() {
		return type;
	}

	public void setJar(String value) {
		// The file is processed only when the new value is non-empty and differs from the current
		// path, so setting the same path again keeps the earlier type and bytes; null or "" only
		// replaces the path.
		if ((jar == null && value != null && !value.equals(""))
				|| (jar != null && !jar.equals(value) && value != null && !value.equals(""))) {
			// The suffix check ignores case, so "Sales.RPTDESIGN" is treated as a report.
			if (value.toLowerCase().endsWith("rptdesign")) {
				try {
					setType("Отчеты BIRT");
					File f = new File(value);

					// The result has the form "version;date"; a "<неизвестно>" date part fails to
					// parse and leaves the date null.
					String[] ver = findVersionInRptDesign(f).split(";");
					setVersion(ver[0]);
					Date verDate = null;
					try {
						verDate = new SimpleDateFormat("dd.MM.yyyy").parse(ver[1]);
					} catch (Exception ee) {
					}
					setVersionDate(verDate);

					// The whole file is loaded into an array sized from its length, and these are
					// the bytes that OKPluginButton uploads.
					binary = new byte[(int) f.length()];
					FileInputStream fs = new FileInputStream(f);
					fs.read(binary);
					fs.close();
				} catch (Exception e) {
					ErrorHandler.error(e);
				}
			} else {
				try {

					// A null possible lets testJar accept a plugin of any type.
					JarFile jarFile = testJar(value, possible);
					if (jarFile != null) {
						Manifest manifest = jarFile.getManifest();
						Attributes attributes = manifest.getMainAttributes();

						String cbName = attributes.getValue("Main-PluginClass");
						if (cbName != null) {
							File f = new File(value);
							binary = new byte[(int) f.length()];
							FileInputStream fs = new FileInputStream(f);
							fs.read(binary);
							fs.close();

							String cbType = attributes.getValue("Plugin-Type");
							// A missing Plugin-Type falls back to defaultType.
							setType(cbType == null ? defaultType : cbType);
						}
					}
				} catch (Exception e) {
					ErrorHandler.error(e);
				}
			}
		}
		// The path is stored on every path through the method, even when the file was not
		// recognised or reading failed, so the field still shows it and the validator judges it.
		jar = value;
	}

	// Reads the first line containing name="description"> (19 characters). It skips the first word
	// after it, takes the next word as the version and the 10 characters after that as the date.
	// Returns "version;date", with "<неизвестно>" for any part not found. The file is closed on
	// every path.
	public static String findVersionInRptDesign(File f) {
		int ind;
		String s;
		String ver = "<неизвестно>";
		String verD = "<неизвестно>";

		L1: try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(f.getAbsolutePath()), "UTF8"))) {
			while ((s = reader.readLine()) != null) {
				if ((ind = s.indexOf("name=\"description\">")) > -1) {
					s = s.substring(ind + 19);
					s = s.substring(s.indexOf(" ")).trim();
					ver = s.substring(0, s.indexOf(" ")).trim();

					s = s.substring(s.indexOf(" ")).trim();
					verD = s.substring(0, 10).trim();

					break L1;
				}
			}
		} catch (UnsupportedEncodingException e) {
			ErrorHandler.error(e);
		} catch (FileNotFoundException e) {
			ErrorHandler.error(e);
		} catch (IOException e) {
			ErrorHandler.error(e);
		} catch (IndexOutOfBoundsException e) {
			// a description too short for a version or a date: that part stays unknown
		}
		return ver.concat(";").concat(verD);
	}

	public void setName(String value) {
		name = value;
	}

	public void setType(String value) {
		type = value;
	}
}
