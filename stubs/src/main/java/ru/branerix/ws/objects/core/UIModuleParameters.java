// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): parser of the runtime parameters text.
package ru.branerix.ws.objects.core;

import java.util.HashMap;

/**
 * The server sends the runtime parameters as one text of "key=value" lines; the key ends at the first
 * '=', keys and values are trimmed, lines without '=' are skipped. No escapes, so Windows paths pass
 * as they are.
 */
public class UIModuleParameters {

	public static HashMap<String, String> getInstance(String runtimeParameters) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (runtimeParameters == null) {
			return map;
		}
		for (String line : runtimeParameters.split("\r?\n")) {
			int i = line.indexOf('=');
			if (i > 0) {
				map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
		return map;
	}
}
