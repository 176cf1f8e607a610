/*
 * Page source for AsyncList that loads rows, counts and row positions from the server through a
 * UniversalListProxy. Search criteria are created lazily from the proxy's template. Before each
 * load the sort keys are converted into them, and they are narrowed to the template's own class
 * before being sent. With the ext constructor, each loaded row is wrapped into the extension class
 * and turned back with its revert method when its position is asked.
 */
package ru.raltezo.common.ui.list;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.swing.SortOrder;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.core.table.ObjectSortKey;
import ru.branerix.beanviewer.viewer.list.AsynListProvider;
import ru.branerix.beanviewer.viewer.list.AsyncList;
import ru.branerix.common.BeanCopierGenerator;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ObjectUIListProvider<T> implements AsynListProvider<T> {
	protected static Logger logger=Logger.getLogger(ObjectUIListProvider.class);
	private AsyncList<T> listUI;
	private List<ObjectSortKey> sortKeys;
	protected UniversalListProxy proxy;
	CommonSearchCriteria searchCriteria = null;
	private boolean tuned = false;
	protected Constructor<? extends T> constructor;
	private Method revert;
	String keyPage;

	public ObjectUIListProvider(Class<T> cls,String keyPage){
		this.keyPage=keyPage;
		try {
			proxy=CurrentProxyFactory.getProxy(cls);
		} catch (Exception e) {
				ErrorHandler.error(e);
				proxy=null;
		} 
	}
	/**
	 * The extension class needs a public constructor taking the base class and a public
	 * no-argument revert method. If any lookup fails, proxy, constructor and revert are all left
	 * null.
	 */
	public ObjectUIListProvider(Class<T> cls,Class<? extends T> ext,String keyPage){
		try {
			this.keyPage=keyPage;
			 proxy=CurrentProxyFactory.getProxy(cls);             					 
			 constructor = ext.getConstructor(cls);
			 revert=ext.getMethod("revert");			 
		} catch (Exception e) {
				ErrorHandler.error(e);
				proxy=null;
				constructor=null;
				revert=null;
		} 
	}
	public CommonSearchCriteria getSearchCriteria() {
		if (searchCriteria == null)
			searchCriteria = (CommonSearchCriteria) proxy._getSearchCriteriaTemplate();
		return searchCriteria;
	}
	public void setSearchCriteria(CommonSearchCriteria searchCriteria) {
		// The sort keys go into the new criteria on the next load.
		tuned = false;
		this.searchCriteria = searchCriteria;
	}
	public CommonSearchCriteria getSearchCriteriaToServer(){
		CommonSearchCriteria scMain=(CommonSearchCriteria) proxy._getSearchCriteriaTemplate();
		CommonSearchCriteria scReal=this.getSearchCriteria();
		// A strict subclass of the template's class is copied into a fresh template instance, so
		// the server receives the base type. Criteria of the template's own class, or of an
		// unrelated class, are sent as they are.
		if(scMain.getClass().isAssignableFrom(scReal.getClass())&&!scMain.getClass().getName().equalsIgnoreCase(scReal.getClass().getName())){
			BeanCopierGenerator.getInstance(scMain.getClass(), false).copy(scReal, scMain, null);
			return scMain;
		}else{
			return scReal;
		}
	}
	int count = -1;
	public int getCount() {
		// Also marks the count as actual for isCountActual.
		count = proxy._universalGetCount(InitializedVariable.context,getSearchCriteriaToServer());
		actual=true;
		return count; 
	}

	@SuppressWarnings("unchecked")
	public List<T> getValues(int begin, int count) {
		tuneSearchCriteria();
		getSearchCriteria().setBeginIndex(begin);
		getSearchCriteria().setCount(count);
		long b=System.currentTimeMillis();
		SearchResultList srl=proxy._universalLoadList(InitializedVariable.context,getSearchCriteriaToServer());
		Object [] rows=srl.getObjList();
		// If wrapping fails, the error is reported and the remaining slots stay null.
		if (constructor!=null){
			Object [] simple=rows;
			rows=new Object[simple.length];
			try {
				for(int i=0;i<simple.length;i++){
					rows[i]=constructor.newInstance(simple[i]);
				}
			} catch (Exception e) {
				ErrorHandler.error(e);
			}
		}
		// Here count is the requested page size from the parameter, not the count field.
		logger.info("Get "+count+" items from "+begin+" through "+proxy.getClass().getSimpleName() + " at "+(System.currentTimeMillis()-b)+" ms");
		return rows == null ? null : Arrays.asList(((T[]) rows));
	}

	/**
	 * Converts the sort keys once until setSortKeys or setSearchCriteria resets tuned.
	 */
	protected void tuneSearchCriteria() {
		if (sortKeys != null && !tuned) {
			// Keys marked UNSORTED are dropped, so [a ASCENDING, b UNSORTED, c DESCENDING] yields
			// two SortObjects: a ascending, then c descending.
			int len=sortKeys.size();
			for(int i=0;i<sortKeys.size();i++){
				if(sortKeys.get(i).getSortOrder()==SortOrder.UNSORTED){
					len--;
				}
			}
			SortObject[] listSort = new SortObject[len];
			int j=0;
			for (int i = 0; i < sortKeys.size(); i++) {
				ObjectSortKey sortObject = sortKeys.get(i);
				SortOrder direc = sortObject.getSortOrder();
				if(direc!=SortOrder.UNSORTED){				
					SortObject so = new SortObject();
					so.setName(sortObject.getName());
					if (direc == SortOrder.ASCENDING)
						so.setDirection(SortObject.DIRECTION_ASC);
					else
						so.setDirection(SortObject.DIRECTION_DESC);
					listSort[j] = so;
					j++;
				}
			}
			getSearchCriteria().setListSort(listSort);
			tuned = true;
		}
	}

	public boolean add(T obj){
		return true;
	}

	public void setAsyncList(AsyncList<T> list) {
		listUI = list;
	}

	public T set(int location, T object) {
		return null;
	}
	public void setSortKeys(List<ObjectSortKey> sortKeys) {
		tuned = false;
		this.sortKeys = sortKeys;
		// Only reaches the list once setAsyncList has attached one.
		if (listUI != null)
			listUI.compromateAllData();
	}
	
	private boolean actual=false;
	public boolean isCountActual() {
		return actual;
	}
	public Integer getObjectPosition(Object sel){
		tuneSearchCriteria();
		try {
			// Wrapped rows are turned back through revert before their id is read; any failure is
			// reported and yields null.
			return ManagerBD.universalGetRowIndex(proxy, getSearchCriteriaToServer(), proxy._universalGetId(revert==null?sel:revert.invoke(sel)), keyPage);
		} catch (Exception e) {
			ErrorHandler.error(e);
		}
		return null;
	}
}
