/*
 * Holds a fixed three-line notice saying the feature is available in the Web client. The bean
 * viewer shows it through the annotations as read-only rows in one untitled view whose only action
 * is an exit button.
 */
package ru.raltezo.common.core;

import ru.raltezo.common.ui.buttons.ExitButton;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

@ListView(views = { @View(title = "", actions = { @ActionViewer(clazz = ExitButton.class) }) })
public class DummyWebApplication {
	
	private String info1;
	private String info2;
	private String info3;
	
	// The three strings are padded to one width so that the rows align when displayed.
	public DummyWebApplication() {
		setInfo1("               Даный функционал               ");
		setInfo2("                  реализован                  ");
		setInfo3("                в Web-клиенте.                ");
	}
	
	@ListField(fields = { @Field(title = "", order = 10, readOnly = true) })
	public String getInfo1() {
		return info1;
	}
	public void setInfo1(String info1) {
		this.info1 = info1;
	}
	
	@ListField(fields = { @Field(title = "", order = 20, readOnly = true) })
	public String getInfo2() {
		return info2;
	}
	public void setInfo2(String info2) {
		this.info2 = info2;
	}

	// Orders 10, 20 and 30 set the row sequence, and the empty titles leave only the text visible.
	@ListField(fields = { @Field(title = "", order = 30, readOnly = true) })
	public String getInfo3() {
		return info3;
	}
	public void setInfo3(String info3) {
		this.info3 = info3;
	}
	
	
}
