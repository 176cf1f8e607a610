// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ReportBirtWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.BirtParameter;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.ReportBirt;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ReportBirtWSProxy extends UniversalListProxy {
	public ReportBirtWSProxy() {
		this(null);
	}

	public ReportBirtWSProxy(ServicesConnection connection) {
		super(connection, null, ReportBirt.class, CommonSearchCriteria.class);
	}

	public SimpleObject checkReportIsRun(InvocationContext ctx, Long tuningId, BirtParameter[] params) {
		return (SimpleObject) call("checkReportIsRun", ctx, tuningId, params);
	}

	public Integer runReport(InvocationContext ctx, Long tuningId, BirtParameter[] params) {
		return (Integer) call("runReport", ctx, tuningId, params);
	}

	public String prepareReport(InvocationContext ctx, Long pluginId, BirtParameter[] params) {
		return (String) call("prepareReport", ctx, pluginId, params);
	}
}
