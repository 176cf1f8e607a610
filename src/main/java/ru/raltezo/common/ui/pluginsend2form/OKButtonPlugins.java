/*
 * Handles the Continue button of the parameter form built by PluginSend2FormUI. It closes the
 * form, then runs each selected tuning entity in turn with the values the user entered. Each
 * entity is reloaded from the server, and its variables are matched to form fields through the
 * UI's link map. The entity is then imported, exported or run as a BIRT report, either on the
 * server or through a URL opened in the desktop browser. A non-empty file name returned by import
 * or export is copied into an HTML view, and a null result shows an error. An exception on one
 * entity is caught, and the loop goes on to the next.
 */
package ru.raltezo.common.ui.pluginsend2form;

import java.awt.Desktop;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.pluginmanager.PluginManager;
import ru.raltezo.common.plugin.CommonPlugin;
import ru.raltezo.common.plugin.PluginSend2Form;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.raltezo.common.plugin.RunPlugin;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageCancelButton;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.QuestionMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtWSProxy;
import ru.branerix.client.soap.proxy.core.TuningWSProxy;
import ru.branerix.common.FileUtils;
import ru.branerix.common.SysProperties;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.BirtParameter;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.TuningEntity;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

/**
 * Нажатие на "Продолжить" после ввода параметров в модальную форму
 */
public class OKButtonPlugins extends PanelContext.OKButton {

	/**
	 * Variable name of the BIRT parameter that receives the node id cut out of _image_uri; the
	 * main parameter loop skips it, and it is appended last.
	 */
	static String NAME_FOR_NODEID = "_nodeid_forimage";
	
	static String runReportVersion;
	
	/**
	 * Answer to the re-run question. okButton sets it to 1, and actionPerformed resets it to 0
	 * before each question; being static, it is shared by all instances.
	 */
	public static int response = 0;

	/**
	 * Value of the form field titled "Показывать после формирования"; when above 0 it is sent to a
	 * server run as showReportImmediately. Being static, it keeps its value between runs until a
	 * form with that field sets it again.
	 */
	static Integer showImmediately = 0;

  /**
   * Offered with the re-run question; in the shown code it is the only place that sets response to
   * 1.
   */
  MessageOKButton okButton = new MessageOKButton () {
		public void actionPerformed(Object obj) {
			response = 1;
		}
	};

  public boolean isFormValidatorAcceptor() {
    return true;
  }
  
	@Override
  public void actionPerformed(Object message) {
    PluginSend2FormUI fui = null;
    // When the form object itself is passed in, the form is closed here; otherwise the superclass
    // handles the OK and the form object is taken from the panel context.
    if (message instanceof PluginSend2FormUI) {
      close();
      fui = (PluginSend2FormUI) message;
    } else {
      super.actionPerformed(message);
      fui = (PluginSend2FormUI) getContext().getObject();
    }
    PluginSend2Form f = fui.getSend2Form();
    

    ReportBirtWSProxy birtWSProxy = new ReportBirtWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
    // Local value read from system properties, "2" by default; "2" runs the report on the server,
    // any other value builds a browser URL, and "1" also requires birt.external.url.
    String runReportVersion = SysProperties.getProperty("run.report.version", "2");
    
    List<Object> list = fui.getList();
    Integer typeOperation = fui.getTypeOperation();

    TuningWSProxy proxy = CurrentProxyFactory.getProxy(TuningEntity.class);
    for (int i = 0; i < list.size(); i++) {
    	// Each entity is fetched again by id so that its current variables and class name are used
    	// rather than the list copy.
    	TuningEntity currentTE = proxy.getCurrentObject(InitializedVariable.context, ((TuningEntity)list.get(i)).getId());
    	
    	String typeReport = "";
    	// For reports (operation 3), report type 1 (PDF) adds "__format=pdf&" to the BIRT URL. A
    	// plugin type containing "birt" switches typeOperation to REPORT_BIRT, and this also
    	// applies to every later entity in the list.
    	if(  RunPlugin.REPORT.equals(typeOperation)) { 
    		if(  ((ReportTuningExt)currentTE).getTypeReport().intValue() == 1 ) {   //  1 - PDF
    			typeReport = "__format=pdf&";
    		}
    		
        	Plugins p = ((ReportTuningExt)currentTE).getPlugin();
        	if(p.getType().toLowerCase().indexOf("birt")>=0) {
        		typeOperation = RunPlugin.REPORT_BIRT;
        	}
    	}

    	// repName stays null if an exception is thrown, which shows the error with err below; an
    	// empty string means there is nothing to show.
    	String repName = null;
      String err = "";
      try {
      	CommonPlugin integr = null;
      	// Only operation types below REPORT_BIRT get a plugin instance, found by class name
      	// wrapped in * wildcards; integr stays null on the BIRT path.
      	if(typeOperation.intValue() < RunPlugin.REPORT_BIRT.intValue()) { 
        	integr = (CommonPlugin)PluginManager.getInstance().getPluginInstance("*"+currentTE.getClassName()+"*");
      	}
        IntegrationTuningVar[] listVar = currentTE.getListVar();
        HashMap<Integer, Object> rezFields = new HashMap<Integer, Object>();
        
        // Maps each variable's npp to the value of the form field the UI linked it to. For
        // example, if the link for this class holds 2→5, rezFields gets key 2 with form field 5's
        // value; with no link for the class the map stays empty.
        if ((listVar != null) && (listVar.length > 0)) {
          HashMap<Integer, Integer> link = fui.getLink().get(currentTE.getClassName());
          if (link != null){
            for (int j = 0; j < listVar.length; j++) {
            	rezFields.put( listVar[j].getNpp(), f.getRezFields().get(link.get(listVar[j].getNpp())) );
            }
          }
        }
        
        // The display flag is found by the field title, which is the one PluginSend2FormUI gives
        // to the field it adds.
        if(f.getListFields() != null  && f.getListFields().size()>0 ) {
	        for(Integer key : f.getListFields().keySet()) {
	        	if( f.getListFields().get(key).getTitle().equals("Показывать после формирования") ) {
	        		showImmediately = (Integer)f.getRezFields().get(key);
	        	}
	        }
        }
        if(typeOperation.intValue() < RunPlugin.REPORT_BIRT.intValue()) { 
        	integr.setRezFields(rezFields);
        	integr.setTuningEntity(currentTE);
        }
        
				// IMPORT calls importData, while EXPORT and a REPORT not switched to REPORT_BIRT
				// call exportData; every other type takes the BIRT path with repName set to empty.
				if (RunPlugin.IMPORT.equals(typeOperation)) {
          repName = integr.importData();
				} else if (!RunPlugin.EXPORT.equals(typeOperation) && !RunPlugin.REPORT.equals(typeOperation) ) {
          repName = "";
          String siteBirtOnServer = SysProperties.getProperty("birt.external.url", "");
          // With version "1" the report is opened from birt.external.url, so an empty setting
          // stops this entity with a message.
          if(siteBirtOnServer.trim().equals("") && "1".equals(runReportVersion.trim())) {
        		InitializedVariable.factory.runMessageEx(
                new ErrorMessage("В prop-файле не прописан параметр birt.external.url\n - адрес к BIRT."),
                new BeanViewerAction[] { new MessageOKButton()});
        		continue;
          }
          // вызов BIRT
          List<BirtParameter> param = new ArrayList<BirtParameter>();
          if ((listVar != null) && (listVar.length > 0)) {
            HashMap<Integer, Integer> link = fui.getLink().get(currentTE.getClassName());
            // listRez is indexed like listVar and holds form values only for visible variables;
            // hidden ones stay null and are computed from the others by calcValueToString.
            Object[] listRez = new Object[listVar.length];
            for (int k = 0; k < listVar.length; k++) {
            	if(new Integer(1).equals( listVar[k].getVisible() ) ) {
            		listRez[k] = f.getRezFields().get(link.get(listVar[k].getNpp()));
            	}
            	else listRez[k] = null;
            }
            // Stays "0" unless a hidden _image_uri value carries a node id after "***".
            String nodeId = "0";
            for (int j = 0; j < listVar.length; j++) {
            	String varName = listVar[j].getVarname().trim();
            	if(varName.equalsIgnoreCase(NAME_FOR_NODEID)) {  //  этот параметр добавляется ниже отдельно
            		continue; 
            	}
            	BirtParameter bp = new BirtParameter();
              bp.setName(varName);
            	if(new Integer(1).equals( listVar[j].getVisible() ) ) {
            		// Single quotes are doubled in every value before it is sent.
            		bp.setValue( PluginsVariableFactory.valueToString( listVar[j].getTypeVar(), listRez[j]).replaceAll("'", "''") );
            	} else {
              	String rez = PluginsVariableFactory.calcValueToString(listVar[j].getTypeVar(), listVar, listRez).replaceAll("'", "''");
              	// Example: "img/a.png***42" gives nodeId "42" and the value "img/a.png". A "***"
              	// at position 0 is not split, because indexOf must be above 0.
              	if( varName.equalsIgnoreCase("_image_uri") && rez.indexOf("***")>0 ) {
              		nodeId = rez.substring( rez.indexOf("***")+3 );
              		rez = rez.substring( 0, rez.indexOf("***") );
              	}
              bp.setValue( rez );
            	}
            	param.add(bp);
            }
            // Only the first variable with that name gets the node id, added after all the other
            // parameters.
            for (int j = 0; j < listVar.length; j++) {
            	if(listVar[j].getVarname().equalsIgnoreCase(NAME_FOR_NODEID) ) {
            		BirtParameter bp = new BirtParameter();
                bp.setName( listVar[j].getVarname() );
                bp.setValue( nodeId );
                param.add(bp);
                break;
            	}
            }
            
          }

          BirtParameter[] parameters = param.toArray(new BirtParameter[param.size()]);
          URI uri = null;
          // Version "2" hands the run to the server, which first reports the state of an identical
          // run. "2" means it is being formed: the user is told to wait and it is not run again.
          // "1" means queued and "3" means already built; the old document is deleted before
          // running again.
          if( "2".equals(runReportVersion.trim()) ) {
          	SimpleObject check = birtWSProxy.checkReportIsRun(InitializedVariable.context, currentTE.getId(), parameters);
          	if("2".equals(check.getName().trim()) ) {
	            InitializedVariable.factory.runMessageEx(new InfoMessage("Отчет с такими параметрами формируется. Ждите...")
	                , new BeanViewerAction[]{new MessageOKButton()});
          		close();
          		continue;
          	}
          	if( "1".equals(check.getName().trim()) || "3".equals(check.getName().trim()) ) {
	            response = 0;
	          	String mess = "Отчет находиться в очереди на выполнение.";
	          	if("3".equals(check.getName().trim()) ) mess = "Отчет уже сформирован.";
	          	InitializedVariable.factory.runMessageEx(new QuestionMessage( mess+"\n"+" Удалить из списка и выполнить отчет снова?")
	                , new BeanViewerAction[]{okButton, new MessageCancelButton()});
	          	// response was reset just before the question, so unless okButton set it to 1 the
	          	// entity is skipped. On yes, the earlier document is deleted by the id the check
	          	// returned.
	          	if( response == 0 ) continue;
	          	ReportBirtDocumentWSProxy proxyTmp = new ReportBirtDocumentWSProxy (CurrentProxyFactory.getCurrentSOAPConnection());
	          	proxyTmp.delete(InitializedVariable.context, check.getId());
          	}
          	List<BirtParameter> paramN = new ArrayList<BirtParameter>();
          	// The parameters are copied so that showReportImmediately goes only to runReport and
          	// not to the check above.
          	for(int j=0; j< parameters.length; j++) paramN.add(parameters[j]);
          	if(showImmediately > 0) {
          		BirtParameter bp = new BirtParameter();
              bp.setName("showReportImmediately");
              bp.setValue(String.valueOf(showImmediately));
              paramN.add(bp);
          	}
          	BirtParameter[] parametersN = paramN.toArray(new BirtParameter[paramN.size()]);
          	// параметр showReportImmediately - показывать ли отчет сразу
          	
          	Integer rez = birtWSProxy.runReport(InitializedVariable.context, currentTE.getId(), parametersN);
          	// A positive result counts as failure; the entity is reported and skipped.
          	if(rez.intValue()>0) {
            	InitializedVariable.factory.runMessageEx(new ErrorMessage("При формировании отчета возникли ошибки. См. logger."),
                        new BeanViewerAction[] { new MessageOKButton()});
            	continue;
          	}
          } else {
          	PluginsWSProxy pluginsWSProxy = CurrentProxyFactory.getProxy(Plugins.class);
          	// The plugin is looked up by class name wrapped in * wildcards, and the id of the
          	// first match is used to prepare the report.
          	PluginsSearchCriteria pluginsSC = new PluginsSearchCriteria();
          	pluginsSC.setName("*"+currentTE.getClassName()+"*");
          	SearchResultList sr = pluginsWSProxy.getPlugins(InitializedVariable.context, pluginsSC);
          	if(sr.isEmpty()) {
              InitializedVariable.factory.runMessageEx(new ErrorMessage("Не удалось найти отчет с именем"+currentTE.getClassName()),
                      new BeanViewerAction[] { new MessageOKButton()});
              continue;
          	}
            String url = birtWSProxy.prepareReport(InitializedVariable.context, ((Plugins)sr.getObjList()[0]).getId(), parameters);
            // Example: a PDF report gives birt.external.url + "/run?__format=pdf&__report=" + the
            // value prepareReport returned.
            uri = new URI( siteBirtOnServer + "/run?" + typeReport + "__report=" + url);
          }

          if (uri != null) {
              try {
                  Desktop desktop = null;
                  // Without desktop browse support the URI is built but not opened, and no message
                  // is shown.
                  if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                      desktop = Desktop.getDesktop();
                  }
                  if (desktop != null) {
                      desktop.browse(uri);
                  }
              } catch (IOException ioe) {
                  ioe.printStackTrace();
              }
          }
				} else {
					repName = integr.exportData();
				}
      } catch (Exception e) {
        e.printStackTrace();
        err = e.getMessage();
      }
      // Null means the plugin failed; a blank name, as on the BIRT path, means no output;
      // otherwise repName is a file path copied to what the panel factory's browse("html")
      // returns.
      if (repName == null) {
				UIFactory<?> factory = getContext().getPanel().getFactory();
        factory.runMessageEx(
            new ErrorMessage(" Произошла ошибка при выполнении плагина: \n" + currentTE.getName()+" \n"+err),
            new BeanViewerAction[] { new MessageOKButton()});
			} else if (!repName.trim().equals("")) {
        try {
          FileUtils.copy(new FileInputStream(repName), getContext().getPanel().getFactory()
              .browse("html"));
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
	
  public String getName() {
    return "Продолжить";
  }
}
