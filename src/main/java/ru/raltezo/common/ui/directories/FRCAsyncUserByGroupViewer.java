/*
 * Right-owner viewer whose chooser first marks the current value in the directory items. It then
 * opens a new UsersGroupList page with the "filterByGroup" key view on every press, instead of
 * reusing a list; a failure to open it is only logged.
 */
package ru.raltezo.common.ui.directories;

import java.util.logging.Logger;

import ru.raltezo.common.ui.usersgroup.UsersGroupList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;

/**
 *  Просмотр пользователей из списка групп
 */
public class FRCAsyncUserByGroupViewer<T> extends FRCAsyncRightOwnerViewer<T> {

	public FRCAsyncUserByGroupViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public void buttonActionPerfomed() {
		setSelected();
		try {
			UsersGroupList list = new UsersGroupList();
			getFactory().newPage(UsersGroupList.class,UsersGroupList.class,list,getViewerContext(), "filterByGroup");
		} catch (Exception e) {
			Logger.getLogger(ExtendedDirectoryViewer.class.getName()).severe("Can't create directory presentation " + getPresentationClass().getName());
		}
		
	}
}
