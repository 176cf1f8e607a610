/*
 * Backs a list screen of temporary user disablings that a bean viewer framework builds from the
 * annotations. It has two views: a default one, and a "filterInList" one used as a picker with OK
 * and Cancel actions. The constructor creates an ObjectUIList and makes its search criteria the
 * shared sc object, sorted so that the latest finish date comes first. beforeShow must run before
 * editItemsInt or removeItems, because both read the page key from pc. createItems prefills a new
 * record, editItemsInt loads a record through the web-service proxy, and removeItems deletes one
 * through ManagerBD.
 */
package ru.raltezo.common.ui.disablingusers;

import java.util.Date;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.usersgroup.common.DisablingUsersListButton;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.DisablingUsersWSProxy;
import ru.branerix.ws.objects.core.DisablingUsersSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.DisablingUsers;
import ru.branerix.ws.objects.core.entities.ext.DisablingUsersExt;

/**
 * The second view, keyed "filterInList", adds OKDisablingLocateButton and Cancel so the list can
 * hand a chosen record back to whoever opened it.
 */
@ListView(views = {
        @View(title = "Временные отключения", actions = {}, layoutKeys = {"tabSplitPercentLayoutManager"}),
        @View(title = "Временные отключения", keyView="filterInList", actions = {@ActionViewer(clazz = OKDisablingLocateButton.class), @ActionViewer(clazz = Cancel.class)}),
})
public class DisablingUsersList {
    // Stays null until beforeShow runs, so calling editItemsInt or removeItems before then throws
    // a NullPointerException.
    PanelContext pc;
    public void beforeShow(PanelContext pc) {
        this.pc=pc;
    }
    // The constructor replaces this initial object with the list's own criteria, so the filter
    // panel bound to "sc" edits the same criteria that the list holds.
    DisablingUsersSearchCriteria sc = new DisablingUsersSearchCriteria();
    // Fetched once per instance, and used for loading in editItemsInt and for deleting in
    // removeItems.
    DisablingUsersWSProxy proxy = CurrentProxyFactory.getProxy(DisablingUsers.class);
    private List<DisablingUsersExt> items;
    public DisablingUsersList() {
        items = new ObjectUIList<DisablingUsersExt>(DisablingUsersExt.class);
        // The list's criteria object is taken instead of the fresh one, so sorting and filter
        // values set on sc apply to this list.
        sc = (DisablingUsersSearchCriteria) ((ObjectUIList) items).getSearchCriteria();
        // Orders rows by finish date descending, so the most recently ending disablings come
        // first.
        sc.appendSorting(SortObject.getInstance("finishDate", SortObject.DIRECTION_DESC));
        ((ObjectUIList) items).setTotalFill(true);
    }

    // Both field definitions match, except that the second is keyed to the picker view and leaves
    // out DisablingUsersListButton. Add and remove are gated by the save and delete permission
    // checks.
    @ListField(fields = {
            @Field(title = "Отключения", order = 10, propertiesUI = "defaultfocus=true", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.DisablingUsersExt", viewer = ListViewer.class,
                    propertiesLayout = "Split1/v/l/0.8", panels = {
                    @PanelField(actions = {
                            @ActionField(clazz = AdderButtonInAsyncList.class, checks = @Check(checkId = "DisablingUsersWS:save")),
                            @ActionField(clazz = EditorButtonInAsyncList.class),
                            @ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "DisablingUsersWS:delete")),
                            @ActionField(clazz = SearchButton.class),
                            @ActionField(clazz = DisablingUsersListButton.class),
                    }
                    ),
                    @PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = DisablingUsersSearchCriteria.class, extractor = ExtractorSearchCrteria.class)),
            }, content = DisablingUsersExt.class),
            @Field(title = "Отключения", order = 10, keyView="filterInList", propertiesUI = "defaultfocus=true", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.DisablingUsersExt", viewer = ListViewer.class,
                    propertiesLayout = "Split1/v/l/0.8", panels = {
                    @PanelField(actions = {
                            @ActionField(clazz = AdderButtonInAsyncList.class, checks = @Check(checkId = "DisablingUsersWS:save")),
                            @ActionField(clazz = EditorButtonInAsyncList.class),
                            @ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "DisablingUsersWS:delete")),
                            @ActionField(clazz = SearchButton.class),
                    }
                    ),
                    @PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = DisablingUsersSearchCriteria.class, extractor = ExtractorSearchCrteria.class)),
            }, content = DisablingUsersExt.class),
    })
    public List<DisablingUsersExt> getItems() {
        return items;
    }

    public void setItems(List<DisablingUsersExt> items) {
        this.items = items;
    }

    // New records start at the current moment, and the start time-of-day field is seeded from the
    // same value so both parts begin equal.
    public DisablingUsersExt createItems() {
        DisablingUsersExt disablingUsersExt = new DisablingUsersExt();
        disablingUsersExt.setStartDate(new Date());
        disablingUsersExt.setStartDateTime(disablingUsersExt.getStartDate());
        return disablingUsersExt;
    }

    // Loads the record by id in the context of the current page, then copies the start and finish
    // dates into the separate time fields that OkSaveDisablingUsers later merges back.
    public DisablingUsersExt editItemsInt(Long id) {
        DisablingUsersExt disablingUsersExt = (DisablingUsersExt) proxy._universalGetCurrentObject(InitializedVariable.getContext(pc.getKeyPage()), id);
        disablingUsersExt.setStartDateTime(disablingUsersExt.getStartDate());
        disablingUsersExt.setFinishDateTime(disablingUsersExt.getFinishDate());
        return disablingUsersExt;
    }
    // The object is cast to DisablingUsers to read its id, so passing any other type throws
    // ClassCastException.
    public void removeItems(Object o){
        ManagerBD.universalRemove(proxy, ((DisablingUsers) o).getId(), pc.getKeyPage());
    }

}
