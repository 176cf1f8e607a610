// Example integration plugin (export), compiled into a jar and uploaded by the integration tests; see IntegrationRunTest.
package example.integration;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.FileOutputStream;
import java.io.Writer;
import java.util.Date;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.integration.CommonIntegration;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;

/** Writes the events of the day given as variable 1 to the setting's folder, one "user;source;message" line each; a '*' in the mask becomes the date. */
public class ExampleExport extends CommonIntegration {

	public String getVersion() {
		return "1.0";
	}

	@Override
	public String exportData() {
		IntegrationTuning t = getTuning();
		// Variable 1 is the day to export; if it is not set, the current date is used.
		Date date = getRezFields().get(1) != null ? (Date) getRezFields().get(1) : new Date();
		EventLogWSProxy proxy = CurrentProxyFactory.getProxy(EventLog.class);
		EventLogSearchCriteria sc = new EventLogSearchCriteria();
		sc.setBeginDate(date);
		// Both bounds take the same date, so only that date is asked for.
		sc.setEndDate(date);
		// A null result or a null object list writes an empty file.
		SearchResultList sr = (SearchResultList) proxy._universalLoadList(InitializedVariable.context, sc);
		// Every '*' in the mask becomes the date formatted by date2NameFile, inside the setting's
		// folder.
		File f = new File(t.getPathToFile(), t.getFileNameMask().replace("*", date2NameFile.format(date)));
		try {
			// The charset comes from the setting's type code: 1 gives Cp866, 2 gives windows-1251,
			// anything else gives UTF-8.
			Writer out = new OutputStreamWriter(new FileOutputStream(f), ExampleImport.charset(t));
			int n = 0;
			for (Object o : sr == null || sr.getObjList() == null ? new Object[0] : sr.getObjList()) {
				EventLog e = (EventLog) o;
				// Fields are joined with the setting's separator, and each line ends in CRLF.
				out.write(e.getUserName() + t.getSeparator() + e.getSource() + t.getSeparator() + e.getMessage() + "\r\n");
				n++;
			}
			out.close();
			// The result page holds one row with the file name and the number of lines written,
			// and the path of that page is returned.
			return ExampleImport.result("Экспорт: " + t.getName(), new StringBuilder("<tr><td>").append(f.getName())
					.append("</td><td>").append(n).append("</td></tr>"));
		} catch (IOException e) {
			// On a write failure the error is reported and null is returned in place of a page
			// path.
			ErrorHandler.error(e);
			return null;
		}
	}
}
