/*
 * Paged asynchronous list of server objects with single and multiple selection. Every constructor
 * stores the key page, sets up an ObjectUIListProvider to fetch pages and row positions, then
 * calls init. Selection is kept as an index clamped to the loaded size. typeSelection is 1 after a
 * single selection and 2 after setSelectToList, and only setSelection(Object) notifies the
 * registered listeners.
 */
package ru.raltezo.common.ui.list;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.viewer.list.AsyncList;
import ru.branerix.beanviewer.viewer.list.DataSelectionListener;
import ru.branerix.beanviewer.viewer.list.ListWithSelection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.proxy.UniversalProxy;

public class ObjectUIList<T> extends AsyncList<T> implements ListWithSelection, SearchCriteriaProvider {
	private String keyPage;
	private Integer selection;
	private Integer [] selections;
	private ObjectUIListProvider<T> provider;

	
	public ObjectUIListProvider<T> getProvider() {
		return provider;
	}
	private AbstractList<DataSelectionListener> listDataSelectionListeners = new ArrayList<DataSelectionListener>();
    public Class<T> getCls() {
		return cls;
	}
	private Class<T> cls;

	public ObjectUIList(Class<T> cls,Class<? extends T> ext,String keyPage) {
			this.keyPage=keyPage;
			provider=new ObjectUIListProvider<T>(cls,ext,keyPage);
			init(cls);
	}
	/**
	 * Must run after provider is assigned, because it registers that field with the list. The
	 * default page size is 20, with 50, 150, 250 and 500 as further choices.
	 */
	private void init(Class<T> cls){
		setProvider(provider);
		setPageSize(20);
		addPageSizeToSequence(50);
		addPageSizeToSequence(150);
		addPageSizeToSequence(250);
		addPageSizeToSequence(500);
		this.cls=cls;
	}
	public ObjectUIList(Class<T> cls) {
		this(cls,"");
	}
	public ObjectUIList(Class<T> cls,String keyPage) {
		this.keyPage=keyPage;
		provider=new ObjectUIListProvider<T>(cls, keyPage);
		init(cls);
	}
	public ObjectUIList(Class<T> cls,ObjectUIListProvider<T> p,String keyPage){
		this.keyPage=keyPage;
		provider=p;
		init(cls);
	}

	public Integer getSelection() {
		return selection;
	}
	public Integer[] getSelections() {
		return selections;
	}
	private Integer getSel(Object selection){
		// When isFullList holds, the position is found locally; otherwise the server computes the
		// row index from the object's id under the provider's current criteria.
		if (isFullList()) {
			return super.indexOf(selection);
		}
		UniversalProxy proxy = CurrentProxyFactory.getProxy(selection.getClass());
		return ManagerBD.universalGetRowIndex(proxy, provider.getSearchCriteriaToServer(), proxy._universalGetId(selection),keyPage);
	}
	public void setSelection(Object selection) {
		setTypeSelection(1);
		if (selection==null){
			setSelection((Integer)null);
		}else{
			setSelection(getSel(selection));
		}
		for(DataSelectionListener dsl:listDataSelectionListeners){
			dsl.changeSelection();
		}
	}
	private Integer checkSel(Integer selection){
		// Clamps into range: with 10 items, 15 becomes 9 and -1 becomes null.
		if(selection!=null){
			if(selection>=this.size())selection=this.size()-1;
			else if(selection<0) selection=null;
		}
		return selection;
	}
	public void setSelection(Integer selection) {
		setTypeSelection(1);
		this.selection = checkSel(selection);
	}
	@Override
	public CommonSearchCriteria getSearchCriteria() {
		return provider.getSearchCriteria();
	}
	public void setSearchCriteria(CommonSearchCriteria searchCriteria) {
		provider.setSearchCriteria(searchCriteria);
	}
	@Override
	public void setSelectTo(Object sel) {
		if (sel==null){
			this.setSelection((Integer)null);
		}else{
			// Unlike setSelection(Object), the position always comes from the provider and
			// listeners are not notified.
			this.setSelection(provider.getObjectPosition(sel));
		}
	}
	public void addActionListener(DataSelectionListener dataSelectionListener) {
		if(!listDataSelectionListeners.contains(dataSelectionListener)){
			listDataSelectionListeners.add(dataSelectionListener);
		}
		
	}
	private int typeSelection=1;
	public int getTypeSelection() {
		return typeSelection;
	}
	public void setTypeSelection(int typeSelection) {
		this.typeSelection = typeSelection;
	}
	public void setSelectToList(List<?> select){
		this.setTypeSelection(2);
		List<Integer> l=new ArrayList<>();
		for(Object c:select){
			// An item the provider cannot locate gives null, which checkSel keeps as null.
			Integer s= provider.getObjectPosition(c);
			l.add(this.checkSel(s));
		}
		selections=l.toArray(new Integer[0]);
	}
}
