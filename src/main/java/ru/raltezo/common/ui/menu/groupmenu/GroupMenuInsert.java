/*
 * Backs a two-list dialog for editing a menu's actions: the left list offers actions from
 * IMenu.actions not yet in the menu, and the right list holds the menu's MenuAction entries being
 * edited. The constructor fills both lists, the moveRight and moveLeft buttons shift selected
 * entries between them, and MoveUp and MoveDown reorder the right list by swapping neighbours
 * together with their order values. All four actions find the panel through the parent
 * PanelContext, read the selection from it, and refresh the affected list by presentator name
 * afterwards. list is a new ArrayList, but its MenuAction entries are the menu's own objects, so
 * order changes made by swaps reach them directly.
 */
package ru.raltezo.common.ui.menu.groupmenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.ActionButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.menu.MenuAction;

/**
 * Dialog buttons: SaveChangeListBVA hands list back to the parent context, and Cancel is the
 * shared cancel button.
 */
@ListView(views = @View(title = "Групповое изменение действий", layoutKeys = "tabSplitPercentLayoutManager",
        actions = {
                @ActionViewer(clazz = SaveChangeListBVA.class),
                @ActionViewer(clazz = Cancel.class),
        }))

public class GroupMenuInsert {
    Menu menu;
    // Working copy of the menu's entries shown on the right; position in this list is the display
    // order.
    List<MenuAction> list;
    // Actions offered for adding, kept sorted by name; a divider named "---" stays here even after
    // being added.
    List<BeanViewerAction> list2;
    // The menu's action list as returned by getActions, which may be null.
    List<MenuAction> listOld;

    public GroupMenuInsert(Menu menu) {
        this.menu = menu;
        listOld = menu.getActions();

        list = new ArrayList<MenuAction>();
        // A null or empty action list leaves list empty instead of failing.
        if (listOld != null && !listOld.isEmpty()) {
            list.addAll(listOld);
        }

        List<String> listNameActions = new ArrayList<String>();
        for (MenuAction menuAction : list) {
            listNameActions.add(menuAction.getName());
        }

        list2 = new ArrayList<BeanViewerAction>();
        // A divider named "---" is always offered, and any other action is skipped when an entry
        // with the same name is already in list. Example: with entries "open" and "---" in list,
        // "open" is left out but "---" still appears.
        for (BeanViewerAction action : IMenu.actions) {
            if (!action.getName().equals("---")) {
                if (listNameActions.indexOf(action.getName()) != -1) {
                    continue;
                }
            }
            list2.add(action);
        }

        Collections.sort(list2, new Comparator<BeanViewerAction>() {
            public int compare(BeanViewerAction o1, BeanViewerAction o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    BeanViewerAction<ViewerContext> moveRight = new BeanViewerAction<ViewerContext>() {
        public String getHint() {
            return "Добавить действие";
        }

        @Override
        public String getIcon() {
            return ResourceStrings.btArrowRight;
        }

        public void actionPerformed(Object message) {
            ListViewer<Object> listViewer = (ListViewer<Object>) ((PanelContext) getContext().getParentContext())
                    .getPanel().getPresentatorForName("list2").getViewer();
            List<Object> selectedItems = listViewer.getSelectedItems();

            // New entries go after the highest existing order, and null orders are ignored.
            // Example: with orders 100 and 300 the first added entry gets 400 and the next gets
            // 500; on an empty list the first gets 100.
            Integer order = Integer.valueOf(0);
            for (MenuAction menuAction : list) {
                Integer curOrder = menuAction.getOrder();
                if (curOrder != null && curOrder.intValue()>order.intValue()) {
                    order = curOrder;
                }
            }
            order=order+100;
            for (Object item : selectedItems) {
                BeanViewerAction viewerAction = (BeanViewerAction)item;
                MenuAction menuAction=new MenuAction();
                menuAction.setName(viewerAction.getName());
                menuAction.setTitle(viewerAction.getName()); //По умолчанию имя тоже устанавливаем как Title
                menuAction.setOrder(order);
                // A divider can be added any number of times, so it is never removed from list2;
                // every other added action leaves the left list.
                if (menuAction.getName().equals("---")) {
                    menuAction.setDivider(true);
                } else {
                    list2.remove(viewerAction);
                }
                list.add(menuAction);
                order=order+100;
            }

            ((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("list2");
            ((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("list");
        }
    };

    BeanViewerAction<ViewerContext> moveLeft = new BeanViewerAction<ViewerContext>() {
        public String getHint() {
            return "Удалить действие";
        }

        @Override
        public String getIcon() {
            return ResourceStrings.btArrowLeft;
        }

        public void actionPerformed(Object message) {
            ListViewer<Object> listViewer = (ListViewer<Object>) ((PanelContext) getContext().getParentContext())
                    .getPanel().getPresentatorForName("list").getViewer();
            List<Object> selectedItems = listViewer.getSelectedItems();
            for (Object item : selectedItems) {
                MenuAction menuAction=(MenuAction)item;
                // Dividers are simply dropped; other entries return to the left list only when
                // getBVAbyName still finds an action of that name in IMenu.actions.
                if (!menuAction.isDivider()) {
                    BeanViewerAction viewerAction = getBVAbyName(menuAction.getName());
                    if (viewerAction!=null) {
                        list2.add(viewerAction);
                    }
                }
                list.remove(menuAction);
            }

            //сортировка листа
            Collections.sort(list2, new Comparator<BeanViewerAction>() {
                public int compare(BeanViewerAction o1, BeanViewerAction o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            ((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("list2");
            ((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("list");
        }
    };

    // Shifts the selected rows of list up one place and keeps them selected; MoveDown reuses this
    // flow and overrides only the hint, the icon and the shiftSelItems hook.
    public static class MoveUp extends BeanViewerAction<ViewerContext> {

        public String getHint() {
            return "Поднять вверх";
        }

        @Override
        public String getIcon() {
            return ResourceStrings.btArrowUp;
        }

        public void actionPerformed(Object message) {

            ListViewer<MenuAction> listViewer = (ListViewer<MenuAction>) ((PanelContext) getContext().getParentContext())
                    .getPanel().getPresentatorForName("list").getViewer();

            GroupMenuInsert gm = (GroupMenuInsert) ((PanelContext)getContext().getParentContext()).getObject();
            // The same array goes to shiftSelItems, which adjusts the indices in place, so
            // setSelectedRows afterwards reselects the rows at their new places.
            int[] selectedRows = listViewer.getTM().getSelectedRows();

            shiftSelItems(gm, selectedRows);

            ((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("list");
            listViewer.getTM().setSelectedRows(selectedRows);
        }

        protected void shiftSelItems(GroupMenuInsert groupMenu, int[] selectedRows) {
            groupMenu.shiftSelItemsUp(selectedRows);
        }

    }

    public static class MoveDown extends MoveUp {
        @Override
        public String getHint() {
            return "Опустить вниз";
        }

        @Override
        public String getIcon() {
            return ResourceStrings.btArrowDown;
        }

        protected void shiftSelItems(GroupMenuInsert groupMenu, int[] selectedRows) {
            groupMenu.shiftSelItemsDown(selectedRows);
        }
    }

    // Walks top-down and swaps each selected row with the one above, so a selected block moves as
    // a unit. Example: with rows {2,3} of five selected, it swaps 1/2 and then 2/3, which leaves
    // the block at 1 and 2 and the former row 1 at 3; the indices become {1,2}. If row 0 is
    // selected nothing moves and the indices stay as they are.
    private void shiftSelItemsUp(int[] selectedRows) {
        for (int i = 0; i < list.size(); i++) {
            if (isSelectRow(i, selectedRows)) {
                if (i==0)
                    return;
                SwapMenuActionListItems(i-1, i);
            }
        }
        for (int i = 0; i < selectedRows.length; i++) {
            selectedRows[i] = selectedRows[i] - 1;
        }
    }

    // Mirror of shiftSelItemsUp that walks bottom-up, so the selected row nearest the end moves
    // first; if the last row is selected it returns before any swap and leaves the indices
    // unchanged.
    private void shiftSelItemsDown(int[] selectedRows) {
        for (int i = list.size()-1; i >= 0; i--) {
            if (isSelectRow(i, selectedRows)) {
                if (i==list.size()-1)
                    return;
                SwapMenuActionListItems(i+1, i);
            }
        }
        for (int i = 0; i < selectedRows.length; i++) {
            selectedRows[i] = selectedRows[i] + 1;
        }
    }

    /**
     * Поменять порядок в зависимости от индекса
     * @param index1 - индекс 1
     * @param index2 - индекс 2
     */
    private void SwapMenuActionListItems(int index1, int index2) {
        // Swaps the order values as well as the positions, so each item's order keeps matching its
        // place in list. A null order is swapped like any other.
        MenuAction ma1 = list.get(index1);
        Integer currentOrder = ma1.getOrder();
        MenuAction ma2 = list.get(index2);
        ma1.setOrder(ma2.getOrder());
        ma2.setOrder(currentOrder);

        list.set(index1, ma2);
        list.set(index2, ma1);
    }

    // Linear scan of the selection for the given index.
    private boolean isSelectRow(int row, int[] selectedRows) {
        for (int i = 0; i < selectedRows.length; i++) {
            if (row==selectedRows[i])
                return true;
        }
        return false;
    }

    // Looks up an action in IMenu.actions by exact name and returns the first match, or null for a
    // null name or when nothing matches.
    private static BeanViewerAction getBVAbyName(String nameAction) {
        if (nameAction==null)
            return null;
        for (BeanViewerAction action : IMenu.actions) {
            if (action.getName().equals(nameAction)) {
                return action;
            }
        }
        return null;
    }

    //Все действия
    @ListField(fields = @Field(title = "Доступные действия", order = 100, viewer = ListViewer.class,
            propertiesLayout="Split1/h/l/0.35:0/fill, wrap 2, ins 0:1/wrap 1, ins 0, fill/n/grow#grow"))
    public List<BeanViewerAction> getList2() {
        return list2;
    }

    //Выбранные действия
    @ListField(fields = @Field(title = "Выбранные действия", order = 200, viewer = ListViewer.class,
            propertiesLayout="Split1/h/r/0.65",
            panels = {@PanelField(name = "Перемещение", order = 300, actions = {
                    @ActionField(clazz = MoveUp.class),
                    @ActionField(clazz = MoveDown.class),
                    @ActionField(clazz = BeanViewerAction.Editor.class)

            })
            }))
    public List<MenuAction> getList() {
        return list;
    }

    // Shows moveRight as a button, and the getter returns the same instance on every call.
    @ListField(fields = @Field(title = "", order = 400, viewer = ActionButton.class,
            propertiesLayout="Split1/h/l/0.35:0:2/fill,wrap 1, ins 0#growx 50"))
    public BeanViewerAction<ViewerContext> getMoveRight() {
        return moveRight;
    }

    @ListField(fields = @Field(title = "", order = 500, viewer = ActionButton.class,
            propertiesLayout="Split1/h/l/0.35:0:2#growx"))
    public BeanViewerAction<ViewerContext> getMoveLeft() {
        return moveLeft;
    }

}
