// Stand-in for the maker's UI framework (ru.branerix.beanviewer): how pages are shown (panel, tabs, dialog).
package ru.branerix.beanviewer.core.flow;

public interface FlowManager {
	/** Breadcrumb text of the open pages. */
	String getPathComponent();
}
