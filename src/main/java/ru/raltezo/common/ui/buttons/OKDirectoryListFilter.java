/*
 * OK button whose result is an array of the ids of the objects selected in the panel. The ids are
 * read through the universal proxy for the first selected object's class.
 */
package ru.raltezo.common.ui.buttons;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.proxy.UniversalProxy;

/**
 * Стандартный класс
 * возвращает массив идентификаторов выбранных объектов.
 */
public class OKDirectoryListFilter extends PanelContext.OKButton {

	@Override
    public void actionPerformed(Object message) {
       super.actionPerformed(message);
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public Object getObject() {
		List<?> l = getContext().getPanel().getSelectedItems();
		// No selection yields null rather than an empty array.
		if(l==null || l.size()==0) return null;
		List<Long> ll  =new ArrayList<Long>(l.size());
		// One proxy serves all items, so every selected object is expected to share the first
		// one's class. For example, three selected objects give a Long[3] of their ids in
		// selection order.
		UniversalProxy proxy = CurrentProxyFactory.getProxy(l.get(0).getClass());
		for(Object c: l)
			ll.add(proxy._universalGetId(c));
			Long[] lID = new Long[ll.size()];
			ll.toArray(lID);
		return lID;
	}
}
