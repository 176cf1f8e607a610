// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a tree of the Menu nodes of an IMenu, edited with Adder/Editor/Remover.
package ru.branerix.beanviewer.viewer.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.list.ActionID;

/** The value (an IMenu, or a Menu) is kept; edits go to its Menu tree. A new node goes under the selected one. */
@SuppressWarnings("unchecked")
public class MenuEditViewer<T> extends BigContentViewer<T> {
	private final DefaultTreeModel model = new DefaultTreeModel(null);
	private final JTree tree = new JTree(model);
	private final JScrollPane scroll = new JScrollPane(tree);
	private Object value;
	private Menu root;

	public MenuEditViewer(UIFactory<T> factory) {
		super(factory);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				fireSelectionChanged();
			}
		});
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && tree.getPathForLocation(e.getX(), e.getY()) != null)
					fireDoubleClick();
			}
		});
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) scroll;
	}

	@Override
	public int getShape() {
		return 1;
	}

	/** New nodes are Menus. */
	@SuppressWarnings("rawtypes")
	@Override
	public Class getContentClass() {
		return Menu.class;
	}

	@Override
	public Object getValue() {
		return value;
	}

	/** The same value again keeps the edited tree. */
	@Override
	public void setValue(Object v) {
		Object sel = getCurrent();
		if (v != value || root == null)
			root = v instanceof Menu ? (Menu) v : v instanceof IMenu ? new Menu((IMenu) v) : null;
		value = v;
		rebuild((Menu) sel);
	}

	private void rebuild(Menu select) {
		model.setRoot(root == null ? null : node(root));
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		if (select != null)
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath p = tree.getPathForRow(i);
				if (((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject() == select) {
					tree.setSelectionPath(p);
					tree.scrollPathToVisible(p);
				}
			}
	}

	private static DefaultMutableTreeNode node(Menu m) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(m);
		if (m.getChildren() != null)
			for (Menu c : m.getChildren())
				n.add(node(c));
		return n;
	}

	/** ADD puts the Menu under the selected node (or the root), EDIT redraws it, REMOVE takes it out of its parent. */
	@Override
	public void update(Object obj, ActionID id) {
		if (!(obj instanceof Menu) || obj == root) {
			if (obj != null)
				setValue(obj);
			return;
		}
		Menu m = (Menu) obj;
		Menu select = m;
		if (id == ActionID.ADD && m.getParent() == null) {
			Menu parent = getCurrent() != null ? (Menu) getCurrent() : root;
			m.setParent(parent);
			if (parent.getChildren() == null)
				parent.setChildren(new ArrayList<Menu>());
			parent.getChildren().add(m);
		} else if (id == ActionID.REMOVE && m.getParent() != null) {
			m.getParent().getChildren().remove(m);
			select = m.getParent();
		}
		rebuild(select);
	}

	@Override
	public Object getCurrent() {
		TreePath p = tree.getSelectionPath();
		return p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
	}

	/** The selected node, or the new node (not yet in the tree) whose form is the current page. */
	@Override
	public Object getEditInstance() {
		UISetter<T> p = getFactory().getCurrentPanel(getViewerContext() == null ? null : getViewerContext().getKeyPage());
		Object o = p == null ? null : p.getObject();
		return o instanceof Menu && ((Menu) o).getParent() == null && o != root ? o : getCurrent();
	}

	@Override
	public List<Object> getSelectedItems() {
		Object c = getCurrent();
		return c == null ? null : new ArrayList<Object>(Collections.singletonList(c));
	}

	@Override
	public int[] getSelectedRows() {
		int[] r = tree.getSelectionRows();
		return r == null || r.length == 0 ? null : r;
	}
}
