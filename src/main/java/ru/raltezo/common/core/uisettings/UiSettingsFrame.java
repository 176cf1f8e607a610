/*
 * Provides a beanviewer form for editing the interface font name and size, with three action
 * buttons. The constructor takes stored settings from PropertyManager's saver under one key. If
 * none are stored, it uses the factory defaults, and failing those, a blank UIMainProperties. It
 * then copies the font into the editable fields. The properties field is the shared snapshot:
 * apply builds a separate object and pushes it to the factory without saving, restore pushes the
 * snapshot back, and save writes the edited values into the snapshot and persists it as XML.
 */
package ru.raltezo.common.core.uisettings;

import javax.xml.bind.JAXBException;

import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.PropertyManager;
import ru.branerix.beanviewer.core.ui.UIMainProperties;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.ActionButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

@ListView(views = { @View(title = "Настройка пользовательского интерфейса", actions = {
		}, layoutKeys = "tabSplitPercentLayoutManager") })

public class UiSettingsFrame {

	String fontname;

	Integer size;

	// The single storage key, shared by loadFromBase and saveToBase, so both read and write the
	// same record.
	static String key = "MainUiSettings";

	static String keyPage = "";

	// Returns null both when nothing is stored and when the stored XML cannot be turned into
	// UIMainProperties. The exception is only printed.
	static public UIMainProperties loadFromBase() {
		String pr = PropertyManager.getSaver().load(key);
		if (pr != null)
			try {
				return (UIMainProperties) PropertyManager
						.xmlToProperties(UIMainProperties.class, pr);
			} catch (JAXBException e) {
				e.printStackTrace();
				return null;
			}
		return null;
	}

	// Serialises the properties to XML and stores them under key. On a JAXBException nothing is
	// stored and the caller gets no signal.
	static public void saveToBase(UIMainProperties p) {
		try {
			String pr = PropertyManager.propertiesToXML(p);

			PropertyManager.getSaver().save(key, pr);
		} catch (JAXBException e) {
			e.printStackTrace();
		}

	}

	// Snapshot of the last loaded or saved settings, and the value that restore returns to.
	UIMainProperties properties;

	public UiSettingsFrame() {
		properties = loadFromBase();
		// Each fallback runs only when the previous source gave null, so properties is never null
		// afterwards.
		if (properties == null)
			properties = InitializedVariable.getFactory(keyPage).getDefaultMainProperties();
		if (properties == null)
			properties = new UIMainProperties();
		fontname = properties.getFontName();
		size = properties.getFontSize();
	}

	@ListField(fields = @Field(title = "Название шрифта", order = 0, propertiesLayout = "0/wrap 2# w 500"))
	public String getFontname() {
		return fontname;
	}

	public void setFontname(String fontname) {
		this.fontname = fontname;
	}

	@ListField(fields = @Field(title = "Размер", order = 10, propertiesLayout="0# w 500"))
	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	// The order values 0, 10, 20, 30 and 40 lay out the font name, then the size, then the apply,
	// restore and save buttons. Buttons have an empty title, and their captions come from getName.
	@ListField(fields = @Field(title = "", order = 20, viewer = ActionButton.class, propertiesLayout="0# w 500"))
	public BeanViewerAction<ViewerContext> getApplyCurrentSettings() {
		return applyCurrentSettings;
	}

	@ListField(fields = @Field(title = "", order = 30, viewer = ActionButton.class, propertiesLayout="0# w 500"))
	public BeanViewerAction<ViewerContext> getRestoreCurrentSettings() {
		return restoreCurrentSettings;
	}

	@ListField(fields = @Field(title = "", order = 40, viewer = ActionButton.class, propertiesLayout = "0# w 500"))
	public BeanViewerAction<ViewerContext> getSaveCurrentSettings() {
		return saveCurrentSettings;
	}

	private BeanViewerAction<ViewerContext> applyCurrentSettings = new BeanViewerAction<ViewerContext>() {
		@Override
		public String getName() {
			return "Применить текущие настройки";
		}

		// Requires the action's parent context to be a PanelContext, or the cast throws
		// ClassCastException.
		@Override
		public void actionPerformed(Object message) {
			((PanelContext) getContext().getParentContext()).getPanel()
					.updateMainObject();
			// A new object leaves properties untouched, so restore can undo an apply. For example,
			// loaded Arial 12 applied as Tahoma 14 goes back to Arial 12.
			UIMainProperties p = new UIMainProperties();
			p.setFontName(getFontname());
			p.setFontSize(getSize());
			InitializedVariable.getFactory(keyPage).setUIMainProperties(p);
			((PanelContext) getContext().getParentContext()).getPanel()
					.updateUI();
		}
	};

	private BeanViewerAction<ViewerContext> restoreCurrentSettings = new BeanViewerAction<ViewerContext>() {
		@Override
		public String getName() {
			return "Восстановить прошлые настройки";
		}

		@Override
		public void actionPerformed(Object message) {
			// Resets the edited fields from the snapshot before pushing it to the factory, so the
			// fields match what updateUI then shows.
			setFontname(properties.getFontName());
			setSize(properties.getFontSize());
			InitializedVariable.getFactory(keyPage).setUIMainProperties(properties);
			((PanelContext) getContext().getParentContext()).getPanel()
					.updateUI();
		}
	};

	// The values edited in the panel are taken first, as in apply. Changes properties in place, so
	// after a save, restore returns to these values. The message says a restart is needed to update
	// every interface.
	private BeanViewerAction<ViewerContext> saveCurrentSettings = new BeanViewerAction<ViewerContext>() {
		@Override
		public String getName() {
			return "Сохранить текущие настройки";
		}

		@Override
		public void actionPerformed(Object message) {
			((PanelContext) getContext().getParentContext()).getPanel()
					.updateMainObject();
			// Mutates the snapshot itself.
			properties.setFontName(getFontname());
			properties.setFontSize(getSize());
			saveToBase(properties);
			InitializedVariable.getFactory(keyPage).
					runMessageEx(
							new WarningMessage(
									"Настройки сохранены. \n Для обновления всех пользовательских интерфейсов перезапустите программу."),
							new BeanViewerAction[] { new MessageOKButton() });
		}
	};

}
