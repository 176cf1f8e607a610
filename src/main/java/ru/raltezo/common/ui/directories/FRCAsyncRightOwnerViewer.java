/*
 * Async directory viewer for RightsOwner values whose chooser opens a UsersGroupList page instead
 * of the usual directory page. Table cells show the owner's name, and so does the value text. The
 * page uses a key view that defaults to "filter" and can be changed through the keyView property.
 * The list created on first use is reused, with the current value selected in it.
 */
package ru.raltezo.common.ui.directories;

import java.util.logging.Logger;

import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.usersgroup.UsersGroupList;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class FRCAsyncRightOwnerViewer<T> extends FRCAsyncDirectoryViewer<T> {
	
	public static class RightOwnerableCellViewer <T> extends DefaultTableCellViewer<T>{

		public RightOwnerableCellViewer(UIFactory<T> factory) {
			super(factory);
		}
	
		@Override
		public Object getValue() {
			return super.getValue();
		}
		@Override
		public void setValue(Object object) {
			// A null value shows as an empty cell; any other value must be a RightsOwner.
			super.setValue(object == null ? "" : ((RightsOwner)object).getName());
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends FieldViewer<T>> getTableCellViewerClass(){
		return (Class) RightOwnerableCellViewer.class;
	}
	

	public FRCAsyncRightOwnerViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public String valueToString(Object value) {
		return ((RightsOwner)value).getName();
	}
	
	@Override
	public void setPropertyField(String key, String value) {
		if("keyView".equals(key)) keyView = value;
		super.setPropertyField(key, value);
	}

	String keyView = "filter"; /* default*/
	UsersGroupList list;
	@Override
	public void buttonActionPerfomed() {
		try {
			if ( list == null ) list = new UsersGroupList();
			getFactory().newPage(UsersGroupList.class,UsersGroupList.class,list,getViewerContext(), keyView);
			Object o = getValue();
			((ObjectUIList)list.getItems()).setSelection(o);
		} catch (Exception e) {
			// A failure to open the page is only logged, under the ExtendedDirectoryViewer logger.
			Logger.getLogger(ExtendedDirectoryViewer.class.getName()).severe("Can't create directory presentation " + getPresentationClass().getName());
		}
	}
}
