/*
 * Backs the annotation-driven list screen of scheduled server tasks. The constructor builds an
 * ObjectUIList whose search criteria show only tasks active on the current date. editItems loads
 * the full task and its ReportTuning, stores the task's periodicity in the static visibleF and
 * ticks the w1–w7 or d1–d31 checkbox properties from numbersDays. The Adder and Editor buttons
 * then call setVisibleFileds, which shows or hides the schedule fields according to visibleF.
 * Adder first resets visibleF to 0, while Editor keeps the value last written by editItems.
 * Because visibleF and sp are static, every instance and both buttons share them.
 */
package ru.raltezo.common.ui.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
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
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.ActionButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.ServerTaskWSProxy;
import ru.branerix.ws.objects.core.ServerTaskSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

/**
 * ServerTaskList класс списка "запуск плагинов по расписанию"
 */

@ListView(

		views = { @View(title = "Запуск плагинов по расписанию", actions = {}, layoutKeys = "tabSplitPercentLayoutManager"),
				@View(title = "Запуск плагинов по расписанию", keyView = "filterInList", actions = {
					@ActionViewer(clazz = OKDirectoryList.class),
					@ActionViewer(clazz = PanelContext.CancelButton.class), }, layoutKeys = "tabSplitPercentLayoutManager") })
public class ServerTaskList {

	// Starts as the ObjectUIList created in init; setItems can replace it with any List, and the
	// casts in init assume the ObjectUIList type.
	private List<ServerTaskExt> items;

	// Proxy for ServerTask, used by editItems to load the full object and by removeItems to delete
	// one.
	ServerTaskWSProxy proxy = CurrentProxyFactory.getProxy(ServerTask.class);

	// This instance is discarded in init, which replaces it with the list's own criteria object so
	// that filter settings reach the list.
	ServerTaskSearchCriteria searchCriteria = new ServerTaskSearchCriteria();
	// Static, so each construction with a non-null workplaceId overwrites it for all instances;
	// otherwise it keeps its earlier value, or null.
	static HashMap<String, String> sp = null;
	// Periodicity code shared by all instances and the static buttons; editItems writes it, Adder
	// resets it to 0, and setVisibleFileds reads it.
	static int visibleF = 0;

	static int[] dn = new int[31];

	public ServerTaskList() {
		init();
	}

	private void init() {
		if (InitializedVariable.workplaceId != null) {
			sp = InitializedVariable.runtimeParameters(InitializedVariable.workplaceId);
		}
		items = new ObjectUIList<ServerTaskExt>(ServerTaskExt.class);
		// The cast assumes the list created for ServerTaskExt returns a ServerTaskSearchCriteria.
		searchCriteria = (ServerTaskSearchCriteria) ((ObjectUIList<ServerTaskExt>) items).getSearchCriteria();
		// The date is taken once at construction, so the "active" filter stays at that moment
		// until the criteria are changed.
		searchCriteria.setActiveOnDate(new Date());
		((ObjectUIList<ServerTaskExt>) items).setTotalFill(true);
	}

	// Add action: a new record must not inherit the periodicity of the last edited task, so
	// visibleF is reset before the field visibility is recomputed.
	public static class Adder extends AdderButtonInAsyncList {

		@SuppressWarnings("unchecked")
		@Override
		public void actionPerformed(Object event) {
			// The base add action runs first; only then is the panel for the context's key page
			// looked up and adjusted.
			super.actionPerformed(event);
			visibleF = 0;
			setVisibleFileds(this.getContext());

		}

	}

	// Edit action: unlike Adder it does not reset visibleF, so the fields follow the periodicity
	// stored by the last editItems call.
	public static class Editor extends EditorButtonInAsyncList {

		@SuppressWarnings("unchecked")
		@Override
		public void actionPerformed(Object event) {
			super.actionPerformed(event);
			setVisibleFileds(this.getContext());

		}
	}

	// Finds the current panel by the viewer's key page and casts it to BeanPanel. numbersDays is
	// shown only when visibleF is greater than DAILY, w1..w7 only for WEEKLY, and d1..d31 only for
	// MONTHLY.
	public static void setVisibleFileds(ViewerContext viewerContext) {

		UISetter panel = InitializedVariable.factory.getCurrentPanel(viewerContext.getKeyPage());
		FieldPresentation fp1 = panel.getPresentatorForName("numbersDays");
		((BeanPanel) panel).setVisibleToField(fp1, ServerTaskList.getVisibleF() > ServerTask.DAILY);

		// i runs from 1 to 7, giving the property names w1 … w7.
		for (int i = 1; i < 8; i++) {
			FieldPresentation fp2 = panel.getPresentatorForName("w" + String.valueOf(i).trim());
			((BeanPanel) panel).setVisibleToField(fp2, ServerTaskList.getVisibleF() == ServerTask.WEEKLY);
		}

		// i runs from 1 to 31, giving d1 … d31.
		for (int i = 1; i < 32; i++) {
			FieldPresentation fp2 = panel.getPresentatorForName("d" + String.valueOf(i).trim());
			((BeanPanel) panel).setVisibleToField(fp2, ServerTaskList.getVisibleF() == ServerTask.MONTHLY);
		}

		// Repaints once, after all visibility flags are set.
		panel.updateUI();

	}

	// Two list definitions share one layout: the default view and the "filterInList" view. Their
	// toolbars are the same except that the filterInList one has no ServerTaskCopyButton, and
	// deleting needs the ServerTaskWS:delete check in both.
	@ListField(fields = {
			@Field(title = "", order = 10, propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.ServerTaskExt", viewer = ListViewer.class, propertiesLayout = "Split1/v/l/0.8", panels = {
					@PanelField(name = "Основное меню", order = 10, actions = {
							@ActionField(clazz = ServerTaskList.Adder.class),
							@ActionField(clazz = ServerTaskList.Editor.class, doubleclick = true),
							@ActionField(clazz = RemoverButtonInAsyncList.class, checks = { @Check(checkId = "ServerTaskWS:delete") }),
							@ActionField(clazz = SearchButton.class),
							@ActionField(clazz = ServerTaskCopyButton.class)
					}),
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = ServerTaskSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }, content = ServerTaskExt.class),
			@Field(title = "", keyView = "filterInList", order = 10, propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.ServerTaskExt", viewer = ListViewer.class, propertiesLayout = "Split1/v/l/0.8", panels = {
					@PanelField(name = "Основное меню", order = 10, actions = {
							@ActionField(clazz = ServerTaskList.Adder.class),
							@ActionField(clazz = ServerTaskList.Editor.class, doubleclick = true),
							@ActionField(clazz = RemoverButtonInAsyncList.class, checks = { @Check(checkId = "ServerTaskWS:delete") }),
							@ActionField(clazz = SearchButton.class)
					}),
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = ServerTaskSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }, content = ServerTaskExt.class) })

	public List<ServerTaskExt> getItems() {
		return items;
	}

	public void setItems(List<ServerTaskExt> items) {
		this.items = items;
	}

	// Only o's id is used; the task is reloaded from the server, and its entity id selects the
	// ReportTuning. The returned object carries the periodicity side effect in visibleF, ticked
	// checkbox properties and a fresh list of the tuning's variables, which is empty when the
	// tuning has none.
	public ServerTaskExt editItems(ServerTaskExt o) {
		List<IntegrationTuningVar> repVarValue = new ArrayList<IntegrationTuningVar>();
		ServerTaskExt st = (ServerTaskExt) proxy._universalGetCurrentObject(InitializedVariable.context, o.getId());
		ReportTuning rt = ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).getCurrentObject(InitializedVariable.context,
				st.getEntity().getId());
		//установка переменной доступности видимости полей
		visibleF = st.getPeriodicity();
		// Установка значений полей w1-w7(для периодичности - дни недели) и d1-d31(для периодичности - дни месяца)
		st = changeCheckBox(st);
		// A null or empty variable array leaves repVarValue empty rather than null.
		IntegrationTuningVar[] listCurrentVal = rt.getListVar();
		if (listCurrentVal != null) {
			if (listCurrentVal.length > 0) {
				for (int i = 0; i < listCurrentVal.length; i++) {
					repVarValue.add(listCurrentVal[i]);
				}
			}
		}

		st.setReportVarValue(repVarValue);

		return st;
	}

	// Deletes on the server by id alone.
	public void removeItems(ServerTaskExt o) {
		ManagerBD.universalRemove(proxy, o.getId());
	}

	// Does nothing when pressed; it is exposed as an invisible ActionButton field so that the
	// viewer gives it a context, which getCurrentContext returns.
	BeanViewerAction<ViewerContext> dummyButton = new BeanViewerAction<ViewerContext>() {

		@Override
		public void actionPerformed(Object event) {
		}
	};

	// Lower-case Russian weekday abbreviations numbered Sunday-first from 1 to 7; it is made
	// unmodifiable in the static block.
	public static Map<String, Integer> dayOfWeek = null;
	static {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("вс", 1);// Sunday
		map.put("пн", 2);// Monday
		map.put("вт", 3);// Tuesday
		map.put("ср", 4);// Wednesday
		map.put("чт", 5);// Thursday
		map.put("пт", 6);// Friday
		map.put("сб", 7);// Saturday
		dayOfWeek = Collections.unmodifiableMap(map);
	}

	@ListField(fields = @Field(title = "", visible = false, order = 10, propertiesLayout = "", viewer = ActionButton.class))
	public BeanViewerAction<ViewerContext> getLoadData() {
		return dummyButton;
	}

	public ViewerContext getCurrentContext() {
		return dummyButton.getContext();
	}

	public static int getVisibleF() {
		return visibleF;
	}

	// Sets checkbox properties to 1 from the comma-separated numbersDays; it never clears a flag
	// that is already set. Tokens are neither trimmed nor range-checked beyond the explicit cases.
	private ServerTaskExt changeCheckBox(ServerTaskExt st) {

		if (st.getPeriodicity() == ServerTask.WEEKLY) {

			// Weekly tokens are weekday abbreviations matched case-insensitively; unknown tokens,
			// including ones with surrounding spaces, are skipped.
			String[] dnw = st.getNumbersDays().split(",");
			for (int i = 0; i < dnw.length; i++) {
				if (dnw[i] != null) {
					if (dayOfWeek.get(dnw[i].toLowerCase()) != null) {
						// Converts Sunday-first numbering to Monday-first: "пн" gives 2-1=1, so w1
						// is set, and "вс" gives 1-1=0, which wraps to 7, so w7 is set.
						int j = dayOfWeek.get(dnw[i].toLowerCase()) - 1;
						if (j < 1) {
							j = 7;
						}

						if (j == 1) {
							st.setW1(1);
						}
						if (j == 2) {
							st.setW2(1);
						}
						if (j == 3) {
							st.setW3(1);
						}
						if (j == 4) {
							st.setW4(1);
						}
						if (j == 5) {
							st.setW5(1);
						}
						if (j == 6) {
							st.setW6(1);
						}
						if (j == 7) {
							st.setW7(1);
						}
					}
				}
			}
		}

		if (st.getPeriodicity() == ServerTask.MONTHLY) {
			// Monthly tokens are day numbers, for example "1,15" sets d1 and d15.
			String[] dns = st.getNumbersDays().split(",");

			for (int i = 0; i < dns.length; i++) {

				// A non-numeric token throws NumberFormatException; numbers outside 1..31 match no
				// branch and are ignored.
				int j = Integer.valueOf(dns[i]);
				if (j == 1) {
					st.setD1(1);
				}
				if (j == 2) {
					st.setD2(1);
				}
				if (j == 3) {
					st.setD3(1);
				}
				if (j == 4) {
					st.setD4(1);
				}
				if (j == 5) {
					st.setD5(1);
				}
				if (j == 6) {
					st.setD6(1);
				}
				if (j == 7) {
					st.setD7(1);
				}
				if (j == 8) {
					st.setD8(1);
				}
				if (j == 9) {
					st.setD9(1);
				}
				if (j == 10) {
					st.setD10(1);
				}
				if (j == 11) {
					st.setD11(1);
				}
				if (j == 12) {
					st.setD12(1);
				}
				if (j == 13) {
					st.setD13(1);
				}
				if (j == 14) {
					st.setD14(1);
				}
				if (j == 15) {
					st.setD15(1);
				}
				if (j == 16) {
					st.setD16(1);
				}
				if (j == 17) {
					st.setD17(1);
				}
				if (j == 18) {
					st.setD18(1);
				}
				if (j == 19) {
					st.setD19(1);
				}
				if (j == 20) {
					st.setD20(1);
				}
				if (j == 21) {
					st.setD21(1);
				}
				if (j == 22) {
					st.setD22(1);
				}
				if (j == 23) {
					st.setD23(1);
				}
				if (j == 24) {
					st.setD24(1);
				}
				if (j == 25) {
					st.setD25(1);
				}
				if (j == 26) {
					st.setD26(1);
				}
				if (j == 27) {
					st.setD27(1);
				}
				if (j == 28) {
					st.setD28(1);
				}
				if (j == 29) {
					st.setD29(1);
				}
				if (j == 30) {
					st.setD30(1);
				}
				if (j == 31) {
					st.setD31(1);
				}

			}
		}

		return st;
	}

}
