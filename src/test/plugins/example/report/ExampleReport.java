// Example report plugin (a jar plugin), compiled into a jar and uploaded by the report tests; see ReportRunTest.
package example.report;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import ru.raltezo.common.report.CommonReport;
import ru.branerix.frc.report.builder.data.ReportData;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

/** A table of the report's parameters and the values entered in its form. */
public class ExampleReport extends CommonReport {

	public String getVersion() {
		return "1.0";
	}

	public InputStream getReportTemplate() {
		return new ByteArrayInputStream(new byte[0]);
	}

	public ReportData getReportData() {
		ReportData d = new ReportData();
		d.setTitle(getTuningEntity().getName());
		d.setColumns(new String[] { "Параметр", "Значение" });
		for (IntegrationTuningVar v : getTuningEntity().getListVar()) {
			Object val = getRezFields().get(v.getNpp());
			d.getRows().add(new Object[] { v.getTitle(), val instanceof java.util.Date ? formatDate.format(val) : val });
		}
		return d;
	}
}
