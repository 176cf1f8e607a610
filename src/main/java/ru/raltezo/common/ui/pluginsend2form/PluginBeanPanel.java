/*
 * Supplies its panel context from outside through setPc instead of building one, and takes both
 * getPanelContext and the edited object from that context.
 */
package ru.raltezo.common.ui.pluginsend2form;

import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.viewer.action.PanelContext;

/**
 * Панель формы параметров плагина: родительский контекст полей, построенных вручную.
 */
public class PluginBeanPanel<T> extends BeanPanel<T> {

	private PanelContext pc;

	public void setPc(PanelContext pc) {
		this.pc = pc;
	}

	@Override
	public PanelContext getPanelContext() {
		return pc;
	}

	@Override
	public Object getObject() {
		// Fails with a NullPointerException when setPc was not called first.
		return pc.getObject();
	}
}
