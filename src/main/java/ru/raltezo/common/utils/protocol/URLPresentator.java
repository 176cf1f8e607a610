/*
 * Shows a screen with an address field and an open button that fetch the object behind a frc URL
 * and open it in a new viewer page. Loading the class installs the frc stream handler factory, so
 * frc addresses can be parsed by the constructor and by URLViewer, and resolved by getContent.
 */
package ru.raltezo.common.utils.protocol;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.ActionButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

@ListView(views = @View(title = "Показыватель объектов"))
public class URLPresentator {
	
	static{
		// The JDK accepts one stream handler factory per JVM, so this runs once at class load. If
		// another factory was already installed, it throws an Error and the class fails to
		// initialize.
		URL.setURLStreamHandlerFactory(new FRCProtocolStreamHandlerFactory());
	}
	
	URL url;

	/**
	 * Pushes the edited address into url before using it. It then shows an error for an I/O
	 * failure, an info message when the content is null, and otherwise opens a page typed by the
	 * returned object's class.
	 */
	BeanViewerAction<ViewerContext> button = new BeanViewerAction<ViewerContext>(){

		@Override
		public String getName() {
			return "Открыть";
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void actionPerformed(Object message) {
			((PanelContext) getContext().getParentContext()).getPanel().updateMainObject();
			
			// Does nothing when url is null (an address that does not parse).
			if (url != null) {
				// The factory is fetched before the try block so the catch can also use it to show
				// the error.
				UIFactory<?> factory = getContext().getPresentator().getViewer().getFactory();
				try {
					// Resolved through the frc handler installed by the static block.
					Object o = url.getContent();
					if(o!=null)
						((UIFactory) factory).newPage(null, o.getClass(), o, getContext());
					else
						factory.runMessageEx(new InfoMessage("Нет такого объекта"), new BeanViewerAction[] { new MessageOKButton() });						
					
				} catch (IOException e) {
					// The I/O failure's localized message is appended to the error text shown to
					// the user.
					factory.runMessageEx(new ErrorMessage("Ошибка при отображении объекта:\n"+e.getLocalizedMessage()), new BeanViewerAction<?>[] { new MessageOKButton() });
				}
			}
		}
	};
	
	/**
	 * Edited through URLViewer, which turns the typed text into a URL, or into null when it does
	 * not parse.
	 */
	@ListField(fields = @Field(title="Адрес объекта", viewer=URLViewer.class))
	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}
	
	/**
	 * Fills in a default frc address. A parse failure is swallowed and leaves url null, which the
	 * button then ignores.
	 */
	public URLPresentator() {
		try{
			url = new URL("frc://entity/ru.branerix.ws.objects.core.entities.User/1");
		}catch (MalformedURLException e){}		
	}
	
	/**
	 * Displays the open action through ActionButton, with an empty title and order 1000.
	 */
	@ListField(fields = @Field(title="",order=1000,viewer=ActionButton.class))
	public BeanViewerAction<ViewerContext> getButton() {
		return button;
	}

	public void setButton(BeanViewerAction<ViewerContext> button) {
		this.button = button;
	}

}
