/*
 * Turns field-level access choices into EntityField2RightsOwnerLink records saved through the
 * EntityMeta web-service proxy, and builds the EntityFieldMetaRW rows that the actions edit.
 * entityFieldMetaToRW fills a row's visible and readonly flags from the owner's current access
 * rights. The make methods then save a link for each row that needs a change and update that row's
 * flags in place, so the repainted view matches without a reload.
 */
package ru.raltezo.common.ui.rightsowner;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.common.BeanCopierGenerator;
import ru.branerix.ws.objects.core.EntityFieldAccessRight;
import ru.branerix.ws.objects.core.entities.EntityField2RightsOwnerLink;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class RightsOwnerUtils {
	
	
	
	/**
	 * переключить видимость полей
	 * @param listFields список полей
	 * @param owner владелец
	 * @param visi текущее значение видимости полей, которые нужно переключить
	 */
	public static void makeVisibleFields(List<?> listFields, RightsOwner owner, Integer visi){
		EntityMetaWSProxy proxy = 
				CurrentProxyFactory.getProxy(EntityMeta.class); 		
		for(int i=0;i<listFields.size();i++){
			EntityFieldMetaRW fieldMetaRW = (EntityFieldMetaRW) listFields.get(i);
			EntityField2RightsOwnerLink link = new EntityField2RightsOwnerLink();
			EntityFieldMeta fieldMeta = getSourceEntityFieldMeta(fieldMetaRW);
			Integer vi = fieldMetaRW.getVisible();
			// Only rows whose visible flag equals visi are changed. With visi 0, a hidden row gets
			// rights 1 and becomes visible with readonly 1. With visi 1, a row would get rights 0
			// and become invisible.
			if(vi == visi){
				link.setOwner(owner);
				link.setFieldMeta(fieldMeta);
				link.setRights(1-visi);
				link = 
						proxy.saveFieldMeta2RightsOwnerLink(InitializedVariable.context, link);
				fieldMetaRW.setVisible(1-visi);
				fieldMetaRW.setReadonly(1);
			}
		}
	}
	
	
	/**
	 * Saves a link for each row whose readonly flag differs from the target. The rights are 2
	 * minus readonly, so readonly 0 gives rights 2 and readonly 1 gives rights 1, and the row is
	 * marked visible with the target flag.
	 */
	public static void makeReadonlyFields(List<?> list, RightsOwner owner, Integer readonly){
		EntityMetaWSProxy proxy = 
				CurrentProxyFactory.getProxy(EntityMeta.class); 		
		for(int i=0;i<list.size();i++){
			EntityFieldMetaRW fieldMetaRW = (EntityFieldMetaRW) list.get(i);
			EntityField2RightsOwnerLink link = new EntityField2RightsOwnerLink();
			EntityFieldMeta fieldMeta = getSourceEntityFieldMeta(fieldMetaRW);
			Integer ro = fieldMetaRW.getReadonly();
			if(ro != readonly){
				link.setOwner(owner);
				link.setFieldMeta(fieldMeta);
				link.setRights(2-readonly);
				link = proxy.saveFieldMeta2RightsOwnerLink(InitializedVariable.context, link);
				fieldMetaRW.setVisible(1);
				fieldMetaRW.setReadonly(readonly);
			}
		}
	}
	
	/**
	 * заполнение "плоских" полей у {@link EntityFieldMetaRW} из {@link EntityFieldMeta}
	 */
	public static EntityFieldMetaRW entityFieldMetaToRW(EntityFieldMeta item, EntityMeta meta, RightsOwner owner){
		if(item == null)
			return null;
		EntityMetaWSProxy proxy = 
				CurrentProxyFactory.getProxy(EntityMeta.class);
		// The owner's access rights for the whole class are fetched again on every call, so
		// converting a class with n fields makes n server calls.
		EntityFieldAccessRight[] possibleFields = 
				proxy.getEntityFieldAccessRights(InitializedVariable.context, meta.getClassName(), owner);
		EntityFieldMetaRW efRW = new EntityFieldMetaRW();
		efRW.setId(item.getId());
		efRW.setMeta_id(item.getMeta_id());
		efRW.setName(item.getName());
		efRW.setTitle(item.getTitle());
		Boolean wr = null;
		for(int j=0;j<possibleFields.length;j++){
			// Field names are matched case-insensitively, and the first match wins.
			if(efRW.getName().equalsIgnoreCase(possibleFields[j].getFieldName())){
				wr = possibleFields[j].getWriteable();
				break;
			}
		}
		// A matching right marks the row visible, and the row is made editable only when that
		// right is writeable; with no match, neither flag is set here.
		if(wr != null){
			efRW.setVisible(1);
			if(wr == true){
				efRW.setReadonly(0);	
			}
		}
		return efRW;
	}
	
	/**
	 * Builds a new EntityFieldMeta and fills it from the row with the BeanCopierGenerator copier,
	 * so the saved link refers to an EntityFieldMeta rather than to the RW row.
	 */
	private static EntityFieldMeta getSourceEntityFieldMeta(EntityFieldMetaRW fieldMetaRW){
		EntityFieldMeta rez = new EntityFieldMeta();
		BeanCopierGenerator.getInstance(EntityFieldMeta.class, false).copy(fieldMetaRW, rez, null);
		return rez;
	}
}
