/*
 * Read-only wrapper over another TableModel that returns every header and cell as display text.
 * Sizes, column classes and editability come from the wrapped model; with no model it acts as an
 * empty table.
 */
package ru.raltezo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Декоратор осуществляет текстовое форматирование значений <CODE>date</CODE> и <CODE>boolean</CODE>
 * и очистку html-разметки.
 */
public class UploadTableModel implements TableModel {

	/**
	 * Shared by all instances and built with the default locale's pattern.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat();
	
	private TableModel model = null;

	public UploadTableModel() {		
	}
	
	public UploadTableModel(TableModel model) {
		this.model = model;
	}

	/**
	 * Listeners are neither stored nor notified, and setValueAt below discards writes.
	 */
	public void addTableModelListener(TableModelListener l) {
		
	}

	public Class<?> getColumnClass(int columnIndex) {
		if (model != null) {
			return model.getColumnClass(columnIndex);
		}
		else
			return null;
	}

	public int getColumnCount() {
		if (model != null) {
			return model.getColumnCount();
		}
		else
			return 0;
	}

	public String getColumnName(int columnIndex) {
		if (model != null) {
			return format(model.getColumnName(columnIndex));
		}
		else
			return null;
	}

	public int getRowCount() {
		if (model != null) {
			return model.getRowCount();
		}
		else
			return 0;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (model != null) {
			return format(model.getValueAt(rowIndex, columnIndex));
		}
		else
			return null;
	}

	/**
	 * Null becomes an empty string, a Date goes through dateFormat and a Boolean becomes да or
	 * нет. Text starting with < loses <html> and has each <br> turned into a space, so
	 * "<html>a<br>b" becomes "a b", while other tags remain.
	 */
	private String format(Object valueAt) {
		if (valueAt != null) {
			String text = valueAt.toString();
			if (valueAt instanceof Date) {
				text = dateFormat.format(valueAt);
			}
			if (valueAt instanceof Boolean) {
				Boolean b = (Boolean) valueAt;
				text = b.booleanValue() ? "да" : "нет";
			}
			if (text.startsWith("<")) {
				text = text.replaceAll("<br>", " ").replaceAll("<html>", "");
			}
			return text;
		}
		else
			return "";		
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (model != null) {
			return model.isCellEditable(rowIndex, columnIndex);
		}
		else
			return false;
	}

	public void removeTableModelListener(TableModelListener l) {
		
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		
	}
}
