/*
 * Adapts the library boolean viewer to fields stored as integers: setValue turns an Integer 1 into
 * true and any other Integer into false, while null passes through unchanged. getValue turns the
 * checkbox state back into 1 or 0. Table cells use the nested viewer, which shows "+" for 1 and
 * "-" for null or any other number.
 */
package ru.raltezo.common.ui;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.BooleanViewer;

public class BooleanFRCInDocListViewer<T> extends BooleanViewer<T> {

	public static class BooleanFRCInDocListTableViewer<T> extends
			BooleanTableCellViewer<T> {


		
		public BooleanFRCInDocListTableViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public void setValue(Object value) {
			getFactory().setTextToComponent(jtf,
					value == null ? "-" : ((Integer) value==1) ? "+" : "-");
		}

	}

	public Class getTableCellViewerClass() {
		return BooleanFRCInDocListTableViewer.class;
	}

	public BooleanFRCInDocListViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public Object getValue() {
		return ((Boolean)super.getValue())?1:0;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value==null?value:((Integer)value).equals(1));
	}

}
