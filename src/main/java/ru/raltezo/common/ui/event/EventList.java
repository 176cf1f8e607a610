/*
 * Event log list screen. The annotations make the bean viewer show the items as a paged list with
 * an editor button on double-click, a search button and a filter panel bound to an
 * EventLogSearchCriteria. Items load through an ObjectUIList whose criteria the constructor seeds
 * with the current time as both the begin and end date.
 */
package ru.raltezo.common.ui.event;

import java.util.Date;
import java.util.List;

import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.pagelistviewer.PageListViewer;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;

@ListView(views=@View(title="Журнал событий",actions={}))
public class EventList {
	// The field initializer runs before the constructor body, so this list already exists when the
	// constructor reads its criteria.
	private List<EventLog> items=new ObjectUIList<EventLog>(EventLog.class);
	PanelContext pc;
	public void beforeShow(PanelContext pc) {
		this.pc=pc;
	}
	public EventList(){
		// The cast requires the EventLog proxy's criteria template to be an
		// EventLogSearchCriteria.
		EventLogSearchCriteria sc=(EventLogSearchCriteria)((ObjectUIList)items).getSearchCriteria();
		sc.setBeginDate(new Date());
		sc.setEndDate(new Date());
	}
	@ListField(fields = @Field(title = "События", viewer=PageListViewer.class, panels = {
			@PanelField(actions = {@ActionField(clazz=EditorButtonInAsyncList.class,doubleclick=true),@ActionField(clazz=SearchButton.class)}),
			@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = EventLogSearchCriteria.class, extractor=ExtractorSearchCrteria.class))
	}, content = EventLog.class))
	public List<EventLog> getItems() {
		return items;
	}
	public void setItems(List<EventLog> items) {
		this.items = items;
	}

}
