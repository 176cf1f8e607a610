/*
 * Builds one parameter form for several tuning entities at once, so a field that several entities
 * share is asked only once. The constructor reloads each entity and takes its visible variables,
 * plus a display flag for reports when that option is on. Each distinct field gets a form number
 * counting up from 1, and the constructor records, per class name, which variable number maps to
 * which form field. OKButtonPlugins later reads the list, operation type, form and this link map
 * to turn the answers back into per-entity values.
 */
package ru.raltezo.common.ui.pluginsend2form;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.Field4PluginSend;
import ru.raltezo.common.plugin.PluginSend2Form;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.raltezo.common.plugin.RunPlugin;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.client.soap.proxy.core.TuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.TuningEntity;

@ListView(views = @View(
    title = "Форма ввода параметров",
    layoutKeys = "tabSplitPercentLayoutManager",
    actions = {@ActionViewer(clazz = OKButtonPlugins.class), @ActionViewer(clazz = Cancel.class)}
    ))
    public class PluginSend2FormUI {
  
	Logger logger = Logger.getLogger( PluginSend2FormUI.class );

	private PluginSend2Form send2Form;
  private List<Object> list;
  // Last form field number handed out; the first field gets 1.
  private Integer npp;
  private Integer typeOperation;
  // Maps variable npp to form field number, per class name; entities with the same class name
  // share one inner map.
  HashMap<String, HashMap<Integer, Integer>> link = new HashMap<String, HashMap<Integer, Integer>>();
  // Form fields by number, handed to the form as its field list.
  HashMap<Integer, Field4PluginSend> listVar = new HashMap<Integer, Field4PluginSend>();

  TuningWSProxy proxy = CurrentProxyFactory.getProxy(TuningEntity.class);

  public PluginSend2FormUI(List<Object> list, Integer typeOperation) {
    this.setTypeOperation(typeOperation);
    this.setList(list);
    if (send2Form == null) {
      send2Form =  new PluginSend2Form(); 
    } else {
    	send2Form.clearList();
    }
  
    npp = 0;

    for (int i = 0; i < list.size(); i++) {
      TuningEntity currentIT = proxy.getCurrentObject(InitializedVariable.context, ((TuningEntity)list.get(i)).getId());
      IntegrationTuningVar[] listCurrentVar = currentIT.getListVar();
      
      HashMap<Integer, IntegrationTuningVar> hmap = new HashMap<Integer, IntegrationTuningVar>();
      // Taken over all variables, hidden ones included, so the added field's npp never collides
      // with any of them.
      Integer nppMAX = 0;
      
      if ((listCurrentVar != null) && (listCurrentVar.length > 0)) {
        for (int j = 0; j < listCurrentVar.length; j++) {
        	if(new Integer(1).equals( listCurrentVar[j].getVisible() ) ) {
        		hmap.put(listCurrentVar[j].getNpp(), listCurrentVar[j]);
        	}
        	if( listCurrentVar[j].getNpp().intValue() > nppMAX.intValue() )  nppMAX = listCurrentVar[j].getNpp();
        }
      }
      
      // The added field's title is the one OKButtonPlugins searches for to read the display flag.
      if(InitializedVariable.showImmediately && RunPlugin.REPORT.equals(typeOperation)) {
	      IntegrationTuningVar itv = new IntegrationTuningVar();
	      itv.setNpp(nppMAX.intValue()+1);
	      itv.setVisible(1);
	      itv.setTitle("Показывать после формирования");
	      itv.setVarname("showReportImmediately");
	      itv.setTypeVar(PluginsVariableFactory.BooleanVar);
	      hmap.put(itv.getNpp(), itv);
      }
      
      // Example: if two entities each have a field equal by Field4PluginSend.equals, both get one
      // form field, say 3, and both link entries point to 3.
      for (Integer nompp : hmap.keySet()) {
        putListVar(currentIT.getClassName(), new Field4PluginSend(hmap.get(nompp).getTypeVar(),
        		hmap.get(nompp).getTitle()), nompp);
      }
    }
    send2Form.setListFields(listVar);
  }

  // Reuses the number of the first existing field equal to the new one, or otherwise adds it under
  // the next number; either way it records ind→number under className.
  private void putListVar(String className, Field4PluginSend field4PluginSend, Integer ind) {
    boolean newVar = true;
    Integer nLink = 1;
    for (Integer nompp : listVar.keySet()) {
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
    if (link.containsKey(className)) {
      linkCN = link.get(className);
    } else {
      linkCN = new HashMap<Integer, Integer>();
    }
    linkCN.put(ind, nLink);
    // Stored again so that a newly created inner map is kept; for an existing class it puts back
    // the same map.
    link.put(className, linkCN);
  }

  @ListField(
      fields = {@Field(
          title = "",
          viewer = PluginSend2FormViewer.class,
          propertiesLayout = "0"
          )})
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

  public Integer getTypeOperation() {
    return typeOperation;
  }

  public void setTypeOperation(Integer typeOperation) {
    this.typeOperation = typeOperation;
  }
}
