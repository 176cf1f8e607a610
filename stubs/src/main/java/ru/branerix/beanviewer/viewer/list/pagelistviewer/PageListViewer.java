// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a list viewer showing one page of rows at a time, with page navigation.
package ru.branerix.beanviewer.viewer.list.pagelistviewer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.table.TableWithModel;
import ru.branerix.beanviewer.viewer.list.AsyncList;
import ru.branerix.beanviewer.viewer.list.ListViewer;

/** The page size and the sizes offered come from an AsyncList value (setPageSize, addPageSizeToSequence). */
public class PageListViewer<T> extends ListViewer<T> {
	private static final int DEFAULT_PAGE = 50;
	private int pageSize = DEFAULT_PAGE;
	private final JLabel info = new JLabel();
	private final JComboBox<Integer> sizes = new JComboBox<Integer>();
	private boolean navFilling;

	/** Row colouring of a page list, attached with TableWithModel.setExtendedObject. */
	public static class PageExtendedObject<T> {
		private final TableWithModel<T> tm;

		public PageExtendedObject(TableWithModel<T> tm, PageListViewer<T> viewer) {
			this.tm = tm;
		}

		public TableWithModel<T> getTm() {
			return tm;
		}

		/** Index in the list of a table row. */
		public int getRowInList(int tableRow) {
			return tm.getFirstRow() + tm.convertRowIndexToModel(tableRow);
		}

		/** {foreground, background} of a cell; null = the table's. */
		public Color[] getColorForegroundBackgroundTable(Object value, int row, int column) {
			return null;
		}
	}

	public PageListViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	protected void initPanel(JPanel panel) {
		JPanel nav = new JPanel(new FlowLayout(FlowLayout.LEFT));
		nav.add(button("<<", 0));
		nav.add(button("<", 1));
		nav.add(info);
		nav.add(button(">", 2));
		nav.add(button(">>", 3));
		nav.add(new JLabel("Строк на странице:"));
		nav.add(sizes);
		sizes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!navFilling && sizes.getSelectedItem() != null)
					setPageSize((Integer) sizes.getSelectedItem());
			}
		});
		panel.add(nav, java.awt.BorderLayout.SOUTH);
	}

	private JButton button(String text, final int what) {
		JButton b = new JButton(text);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int first = getTM().getFirstRow(), n = total();
				int last = n == 0 ? 0 : (n - 1) / pageSize * pageSize;
				turnTo(what == 0 ? 0 : what == 1 ? first - pageSize : what == 2 ? first + pageSize : last);
			}
		});
		return b;
	}

	private int total() {
		return getTM().list.size();
	}

	private void setPageSize(int size) {
		pageSize = size;
		if (getValue() instanceof AsyncList)
			((AsyncList<?>) getValue()).setPageSize(size);
		turnTo(getTM().getFirstRow());
	}

	/** Shows the page holding list row first. */
	private void turnTo(int first) {
		int n = total();
		first = Math.max(0, Math.min(first, n == 0 ? 0 : (n - 1) / pageSize * pageSize));
		getTM().setFirstRow(first / pageSize * pageSize);
		refresh(null);
	}

	@Override
	protected void refresh(int[] select) {
		super.refresh(select);
		updateNav();
	}

	private void updateNav() {
		int first = getTM().getFirstRow(), n = total();
		info.setText(n == 0 ? "0" : (first + 1) + " - " + Math.min(n, first + pageSize) + " из " + n);
		navFilling = true;
		sizes.removeAllItems();
		List<Integer> seq = getValue() instanceof AsyncList ? ((AsyncList<?>) getValue()).getPageSizeSequence() : Collections.singletonList(pageSize);
		for (Integer s : seq)
			sizes.addItem(s);
		sizes.setSelectedItem(pageSize);
		navFilling = false;
	}

	@Override
	public void setValue(Object v) {
		if (v != getValue()) {
			getTM().setFirstRow(0);
			pageSize = v instanceof AsyncList ? ((AsyncList<?>) v).getPageSize() : DEFAULT_PAGE;
		}
		super.setValue(v);
		if (getTM().getFirstRow() > 0 && getTM().getFirstRow() >= total())
			turnTo(getTM().getFirstRow());
	}

	@Override
	protected int shownRows() {
		return Math.max(0, Math.min(pageSize, total() - getTM().getFirstRow()));
	}

	@Override
	protected void showRows(int[] listRows) {
		int first = getTM().getFirstRow();
		if (listRows.length > 0 && (listRows[0] < first || listRows[0] >= first + pageSize))
			turnTo(listRows[0]);
	}
}
