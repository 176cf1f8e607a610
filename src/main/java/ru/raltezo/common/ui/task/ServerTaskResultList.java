/*
 * Backs the list screen of results of scheduled server-task runs. The constructor builds an
 * ObjectUIList and sets up its criteria before the first fill: newest generatedAt first, an
 * optional filter by tuning-entity ids, and a generatedAt range taken from the workplace runtime
 * parameters via PeriodDateClass. Removal goes through ManagerBD with the ServerTaskResult proxy.
 */
package ru.raltezo.common.ui.task;

import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.PeriodDateClass;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.ServerTaskResultWSProxy;
import ru.branerix.ws.objects.core.ServerTaskResultSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;

/**
 * ServerTaskResultList класс списка "результатов запуска плагинов по расписанию"
 */

@ListView(

		views = { @View(title = "Результаты запуска плагинов по расписанию", actions = {}, layoutKeys = "tabSplitPercentLayoutManager"),
				@View(title = "Результаты запуска плагинов по расписанию", keyView = "filterInList", actions = {
					@ActionViewer(clazz = OKDirectoryList.class),
					@ActionViewer(clazz = PanelContext.CancelButton.class), }, layoutKeys = "tabSplitPercentLayoutManager") })
public class ServerTaskResultList {

	// The ObjectUIList created in init, whose criteria drive loading.
	private List<ServerTaskResult> items;

	ServerTaskResultWSProxy proxy = CurrentProxyFactory.getProxy(ServerTaskResult.class);

	ServerTaskResultSearchCriteria searchCriteria = new ServerTaskResultSearchCriteria();
	// Static and shared; when workplaceId is null it keeps an earlier value or stays null, and
	// that value is passed to PeriodDateClass.
	static HashMap<String, String> sp = null;
	// Ids passed to the criteria's tuning-entity filter; null when built with the no-argument
	// constructor.
	Long[] taskIdList = null;

	public ServerTaskResultList() {
		init();
	}

	// The ids must be set before init, because init copies them into the criteria.
	public ServerTaskResultList(Long[] id) {
		setTaskIdList(id);
		init();
	}

	private void init() {
		if (InitializedVariable.workplaceId != null) {
			sp = InitializedVariable.runtimeParameters(InitializedVariable.workplaceId);
		}
		items = new ObjectUIList<ServerTaskResult>(ServerTaskResult.class);
		searchCriteria = (ServerTaskResultSearchCriteria) ((ObjectUIList<ServerTaskResult>) items).getSearchCriteria();
		// Adds sorting on generatedAt in descending order, so the latest results come first.
		searchCriteria.appendSorting(SortObject.getInstance("generatedAt", SortObject.DIRECTION_DESC));
		//установка фильтра
		searchCriteria.setTuningEntityIdList(getTaskIdList());

		// The default date range comes from the runtime parameters in sp.
		PeriodDateClass pd = new PeriodDateClass(sp);
		searchCriteria.setGeneratedAtFrom(pd.getFirstDate());
		searchCriteria.setGeneratedAtTill(pd.getLastDate());
		((ObjectUIList<ServerTaskResult>) items).setTotalFill(true);
	}

	// Both views have the same toolbar; only their keyView differs, and deleting needs the
	// ServerTaskResultWS:delete check.
	@ListField(fields = {
			@Field(title = "", order = 10, propertiesField = "className=ru.branerix.ws.objects.core.entities.ServerTaskResult", viewer = ListViewer.class, propertiesLayout = "Split1/v/l/0.8", panels = {
					@PanelField(name = "Основное меню", order = 10, actions = {
							@ActionField(clazz = EditorButtonInAsyncList.class, doubleclick = true),
							@ActionField(clazz = RemoverServerTaskResult.class, checks = { @Check(checkId = "ServerTaskResultWS:delete") }),
							@ActionField(clazz = SearchButton.class),
							@ActionField(clazz = ViewTextButton.class)
					}),
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = ServerTaskResultSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }, content = ServerTaskResult.class),
			@Field(title = "", keyView = "filterInList", order = 10, propertiesField = "className=ru.branerix.ws.objects.core.entities.ServerTaskResult", viewer = ListViewer.class, propertiesLayout = "Split1/v/l/0.8", panels = {
					@PanelField(name = "Основное меню", order = 10, actions = {
							@ActionField(clazz = EditorButtonInAsyncList.class, doubleclick = true),
							@ActionField(clazz = RemoverServerTaskResult.class, checks = { @Check(checkId = "ServerTaskResultWS:delete") }),
							@ActionField(clazz = SearchButton.class),
							@ActionField(clazz = ViewTextButton.class)
					}),
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = ServerTaskResultSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }, content = ServerTaskResult.class) })

				public List<ServerTaskResult> getItems() {
		return items;
	}

	public void setItems(List<ServerTaskResult> items) {
		this.items = items;
	}


	// Deletes on the server by id alone.
	public void removeItems(ServerTaskResult o) {
		ManagerBD.universalRemove(proxy, o.getId());
	}

	public Long[] getTaskIdList() {
		return taskIdList;
	}

	// Only changes this field; the criteria keep the array given at construction, because init is
	// the only place that copies it.
	public void setTaskIdList(Long[] id) {
		this.taskIdList = id;
	}
}
