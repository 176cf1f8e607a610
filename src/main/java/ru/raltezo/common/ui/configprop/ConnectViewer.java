/*
 * Directory viewer whose choices come from the connection list of the ConfigProperties instance
 * captured in the constructor. It also carries a canConnect flag that starts false and changes
 * only through its setter.
 */
package ru.raltezo.common.ui.configprop;

import java.util.List;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;

public class ConnectViewer<T> extends BaseDirectoryViewer<T> {
	
	ConfigProperties cp;

	public ConnectViewer(UIFactory<T> factory) {
		super(factory);
		cp = ConfigProperties.getInstance();
	}

	@Override
	protected List<?> getDirectoryItems() {
		return cp.getListConnect();
	}
	
	private boolean canConnect = false;
	
	public boolean isCanConnect()
	{
		return canConnect;
	}
	
	public void setCanConnect(boolean canConnect)
	{
		this.canConnect = canConnect;
	}
	
	
}
