/*
 * For each selected EntityMeta, derives the name of a companion class in an "ext" subpackage with
 * an "Ext" suffix. If the server has no meta for that name and the class loads on the client, it
 * saves a new EntityMeta listing the class's readable bean properties. Selections that are already
 * ext classes, whose ext meta already exists, or whose ext class cannot be loaded go into three
 * message groups. These are shown together in one info dialog at the end, and the panel is redrawn
 * afterwards whether or not anything was saved.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.EntityMetaSearchCriteria;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

/**
 * Кнопка "Добавить ext-класс"
 * Создает новый EntityMeta для класса с расширением ext.
 */
public class AddExtClassButton extends BeanViewerAction<ViewerContext> {

	/**
	 * Handles the selection item by item; each of the three skip cases only adds a name to its
	 * message and moves on to the next item, so one bad item never stops the rest.
	 */
	@Override
	public void actionPerformed(Object message) {
		List<?> list = getContext().getPresentator().getSelectedItems();
		if (list == null) {
			return;
		}
		EntityMetaWSProxy proxy = CurrentProxyFactory.getProxy(EntityMeta.class); 
		EntityMetaSearchCriteria sc = new EntityMetaSearchCriteria();
		
		// Each buffer stays empty until its first hit, which writes the header before the name, so
		// an empty buffer later means no item fell into that case.
		String messExt=""; 			// класс уже находится в расширении
		String messThere="";		// класс с расширение уже существует
		String messNo="";			// класс не найден в пакете
		for (int i = 0; i < list.size(); i++) {
			EntityMeta curMeta = (EntityMeta)list.get(i);
			String classNameOld = curMeta.getClassName();
			
			// класс уже находится в расширении
			if (classNameOld.toLowerCase().indexOf(".ext.")>0) {
				if (messExt.equals("")) 
					messExt="Класс \n";
				messExt=messExt.concat(classNameOld).concat("\n");
				continue;
			}
			
			// Splits at the last dot: "a.b.Foo" gives className "Foo", packageNameNew "a.b" and
			// classNameNew "a.b.ext.FooExt".
			int index = classNameOld.lastIndexOf(".");
			String className = classNameOld.substring(index+1);
			String packageNameNew = classNameOld.substring(0, index);
			String classNameNew = packageNameNew.concat(".ext.").concat(className).concat("Ext");
			
			//  класс с расширение уже существует - действие не выполнено;
			sc.setClassName(classNameNew);
			// The criteria object is shared across iterations and only its class name is
			// overwritten before each search.
			SearchResultList sr = proxy.getEntityMetaList(InitializedVariable.getContext(getContext().getKeyPage()), sc);
			// A null result or an empty result array means no meta exists yet for the ext name, so
			// one is built; otherwise the base name goes to the "already exists" group.
			if (sr==null || sr.getObjList()==null || sr.getObjList().length<=0) {
				Class<?> clazz = null;
				List<String> sp = new ArrayList<String>();
				try {
					// The ext class must be loadable on the client; if loading fails, its name
					// goes to the "not found" group and nothing is saved for this item.
					clazz = Class.forName(classNameNew);
					sp = EntityFieldMetaListCheckAction.getEntityFields(clazz);
				}catch (Exception e) {
					if (messNo.equals("")) 
						messNo="Класс \n";
					messNo=messNo.concat(className).concat("Ext\n");
					continue;
				}				
				EntityMeta newMeta = new EntityMeta();
				newMeta.setClassName(classNameNew);
				// Every readable bean property of the ext class but "class" (from getClass()) becomes
				// a field, titled with the " - добавлен" marker.
				newMeta.setTitle("Расширенный ".concat(className));
				List<EntityFieldMeta> items = new ArrayList<EntityFieldMeta>();
				for (String name:sp) {
					if (name.equalsIgnoreCase("class"))
						continue;
					EntityFieldMeta fieldMeta = new EntityFieldMeta();
					fieldMeta.setName(name);
					fieldMeta.setTitle(name.concat(" - добавлен"));
					items.add(fieldMeta);
				}
				newMeta.setFieldMetas(items.toArray(new EntityFieldMeta[0]));
				// Saved through ManagerBD.universalSave with this page's key.
				newMeta = (EntityMeta)ManagerBD.universalSave(proxy, newMeta, getContext().getKeyPage());
				
			}
			else {
				if (messThere.equals("")) 
					messThere="Расширение класса \n";
				messThere=messThere.concat(className).concat("\n");
			}
		}
		// Groups are joined in a fixed order (already an extension, already exists, not found),
		// each closed by its own phrase and a blank line.
		String mess="";
		if (!messExt.equals("")) {
			mess=messExt.concat(" сам является расширением класса.\n\n");
		} 	
		if (!messThere.equals("")) {
			mess=mess.concat(messThere).concat("  уже существует.\n\n"); 
		}  
		if (!messNo.equals("")) {
			mess=mess.concat(messNo).concat("  не найден в пакете.\n\n"); 
		}
		if (!mess.equals("")) {
			// The dialog appears only when at least one item fell into a message group; successful
			// creations alone show nothing.
			InitializedVariable.getFactory(getContext().getKeyPage()).runMessageEx(new InfoMessage(mess), new BeanViewerAction[] {new MessageOKButton() });
		}
		((PanelContext)(getContext().getParentContext())).getPanel().updateUI();
	 }

	public String getHint() {
		return "Добавить ext-класс";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btAddExtClass;
	}



}
