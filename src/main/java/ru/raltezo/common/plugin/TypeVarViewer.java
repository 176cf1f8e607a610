/*
 * Lets the user pick a plugin variable type from PluginsVariableFactory.varList, while the stored
 * value stays that entry's integer key. The list shows the variables sorted by title. setValue
 * turns a key into its variable, and getValue finds the key again by equality. Keys and entries
 * must therefore be one-to-one for the round trip to give back the same key.
 */
package ru.raltezo.common.plugin;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;

@SuppressWarnings("rawtypes")
public class TypeVarViewer<T> extends BaseDirectoryViewer<T>{

	public TypeVarViewer(UIFactory<T> uiFactory) {
		super(uiFactory);
	}
	
	public Class getTableCellViewerClass() {
		return TypeVarViewerTableCell.class;
	}
	
	protected List<?> getDirectoryItems() {
		// A copy is sorted, so the factory's map itself is left unchanged.
		ArrayList<PluginsVariable> items =  new ArrayList<PluginsVariable>(PluginsVariableFactory.varList.values());
		Collections.sort(items, comparePV());
		return items;
	}
	
	
	private Comparator<PluginsVariable> comparePV() {
		return new Comparator<PluginsVariable>(){

			@Override
			public int compare(PluginsVariable o1, PluginsVariable o2) {
				// Ordering ignores case, so a title "amount" sorts before "Date".
				return o1.getTitle().compareToIgnoreCase(o2.getTitle());
			}
		};
	}
	
	
	
	@Override
	public Object getValue() {
		PluginsVariable pv = (PluginsVariable) super.getValue();
		if (pv == null)
			return null;
		
		Integer code = null;
		// Linear search over the keys; the first key whose entry equals the selected variable is
		// returned.
		for(Iterator it = PluginsVariableFactory.varList.keySet().iterator(); it.hasNext();){
			Integer num = (Integer) it.next();
            if(PluginsVariableFactory.varList.get(num).equals(pv)){
	            code = num;
	            break;
	            }
			}
		return code;
	}

	
	@Override
	public void setValue(Object value) {
		if (value == null) {
			super.setValue(null);
		}
		super.setValue(PluginsVariableFactory.varList.get(value));
	}


	public static class TypeVarViewerTableCell<T> extends DefaultTableCellViewer<T> {

		public TypeVarViewerTableCell(UIFactory<T> _uiFactory) {
			super(_uiFactory);
		}
		
		
		public Object getValue() {
			return super.getValue();
		}
		
			@Override
			public void setValue(Object value) {
			if (value == null)
				super.setValue(null);
			
			// The incoming value is a varList key, and the cell shows the variable object stored
			// under it.
			super.setValue(PluginsVariableFactory.varList.get(value));
		}
			
		
	}
}
