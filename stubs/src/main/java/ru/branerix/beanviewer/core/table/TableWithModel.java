// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the JTable of a list viewer; selection is exchanged as indices into list.
package ru.branerix.beanviewer.core.table;

import java.awt.Color;
import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ru.branerix.beanviewer.viewer.list.pagelistviewer.PageListViewer;

public class TableWithModel<T> extends JTable {
	private static final long serialVersionUID = 1L;

	/** The displayed rows, in model order (for a page list: the whole list, the table shows a part of it). */
	public List<?> list = Collections.emptyList();
	private int firstRow;
	private PageListViewer.PageExtendedObject<T> extendedObject;

	public TableWithModel(TableModel model) {
		super(model);
		setFillsViewportHeight(true);
	}

	/** Index in list of the first table row (non-zero for a page list). */
	public int getFirstRow() {
		return firstRow;
	}

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	/** Selected rows as indices into list. */
	@Override
	public int[] getSelectedRows() {
		int[] v = super.getSelectedRows();
		for (int i = 0; i < v.length; i++)
			v[i] = firstRow + convertRowIndexToModel(v[i]);
		return v;
	}

	/** Selects the rows with these indices into list (those shown). */
	public void setSelectedRows(int[] rows) {
		clearSelection();
		int first = -1;
		for (int i = 0; rows != null && i < rows.length; i++) {
			int m = rows[i] - firstRow;
			if (m < 0 || m >= getModel().getRowCount())
				continue;
			int v = convertRowIndexToView(m);
			if (v < 0)
				continue;
			addRowSelectionInterval(v, v);
			if (first < 0)
				first = v;
		}
		if (first >= 0)
			scrollRectToVisible(getCellRect(first, 0, true));
	}

	public void setExtendedObject(PageListViewer.PageExtendedObject<T> extendedObject) {
		this.extendedObject = extendedObject;
		repaint();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (extendedObject != null && !isRowSelected(row)) {
			Color[] fb = extendedObject.getColorForegroundBackgroundTable(getValueAt(row, column), row, column);
			c.setForeground(fb != null && fb.length > 0 && fb[0] != null ? fb[0] : getForeground());
			c.setBackground(fb != null && fb.length > 1 && fb[1] != null ? fb[1] : getBackground());
		}
		return c;
	}
}
