// Stand-in for the maker's server libraries (ru.branerix.frc.report.builder.xls): report writer (an HTML table, which spreadsheet programs open; no XLS library is in the build).
package ru.branerix.frc.report.builder.xls;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.branerix.common.FileUtils;
import ru.branerix.frc.report.builder.data.ReportData;

/**
 * Replaces the file (the template copy) with the data as one UTF-8 HTML table: the title as a
 * heading, the columns as the header row, one row per data row; dates as dd.MM.yyyy HH:mm:ss.
 */
public class XLSBuilder {

	public static XLSBuilder getBuilderInstance() {
		return new XLSBuilder();
	}

	public File buildReport(ReportData data, File file) throws IOException {
		StringBuilder sb = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		sb.append("</head><body>\n");
		if (data.getTitle() != null) {
			sb.append("<h3>").append(esc(data.getTitle())).append("</h3>\n");
		}
		sb.append("<table border=\"1\">\n");
		if (data.getColumns() != null) {
			row(sb, data.getColumns(), "th");
		}
		if (data.getRows() != null) {
			for (Object[] r : data.getRows()) {
				row(sb, r, "td");
			}
		}
		sb.append("</table></body></html>\n");
		FileUtils.writeStrToFile(sb.toString(), file);
		return file;
	}

	private static void row(StringBuilder sb, Object[] cells, String tag) {
		sb.append("<tr>");
		for (Object o : cells) {
			String s = o == null ? "" : o instanceof Date ? new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format((Date) o) : o.toString();
			sb.append('<').append(tag).append('>').append(esc(s)).append("</").append(tag).append('>');
		}
		sb.append("</tr>\n");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
