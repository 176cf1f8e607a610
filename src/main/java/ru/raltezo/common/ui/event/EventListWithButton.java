/*
 * The same event log list as EventList, with the view adding an ExitButton action.
 */
package ru.raltezo.common.ui.event;

import ru.raltezo.common.ui.buttons.ExitButton;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

@ListView(views=@View(title="Журнал событий",actions={@ActionViewer(clazz=ExitButton.class)}))
public class EventListWithButton extends EventList {
}
