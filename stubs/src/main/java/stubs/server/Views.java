// Stand-in for the application server's read side: stored entities turned into the classes the client asked for.
package stubs.server;

import java.util.List;

import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.SystemParameter;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;

public class Views {

	/** The stored object as target, with the parts kept elsewhere filled in. */
	public static Object out(Object stored, Class<?> target) {
		Object o;
		try {
			o = Server.store.out(stored, target);
		} catch (RuntimeException e) {	// a client class that cannot be built here: answer with the entity
			if (Store.baseOf(target) == target) {
				throw e;
			}
			o = Server.store.out(stored, Store.baseOf(target));
		}
		if (o instanceof EntityMeta) {
			List<EntityFieldMeta> f = Security.fieldsOf(((EntityMeta) o).getId());
			EntityFieldMeta[] a = new EntityFieldMeta[f.size()];
			for (int i = 0; i < a.length; i++) {
				a[i] = Store.copy(f.get(i), EntityFieldMeta.class);
			}
			((EntityMeta) o).setFieldMetas(a);
		} else if (o instanceof SystemParameterList && ((SystemParameterList) o).getListValues() != null) {
			SystemParameterValue[] vs = ((SystemParameterList) o).getListValues().clone();
			((SystemParameterList) o).setListValues(vs);
			for (int i = 0; i < vs.length; i++) {	// the client lists them as SystemParameterValueExt
				vs[i] = Store.copy(vs[i], SystemParameterValueExt.class);
				SystemParameter p = vs[i].getParameter() == null ? null : Server.store.get(SystemParameter.class, vs[i].getParameter().getId());
				if (p != null) {
					vs[i].setParameter(p);
				}
			}
		} else if (o instanceof ServerTaskExt) {
			Reports.fillTask((ServerTaskExt) o);
		} else if (o instanceof ReportBirtDocumentUI && stored instanceof ReportBirtDocument) {
			Reports.fillUI((ReportBirtDocument) stored, (ReportBirtDocumentUI) o);
		}
		return o;
	}
}
