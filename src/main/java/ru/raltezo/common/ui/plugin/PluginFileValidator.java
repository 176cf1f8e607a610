/*
 * A validator registered as "FRC_Plugin", the name used by the file field of PluginWrapper. It
 * accepts the field's value when it is a path ending in rptdesign, or an existing .jar file that
 * testJar accepts for the wrapper's required type. Any other name or value gives false; exceptions
 * are reported to ErrorHandler and also give false.
 */
package ru.raltezo.common.ui.plugin;

import java.io.File;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class PluginFileValidator extends Validator {

	private static final String[] names = { "FRC_Plugin" };

	public String[] getNames() {
		return names;
	}

	public boolean validate(String parameters, String name) {
		try {
			if (!name.equals(names[0])) {
				return false;
			}
			String val = (String) getBeanViewerActionContext().getPresentator().getViewer().getValue();
			// Report designs pass on their suffix alone, in any case and without checking the
			// file; the ".jar" check below is case-sensitive.
			if (val != null && val.toLowerCase().endsWith("rptdesign")) {
				return true;
			}
			// The wrapper is taken from the parent panel context and supplies the required plugin
			// type.
			PluginWrapper pw = (PluginWrapper) ((PanelContext) getBeanViewerActionContext().getParentContext()).getObject();
			if (val != null && val.endsWith(".jar")) {
				File f = new File(val);
				if (f.exists()) {
					if (PluginWrapper.testJar(f.getPath(), pw.getPossible()) != null) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			ErrorHandler.error(e);
			return false;
		}
	}
}
