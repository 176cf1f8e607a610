// Stand-in for the maker's UI framework (ru.branerix.beanviewer): definition of one field variant.
package ru.branerix.beanviewer.core.processor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FieldDefinition {
	String beanPropertyName, title = "", keyView = "", propertiesLayout = "";
	int order;
	Class<?> viewer, content, changeAction;
	boolean readOnly, visible = true, emptyItemPresent, showInManagerPanel;
	final Map<String, String> propertiesField = new LinkedHashMap<String, String>();
	final Map<String, String> propertiesUI = new LinkedHashMap<String, String>();
	final List<ValidatorUI> validators = new ArrayList<ValidatorUI>();
	final List<PanelFieldDefinition> panels = new ArrayList<PanelFieldDefinition>();

	public String getBeanPropertyName() {
		return beanPropertyName;
	}

	public String getTitle() {
		return title;
	}

	public int getOrder() {
		return order;
	}

	/** null = chosen by property type. */
	public Class<?> getViewer() {
		return viewer;
	}

	public Class<?> getContent() {
		return content;
	}

	public Class<?> getChangeAction() {
		return changeAction;
	}

	public String getKeyView() {
		return keyView;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isEmptyItemPresent() {
		return emptyItemPresent;
	}

	public boolean isShowInManagerPanel() {
		return showInManagerPanel;
	}

	public Map<String, String> getPropertiesField() {
		return propertiesField;
	}

	public Map<String, String> getPropertiesUI() {
		return propertiesUI;
	}

	public String getPropertiesLayout() {
		return propertiesLayout;
	}

	public List<ValidatorUI> getValidators() {
		return validators;
	}

	public List<PanelFieldDefinition> getPanels() {
		return panels;
	}

	/** Adds "k=v;k=v" entries to a map. */
	static void parseProps(Map<String, String> map, String s) {
		if (s == null)
			return;
		for (String e : s.split(";")) {
			if (e.trim().isEmpty())
				continue;
			int i = e.indexOf('=');
			map.put(i < 0 ? e.trim() : e.substring(0, i).trim(), i < 0 ? "" : e.substring(i + 1).trim());
		}
	}

	/** Adds one "Name:Message:Params" entry. */
	void addValidator(String s) {
		int i = s.indexOf(':'), j = s.lastIndexOf(':');
		ValidatorUI v = new ValidatorUI();
		v.setName((i < 0 ? s : s.substring(0, i)).trim());
		v.setMessage(i < 0 ? "" : i == j ? s.substring(i + 1) : s.substring(i + 1, j));
		v.setParameters(i < 0 || i == j ? "" : s.substring(j + 1));
		validators.add(v);
	}

	/** One parsed validators entry. */
	public static class ValidatorUI {
		private String name, message, parameters;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getParameters() {
			return parameters;
		}

		public void setParameters(String parameters) {
			this.parameters = parameters;
		}
	}
}
