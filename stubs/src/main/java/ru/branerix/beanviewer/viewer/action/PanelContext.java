// Stand-in for the maker's UI framework (ru.branerix.beanviewer): context of one page, with its OK/Cancel buttons.
package ru.branerix.beanviewer.viewer.action;

import java.awt.event.KeyEvent;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

/** Object = the page bean; parent = the ViewerContext of the field that opened the page (or null). */
@SuppressWarnings("rawtypes")
public class PanelContext extends AbstractContext<PanelContext> {
	private UISetter panel;
	private Runnable closer;

	public UISetter getPanel() {
		return panel;
	}

	public void setPanel(UISetter panel) {
		this.panel = panel;
	}

	private boolean embedded;

	/** True for a filter sub-panel inside a page: its OK applies to the list of the parent field. */
	public boolean isEmbedded() {
		return embedded;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	/** Set by the flow that shows the page: how to close it. */
	public void setCloser(Runnable closer) {
		this.closer = closer;
	}

	public void closePage() {
		if (closer != null)
			closer.run();
	}

	/** Default OK: update the bean, push it into the opener field, close. */
	public static class OKButton extends BeanViewerAction<PanelContext> {
		@Override
		public String getName() {
			return "OK";
		}

		@Override
		public String getIcon() {
			return ResourceString.btOk;
		}

		@Override
		public void actionPerformed(Object message) {
			if (getContext().getPanel() != null)
				getContext().getPanel().updateMainObject();
			update(getObject());
			close();
		}

		public Object getObject() {
			return getContext().getObject();
		}

		@SuppressWarnings("unchecked")
		public void update(Object object) {
			AbstractContext p = getContext().getParentContext();
			if (p instanceof ViewerContext) {
				ViewerContext vc = (ViewerContext) p;
				if (getContext().isEmbedded() && object == getContext().getObject())
					object = vc.getObject();
				if (vc.getPresentator() != null && vc.getPresentator().getViewer() != null)
					((FieldViewer) vc.getPresentator().getViewer()).update(object, vc.getAction());
			}
		}

		public void close() {
			getContext().closePage();
		}
	}

	/** Closes the page without writing back; Esc by default. */
	public static class CancelButton extends BeanViewerAction<PanelContext> {
		@Override
		public String getName() {
			return "Отмена";
		}

		@Override
		public String getIcon() {
			return ResourceString.btCancel;
		}

		@Override
		public HotKey getHotKey() {
			return new HotKey(KeyEvent.VK_ESCAPE, 0, 2);
		}

		@Override
		public void actionPerformed(Object message) {
			getContext().closePage();
		}
	}
}
