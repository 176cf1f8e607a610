/*
 * Validator that checks a field's value against stored records: it loads the records whose chosen
 * property equals the value, and it passes when none match or when the only match is the object
 * being edited. The entity class, list proxy, search criteria template and property setter are
 * looked up on first use and cached in fields, so later calls reuse them whatever parameters they
 * pass.
 */
package ru.raltezo.common.ui;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.proxy.UniversalListProxy;
import ru.branerix.ws.proxy.interfaces.ISearchCriteria;

public class FieldValueExists extends Validator{
	
	private static String name = "Наличие значения поля";
	private UniversalListProxy proxy; 
	private ISearchCriteria sc;
	private Method scMethod;
	private Class<?> clazz;

	public String[] getNames() {
		return new String[] {name };
	}

	@SuppressWarnings("unchecked")
	public boolean validate(String parameters, String name) {
		if (name.equals(FieldValueExists.name)) {
			// Parameters take the form "class#property", and without a property the search is by
			// "id".
			String [] pars = parameters.split("#");
			if (pars.length<2){
				pars= new String[]{pars[0],"id"};
			}
			try {
				if (clazz==null)
					clazz = Class.forName(pars[0]);
				if (proxy==null){
					proxy = CurrentProxyFactory.getProxy(clazz);
				}
				if (sc==null){
					sc = proxy._getSearchCriteriaTemplate();

					BeanInfo bi = Introspector.getBeanInfo(sc.getClass());
					for (PropertyDescriptor pd : bi.getPropertyDescriptors()) {
						if (pd.getName().equals(pars[1])) {
							scMethod = pd.getWriteMethod();
						}
					}
				}
				if (scMethod==null)
					throw new NoSuchMethodException("No write method for property "+pars[1]+" in "+sc.getClass().getName()+" for validator "+this.getClass().getName());	
				// The value itself is searched, with no wildcards, so only equal values match.
				Object val = getBeanViewerActionContext().getPresentator().getViewer().getValue();
				scMethod.invoke(sc, val);
				Object[] list = proxy._universalLoadList(InitializedVariable.getContext(getBeanViewerActionContext().getKeyPage()), sc).getObjList();
				// No match means the value is free, and two or more matches mean it is taken; a
				// single match passes only if it equals the object in the parent panel, so a
				// record can keep its own value.
				if (list==null || list.length<1)
					return true;
				else if (list.length>1)
					return false;
				else
					return list[0].equals(((PanelContext)getBeanViewerActionContext().getParentContext()).getObject());
			} catch (Exception e) {
				// Any lookup, reflection or service failure is reported and fails validation.
				ErrorHandler.error(e);
				return false;
			}
		}
		return false;
	}
}
