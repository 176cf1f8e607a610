/*
 * Opens the module registered as "XML-схемы" in a one-panel Swing flow, then checks that the CD
 * list it shows has an entry for the EventLog class titled "Событие" with field count 4.
 */
package ru.raltezo.common.core;

import static org.junit.Assert.assertEquals;

import javax.swing.JPanel;

import org.junit.Test;

import ru.branerix.beanviewer.core.processor.xml.CD;
import ru.branerix.beanviewer.swing.SwingFactory;

/** J45: the module "XML-схемы" lists the views found on the XML path. */
public class XmlSchemesModuleTest {

	@Test
	public void theModuleListsTheEventLogView() throws Exception {
		Class<?> module = ApplicationHelper.appList.get("XML-схемы").getClazz();
		SwingFactory f = SwingFactory.getInstance();
		// The flow manager is set before newPage, so the page opens into a panel that
		// getCurrentPanel can then read.
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		f.newPage(module, module, module.newInstance(), null);

		String found = null;
		// found keeps the last matching entry; if no entry matches it stays null and the assertion
		// fails.
		for (CD.Entry e : ((CD) f.getCurrentPanel().getObject()).getItems())
			if (e.getClassName().equals("ru.branerix.ws.objects.core.entities.EventLog"))
				found = e.getTitle() + ", " + e.getFields();
		assertEquals("Событие, 4", found);
	}
}
