/*
 * Builds one parameter-entry form for several selected server tasks. For each ServerTaskExt it
 * collects the report variables marked visible, leaving out _beg_date and _end_date, keyed by
 * their own npp. putListVar merges these into the numbered field map listVar: variables equal as
 * Field4PluginSend share one form field. The link map records, per task class name, which variable
 * number feeds which form field, and the finished map is handed to PluginSend2Form.
 */
package ru.raltezo.common.ui.task;

import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.plugin.Field4PluginSend;
import ru.raltezo.common.plugin.PluginSend2Form;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.pluginsend2form.PluginSend2FormViewer;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

/**
 * The OK action is OKButtonServerTaskParam; Cancel closes without it.
 */
@ListView(
		views = { @View(title = "Форма ввода параметров для серверных задач",
				layoutKeys = "tabSplitPercentLayoutManager",
				actions = {
						@ActionViewer(clazz = OKButtonServerTaskParam.class),
						@ActionViewer(clazz = Cancel.class), }) })
public class ServerTaskParamSend2FormUI {
	private PluginSend2Form send2Form;
	private List<Object> list;
	// Last form-field number handed out; it is reset to 0 in the constructor, so the first field
	// is number 1.
	private Integer npp; // порядковый № заголовков к полям в "Параметры плагина"
	// Task class name → (variable npp within that task → form field number in listVar).
	HashMap<String, HashMap<Integer, Integer>> link = new HashMap<String, HashMap<Integer, Integer>>();
	HashMap<Integer, Field4PluginSend> listVar = new HashMap<Integer, Field4PluginSend>();

	public ServerTaskParamSend2FormUI(List<Object> list) {
		setList(list);

		if (send2Form == null) {
			send2Form = new PluginSend2Form();		 
		}
		else{
			send2Form.clearList();
		}	
		npp = 0;
		List<IntegrationTuningVar> listCurrentVar;
		HashMap<Integer, IntegrationTuningVar> hmap;

		ServerTaskExt stExt;
		// Every element is cast to ServerTaskExt, so any other type throws ClassCastException.
		for (int i = 0; i < list.size(); i++) {
			stExt = (ServerTaskExt) list.get(i);
			listCurrentVar = stExt.getReportVarValue();
			hmap = new HashMap<Integer, IntegrationTuningVar>();
			if (listCurrentVar != null && listCurrentVar.size() > 0) {
				for (int j = 0; j < listCurrentVar.size(); j++) {
					if (!listCurrentVar.get(j).getVarname().equalsIgnoreCase("_beg_date") &&
					    !listCurrentVar.get(j).getVarname().equalsIgnoreCase("_end_date") &&
						Integer.valueOf(1).equals(listCurrentVar.get(j).getVisible())) {
						// Keyed by npp, so if two variables of one task share an npp, the later
						// one wins.
						hmap.put(listCurrentVar.get(j).getNpp(), listCurrentVar.get(j));
					}
				}
			}

			// создание плоского списка переменных для всех серверных задач
			for (Integer nompp : hmap.keySet()) {
				// Form numbers for new fields follow the iteration order of hmap's key set.
				putListVar(
						stExt.getEntity().getClassName(),
						new Field4PluginSend(hmap.get(nompp).getTypeVar(), hmap.get(nompp).getTitle()),
						nompp);
			}
		}

		send2Form.setListFields(listVar);
	}

	// Reuses an existing form number when an equal field is already present, or else takes the
	// next number. For example, with task A having {1: Date "From"} and task B having {1: Date
	// "From", 2: String "Code"}, listVar becomes {1: From, 2: Code} and B's link is {1→1, 2→2}.
	private void putListVar(String className,
			Field4PluginSend field4PluginSend, Integer i) {

		boolean newVar = true;
		Integer nLink = 1;
		for (Integer nompp : listVar.keySet()) {
			// проверка по типу значения и по title
			if (listVar.get(nompp).equals(field4PluginSend)) {
				newVar = false;
				nLink = nompp;
				break;
			}
		}
		if (newVar) {
			npp++;
			nLink = npp;
			listVar.put(npp, field4PluginSend);

		}
		HashMap<Integer, Integer> linkCN;
		// Tasks with the same class name share one inner map, so a later task's entry overwrites
		// an earlier one with the same npp.
		if (link.containsKey(className)) {
			linkCN = link.get(className);
		} else {
			linkCN = new HashMap<Integer, Integer>();
		}

		linkCN.put(i, nLink);
		link.put(className, linkCN);

	}

	// The whole form is drawn by PluginSend2FormViewer rather than as ordinary bean fields.
	@ListField(fields = @Field(title = "", viewer = PluginSend2FormViewer.class, propertiesLayout = "0"))
	public PluginSend2Form getSend2Form() {
		return send2Form;
	}

	public void setSend2Form(PluginSend2Form send2Form) {
		this.send2Form = send2Form;
	}

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public HashMap<String, HashMap<Integer, Integer>> getLink() {
		return link;
	}

	public void setLink(HashMap<String, HashMap<Integer, Integer>> link) {
		this.link = link;
	}

}
