/*
 * Lists the workplace links of one rights owner, which may be a user, a group or a role. An info
 * line naming the owner appears above a list that has add, edit and remove buttons. The
 * constructor builds the info text and copies the passed links. Removal goes through a generic
 * proxy chosen by the item's class.
 */
package ru.raltezo.common.ui.users;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;
import ru.branerix.ws.objects.core.entities.ext.UsersGroupExt;
import ru.branerix.ws.proxy.UniversalProxy;

@ListView(views= {
	@View(title="Рабочие места", actions= {
		@ActionViewer(clazz= OKButtonLocate.class),
		@ActionViewer(clazz= Cancel.class)
	})
 }
)

public class ListUserWP {

    private  List<WorkPlaceUserLink> items;
    private RightsOwner ro;
    private String info;


	public ListUserWP(Object[] items,RightsOwner currentU, Boolean isGroup) 
	{
		super();
        String mess="Пользователь - ";
        // isGroup is unboxed, so a null flag throws NullPointerException. When it is true,
        // currentU must be a UsersGroupExt or the cast throws.
        if(isGroup)
        {
            UsersGroupExt ug=(UsersGroupExt)currentU;
            mess="Группа - ";
            // Any positive isRole value switches the label from group to role; zero or a negative
            // value keeps the group label.
            if(ug.getIsRole()!=0&&ug.getIsRole()>0)
            {
                mess="Роль - ";
            }
        }
		// The leading spaces are part of the displayed value, placed before the label and the
		// owner's name.
		setInfo(("            "+mess+currentU.getName()));
            this.items = new ArrayList<WorkPlaceUserLink>();
            // A null array gives an empty list, and every element must be a WorkPlaceUserLink.
            if (items != null)
            {
                    for (int i = 0; i < items.length; i++)
                    {
                    	this.items.add(((WorkPlaceUserLink) items[i]));
                    }
            }    			
		
		ro=currentU;
	}
    
 
	@ListField(fields= {@Field(title="", order=50, readOnly=true)})
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

    @ListField(fields= {@Field(title="Список рабочих мест",order=200,panels= @PanelField( actions= { 
        @ActionField(clazz= BeanViewerAction.Adder.class,checks=@Check(checkId="WorkPlaceUserLinkWS:save")),
        @ActionField(clazz= BeanViewerAction.Editor.class),
        @ActionField(clazz= RemoverButtonInAsyncList.class,checks=@Check(checkId="WorkPlaceUserLinkWS:delete"))
    }),content=WorkPlaceUserLink.class,viewer=ListViewer.class)})
    public List<WorkPlaceUserLink> getItems()
    {
            return items;
    }

    public void setItems(List<WorkPlaceUserLink> items)
    {
            this.items = items;
    }
 
    public void removeItems(Object item) 
    {
        // The proxy is looked up by the item's runtime class, and ManagerBD removes the record by
        // the id that this proxy extracts from the item. The local items list is not changed here.
        UniversalProxy proxy = CurrentProxyFactory.getProxy(item.getClass());
        ManagerBD.universalRemove(proxy, proxy._universalGetId(item));
}
    
	public RightsOwner getRightsOwner() 
	{
		return ro;
	}

	public void setRightsOwner(RightsOwner ro) {
		this.ro = ro;
	}    
    
}
