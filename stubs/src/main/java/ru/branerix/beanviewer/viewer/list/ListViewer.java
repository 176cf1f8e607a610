// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a list field shown as a table; columns from the element class definition.
package ru.branerix.beanviewer.viewer.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.processor.FieldDefinition;
import ru.branerix.beanviewer.core.table.ObjectSortKey;
import ru.branerix.beanviewer.core.table.TableWithModel;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.ContextHolder;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/**
 * The value is a List (AsyncList rows load lazily), an array, or null. Field properties:
 * className (element class), keycontentview (view of the element class; keyView as a fallback).
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ListViewer<T> extends BigContentViewer<T> {
	private static final Logger logger = Logger.getLogger(ListViewer.class);
	private static final Class<?>[] EDITABLE = { Boolean.class, String.class, Integer.class, Long.class, Double.class, Float.class, Short.class };

	protected TableWithModel<T> tm;
	private JPanel panel;
	private final Model model = new Model();
	private final List<Column> columns = new ArrayList<Column>();
	private boolean columnsDirty = true;
	private Object value;
	private List<Object> rows = Collections.emptyList();
	private boolean cellsEditable = true;
	private boolean doubleClick;
	private String lastApplied;
	private final List<BeanViewerAction<ViewerContext>> actions = new ArrayList<BeanViewerAction<ViewerContext>>();
	private final Map<BeanViewerAction<ViewerContext>, T> actionsMap = new LinkedHashMap<BeanViewerAction<ViewerContext>, T>();
	private ObjectSortKey sortKey;

	private final DataChangedListener dataListener = new DataChangedListener() {
		public void dataChanged(Object[] newRows) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refresh(getSelectedRows());
				}
			});
		}
	};
	private final DataSelectionListener selectionListener = new DataSelectionListener() {
		public void changeSelection() {
			if (value instanceof ListWithSelection)
				applyListSelection((ListWithSelection) value);
		}
	};

	public ListViewer(UIFactory<T> factory) {
		super(factory);
	}

	public TableWithModel<T> getTM() {
		if (tm == null) {
			tm = new TableWithModel<T>(model);
			tm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tm.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						actionOnSelect();
						fireSelectionChanged();
					}
				}
			});
			tm.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && tm.rowAtPoint(e.getPoint()) >= 0 && !tm.isEditing())
						fireDoubleClick();
				}

				@Override
				public void mousePressed(MouseEvent e) {
					popup(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					popup(e);
				}
			});
			tm.getTableHeader().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int c = tm.columnAtPoint(e.getPoint());
					if (value instanceof AsyncList && c >= 0)
						sortBy(columns.get(tm.convertColumnIndexToModel(c)));
				}
			});
		}
		return tm;
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		if (panel == null) {
			panel = new JPanel(new BorderLayout());
			panel.add(new JScrollPane(getTM()), BorderLayout.CENTER);
			initPanel(panel);
		}
		return (T) panel;
	}

	/** Hook for subclasses adding controls around the table. */
	protected void initPanel(JPanel panel) {
	}

	@Override
	public int getShape() {
		return 1;
	}

	// ---- value

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object v) {
		stopCellEditor();
		// an unset list property gets an empty list, which the page writes back to the bean
		if (v == null && getPresentation() != null && getPresentation().getGetter() != null
				&& List.class.isAssignableFrom(getPresentation().getGetter().getReturnType()))
			v = new ArrayList<Object>();
		else if (v == null && getPresentation() != null && getPresentation().getGetter() != null
				&& getPresentation().getGetter().getReturnType().isArray())	// an unset array property: an empty array
			v = Array.newInstance(getPresentation().getGetter().getReturnType().getComponentType(), 0);
		boolean same = v == value;
		int[] keep = same ? getSelectedRows() : null;
		value = v;
		if (v instanceof List)
			rows = (List<Object>) v;
		else if (v instanceof Object[])
			rows = Arrays.asList((Object[]) v);
		else
			rows = Collections.emptyList();
		if (v instanceof AsyncList) {
			AsyncList<?> al = (AsyncList<?>) v;
			al.compromateAllData();
			if (!al.listeners.contains(dataListener))
				al.listeners.add(dataListener);
		}
		if (v instanceof ListWithSelection)
			((ListWithSelection) v).addActionListener(selectionListener);
		if (!same && sortKey != null) {
			sortKey = null;
			headers();
		}
		boolean sorter = !(v instanceof AsyncList);
		if (getTM().getAutoCreateRowSorter() != sorter) {
			tm.setAutoCreateRowSorter(sorter);
			if (!sorter)
				tm.setRowSorter(null);
		}
		if (getViewerContext() != null && getViewerContext().getObject() != v)
			getViewerContext().setObject(v);
		refresh(keep);
		if (v instanceof ListWithSelection) {
			ListWithSelection s = (ListWithSelection) v;
			if (!same || !selectionKey(s).equals(lastApplied))
				applyListSelection(s);
		}
	}

	/** Re-reads the rows (and the columns when their definition changed), keeping the given selection. */
	protected void refresh(int[] select) {
		getTM();
		if (columnsDirty)
			buildColumns();
		tm.list = rows;
		model.fireTableDataChanged();
		if (select != null)
			tm.setSelectedRows(select);
	}

	private String selectionKey(ListWithSelection s) {
		return s.getTypeSelection() == 2 ? Arrays.toString(s.getSelections()) : String.valueOf(s.getSelection());
	}

	private void applyListSelection(ListWithSelection s) {
		lastApplied = selectionKey(s);
		List<Integer> sel = new ArrayList<Integer>();
		if (s.getTypeSelection() == 2) {
			for (Integer i : s.getSelections() == null ? new Integer[0] : s.getSelections())
				if (i != null)
					sel.add(i);
		} else if (s.getSelection() != null)
			sel.add(s.getSelection());
		int[] r = new int[sel.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = sel.get(i);
		showRows(r);
		getTM().setSelectedRows(r);
	}

	/** Hook: make these list indices visible (a page list turns to their page). */
	protected void showRows(int[] listRows) {
	}

	/** A child page returned obj: ADD appends it, EDIT replaces it, REMOVE removes it; a list value replaces the value. */
	@Override
	public void update(Object obj, ActionID id) {
		stopCellEditor();
		if (obj == value || obj instanceof List || obj instanceof Object[]) {
			setValue(obj);
			return;
		}
		int[] keep = getSelectedRows();
		if (value instanceof AsyncList) {
			if (id == ActionID.ADD)
				((AsyncList) value).add(obj);
			else
				((AsyncList) value).compromateAllData();
			refresh(keep);
			return;
		}
		List<Object> l = new ArrayList<Object>(rows);
		int i = indexOf(l, obj);
		if (id == ActionID.ADD) {
			if (i < 0)
				l.add(obj);
		} else if (id == ActionID.REMOVE) {
			if (i >= 0)
				l.remove(i);
		} else {
			if (i < 0 && id == ActionID.EDIT && keep != null && keep.length > 0 && obj != null && keep[0] < rows.size()
					&& (rows.get(keep[0]).getClass().isInstance(obj) || obj.getClass().isInstance(rows.get(keep[0]))))
				i = keep[0];	// an object of another kind (e.g. a saved link) only redraws the rows
			if (i >= 0 && i < l.size())
				l.set(i, obj);
		}
		store(l);
		int at = indexOf(rows, obj);
		refresh(at >= 0 ? new int[] { at } : keep);
	}

	private static int indexOf(List<?> l, Object o) {
		for (int i = 0; i < l.size(); i++)
			if (l.get(i) == o)
				return i;
		return l.indexOf(o);
	}

	/** Writes the changed rows into the bound list, or makes a new list/array when it cannot be changed. */
	private void store(List<Object> l) {
		if (value instanceof List) {
			try {
				List<Object> v = (List<Object>) value;
				v.clear();
				v.addAll(l);
				return;
			} catch (UnsupportedOperationException e) {
				// fixed-size or read-only list: replaced below
			}
		}
		Object nv;
		if (value instanceof Object[]) {
			nv = Array.newInstance(value.getClass().getComponentType(), l.size());
			nv = l.toArray((Object[]) nv);
		} else
			nv = l;
		value = nv;
		rows = nv instanceof List ? (List<Object>) nv : Arrays.asList((Object[]) nv);
		if (getViewerContext() != null)
			getViewerContext().setObject(nv);
	}

	// ---- selection

	@Override
	public int[] getSelectedRows() {
		if (tm == null || tm.getSelectedRowCount() == 0)
			return null;
		return tm.getSelectedRows();
	}

	@Override
	public List<Object> getSelectedItems() {
		int[] r = getSelectedRows();
		if (r == null)
			return null;
		List<Object> res = new ArrayList<Object>();
		for (int i : r)
			if (i < rows.size())
				res.add(rows.get(i));
		return res;
	}

	@Override
	public Object getCurrent() {
		if (tm == null)
			return null;
		int v = tm.getSelectionModel().getLeadSelectionIndex();
		if (v < 0 || v >= tm.getRowCount() || !tm.isRowSelected(v))
			return null;
		int i = tm.getFirstRow() + tm.convertRowIndexToModel(v);
		return i < rows.size() ? rows.get(i) : null;
	}

	@Override
	public Object getEditInstance() {
		List<Object> s = getSelectedItems();
		return s == null || s.isEmpty() ? null : s.get(0);
	}

	/** Hook called on every selection change. */
	protected void actionOnSelect() {
	}

	// ---- actions

	/** The field toolbar's actions (registered by the page with addAction). */
	public List<BeanViewerAction<ViewerContext>> getActions() {
		return actions;
	}

	/** Action -> its button. */
	public Map<BeanViewerAction<ViewerContext>, T> getActionsMap() {
		return actionsMap;
	}

	/** Registers a toolbar action of this field with its button. */
	public void addAction(BeanViewerAction<ViewerContext> action, T component) {
		if (!actions.contains(action))
			actions.add(action);
		actionsMap.put(action, component);
	}

	@Override
	public void setDoubleClickAction(BeanViewerAction<?> a) {
		super.setDoubleClickAction(a);
		doubleClick = a != null;
	}

	/** Context-menu actions; null = none. */
	public List<BeanViewerAction<ViewerContext>> getPopupMenu() {
		return null;
	}

	private void popup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		int r = tm.rowAtPoint(e.getPoint());
		if (r >= 0 && !tm.isRowSelected(r))
			tm.setRowSelectionInterval(r, r);
		List<BeanViewerAction<ViewerContext>> items = getPopupMenu();
		if (items == null || items.isEmpty())
			return;
		JPopupMenu menu = new JPopupMenu();
		for (final BeanViewerAction<ViewerContext> a : items) {
			if (a.getContext() == null)
				a.setContext(getViewerContext());
			String name = a.getName() != null ? a.getName() : a.getHint();
			URL icon = a.getIcon() == null ? null : ListViewer.class.getResource(a.getIcon());
			JMenuItem mi = new JMenuItem(name, icon == null ? null : new ImageIcon(icon));
			mi.setToolTipText(a.getHint());
			mi.setEnabled(a.isEnable());
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					a.actionPerformed(null);
				}
			});
			menu.add(mi);
		}
		menu.show(tm, e.getX(), e.getY());
	}

	// ---- columns

	/** The view of the element class used for the columns. */
	public String getKeyContentView() {
		String k = getFieldProperty("keycontentview");
		if (k == null)
			k = getFieldProperty("keyView");
		return k == null ? "" : k;
	}

	/** The className field property, else the content class. */
	@Override
	public Class getContentClass() {
		String cn = getFieldProperty("className");
		if (cn != null && !cn.isEmpty())
			try {
				return Class.forName(cn);
			} catch (ClassNotFoundException e) {
				logger.warn("List element class not found: " + cn);
			}
		return super.getContentClass();
	}

	@Override
	public void setContentClass(Class<?> contentClass) {
		super.setContentClass(contentClass);
		columnsDirty = true;
	}

	@Override
	public void setPropertyField(String key, String value) {
		super.setPropertyField(key, value);
		columnsDirty = true;
	}

	/** Re-reads the columns after a field property changed. */
	public void wasChange() {
		columnsDirty = true;
		refresh(getSelectedRows());
	}

	private void buildColumns() {
		columnsDirty = false;
		columns.clear();
		Class<?> cls = getContentClass();
		if (cls != null && cls.isArray())
			cls = cls.getComponentType();
		if (cls != null && (Collection.class.isAssignableFrom(cls) || cls == Object.class))
			cls = null;
		if (cls == null && !rows.isEmpty() && rows.get(0) != null)	// an untyped list (ObjectList): the first row tells
			cls = rows.get(0).getClass();
		ClassDefinition cd = cls == null ? null : FieldPresentation.getClassDefinition(cls);
		List<FieldDefinition> fds = cd == null ? null : cd.getFields(getKeyContentView());
		if (fds != null)
			for (FieldDefinition fd : fds)
				if (fd.isVisible() && fd.getBeanPropertyName() != null	// a list field is no table column
						&& (fd.getViewer() == null || !BigContentViewer.class.isAssignableFrom(fd.getViewer())))
					columns.add(new Column(fd, cls));
		if (columns.isEmpty())
			columns.add(new Column(null, cls));
		model.fireTableStructureChanged();
		Renderer r = new Renderer();
		for (int i = 0; i < tm.getColumnModel().getColumnCount(); i++)
			tm.getColumnModel().getColumn(i).setCellRenderer(r);
	}

	private void sortBy(Column c) {
		if (c.property == null)
			return;
		SortOrder o = SortOrder.ASCENDING;
		if (sortKey != null && c.property.equals(sortKey.getName()))
			o = sortKey.getSortOrder() == SortOrder.ASCENDING ? SortOrder.DESCENDING
					: sortKey.getSortOrder() == SortOrder.DESCENDING ? SortOrder.UNSORTED : SortOrder.ASCENDING;
		sortKey = new ObjectSortKey(c.property, o);
		((AsyncList) value).setSortKeys(new ArrayList<ObjectSortKey>(Collections.singletonList(sortKey)));
		headers();
		refresh(null);
	}

	private void headers() {
		for (int i = 0; i < columns.size() && i < tm.getColumnCount(); i++)
			tm.getColumnModel().getColumn(tm.convertColumnIndexToView(i)).setHeaderValue(columns.get(i).header());
		tm.getTableHeader().repaint();
	}

	private void stopCellEditor() {
		if (tm != null && tm.isEditing())
			tm.getCellEditor().stopCellEditing();
	}

	@Override
	public void setEditable(boolean editable) {
		cellsEditable = editable;
	}

	@Override
	public boolean isEditable() {
		return cellsEditable;
	}

	@Override
	public void destroy() {
		if (value instanceof ListWithAutoRefresh)
			((ListWithAutoRefresh) value).stopAutoRefresh();
		for (Column c : columns)
			if (c.viewer != null)
				c.viewer.destroy();
	}

	private Object row(int r) {
		int i = getTM().getFirstRow() + r;
		Object o = i < rows.size() ? rows.get(i) : null;
		if (o instanceof ContextHolder && ((ContextHolder) o).getContext() == null && getViewerContext() != null)
			((ContextHolder) o).setContext(getViewerContext());
		return o;
	}

	/** Rows shown: all, or a page in a subclass. */
	protected int shownRows() {
		return Math.max(0, rows.size() - getTM().getFirstRow());
	}

	/** One column: a bean property of the elements (or the element itself), its viewer and its cell viewer. */
	private final class Column {
		final FieldDefinition fd;
		final String property;
		Class<?> type = Object.class;
		FieldViewer<T> viewer;
		FieldViewer<T> cellViewer;
		final Map<Class<?>, Method[]> access = new HashMap<Class<?>, Method[]>();

		Column(FieldDefinition fd, Class<?> cls) {
			this.fd = fd;
			property = fd == null ? null : fd.getBeanPropertyName();
			Method g = cls == null || property == null ? null : access(cls)[0];
			if (g != null)
				type = box(g.getReturnType());
			if (fd != null && fd.getViewer() != null)
				try {
					viewer = newViewer(fd.getViewer());
					viewer.setContentClass(fd.getContent() != null ? fd.getContent() : type);
					for (Map.Entry<String, String> e : fd.getPropertiesField().entrySet())
						viewer.setPropertyField(e.getKey(), e.getValue());
					viewer.setViewerContext(getViewerContext());
					Class<?> cc = viewer.getTableCellViewerClass();
					cellViewer = cc != null ? newViewer(cc) : viewer;
					if (fd.getPropertiesUI().containsKey("format"))	// e.g. a time column "HH:mm"
						cellViewer.setPropertyUI("format", fd.getPropertiesUI().get("format"));
				} catch (Exception e) {
					logger.warn("No cell viewer " + fd.getViewer().getName() + ": " + e);
				}
		}

		private FieldViewer<T> newViewer(Class<?> c) throws Exception {
			return (FieldViewer<T>) c.getConstructor(UIFactory.class).newInstance(getFactory());
		}

		/** {getter, setter} of the property on that class. */
		Method[] access(Class<?> c) {
			Method[] m = access.get(c);
			if (m == null) {
				m = new Method[2];
				String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
				for (Method x : c.getMethods()) {
					int n = x.getParameterTypes().length;
					if (n == 0 && (x.getName().equals("get" + cap) || x.getName().equals("is" + cap)) && m[0] == null)
						m[0] = x;
					else if (n == 1 && x.getName().equals("set" + cap) && m[1] == null)
						m[1] = x;
				}
				access.put(c, m);
			}
			return m;
		}

		String header() {
			String t = fd == null ? "" : fd.getTitle();
			if (sortKey != null && property != null && property.equals(sortKey.getName()))
				t += sortKey.getSortOrder() == SortOrder.ASCENDING ? " \u25B2" : sortKey.getSortOrder() == SortOrder.DESCENDING ? " \u25BC" : "";
			return t;
		}

		Object get(Object o) {
			if (o == null || property == null)
				return o;
			Method g = access(o.getClass())[0];
			try {
				return g == null ? null : g.invoke(o);
			} catch (Exception e) {
				return null;
			}
		}

		boolean editable(Object o) {
			if (!cellsEditable || fd == null || fd.isReadOnly() || viewer != null || o == null || access(o.getClass())[1] == null)
				return false;
			return type == Boolean.class || !doubleClick && Arrays.asList(EDITABLE).contains(type);
		}

		void set(Object o, Object v) {
			try {
				access(o.getClass())[1].invoke(o, v);
			} catch (Exception e) {
				logger.error("Cannot set " + property, e);
			}
		}
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == boolean.class)
			return Boolean.class;
		if (c == int.class)
			return Integer.class;
		if (c == long.class)
			return Long.class;
		if (c == double.class)
			return Double.class;
		if (c == float.class)
			return Float.class;
		if (c == short.class)
			return Short.class;
		return Object.class;
	}

	private final class Model extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			return shownRows();
		}

		public int getColumnCount() {
			return columns.size();
		}

		@Override
		public String getColumnName(int c) {
			return columns.get(c).header();
		}

		@Override
		public Class<?> getColumnClass(int c) {
			Column col = columns.get(c);
			return col.viewer == null && Comparable.class.isAssignableFrom(col.type) ? col.type : Object.class;
		}

		public Object getValueAt(int r, int c) {
			return columns.get(c).get(row(r));
		}

		@Override
		public boolean isCellEditable(int r, int c) {
			return columns.get(c).editable(row(r));
		}

		@Override
		public void setValueAt(Object v, int r, int c) {
			Object o = row(r);
			if (o != null)
				columns.get(c).set(o, v);
		}
	}

	/** Text of the column's cell viewer, a check box for booleans, dd.MM.yyyy HH:mm for dates. */
	private final class Renderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean foc, int r, int c) {
			Column col = columns.get(t.convertColumnIndexToModel(c));
			if (col.cellViewer != null)
				try {
					col.cellViewer.setValue(v);
					Object comp = col.cellViewer.getComponent(sel, foc);
					String text = text(comp);
					if (text == null && comp instanceof JComponent) {
						JComponent jc = (JComponent) comp;
						jc.setOpaque(true);
						jc.setBackground(sel ? t.getSelectionBackground() : t.getBackground());
						return jc;
					}
					return super.getTableCellRendererComponent(t, text, sel, foc, r, c);
				} catch (RuntimeException e) {
					// a viewer that cannot work outside its page: plain text below
				}
			if (v instanceof Boolean)
				return t.getDefaultRenderer(Boolean.class).getTableCellRendererComponent(t, v, sel, foc, r, c);
			if (v instanceof Calendar)
				v = ((Calendar) v).getTime();
			String s = v == null ? "" : v instanceof Date ? new SimpleDateFormat("dd.MM.yyyy HH:mm").format((Date) v) : String.valueOf(v);
			return super.getTableCellRendererComponent(t, s, sel, foc, r, c);
		}
	}

	/** The text a viewer component shows, or null when it shows no text (a check box, a bar). */
	private static String text(Object comp) {
		if (comp instanceof JLabel)
			return ((JLabel) comp).getText();
		if (comp instanceof JTextComponent)
			return ((JTextComponent) comp).getText();
		if (comp instanceof JComboBox)
			return ((JComboBox) comp).getSelectedItem() == null ? "" : String.valueOf(((JComboBox) comp).getSelectedItem());
		if (comp instanceof AbstractButton)
			return null;
		if (comp instanceof Container)
			for (Component ch : ((Container) comp).getComponents()) {
				String s = text(ch);
				if (s != null)
					return s;
			}
		return null;
	}
}
