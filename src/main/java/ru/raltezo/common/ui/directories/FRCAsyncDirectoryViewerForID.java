/*
 * Filter field whose value is an array of Long ids. setValue stores the array, writes a text
 * summary into the component and notifies all change listeners; getValue returns that same array.
 * The summary shows a no-filter text for null, the loaded object's name for one id, and a count
 * for any other length. initButton adds a small clear button, and setEditable shows it only while
 * the field is editable.
 */
package ru.raltezo.common.ui.directories;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.proxy.UniversalListProxy;

public class FRCAsyncDirectoryViewerForID<T> extends ExtendedDirectoryViewer<T> {

	private Long[] lID;
	T buttonClear;
	
	protected List<?> items;

	public FRCAsyncDirectoryViewerForID(UIFactory<T> factory) {
		super(factory);
		factory.setPropertyToComponent("background", ResourceStrings.clWindow, getComponent(false, false));
	}
	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		getFactory().setVisibleObject(buttonClear, editable);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initButton(T panel){
		super.initButton(panel);
		
		BeanViewerAction<ViewerContext> dirClearButton = new BeanViewerAction<ViewerContext>() {
			@Override
			public void actionPerformed(Object message) {
				// Clearing uses the same text update and change notification as setValue, so
				// listeners see the filter removed.
				lID = null;
				setTextToComponent(valueToString(lID));
				changeActionAllPerformed(null);
			}
		};
		dirClearButton.setName("X");
		dirClearButton.setHint("Очистить");
		buttonClear = (T) getFactory().getAction(dirClearButton,buttonClear);
		getFactory().setPropertyToComponent("size", "15x22", buttonClear);
		getFactory().putObjectToContainer(buttonClear, panel,"width 22:22:22, height 22:22:22");
	}
	
	@Override
	public Class< ? extends DirectoryListPresentation> getPresentationClass(){
		return FRCDirectoryListPresentationFilter.class;
	}
	
	@Override
	public Object getValue() {
		return lID;
	}
	
	@Override
	public void setValue(Object object) {
		lID = (Long[])object;
		setTextToComponent(valueToString(object));
		changeActionAllPerformed(null);
	}
	
	/**
	 * Only the null check uses the argument; the length and ids come from lID, so both must be set
	 * together as setValue does. One id is loaded through the content class proxy and shown by
	 * name, or as empty text if nothing loads. An empty array falls into the count branch and
	 * shows 0.
	 */
	public String valueToString(Object value){
		if (value == null) return "Нет фильтрации";
		
		if(lID.length == 1){
			UniversalListProxy proxy = CurrentProxyFactory.getProxy(getContentClass());
			Object loaded = proxy._universalGetCurrentObject(InitializedVariable.getContext(getViewerContext().getKeyPage()), lID[0]);
			if(loaded != null){
				return objectToString(loaded);
			}
			else{
				return "";
			}
		}else{
			return "Фильтрация по нескольким объектам ("+lID.length+" шт.)";
		}
	}
	
	@Override
	public List<?> getDirectoryItems() {
		if ( items == null ){
			items = new ObjectUIList<Object>(getContentClass(),getViewerContext().getKeyPage());
		}
		return items;
	}
   
	/**
	 * A null User name shows as empty text, a RightsOwner name is returned as is, and anything
	 * else uses toString().
	 */
	protected String objectToString(Object o) {
		if(o instanceof User){
			String sDesc = ((User) o).getName();
			return (sDesc!=null ? sDesc : "");
		}
		else if( o instanceof RightsOwner){
			return (((RightsOwner) o).getName());
		}else{
			return (o.toString());
		}
	}	
}
