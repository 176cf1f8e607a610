// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a list value that refreshes itself; stopped when its viewer is destroyed.
package ru.branerix.beanviewer.viewer.list;

public interface ListWithAutoRefresh {
	void stopAutoRefresh();

	boolean isAutoRefresh();

	void setAutoRefresh(boolean autoRefresh);
}
