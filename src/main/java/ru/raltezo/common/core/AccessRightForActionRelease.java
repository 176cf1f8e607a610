package ru.raltezo.common.core;

import java.util.HashMap;
import java.util.List;

import ru.branerix.beanviewer.core.AccessRightForAction;
import ru.branerix.beanviewer.core.processor.ActionFieldDefinition;
import ru.branerix.beanviewer.core.processor.ActionViewerDefinition;
import ru.branerix.beanviewer.core.processor.Check;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.ServiceMethodDesc;

/**
 * 
 * Класс для получения информации по доступу к действиям
 * 
 *
 */
public class AccessRightForActionRelease implements AccessRightForAction{


	String keyPage;		
	
	
	public AccessRightForActionRelease(String keyPage) {
		this.keyPage = keyPage;
	}

	
	
	/**
	 * 
	 * Формирует вызов метода на проверку доступа
	 * 
	 * @param lst - список методов
	 * @return
	 */
	private Boolean checkAccessAction(List<Check> lst){
		 // Starts true so that a null or empty check list means the action is allowed; otherwise
		 // the result is the AND of every answer, e.g. true, false, true gives false.
		 Boolean rez = true;
		 
		 // No server call is made when there is nothing to check.
		 if (lst != null && lst.size() > 0){		
				ServiceMethodDesc listSM[] = new ServiceMethodDesc[lst.size()];
				for (int i = 0; i < lst.size(); i++){
					Check check = lst.get(i);
					ServiceMethodDesc sm = new ServiceMethodDesc();
					// A check's first parameter is taken as the service name and its second as the
					// method name.
					sm.setServiceName(check.getParameter(0));
					sm.setMethodName(check.getParameter(1));
					listSM[i] = sm;
				}
				
				SecurityWSProxy proxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
				// All checks go to the server in one call, built in the same order as lst.
				Boolean[] rezu = proxy.checkMethodListInvocationAvaliable(InitializedVariable.context,listSM);
				// Any single false answer denies the action.
				for (int i = 0; i < rezu.length; i++){
					rez = (rez && rezu[i]);
				}
				return rez;
			}		 
		return rez;
	}
	
	/**
	 * 
	 * Доступность для кнопки, вызывающей метод на действие
	 * @param actionFieldDefinition
	 * @return
	 */
	public Boolean getAccessFieldAction(ActionFieldDefinition actionFieldDefinition){
	 	return checkAccessAction(actionFieldDefinition.getChecks() );
	}

	/**
	 * 
	 * Массив для поля, вызывающее действие
	 * @param actionFieldDefinitionList
	 * @return
	 */
	public HashMap<ActionFieldDefinition ,Boolean > getAccessFieldActionList(List<ActionFieldDefinition> actionFieldDefinitionList){
			
		HashMap<ActionFieldDefinition,Boolean> rezu = new HashMap<ActionFieldDefinition,Boolean>();
		// One server call per entry that has checks. A definition listed twice is checked twice
		// but stored once, since it is the map key.
		for (int i = 0; i < actionFieldDefinitionList.size(); i ++ ){
			ActionFieldDefinition afd = actionFieldDefinitionList.get(i);
			if ( (afd.getChecks() != null) && (afd.getChecks().size() > 0) ){
				rezu.put(afd, checkAccessAction(afd.getChecks()));
			} else {
				// Entries without checks are allowed without asking the server.
				rezu.put(afd, true);	
			}
		}
		return rezu;
	}

	
	/**
	 * 
	 * Доступность для кнопки, вызывающей метод по списку
	 * @param actionViewerDefinition
	 * @return
	 */
	public Boolean getAccessViewerAction(ActionViewerDefinition actionViewerDefinition){
	 	return checkAccessAction(actionViewerDefinition.getChecks() );
	}

	
	/**
	 * 
	 * Массив для кнопки, вызывающей метод по списку
	 * @param actionViewerDefinitionList
	 * @return
	 */
	public HashMap<ActionViewerDefinition ,Boolean > getAccessViewerActionList(List<ActionViewerDefinition> actionViewerDefinitionList){
		HashMap<ActionViewerDefinition,Boolean> rezu = new HashMap<ActionViewerDefinition,Boolean>();
		for (int i = 0; i < actionViewerDefinitionList.size(); i ++ ){
			ActionViewerDefinition afd = actionViewerDefinitionList.get(i);
			if ( (afd.getChecks() != null) && (afd.getChecks().size() > 0) ){
				rezu.put(afd, checkAccessAction(afd.getChecks()));							
			} else {
				rezu.put(afd, true);	
			}
		}
		return rezu;
	}
	
	

	/**
	 * 
	 * Доступность кнопки, на котороую повешен вызов метода
	 * @param checks
	 * @return
	 */
	public Boolean getAccessFieldButton(List<Check> checks){
		return checkAccessAction(checks);
	}
	
}
