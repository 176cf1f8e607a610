/*
 * Entry point of the Swing client. main configures log4j from a file in the working directory.
 * With a first argument of "configurate" (any case) it opens the configuration editor; otherwise
 * it registers WSProcessor and creates Client_App. The constructor stores the Swing factory and
 * starts authentication through ChangeUser, which calls back runApp. runApp ends the process if
 * sign-in failed and otherwise opens the main window maximized.
 */
package ru.raltezo.common.client.application;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.apache.log4j.PropertyConfigurator;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.raltezo.common.ui.processor.WSProcessor;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.processor.UIDefinitionProcessor;
import ru.branerix.beanviewer.swing.SwingFactory;

public class Client_App extends JFrame implements AppRun{

	private static final long serialVersionUID = -7983320053434706183L;

	public Client_App() {
		InitializedVariable.setFactory(SwingFactory.getInstance());
		new ChangeUser(this, SwingFactory.getInstance());
	}

	public void runApp(final ChangeUser changeUser) {

		// A failed sign-in ends the whole process with status 0.
		if (!changeUser.rezult) {
			System.exit(0);
			return;
		}

		try {

			MainFrame mainWin = new MainFrame(null);
			mainWin.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			mainWin.pack();
			mainWin.setLocationRelativeTo(null);
			mainWin.setExtendedState(JFrame.MAXIMIZED_BOTH);

			mainWin.setVisible(true);

		} catch (Exception e) {
			ErrorHandler.error(e);
		}

	}

	public static void main(String[] args) {
		try {

			initLog4j();

			if (args.length > 0 && args[0].equalsIgnoreCase("configurate")) {
				UIFactory f = SwingFactory.getInstance();
				f.runApplication(ConfigProperties.class);
			} else {
				UIDefinitionProcessor.registerProcessor(WSProcessor.class);
				new Client_App();
			}

		} catch (Exception e) {
			ErrorHandler.error(e);
		}
	}

	public static void initLog4j() {
		File file = new File("log4j.properties");
		// Without the file, this method leaves log4j unconfigured.
		if (file.exists()) {
			PropertyConfigurator.configure(file.getAbsolutePath());
		}
	}

}
