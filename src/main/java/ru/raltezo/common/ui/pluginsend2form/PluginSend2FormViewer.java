/*
 * Shows a PluginSend2Form as a panel of labelled field editors and reads their values back.
 * setValue empties the panel and builds one editor per field, in ascending key order, by
 * reflection from the matching plugin variable. It then configures each editor and loads its
 * stored result. getValue copies each editor's value into a fresh result map. mapView, keyed like
 * the form's field list, links the two methods, so setValue must run before getValue.
 */
package ru.raltezo.common.ui.pluginsend2form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.plugin.Field4PluginSend;
import ru.raltezo.common.plugin.PluginSend2Form;
import ru.raltezo.common.plugin.PluginsVariable;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.processor.FieldDefinition;
import ru.branerix.beanviewer.swing.SwingItem;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class PluginSend2FormViewer<T> extends FieldViewer<T> implements SwingItem {

	/**
	 * Container made once in the constructor; getComponent returns it whatever the arguments, and
	 * setValue empties and refills it.
	 */
	T pan;

	public PluginSend2FormViewer(UIFactory<T> factory) {
		super(factory);
		pan = getFactory().getPanel();
	}

	@Override
	public T getComponent(boolean medium, boolean b) {
		return pan;
	}

	PluginSend2Form send2Form;

	/**
	 * Replaces the result map with a new one holding each editor's current value under its field
	 * key; a field whose editor failed to build has no entry in mapView and so none in the result.
	 */
	@Override
	public Object getValue() {
		send2Form.setRezFields(new HashMap<Integer, Object>());
		for (Integer i : mapView.keySet()) {
			FieldViewer<T> fv = mapView.get(i);
			send2Form.addRez(i, fv.getValue());
		}
		return send2Form;
	}

	@Override
	public void setChangeValueAction(BeanViewerAction<ViewerContext> changeAction) {
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public int getShape() {
		return 1;
	}

	HashMap<Integer, FieldViewer<T>> mapView = new HashMap<Integer, FieldViewer<T>>();

	@Override
	public void setValue(Object object) {
		send2Form = (PluginSend2Form) object;
		getFactory().clearContainer(pan);

		mapView.clear();

		PanelContext pc = new PanelContext();

		pc.setParentContext(getViewerContext());

		@SuppressWarnings("unchecked")
		PluginBeanPanel<T> p = new PluginBeanPanel<T>();
		p.setPc(pc);
		pc.setPanel(p);
		// Sorting puts editors in ascending key order, for example keys 3, 1, 2 are laid out as 1,
		// 2, 3.
		List<Integer> li = new ArrayList<Integer>(send2Form.getListFields().keySet());
		Collections.sort(li);

		for (Integer i : li) {
			try {
				Field4PluginSend fp = send2Form.getListFields().get(i);
				PluginsVariable pv = PluginsVariableFactory.varList.get(fp.getIndVariable());
				@SuppressWarnings("unchecked")
				FieldViewer<T> fv = (FieldViewer<T>) pv.getViewer().getConstructor(UIFactory.class).newInstance(getFactory());
				// The field's own title wins; the variable's title is used only when it is null.
				getFactory().putObjectToContainer(getFactory().getLabel(fp.getTitle() == null ? pv.getTitle() : fp.getTitle()), pan, "");

				ViewerContext vc = new ViewerContext();
				vc.setParentContext(pc);

				FieldPresentation<T> fpp = new FieldPresentation<>();
				fpp.setViewer(fv);
				vc.setPresentator(fpp);
				fv.setViewerContext(vc);
				if (pv.getPropertiesField() != null) {
					for (String property : pv.getPropertiesField()) {
						// Split on the first '=' only, so 'a=b=c' yields key 'a' and value 'b=c';
						// entries without '=' are ignored, and each pair goes to both the editor
						// and its presentation.
						String pair[] = property.split("=", 2);
						if (pair.length == 2) {
							fv.setPropertyField(pair[0].trim(), pair[1].trim());
							fpp.addFieldProperty(pair[0].trim(), pair[1].trim());
						}
					}
				}
				ArrayList<FieldDefinition.ValidatorUI> ret = new ArrayList<>();

				if (pv.getValidators() != null) {
					for (int i2 = 0; i2 < pv.getValidators().length; i2++) {
						// Each definition reads name:message:parameters; entries with fewer than
						// three parts are skipped and only the first three parts are used.
						String def[] = pv.getValidators()[i2].split(":");
						if (def.length>=3) {
							FieldDefinition.ValidatorUI vui = new FieldDefinition.ValidatorUI();
							vui.setName(def[0].trim());
							vui.setMessage(def[1].trim());
							vui.setParameters(def[2].trim());
							ret.add(vui);
						}
					}
				}

				for (FieldDefinition.ValidatorUI v : ret)
					try {
						fv.addValidator((Validator) Validator.getValidator(v.getName()).newInstance(), v.getMessage(), v.getParameters(), v.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}

				fv.setBeanViewerActionContextToValidators(vc);

				if (pv.getPropertiesUI() != null) {
					for (String property : pv.getPropertiesUI()) {
						String pair[] = property.split("=", 2);
						if (pair.length == 2) {
							fv.setPropertyUI(pair[0].trim(), pair[1].trim());
							fpp.addUIProperty(pair[0].trim(), pair[1].trim());
						}
					}
				}
				fv.setContentClass(pv.getContent());

				getFactory().putObjectToContainer(fv.getComponent(false, false), pan, " w 500, wrap, gapleft 10");
				fv.setEditable(true);

				fv.setValue(send2Form.getRezFields().get(i));
				mapView.put(i, fv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		getFactory().revalidate(pan);

	}

}
