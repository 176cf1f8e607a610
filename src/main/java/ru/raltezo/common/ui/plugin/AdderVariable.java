/*
 * List add button for integration tuning variables that gives the new entry a sequence number
 * after all existing ones.
 */
package ru.raltezo.common.ui.plugin;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ListFrcViewer;
import ru.raltezo.common.ui.buttons.AdderButton;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningVarExt;

/**
 * Кнопка добавить в списке
 */
public class AdderVariable extends AdderButton {

	@Override
	public void actionPerformed(Object message) {
		// The list viewer's key content view is handed to the superclass before its add runs.
		super.setKeyView(((ListFrcViewer) getContext().getPresentator().getViewer()).getKeyContentView());
		UISetter panel = InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage());
		super.actionPerformed(message);
		// The panel is read again after the superclass action, so the code below works on the
		// panel that is current after the add.
		panel = InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage());
		
		
		IntegrationTuningVar[] listI = (IntegrationTuningVar[])getContext().getObject();
		
		IntegrationTuningVarExt wc = (IntegrationTuningVarExt)panel.getObject();
		
		// npp becomes the largest existing npp plus one, or 1 for a null or empty array. For
		// example, existing values 1, 4 and 2 give 5.
		Integer npp = 0;
		if(listI != null && listI.length > 0){
			for(int i = 0;i<listI.length; i++){
				if(listI[i].getNpp() > npp){
					npp = listI[i].getNpp();
				}
			}
		}
		npp++;
		wc.setNpp(npp);
		panel.setObject(wc);
		panel.updateUI();
	}

}
