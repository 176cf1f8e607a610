/*
 * Backs the list of system directories. The constructor takes the shared application list and
 * sorts it by name. getItems narrows the list by the name in a lazily created
 * SysDirectorySearchCriteria. The nested classes add a tree-edit button and a list viewer that
 * enables that button only for directories with a tree presentation. The criteria object lives on
 * this instance, so the filter page opened by SearchButtonInListDirectories edits the same object
 * that SearchOkButtonInListDirectory later reads through getItems.
 */
package ru.raltezo.common.ui.sysdirectories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;

@ListView(views = {
		@View(title = "Справочники",actions = {} ) })
public class ListDirectories {
	List<SysDirectory> items = new ArrayList<SysDirectory>();

	private SysDirectorySearchCriteria searchCriteria;

	// Created on first access and reused after that, so filter edits persist between searches.
	public SysDirectorySearchCriteria getSearchCriteria() {
		if (searchCriteria==null){
			searchCriteria=new SysDirectorySearchCriteria();
		}
		return searchCriteria;
	}

	// Opens the tree page of the selected directory instead of its list page.
	public static class EditorButtonDirectoriesTree extends EditorButtonDirectories {
		
		@Override
		public void actionPerformed(Object message) {

			BigContentViewer<?> bg = (BigContentViewer<?>) getContext().getPresentator().getViewer();
			try {
				Object o = bg.getEditInstance();
				// Returns silently for a directory that has no tree presentation class.
				if (((SysDirectory)o).getClassDirectoryPresentationTree()==null) return;
				Class<?> cl = ((SysDirectory)o).getClassDirectory();
				try {
					// The tree class needs a public (Class) constructor. Failures here and in the
					// outer block are only printed.
					DirectoryPresentationTree dir=(DirectoryPresentationTree) ((SysDirectory)o).getClassDirectoryPresentationTree().getConstructor(Class.class).newInstance(cl);
					getContext().getPresentator().getViewer().getFactory().newPage(null, dir.getClass(), dir, getContext());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}  catch (Exception e) {
				e.printStackTrace();
			}	

		}
	    @Override
	    public String getIcon() {
	        return ResourceStrings.btTree_edit;
	    }
	    public String getHint() {
	        return "Структура в виде дерева";
	    }
	}

	// List viewer that, after each selection, enables or disables the tree button to match the
	// selected directory.
	public static class ListViewerT<T> extends ListViewer<T>{
		public ListViewerT(UIFactory<T> factory) {
			super(factory);
		}
		
		@Override
		protected void actionOnSelect() {
			super.actionOnSelect();
			
			boolean canEditTree=false;
			
			// Only the first selected item decides. An empty selection disables the tree button.
			List<Object> l = getSelectedItems();
			if (l!=null && l.size()>0){
				SysDirectory s = (SysDirectory)l.get(0);
				if (s.getClassDirectoryPresentationTree()!=null){
					canEditTree=true;
				}
			}

			for (BeanViewerAction<ViewerContext> bva:getActions()){
				if (bva instanceof EditorButtonDirectoriesTree){
					// Both the component and the action are switched, and isRightForEnable can
					// still keep them disabled.
					getFactory().setComponentEditable(getActionsMap().get(bva), canEditTree && bva.isRightForEnable() );
					bva.setEnable(canEditTree && bva.isRightForEnable() );
				}
			}			
		}
		
	}
	
	
	@ListField(fields = {
	    @Field(title = "Справочники",viewer=ListViewerT.class, panels = @PanelField(actions = 
	      {@ActionField(clazz = EditorButtonDirectories.class,doubleclick = true), 
	    		  @ActionField(clazz = EditorButtonDirectoriesTree.class),
	    		  @ActionField(clazz = SearchButtonInListDirectories.class) 
	    		  })) } )

	public List<SysDirectory> getItems() {
		// A null name returns the stored list itself. Otherwise every '*' is removed and the rest
		// is lowercased and used as a case-insensitive prefix; matches go into a new sorted list.
		// For example, '*ban*' becomes 'ban' and keeps 'Bank accounts'. An empty name keeps every
		// item.
		List<SysDirectory> filtered = new ArrayList<SysDirectory>();
		if (getSearchCriteria().getName()!=null){
			String prefix = getSearchCriteria().getName().replace("*", "").toLowerCase();
			for(SysDirectory s:this.items){
				if (s.getName().toLowerCase().startsWith(prefix)) filtered.add(s);
			}
			Collections.sort(filtered, compare());
			return filtered;
		}
	    return items;
	}
	
	// Orders directories by name, ignoring case.
	private Comparator<SysDirectory> compare(){
		return new Comparator<SysDirectory>() {

			@Override
			public int compare(SysDirectory o1, SysDirectory o2) {
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		};
	}

    public void setItems(List<SysDirectory> items) {
        this.items = items;
    }

    // Stores a reference to ApplicationHelper.itemsSysDirectory and sorts that list in place, so
    // the unfiltered result is already in name order.
    public ListDirectories() {		
    	setItems(ApplicationHelper.itemsSysDirectory);

		Collections.sort(this.items,compare());
		
		
	}
}
