package ru.raltezo.common.utils.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.List;

import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.entities.User;

/** J42: frc://entity/<class>/<id> addresses shown by the universal object viewer. */
public class URLPresentatorTest {
	/**
	 * A number is appended to address one user; a word such as "all" or "*" lists them all.
	 */
	static final String USER = "frc://entity/ru.branerix.ws.objects.core.entities.User/";
	static SwingFactory factory = SwingFactory.getInstance();

	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		// The context is set directly from the server, with no UI login.
		InitializedVariable.context = TestServer.context("admin", "admin");
	}

	private static Long adminId() throws Exception {
		// The admin's id is found by name so no test relies on a fixed id.
		List<Object> all = ((ObjectList) new URL(USER + "*").getContent()).getList();
		for (Object u : all)
			if ("admin".equals(((User) u).getName()))
				return ((User) u).getId();
		// Fails with the users it did find, to show why the lookup missed.
		throw new AssertionError("no admin in " + all);
	}

	@Test
	public void openOpensTheUserOfTheAddress() throws Exception {
		URLPresentator screen = new URLPresentator();	// registers the frc: handler
		// A one-panel flow makes getCurrentPanel follow each page the button opens.
		factory.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), factory));
		factory.newPage(URLPresentator.class, URLPresentator.class, screen, null);
		BeanPanel page = (BeanPanel) factory.getCurrentPanel();
		screen.setUrl(new URL(USER + adminId()));
		// Pushes the new address into the page's viewer before the button reads it.
		page.updateUI();

		screen.getButton().actionPerformed(null);

		User shown = (User) factory.getCurrentPanel().getObject();
		assertEquals("admin", shown.getName());
		for (Object a : ((BeanPanel) factory.getCurrentPanel()).getActions())
			if (a instanceof PanelContext.OKButton)
				((PanelContext.OKButton) a).actionPerformed(null);
		// After OK on the user page the flow is back on the screen itself.
		assertEquals(screen, factory.getCurrentPanel().getObject());
		assertEquals(1, ((JPanel) page.getPresentatorForName("button").getViewer().getComponent(false, false)).getComponentCount());	// "Открыть" stays
	}

	@Test
	public void theDefaultAddressParsesAndAMissingOrForeignIdGivesNoObject() throws Exception {
		// The default address points at id 1.
		assertEquals(USER + "1", String.valueOf(new URLPresentator().getUrl()));
		assertNull(new URL(USER + "987654").getContent());
		// The admin's id under the group class must give null.
		Object group = new URL("frc://entity/ru.branerix.ws.objects.core.entities.UsersGroup/" + adminId()).getContent();
		assertNull(group);
	}

	@Test
	public void aNonNumericIdListsAllObjectsOfTheClass() throws Exception {
		new URLPresentator();
		Object o = new URL(USER + "all").getContent();
		assertTrue(o instanceof ObjectList);
		assertTrue(((ObjectList) o).getList().size() >= 2);	// admin and operator
	}
}
