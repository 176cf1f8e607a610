/*
 * Copies titles from the bean-viewer class definitions into the selected entity metas and saves
 * them. For each selected meta it resolves a Java class from the stored class name, reads its
 * ClassDefinition and sets the meta title. When field definitions exist, it also renames each
 * stored field by matching the bean property name. Each meta is then saved through the EntityMeta
 * proxy, and the parent panel is redrawn once at the end.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.List;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.processor.FieldDefinition;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

public class SetDecsOfXMLAction extends BeanViewerAction<ViewerContext>{

	@Override
	public void actionPerformed(Object message) {
		 List<?> list=getContext().getPresentator().getSelectedItems();
		 // With no selection nothing is saved and the panel is not redrawn.
		 if(list==null)return; 
		 for(int i=0;i<list.size();i++){
			EntityMeta curMeta=(EntityMeta)list.get(i);
			String className=curMeta.getClassName();
			// Extension classes map to their base class, e.g.
			// "ru.branerix.ws.objects.core.entities.ext.FooExt" becomes
			// "ru.branerix.ws.objects.core.entities.Foo".
			if(className.startsWith("ru.branerix.ws.objects.core.entities.ext")&&className.endsWith("Ext")){
				int index=className.lastIndexOf(".");
				className=className.substring(index+1);
				className=className.substring(0, className.length()-3);
				className="ru.branerix.ws.objects.core.entities."+className;
			}
			Class<?> clazz=null;
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				ErrorHandler.error(e);
			}
			ClassDefinition cd=FieldPresentation.getClassDefinition(clazz);
			// Metas whose class yields no definition are skipped and not saved.
			if(cd!=null){
				curMeta.setTitle(cd.getTitle());
				EntityMetaWSProxy proxy=CurrentProxyFactory.getProxy(EntityMeta.class);
				List<FieldDefinition> fd=cd.getFields();
				if(fd!=null){
					EntityMeta eMeta=proxy.locate(InitializedVariable.getContext(getContext().getKeyPage()), curMeta.getId());
					// Fields come from the server copy located by id; a field with no matching
					// property keeps its current title.
					EntityFieldMeta[] fieldMetas = eMeta.getFieldMetas();
					for(int j=0;j<fieldMetas.length;j++){
						EntityFieldMeta entityFieldMeta = fieldMetas[j];
						String title=entityFieldMeta.getTitle();
						for(int k=0;k<fd.size();k++){
							// Case is ignored, so a field named "amount" takes the title of the
							// property "Amount".
							if(fd.get(k).getBeanPropertyName().equalsIgnoreCase(entityFieldMeta.getName())){
								title=fd.get(k).getTitle();
								break;
							}
						}
						entityFieldMeta.setTitle(title);
						fieldMetas[j]=entityFieldMeta;
					}
					curMeta.setFieldMetas(fieldMetas);
				}
				// When the class has no field definitions, only the meta title changes before
				// saving.
				curMeta=proxy.saveEntityMeta(InitializedVariable.getContext(getContext().getKeyPage()), curMeta);
			}
		}
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}
	public String getHint(){
		return "Перенести русские названия из описаний классов";
	}
	@Override
	public String getIcon() {
		return ResourceStrings.btCopyDesc;
	}
}
