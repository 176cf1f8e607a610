// Example integration plugin (import), compiled into a jar and uploaded by the integration tests; see IntegrationRunTest.
package example.integration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.integration.CommonIntegration;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.common.FileUtils;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.EventLog;

/** Reads the files matching the setting's mask in its folder, one "source;message" line per event, into the event log; variable 1 is the event date. */
public class ExampleImport extends CommonIntegration {

	public String getVersion() {
		return "1.0";
	}

	static String charset(IntegrationTuning t) {
		return Integer.valueOf(1).equals(t.getTypeCode()) ? "Cp866" : Integer.valueOf(2).equals(t.getTypeCode()) ? "windows-1251" : "UTF-8";
	}

	/** Writes the result page and returns its path. */
	static String result(String title, StringBuilder rows) throws IOException {
		File f = File.createTempFile("integration", ".html");
		FileUtils.writeStrToFile("<html><head><meta charset=\"UTF-8\"></head><body><h1>" + title + "</h1><table border=\"1\">"
				+ rows + "</table></body></html>", f);
		return f.getPath();
	}

	@Override
	public String importData() {
		IntegrationTuning t = getTuning();
		Date date = (Date) getRezFields().get(1);
		EventLogWSProxy proxy = CurrentProxyFactory.getProxy(EventLog.class);
		StringBuilder rows = new StringBuilder();
		try {
			for (File f : new File(t.getPathToFile()).listFiles(filterName(t.getFileNameMask()))) {
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), charset(t)));
				int n = 0;
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() > 0) {
						HashMap<Integer, String> v = readFieldInString(line, t.getSeparator());
						proxy.loggingEvent(InitializedVariable.context, date != null ? date : new Date(), InitializedVariable.context.getUserName(), v.get(1), v.get(2));
						n++;
					}
				}
				in.close();
				rows.append("<tr><td>").append(f.getName()).append("</td><td>").append(n).append("</td></tr>");
			}
			return result("Импорт: " + t.getName(), rows);
		} catch (IOException e) {
			ErrorHandler.error(e);
			return null;
		}
	}
}
