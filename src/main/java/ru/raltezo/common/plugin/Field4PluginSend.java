/*
 * Pairs an index into PluginsVariableFactory.varList with an optional own title, and treats two
 * pairs as equal when both the index and the effective title match.
 */
package ru.raltezo.common.plugin;

public class Field4PluginSend {

	// Индекс переменной в PluginsVariableFactory.varList
	private Integer indVariable;
	// Собственное наименование поля
	private String title;
	
	public Integer getIndVariable() {
		return indVariable;
	}
	public void setIndVariable(Integer indVariable) {
		this.indVariable = indVariable;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public Field4PluginSend(Integer indVariable, String title) {
		this.indVariable = indVariable;
		this.title = title;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (super.equals(obj)) return true;
		if (obj instanceof Field4PluginSend) {
			Field4PluginSend b = (Field4PluginSend )obj;
			// Past the identity check above, a null index on either side means unequal.
			if (b.getIndVariable()==null || getIndVariable()==null) return false;
			String title, titleb;
			// A null title falls back to the title of the varList entry at that index, so (3,
			// null) equals (3, "X") when entry 3 is titled "X".
			title = getTitle()==null ? PluginsVariableFactory.varList.get(getIndVariable()).getTitle() : getTitle();
			titleb = b.getTitle()==null ? PluginsVariableFactory.varList.get(b.getIndVariable()).getTitle() : b.getTitle();
			if (b.getIndVariable().equals(getIndVariable()) && titleb.equals(title) ) {
				return true;
			}
		}
		return false;
	}
}
