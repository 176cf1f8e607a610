// Stand-in for the maker's UI framework (ru.branerix.beanviewer): base of page/field contexts.
package ru.branerix.beanviewer.viewer.action;

/** A context of a page (PanelContext) or of a field (ViewerContext); they alternate up the parent chain. */
@SuppressWarnings("rawtypes")
public class AbstractContext<X> {
	private AbstractContext parentContext;
	private String keyPage;
	private Object object;

	public AbstractContext getParentContext() {
		return parentContext;
	}

	public void setParentContext(AbstractContext parentContext) {
		this.parentContext = parentContext;
	}

	/** The flow/tab key; inherited from the parent chain when not set here. */
	public String getKeyPage() {
		if (keyPage == null && parentContext != null)
			return parentContext.getKeyPage();
		return keyPage;
	}

	public void setKeyPage(String keyPage) {
		this.keyPage = keyPage;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
