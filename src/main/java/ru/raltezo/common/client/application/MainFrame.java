/*
 * Builds the client's main Swing window and connects it to the shared UI factory and the static
 * state in InitializedVariable. initialize chooses a single-panel or a tabbed flow manager from a
 * system property, runs initSetting to install access rights, property saving and mail sending,
 * fills the menu bar from the user's server menu plus a fixed system submenu, and sets an optional
 * HTTP proxy. On first run it syncs extension-class metadata with the server and checks report
 * versions. Two optional background threads then poll the server for the user's formed reports:
 * one opens them and one downloads them to disk. The change-user and password actions rerun
 * initSetting and rebuild the view, and the exit paths ask for confirmation, save statistics and
 * log an event before ending the JVM.
 */
package ru.raltezo.common.client.application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.axis2.transport.http.HttpTransportProperties;
import org.apache.log4j.Logger;

import ru.raltezo.common.core.AccessRightForActionRelease;
import ru.raltezo.common.core.AccessRightRelease;
import ru.raltezo.common.core.CommonMethods;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.uisettings.UiSettingsFrame;
import ru.raltezo.common.plugin.TypeReportViewer;
import ru.raltezo.common.report.ReportMethods;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.cache.MonthBrick;
import ru.raltezo.common.ui.configprop.ConfigPropConnect;
import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.ui.directories.FRCBaseDirectoryViewer;
import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaListCheckAction;
import ru.raltezo.common.ui.menu.ReadUserMenu;
import ru.raltezo.common.ui.menu.WorkPlaceMenu;
import ru.raltezo.common.ui.menu.WorkPlaceViewer;
import ru.raltezo.common.ui.plugin.PluginFileValidator;
import ru.raltezo.common.ui.reportbirtdocument.OkRenderButton;
import ru.raltezo.common.ui.users.PasswordEdit;
import ru.branerix.beanviewer.core.PropertyManager;
import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.core.Settings;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.flow.FlowManager;
import ru.branerix.beanviewer.core.flow.FlowNavigator;
import ru.branerix.beanviewer.core.ui.UIMainProperties;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageCancelButton;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.QuestionMessage;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.swing.SwingFlowNavigator;
import ru.branerix.beanviewer.swing.SwingSimpleFlowNavigator;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.HotKey;
import ru.branerix.beanviewer.viewer.menu.Action;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.menu.MenuAcceptor;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.common.SysProperties;
import ru.branerix.mail.TextMailSender;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.EntityMetaSearchCriteria;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.User;

public class MainFrame extends JFrame {

	private static final long serialVersionUID = 847350764700076930L;
	
	Logger logger = Logger.getLogger(MainFrame.class);
	/**
	 * Filled by setFrameHead or setFrameHeadNew inside initSetting, then passed to each flow
	 * navigator created here; initialize runs initSetting before it builds the first navigator, so
	 * that navigator gets the filled text.
	 */
	String clientFrameName = "";
	/**
	 * Pattern for the creation stamp in saved report file names: day, month and four-digit year, a
	 * space, then 24-hour hours, minutes and seconds. saveReport later turns the space into an
	 * underscore.
	 */
	SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");

	/**
	 * Default window heading, replaced by the constructor argument or by the title.program.window
	 * property.
	 */
	private String frameHead="Клиент";
	/**
	 * True only when the heading came from the system property; initSetting then uses
	 * setFrameHeadNew, which leaves out the connection name.
	 */
	private boolean titleVersion=false;
	/**
	 * Reloaded from the server in initSetting. Its activity status decides which menu entries
	 * setFullUserMenu and setDefaultMenu add, and its email becomes the sender address for report
	 * mail.
	 */
	private User user;
	/**
	 * Shared factory singleton; initSetting also publishes it as InitializedVariable.factory,
	 * which the action and exit code use.
	 */
	UIFactory<JComponent> factory = SwingFactory.getInstance();
	
	JToolBar tbMain = new JToolBar();
	/**
	 * Holds the menu; the MenuAcceptor installed in initialize, and again after a user change,
	 * replaces all of its items whenever the factory's menu is set.
	 */
	JMenuBar mainMenu = new JMenuBar();
    /**
     * Loaded by the static initializer. It stays null if splash.jpg cannot be read, and then mpane
     * paints no picture.
     */
    private static BufferedImage image = null;

	/**
	 * Centre area of the window. In single-panel mode the flow manager places pages here; in tab
	 * mode it holds only the tabbed pane.
	 */
	JPanel mpane = new JPanel(new BorderLayout()) {
		private static final long serialVersionUID = -2665891694711932424L;

		@Override
		public void paint(Graphics g) {

			// The splash is drawn only when no page is shown: either the panel has no children, or
			// its sole child is the tabbed pane while that pane is still hidden.
			if (this.getComponentCount() == 0 ||
					(this.getComponentCount() == 1 && this.getComponent(0).equals(tabbedPane) && !tabbedPane.isVisible())) {
				// рисование конкретной картинки
				super.paint(g);
				if (g instanceof Graphics2D) {
					Graphics2D g2d = (Graphics2D) g;
					// The image is centred. For example, an 800x600 panel and a 400x300 image give
					// an origin of (200,150); an image larger than the panel gets negative offsets
					// and is cropped evenly.
					if (image != null) {
						g2d.drawImage(image, (this.getWidth() - image.getWidth()) / 2,
								(this.getHeight() - image.getHeight()) / 2, image.getWidth(), image.getHeight(), null);
					}
				}
			} else {
				super.paint(g);
			}
		};
	};
	
	JPanel treeMenu = new JPanel(new BorderLayout());

	/**
	 * Holds mpane in the centre and the status panel at the bottom; initialize gives it a
	 * preferred size of 800x600.
	 */
	JPanel mainPanel = new JPanel(new BorderLayout());

	JButton help = new JButton();
	JButton changeUser = new JButton();
	JButton exit = new JButton();
	/**
	 * Created only in tab mode. In single-panel mode it stays null, and that null is what
	 * InitializedVariable.tabbedPane receives.
	 */
	JTabbedPane tabbedPane;
	/**
	 * Read from client.ManyTabs. It selects the window-closing behaviour, the flow manager and
	 * navigator, and how a user or password change resets the view.
	 */
	boolean manyTab;

	/**
	 * Order matters here. initialize sets up the factory, the user and the menu before firstStart
	 * calls the server. Both report pollers read the same runtime parameters; each has its own
	 * criteria object, scRBD (show) and scRBDSave (save).
	 */
	public MainFrame(String frameName,Boolean firstRun) throws HeadlessException {

		// With no explicit name, the heading comes from title.program.window, and a value found
		// there switches on the shorter heading format.
		if (frameName == null) {
			frameName = SysProperties.getProperty("title.program.window", null);
			if (frameName != null) {
				titleVersion = true;
			}
		}
		if (frameName != null) {
			frameHead = frameName;
		}
		initialize();
		if (firstRun!=null && firstRun){
			firstStart();
		}
		// Both report initialisers run on every construction, first-run or not. Each one reads
		// TimeUpdateReportShowImmediately and may start its own polling thread.
		initShowReport();
				
		initSaveReport();
		
		// Interface settings saved on the server override the factory's defaults only when
		// something was loaded; a null result keeps the current properties.
		UIMainProperties p = UiSettingsFrame.loadFromBase();
		
		if (p != null) {
			InitializedVariable.factory.setUIMainProperties(p);
		}
	}


	/**
	 * Passes a null firstRun, so the server-side setup in firstStart is skipped.
	 */
	public MainFrame(String frameName) throws HeadlessException {
		this(frameName,null);
	}

	/**
	 * Each step calls the server with InitializedVariable.context, which initialize has already
	 * prepared. An exception thrown by a step is not caught here and leaves the constructor.
	 */
	private void firstStart() {
		
		// 1. Создание отсутствующих расширяющихя классов
		creationMissingExtClasses();		
		
		// 2. Добавление на страницы (F3) полей в расширяющихя классы
		addFields2ExtClasses();
		
		// 3. Проверка версии отчетов
		checkVersionReport();
	}
	

	private void checkVersionReport() {
		
		PluginsWSProxy pluginsWSProxy = CurrentProxyFactory.getProxy(Plugins.class);
		PluginsSearchCriteria sc = new PluginsSearchCriteria();
		// A count of Integer.MAX_VALUE requests every plugin in one result page.
		sc.setCount(Integer.MAX_VALUE);
		SearchResultList sr = pluginsWSProxy.getPlugins(InitializedVariable.context, sc);
		// With no plugins there is nothing to check, so only an info line is logged.
		if (sr.isEmpty()) {
			logger.info("No report settings!");
			return;
		}	
		
		// The id-to-plugin map lets the version check below, which returns only ids, be reported
		// with plugin names.
		HashMap<Long, Plugins> mapPl = new HashMap<>();
		List<Long> listId = new ArrayList<>();
		for (int i=0; i<sr.getObjList().length; i++) {
			Plugins pl = (Plugins) sr.getObjList()[i];
			listId.add(pl.getId());
			mapPl.put(pl.getId(), pl);
		}
		
		// The same criteria object is reused, now narrowed to the ids just collected.
		sc.setIdList(listId.toArray(new Long[listId.size()]));
		SimpleObject[] so = pluginsWSProxy.testVersionRptDesign(InitializedVariable.context, sc);
		
		for (int i=0; i<so.length; i++) {
			// An entry named "-1" is logged as a plugin whose version could not be calculated;
			// other entries are not acted on.
			if (so[i].getName().equals("-1")) {
				logger.info("Impossible to calculate version for " + mapPl.get(so[i].getId()).getName());
			}
		}
	}


	/**
	 * Finds every EntityMeta whose class name filter is ".ext.", the package segment that
	 * creationMissingExtClasses puts into extension class names. It loads each full record by id,
	 * lets EntityFieldMetaListCheckAction.checkFields adjust its field list, and saves the result
	 * back to the server.
	 */
	private void addFields2ExtClasses() {
		EntityMetaWSProxy entityMetaWSProxy = CurrentProxyFactory.getProxy(EntityMeta.class);
		EntityMetaSearchCriteria scEM = new EntityMetaSearchCriteria();
		scEM.setCount(Integer.MAX_VALUE);
		scEM.setClassName(".ext.");
		SearchResultList sr = entityMetaWSProxy.getEntityMetaList(InitializedVariable.context, scEM);
		if (sr.isEmpty()) return;
			
		for (int i=0; i<sr.getObjList().length; i++) {			
			EntityMeta em = entityMetaWSProxy.locate(InitializedVariable.context, ((EntityMeta) sr.getObjList()[i]).getId());
			logger.info("Check ext-class: " + em.getClassName());
			List<EntityFieldMeta> items = new ArrayList<>();
			// The field metas are copied into a List because checkFields takes the record together
			// with a separate item list.
			for (int j=0; j<em.getFieldMetas().length; j++) {
				items.add(em.getFieldMetas()[j]);
			}
			em = EntityFieldMetaListCheckAction.checkFields(em, items);
			em = entityMetaWSProxy.saveEntityMeta(InitializedVariable.context, em);
		}
		
	}


	private void creationMissingExtClasses() {		
		
		// One criteria object is reused for every line; only the class name changes between
		// lookups.
		EntityMetaWSProxy proxy = CurrentProxyFactory.getProxy(EntityMeta.class);
		EntityMetaSearchCriteria sc = new EntityMetaSearchCriteria();
				
		// The list file is config/ext_classes.txt by default, or ext_classes.txt inside the folder
		// given by the common.props.folder system property.
		String folder = System.getProperty("common.props.folder", "config");
		File file = new File(folder + File.separator + "ext_classes.txt");

		BufferedReader fr;
		String line = null;
		try {
			InputStream is = new FileInputStream(file.getAbsolutePath());
			fr = new BufferedReader(new InputStreamReader(is));
			do {
				line = fr.readLine();
				// Reading stops at end of file or at the first blank line, so any names after a
				// blank line are ignored.
				if (line == null || line.trim().length()==0) break;
				if (line != null) {
					
					// Шаг 1. Получение наименование класса c расширением
					String classNameOld = line.trim();
					int index = classNameOld.lastIndexOf(".");
					// For example, "a.b.Order" gives className "Order" and package "a.b", so the
					// extension class becomes "a.b.ext.OrderExt".
					String className = classNameOld.substring(index + 1);
					String packageNameNew = classNameOld.substring(0,index);
					String classNameNew = packageNameNew.concat(".ext.").concat(className).concat("Ext");					
					
					// Шаг 2. Проверка наличия расширяемого класса в таблице "EntityMeta"
					sc.setClassName(classNameNew);
					SearchResultList sr = proxy.getEntityMetaList(InitializedVariable.context, sc);
					
					// A record is created only when no EntityMeta with the extension name exists;
					// an existing one is just logged.
					if (sr.isEmpty()) {
						// Шаг 3. Получение отсутствующих полей из расширяемого класса 
						Class<?> clazz = null;
						List<String> sp = new ArrayList<>();
						try {
							// The extension class must be on the client classpath. If loading it
							// or reading its fields throws, continue jumps to the loop condition
							// and the next line is read.
							clazz = Class.forName(classNameNew);
							sp = EntityFieldMetaListCheckAction.getEntityFields(clazz);
						} catch (Exception e) {
							continue;
						}
						
						// Шаг 4. Заполнение полей EntityMeta
						EntityMeta newMeta = new EntityMeta();
						newMeta.setClassName(classNameNew);
						newMeta.setTitle("Расширенный ".concat(className));

						// Шаг 5. Получение EntityFieldMetaList
						List<EntityFieldMeta> items = new ArrayList<>();
						// Each field found on the class becomes a field meta whose title is its
						// name followed by " - добавлен".
						for (String name : sp) {
							EntityFieldMeta fieldMeta = new EntityFieldMeta();
							fieldMeta.setName(name);
							fieldMeta.setTitle(name.concat(" - добавлен"));
							items.add(fieldMeta);
						}
						newMeta.setFieldMetas(items.toArray(new EntityFieldMeta[0]));

						// Шаг 6. Сохранение данных расширяющего класса
						newMeta = (EntityMeta) ManagerBD.universalSave(proxy, newMeta);
						logger.info("Ext-class add: " + classNameNew);
					} else {
						logger.info("Ext-class exists: " + classNameNew);
					}
				}
				
			} while (line != null);
			
		} catch (FileNotFoundException e) {
			// A missing or unreadable file is only logged, and first-run setup goes on with the
			// next step.
			logger.error("Не найден файл - " + file.getAbsolutePath());
		} catch (IOException e) {
			logger.error("Не могу прочитать файл - " + file.getAbsolutePath());
		}
		
	} 


	// Формирование отчетов немедленно после формирования
	HashMap<String, String> sp = null;
	/**
	 * Polling interval in milliseconds, shared by both report threads.
	 * TimeUpdateReportShowImmediately is given in seconds, so "30" becomes 30000; a non-numeric
	 * value throws NumberFormatException out of the constructor.
	 */
	protected long timeShowImmediately = 60000; // 1 минута
	protected boolean showImmediately = false;
	protected boolean saveImmediately = false;
	/**
	 * These proxies are created by field initialisers, which run before the constructor body, so
	 * CurrentProxyFactory must be ready before a MainFrame is built.
	 */
	ReportTuningWSProxy tuningWSProxy = CurrentProxyFactory.getProxy(ReportTuning.class);
	ReportBirtDocumentWSProxy proxy = CurrentProxyFactory.getProxy(ReportBirtDocument.class);
	ReportBirtDocumentSearchCriteria scRBD = new ReportBirtDocumentSearchCriteria();
	ReportBirtDocumentSearchCriteria scRBDSave = new ReportBirtDocumentSearchCriteria();
	/**
	 * Results of the latest poll, written by the polling threads.
	 */
	SearchResultList srRBDShow = null;
	SearchResultList srRBDSave = null;
	/**
	 * Page key passed to the access-right objects, the property saver, the runtime-parameter
	 * cache, the status path, tab removal and the exit log context.
	 */
	String keyPage = "";
	
	private void initSaveReport() {
		// Проверка, что немедленное сохранение
		sp = InitializedVariable.runtimeParameters(null);
		// The parameter only needs to be present; its value is not read.
		if (sp.get("ReportSaveImmediatelyForUser")!=null) {
			saveImmediately = true;
		}
		if (sp.get("TimeUpdateReportShowImmediately")!=null) {
			timeShowImmediately = Integer.parseInt(sp.get("TimeUpdateReportShowImmediately"))*1000L;
		}
		// The save poller has its own criteria, so the show filter of initShowReport does not apply to it.
		if (saveImmediately) {
			// PathSaveReports replaces currentPath, the default folder that the static initializer
			// sets. A report's own pathToReports still wins inside saveReport.
			if (sp.get("PathSaveReports")!=null) {
				currentPath = sp.get("PathSaveReports").trim();
			}
			// Matches reports owned by the current user whose state value is 2 and whose
			// saveReportFormed flag is 0, that is, not yet downloaded.
			scRBDSave.setOwnerIdList(new Long[] {InitializedVariable.user.getId()});
			scRBDSave.setStateReport(2);
			scRBDSave.setSaveReportFormed(0);
			runSaveReport();
		}
	}
	
	/**
	 * Starts a new thread on each call. The inner loop polls, downloads and sleeps; any exception
	 * escapes to the outer catch, which logs it and sleeps, and then the outer while starts the
	 * inner loop again. The thread stops only when the JVM exits.
	 */
	public void runSaveReport() {
		Thread thStateRBD = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						do {
							srRBDSave = proxy.getList(InitializedVariable.context, scRBDSave);
							if (!srRBDSave.isEmpty()) {
								for (int i=0; i<srRBDSave.getObjList().length; i++) {
									ReportBirtDocument rbd = (ReportBirtDocument) srRBDSave.getObjList()[i];
									ReportTuning rt = tuningWSProxy.getCurrentObject(InitializedVariable.context, rbd.getReportId());
									saveReport(rbd,rt);
									// The flag is set and saved only after a successful download,
									// so later polls skip that report. If saveReport throws, the
									// report stays unmarked and is retried on the next poll.
									rbd.setSaveReportFormed(1);
									rbd = proxy.save(InitializedVariable.context, rbd);
								}
							}
							try {
								// An interrupt only shortens the wait; polling continues.
								Thread.sleep(timeShowImmediately);
							} catch (InterruptedException e) {
							}
						} while (true);
					} catch (Exception e){	
						// A failed poll waits the same interval before the next one.
						logger.error(e.getMessage(), e);
						try {
							Thread.sleep(timeShowImmediately);
						} catch (InterruptedException e1) {
						}
					}
				}
			}
			
			// The server renders the document in the format named by the tuning's report type and
			// returns a URL, which is downloaded into the chosen folder. The tuning's
			// pathToReports is used when it is non-blank; otherwise currentPath is used. Missing
			// folders are created first.
			private void saveReport(ReportBirtDocument rbd, ReportTuning rt){
				
				String formatDoc = TypeReportViewer.getCurrentValue(rt.getTypeReport());
				String url = proxy.renderReport(InitializedVariable.context, rbd.getId(), formatDoc);
				String path = currentPath;
				if (rt.getPathToReports()!=null && !rt.getPathToReports().trim().equals("")) {
					path = rt.getPathToReports().trim(); 
				}
				path = path+File.separator;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				// For example, tuning "Sales", paramValue "10", a null paramObject, creator
				// "admin" and format "pdf" give "Sales_p10_o_c<stamp>_admin.pdf". Spaces, colons
				// and double quotes in this name become underscores, but the folder path is left
				// as it is.
				String fileName = rt.getName().concat("_p").concat(rbd.getParamValue()==null ? "": rbd.getParamValue())
						.concat("_o").concat(rbd.getParamObject()==null ? "" : rbd.getParamObject())
						.concat("_c").concat(df.format(rbd.getCreatedDateTime()))
						.concat("_").concat(rbd.getCreatedBy().getName()).concat(".").concat(formatDoc);
				fileName = path.concat(fileName.replaceAll(" ", "_").replaceAll(":", "_").replaceAll("\"", "_"));
				ReportMethods.downloadFile(url, fileName);
			}
		});
		thStateRBD.start();
	}
	
	private void initShowReport() {
		// Проверка, что немедленный просмотр
		sp = InitializedVariable.runtimeParameters(null);
		// As with the save flag, only the presence of the parameter matters.
		if (sp.get("ReportShowImmediatelyForUser")!=null) {
			showImmediately = true;
		}
		if (sp.get("TimeUpdateReportShowImmediately")!=null) {
			timeShowImmediately = Integer.parseInt(sp.get("TimeUpdateReportShowImmediately"))*1000L;
		}
		if (showImmediately) {
			// Publishes the flag globally, so code outside this class can see that reports open
			// automatically.
			InitializedVariable.showImmediately = true;
			// Matches reports owned by the current user whose state value is 2 and whose
			// showImmediately flag is 1.
			scRBD.setOwnerIdList(new Long[] {InitializedVariable.user.getId()});
			scRBD.setStateReport(2);
			scRBD.setShowImmediately(1);
			runShowReport();
		}
	}
	
	/**
	 * Runs the same poll-and-sleep structure as runSaveReport. Each matching report is opened
	 * through OkRenderButton.viewReport, and then its showImmediately flag is cleared and saved so
	 * it opens only once.
	 */
	public void runShowReport() {
		Thread thStateRBD = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						do {
							srRBDShow = proxy.getList(InitializedVariable.context, scRBD);
							if (!srRBDShow.isEmpty()) {
								for (int i=0; i<srRBDShow.getObjList().length; i++) {
									ReportBirtDocument rbd = (ReportBirtDocument) srRBDShow.getObjList()[i];
									ReportTuning rt = tuningWSProxy.getCurrentObject(InitializedVariable.context, rbd.getReportId());
									OkRenderButton.viewReport(rbd, TypeReportViewer.getCurrentValue(rt.getTypeReport()));
									rbd.setShowImmediately(0);
									rbd = proxy.save(InitializedVariable.context, rbd);
								}
							}
							try {
								Thread.sleep(timeShowImmediately);
							} catch (InterruptedException e) {
							}
						} while (true);
					} catch (Exception e){	
						// A failed poll waits the same interval before the next one.
						logger.error(e.getMessage(), e);
						try {
							Thread.sleep(timeShowImmediately);
						} catch (InterruptedException e1) {
						}
					}
				}
			}
		});
		thStateRBD.start();
	}
	
	
	private void initialize() {
		// Registers PluginFileValidator with the Validator before any page is built.
		Validator.register(PluginFileValidator.class);
		
		// читаем однооконное или многооконное представление
		manyTab = Boolean.parseBoolean(SysProperties.getProperty("client.ManyTabs", "false"));

		// In single-panel mode, closing the window first steps back through the page history, and
		// only at the root page does it ask whether to exit.
		if (!manyTab) {
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
							if (factory.isRoot()) close_application();
							else factory.backward();
						};
	
			});
		}
		else {
			// In tab mode, closing the window always goes straight to the exit confirmation.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
							close_application();
						};
	
			});
		}
		
		// Must come before the navigator below, because initSetting sets clientFrameName, the
		// user, the context and InitializedVariable.factory.
		initSetting(factory);	
		factory.setFlowNavigator(new SwingFlowNavigator(this,clientFrameName));
		
		mainPanel.add(mpane, BorderLayout.CENTER);

		if (!manyTab) {
			// Pages replace each other inside mpane, with a navigator.
			factory.setFlowManager(new SwingFactory.OnePanelWithNavigatorFlowManager(mpane, factory));
		} else {
			tabbedPane = new JTabbedPane();
			mpane.add(tabbedPane, BorderLayout.CENTER);
			// The tab pane starts hidden so that mpane keeps painting the splash until a page is
			// opened.
			tabbedPane.setVisible(false);
			// Replaces the navigator set above. After every path change it also refreshes the
			// status path for keyPage, as switching tabs does below.
			factory.setFlowNavigator(new SwingSimpleFlowNavigator(this,clientFrameName) {
				public void setPath(Object path) {
					super.setPath(path);
					InitializedVariable.setStatusPath(keyPage);
				}
			});
			tabbedPane.addChangeListener(new ChangeListener() {
	            public void stateChanged(ChangeEvent e) {
	            	InitializedVariable.setStatusPath(keyPage);
	            }
	        });

		}
		InitializedVariable.manyTabs = manyTab;
		InitializedVariable.tabbedPane = tabbedPane;

		// Status bar along the bottom of the window, shared through
		// InitializedVariable.statusPanel.
		JPanel p = new JPanel(new MigLayout("fillx"));
		mainPanel.add(p, BorderLayout.SOUTH);    
		InitializedVariable.statusPanel = p;
		
		mainPanel.setPreferredSize(new Dimension(800, 600));

		getContentPane().add(mainPanel);
		
		// The acceptor must be installed before setFullUserMenu calls factory.setMenu, because
		// that call is what fills mainMenu.
		factory.setMenuAcceptor(new MenuAcceptor<JComponent>() {
			@Override
			public void setMenu(List<JComponent> menu) {
		    mainMenu.removeAll();
        for (JComponent menuItem: menu) {
        	mainMenu.add(menuItem);
        }
        mainMenu.revalidate();
			}
		});
		
		setFullUserMenu();
		
		getProxySetup();
	}
	

	/**
	 * Sets InitializedVariable.proxy and its authenticator only when port, host, user name and
	 * password are all configured. A missing property, or a port that does not parse as a number,
	 * returns early and leaves the previous values untouched.
	 */
	private void getProxySetup() {
		HttpTransportProperties.ProxyProperties proxyProperties = new HttpTransportProperties.ProxyProperties();
		String st = "";
		
		try {
			proxyProperties.setProxyPort(Integer.valueOf(SysProperties.getProperty("external.proxy.port", null)));
		} catch (Exception e1) {
			return;
		}
		
		st = SysProperties.getProperty("external.proxy.name", null); 
		if (st == null) { 
			return;
		}
		proxyProperties.setProxyName(st);

		st = SysProperties.getProperty("external.user.name", null);
		if (st == null) {
			return;
		}
		proxyProperties.setUserName(st);

		st = SysProperties.getProperty("external.user.password", null);
		if (st == null) {
			return;
		}
		proxyProperties.setPassWord(st);		
		
		// The host set through setProxyName is read back with getProxyHostName and must be present
		// before the socket address is built.
		if (proxyProperties == null || proxyProperties.getProxyHostName() == null)
			return;


		// InetSocketAddress tries to resolve the host name at this point.
		SocketAddress httpProxySocketAddress = new InetSocketAddress(proxyProperties.getProxyHostName(), proxyProperties.getProxyPort());
		
		InitializedVariable.proxy = new Proxy(Proxy.Type.HTTP, httpProxySocketAddress);
		
		// The authenticator returns the configured proxy user name and password on every request.
		InitializedVariable.authenticator = new Authenticator(){
			public PasswordAuthentication getPasswordAuthentication(){
				return new PasswordAuthentication(proxyProperties.getUserName(),proxyProperties.getPassWord().toCharArray());
			}
		};
	}


	/**
	 * Runs at startup and again after a user or password change. It clears per-user caches,
	 * installs access rights and the property saver for keyPage, refreshes the context and user,
	 * and rebuilds XML paths and the report mail sender. It must run before setFullUserMenu,
	 * because it resets IMenu.actions, which setDefaultMenu refills.
	 */
	public void initSetting(UIFactory factory) {
		
		if (titleVersion) setFrameHeadNew(); else setFrameHead();
		
		factory.clearCashInterface();
		FRCBaseDirectoryViewer.clearCacheMain();
		FRCAsyncDirectoryViewer.clearAllCache();
		WorkPlaceViewer.clearCacheW();
		InitializedVariable.clearRuntimeParametersCache(keyPage);

		Settings.setAccessRight(new AccessRightRelease(keyPage));
		
		Settings.setAccessRightForAction(new AccessRightForActionRelease(keyPage));
		 
		PropertyManager.setSaver(new FRCPropertyManager(keyPage));
		
		try {
			// The statistic is stored under "statistic for " plus the user's unique key, the same
			// key the exit handlers save under.
			final ArrayList<PropertyManager.StatisticEntry> statistic = (ArrayList<PropertyManager.StatisticEntry>) PropertyManager.getSaver().loadStatistic("statistic for " + InitializedVariable.user.getUniqueKey());
			if (statistic != null) {
				new Thread(new Runnable() {
					public void run() {
						// A background thread pre-builds panels for the saved entries. Since
						// index++ > 3 is checked after each entry, at most five entries are
						// handled, and entries whose class is missing still count.
						int index = 0;
						for (PropertyManager.StatisticEntry se : statistic) {
							try {
								Class cls = Class.forName(se.getKey());
								Object instance = null;
								for (Constructor constructor : cls.getConstructors()) {
									// Uses the first public no-argument constructor that succeeds;
									// if none exists or all fail, createPanel receives a null
									// instance.
									if (constructor.getParameterTypes().length == 0) {
										try {
											instance = constructor.newInstance();
											break;
										} catch (Exception e) {
											
										}
									}
								}
								factory.createPanel(cls, cls, instance, null, se.getKeyView());
							} catch (ClassNotFoundException e) {
							}
							
							if (index++ > 3) break;
						}
					}
				}).start();
			}
		} catch (Exception e) {
			// Any failure while loading the statistic is treated as missing read rights: an error
			// is shown and the exit confirmation is offered.
			factory.runMessageEx(new ErrorMessage("Проверка прав доступа", new String[]{"У Вас нет прав чтения параметров."}), new BeanViewerAction[] {new MessageOKButton()});
			close_application();
		}

		// IMenu.actions is static, so it is emptied here before setDefaultMenu adds the system
		// actions again.
		IMenu.actions = new ArrayList<>(); 
	
	InitializedVariable.factory = factory;

	InitializedVariable.context.setInitiator(CommonMethods.getComputerName());
	InitializedVariable.context.setClientIPAddress(CommonMethods.getIPAdress());
	UserWSProxy userWSProxy = CurrentProxyFactory.getProxy(User.class);
	// Fetches the current user record again from the server, so that its activity status and email
	// reflect the latest data.
	user = userWSProxy._universalGetCurrentObject(InitializedVariable.context, InitializedVariable.user.getId());

	// The built-in definitions path comes first; client.xml.path, if set, is appended after a
	// semicolon.
	String constPathXml = "/definitions/xml/";
	String url = SysProperties.getProperty("client.xml.path", null);
    if (url != null) {
    	constPathXml += ";"+url;
    }
	Settings.setXmlPath(constPathXml);

	// This local map of workplace parameters shadows the sp field, which the report initialisers
	// use.
	HashMap<String, String> sp = InitializedVariable.runtimeParameters(InitializedVariable.workplaceId);
	String smtpHost = sp.get("smtp.host");
	String smtpPort = sp.get("smtp.port");
	String smtpLogin = sp.get("smtp.login");
	String smtpPass = sp.get("smtp.password");
	String mailTo = sp.get("report.mailto");
	String mailFrom = user.getEmail();

	// Mail sending is set up only when both the SMTP host and the report address are non-empty.
	// The port defaults to 25, and a non-numeric port throws NumberFormatException.
	if (smtpHost != null && smtpHost.compareTo("")!=0 && mailTo != null && mailTo.compareTo("")!=0) {
		TextMailSender repSender = new TextMailSender();
		repSender.setHost(smtpHost);
		repSender.setPort(smtpPort != null && smtpPort.compareTo("")!=0 ? Integer.valueOf(smtpPort) : 25);
		repSender.setLogin(smtpLogin);
		repSender.setPassword(smtpPass);
		repSender.setMailTo(mailTo);
		repSender.setMailFrom(mailFrom);
		factory.setReportSender(repSender);
	}
	
	
	}
	
	
	public ReadUserMenu userMenu;

	/**
	 * Reads the user's menu from the server and keeps its submenus only for users in CREATED or
	 * ACTIVE status; anyone else gets only the system submenu. The factory's menu acceptor then
	 * fills mainMenu, which becomes the frame's menu bar.
	 */
	private void setFullUserMenu() {
		
		userMenu = new ReadUserMenu(InitializedVariable.context, InitializedVariable.user.getId(), keyPage);
		IMenu menu = userMenu.getMenu();
		List<IMenu> list = new ArrayList<IMenu>();
		if (User.CREATED.equals(user.getActivityStatus()) ||
				User.ACTIVE.equals(user.getActivityStatus())) {
			list = menu.getSubmenus();
		}

		// Добавляем системные элементы
		list.add(setDefaultMenu());		

		menu.setSubmenus(list);
		
		Menu topMenu = new Menu(menu);
		factory.setMenu(topMenu);

		factory.getPanel().updateUI();
		setJMenuBar(mainMenu);
		
		return;
	}
	
	/**
	 * Builds the "Система" submenu. Each Action entry is paired, in the same step, with a
	 * BeanViewerAction added to IMenu.actions, and the order values 100 to 300 fix their sequence.
	 * Users in REMOVED status do not get the password and interface entries. The submenu's order
	 * of -1 places it before the others.
	 */
	private IMenu setDefaultMenu() {
		IMenu sm = WorkPlaceMenu.createSubmenu("Система", Long.valueOf(1));
		List<Action> actions = new ArrayList<Action>();
		List<IMenu> subMenu = new ArrayList<IMenu>();
		Action act = null;
		
		act = new Action();
		act.setName("Смена пользователя");
		act.setTitle("Смена пользователя");
		act.setOrder(100);
		actions.add(act);
		IMenu.actions.add(actionChangeUser());

		if (!User.REMOVED.equals(user.getActivityStatus())) {
			act = new Action();
			act.setName("Смена имени пользователя/пароля");
			act.setTitle("Смена имени пользователя/пароля");
			act.setOrder(150);
			actions.add(act);
			IMenu.actions.add(actionChangeUserPassword());

			act = new Action();
			act.setName("Настройка интерфейса");
			act.setTitle("Настройка интерфейса");
			act.setOrder(160);
			actions.add(act);
			IMenu.actions.add(actionUISetup());
		}

		act = new Action();
		// The names of the two dividers include the ids 999998 and 999999, the same ids passed to
		// ReadUserMenu.createBA for them.
		act.setName("---999998");
		act.setTitle("---");
		act.setDivider(true);
		act.setOrder(200);
		actions.add(act);
		IMenu.actions.add(ReadUserMenu.createBA("---", Long.valueOf(999998), "", 0, 0, keyPage, 0));

		act = new Action();
		act.setName("О программе");
		act.setTitle("О программе");
		act.setOrder(230);
		actions.add(act);
		IMenu.actions.add(actionInfo());
		
		act = new Action();
		act.setName("---999999");
		act.setTitle("---");
		act.setDivider(true);
		act.setOrder(260);
		actions.add(act);
		IMenu.actions.add(ReadUserMenu.createBA("---", Long.valueOf(999999), "", 0, 0, keyPage, 0));

		act = new Action();
		act.setName("Выход");
		act.setTitle("Выход");
		act.setOrder(300);
		actions.add(act);
		IMenu.actions.add(actionExit(this));

		sm.setActions(actions);		
		sm.setOrder(-1);
		sm.setSubmenus(subMenu);
		
		return sm;

	}

	public BeanViewerAction actionInfo() {
		BeanViewerAction bva = new BeanViewerAction() {
			// Bound to the F9 key.
			private HotKey hotKey = new HotKey(KeyEvent.VK_F9, 0, 2);
			public HotKey getHotKey() {
				return hotKey;
			}
			public void actionPerformed(Object message) {
				
				// The version description is split at ";" into a client part and a server part,
				// and the message shows the second space-separated word of each part.
				String[] versionParts = ChangeUser.getVersionDescription().split(";");
				
				String[] clientVersionParts = versionParts[0].trim().split(" ");
				String[] serverVersionParts = versionParts[1].trim().split(" ");
				
				// Only lines of the connection's JDBC properties that start with "url=" or
				// "connection=" are used. A connection line naming ProxyConnection is shown as
				// "через прокси" instead of being parsed.
				String[] url = CurrentProxyFactory.getCurrentSOAPConnection().getJDBCProperties().split("\n");
				String[] urlInfo = new String[1];
				String[] connectionInfo = new String[1]; 
				
				for(int i=0; i<url.length; i++) {
					if(url[i].indexOf("url=")==0) urlInfo = findData(url[i]);	
					if(url[i].indexOf("connection=")==0) {
						if(url[i].indexOf("ProxyConnection")>=0) connectionInfo = new String[]{"через прокси",""}; else connectionInfo = findData(url[i]);
					}
				}
				
				String serverName = urlInfo[0];
				// An empty or localhost server name from the url line is replaced by the host from
				// the connection line, when there is one.
				if("".equals(serverName) || "localhost".equals(serverName.toLowerCase())) {
					if(connectionInfo[0]!=null) serverName = connectionInfo[0];
				}
				String dbName = urlInfo[1];
				if("".equals(serverName)) {
					if(connectionInfo[1]!=null) dbName = connectionInfo[1];
				}

				ConfigPropConnect conn = ConfigProperties.getInstance().getDefaultConnect();
								
				// If the name is still empty or localhost, the host is taken from the URL of the
				// default connection in ConfigProperties.
				if("".equals(serverName) || "localhost".equals(serverName.toLowerCase())) {
					serverName = findData(conn.getUrl())[0];
				}
				
				// Six non-breaking spaces indent the detail lines of the message.
				String space = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";
				InitializedVariable.factory.runMessageEx(new InfoMessage(
						"\n" +
						"Информация о программе\n" +
						space + "Сервер - версия " + serverVersionParts[1] + "\n"+
						space + "Клиент - версия " + clientVersionParts[1] + 
						"\n\nИнформация о подключении\n" +
						space + "Сервисы - " + conn.getUrl() + "\n" +
						space + "Сервер БД - " + serverName + "\n" +
						space + "База данных - " + dbName +
						"\n\n" +
						"Пользователь - " + InitializedVariable.user.getName()
						), new BeanViewerAction[] {new MessageOKButton()});				
			}
			
			private String[] findData(String text) {
				String[] rez = new String[]{"",""};
				String name = "";
			
				if(text.toLowerCase().indexOf("databasename=")>=0) {
					name = text.substring(text.toLowerCase().indexOf("databasename=")+13);
					if(name.indexOf(";")>0) name = name.substring(0, name.indexOf(";"));
				} else { 
					name = text.substring(text.indexOf("//")+2);
					name = name.substring(name.indexOf("/")+1); 
					if(name.indexOf(",")>0) name = name.substring(0, name.indexOf(","));
				}
				rez[1] = name;
				
				text = text.substring(text.indexOf("//")+2);
				rez[0] = text.substring(0, text.indexOf(":"));
				return rez;
			}			
			
		};
		bva.setName("О программе");
		return bva;
	}
	
	
	private BeanViewerAction actionUISetup() {
		BeanViewerAction bva = new BeanViewerAction() {
			@SuppressWarnings("rawtypes")
			public void actionPerformed(Object message) {

				// The modal flow manager is active only while the settings page opens, and the
				// previous manager (panel or, in tab mode, none) is then put back.
				FlowManager flowManager = InitializedVariable.factory.getFlowManager();
				InitializedVariable.factory.setFlowManager(new SwingFactory.ModalWindowFlowManager(InitializedVariable.factory));
				UiSettingsFrame uiSettings = new UiSettingsFrame();
				InitializedVariable.factory.newPage(UiSettingsFrame.class, UiSettingsFrame.class, uiSettings, null);
				InitializedVariable.factory.setFlowManager(flowManager);
			}
		};
		bva.setName("Настройка интерфейса");
		return bva;
	}

	private BeanViewerAction actionChangeUserPassword() {
		BeanViewerAction bva = new BeanViewerAction() {
			@SuppressWarnings("rawtypes")
			public void actionPerformed(Object message) {
				FlowManager flowManager = InitializedVariable.factory.getFlowManager();
				InitializedVariable.factory.setFlowManager(new SwingFactory.ModalWindowFlowManager(InitializedVariable.factory));
				// The dialog title shows the login followed by the first and last name in
				// parentheses, with missing names shown as empty.
				PasswordEdit password = new PasswordEdit(InitializedVariable.user.getName()+" ("+
						(InitializedVariable.user.getFirstName() == null ? "" : InitializedVariable.user.getFirstName())+" "+
						(InitializedVariable.user.getLastName() == null ? "" : InitializedVariable.user.getLastName())+")", true);
				InitializedVariable.factory.newPage(PasswordEdit.class, PasswordEdit.class, password, null);
				// The previous flow manager is restored right after the modal page returns; the
				// results are then read from the PasswordEdit object.
				InitializedVariable.factory.setFlowManager(flowManager);
				if(password.getRezultPSWOk()) {
					UserWSProxy userWSProxy = CurrentProxyFactory.getProxy(User.class);
					// The external system gets the old password from the context and the new
					// encrypted one. Only if it succeeds is the password changed on the server and
					// stored in the context, so later calls authenticate with it.
					boolean changeUserPasswordInExtSystem = userWSProxy.changeUserPasswordInExtSystem(
							InitializedVariable.context, 
							InitializedVariable.user.getName(), 
							InitializedVariable.context.getPassword(), 
							password.getEncryptNewPassword());
					if(!changeUserPasswordInExtSystem) {
						factory.runMessageEx(new ErrorMessage("Ошибка", new String[]{"Не прошла смена пароля во внешней системе."}), new BeanViewerAction[] {new MessageOKButton()});
					} else {
						userWSProxy.changeUserPassword(InitializedVariable.context, InitializedVariable.context.getPassword(), password.getEncryptNewPassword(), InitializedVariable.user.getId());
						InitializedVariable.context.setPassword(password.getEncryptNewPassword());
					}
				}
				// A changed name or password resets the session view: initSetting runs again, and
				// then all tabs are removed in tab mode, or mpane is cleared and gets a fresh flow
				// manager and navigator in single-panel mode.
				if(password.getRezultNameOk() || password.getRezultPSWOk()) {
					initSetting(factory);
					if (manyTab) {
						factory.setFlowNavigator(new SwingSimpleFlowNavigator(MainFrame.this, clientFrameName));
						InitializedVariable.removeAllTabs(keyPage);
					} else {
				    	mpane.removeAll();
				    	mpane.revalidate();
				    	mpane.repaint();
				    	
						factory.setFlowManager(new SwingFactory.OnePanelWithNavigatorFlowManager(mpane, factory));
						factory.setFlowNavigator(new SwingFlowNavigator(MainFrame.this, clientFrameName));
					}
				}
			}
		};
		bva.setName("Смена имени пользователя/пароля");
		return bva;
	}		
	
	private BeanViewerAction actionChangeUser() {
		BeanViewerAction bva = new ActionChangeUser() {
			User user_;
			InvocationContext context_; 
			public void actionPerformed(Object message) {
				FlowManager flowManager = InitializedVariable.factory.getFlowManager();
				FlowNavigator flowNavigator = InitializedVariable.factory.getFlowNavigator();
				InitializedVariable.factory.setFlowManager(new SwingFactory.ModalWindowFlowManager(InitializedVariable.factory));
				// The current user and context are saved so that runApp can restore them if the
				// user change does not succeed.
				user_ = InitializedVariable.user;
				context_ = InitializedVariable.context;
				InitializedVariable.factory.setFlowManager(flowManager);
				InitializedVariable.factory.setFlowNavigator(flowNavigator);
				// ChangeUser receives this action as its AppRun callback and reports the outcome
				// through runApp.
				new ChangeUser(this, SwingFactory.getInstance());
			}

			@Override
			public void runApp(ChangeUser changeUser) {
				// On a failed or cancelled change, the saved user and context are put back and the
				// view is left as it was.
				if (!changeUser.rezult) {
					InitializedVariable.user = user_;
					InitializedVariable.context = context_;
					return;
				}
				initSetting(factory);
				if (manyTab) {
					factory.setFlowNavigator(new SwingSimpleFlowNavigator(MainFrame.this, clientFrameName));
					// In tab mode, beforeDestroy is called before the open tabs are removed.
					InitializedVariable.beforeDestroy();
					InitializedVariable.removeAllTabs(keyPage);
				} else {
			    	mpane.removeAll();
			    	mpane.revalidate();
			    	mpane.repaint();
			    	
					factory.setFlowManager(new SwingFactory.OnePanelWithNavigatorFlowManager(mpane, factory));
					factory.setFlowNavigator(new SwingFlowNavigator(MainFrame.this, clientFrameName));
				}
				// The menu bar is emptied and the acceptor installed again, and then
				// setFullUserMenu builds the menu for the new user after beforeApp runs.
				mainMenu.removeAll();
        factory.setMenuAcceptor(new MenuAcceptor<JComponent>() {
          @Override
          public void setMenu(List<JComponent> menu) {
          mainMenu.removeAll();
          for (JComponent menuItem: menu) {
              mainMenu.add(menuItem);
          }
          mainMenu.revalidate();
          }
          });
				InitializedVariable.beforeApp();
				setFullUserMenu();
			}
		};
		bva.setName("Смена пользователя");
		return bva;
	}

	/**
	 * Joins BeanViewerAction and the AppRun callback, with empty defaults, so that the anonymous
	 * class in actionChangeUser can override both.
	 */
	private class ActionChangeUser extends BeanViewerAction implements AppRun {
        public void runApp(ChangeUser changeUser) {}

		public void actionPerformed(Object message) {
		}
	}



	private void setFrameHead() {
		// For example, heading "Клиент", user "admin" and connection "Main" give "Клиент
		// Пользователь: admin   Подключение: Main".
		clientFrameName = frameHead.concat("          Пользователь: ").concat(InitializedVariable.context.getUserName().trim());
		clientFrameName = clientFrameName.concat("   Подключение: ").concat(InitializedVariable.connectionName.trim());
	}

	private void setFrameHeadNew() {
		// Shorter form used when the heading came from a property: the heading, ten spaces and the
		// trimmed user name.
		clientFrameName = frameHead.concat("          ").concat(InitializedVariable.context.getUserName().trim());
	}
	
	
	public BeanViewerAction actionExit(final MainFrame frame) {
		BeanViewerAction bva = new BeanViewerAction() {
			public void actionPerformed(Object message) {
				frame.close_application();
			}
		};
		bva.setName("Выход");
		return bva;
	}
	
	/**
	 * Static counterpart of close_application that works without a frame instance. It reads the
	 * log context with a literal key rather than keyPage, and it calls System.exit directly rather
	 * than exit().
	 */
	public static void close_application2() {

		MessageOKButton ok = new MessageOKButton() {
			public void actionPerformed(Object message) {
				// The "Да" button runs the shutdown in order: beforeDestroy, saving statistics
				// under the key loaded in initSetting with any error ignored, logging the exit
				// event, closing MonthBrick, then exiting. "Нет" only closes the question.
				InitializedVariable.beforeDestroy();
				try {
					if (PropertyManager.getSaver() != null) {
						((FRCPropertyManager)PropertyManager.getSaver()).saveStatisticImediatly("statistic for " + InitializedVariable.user.getUniqueKey());
					}
				} catch (Exception e) {
				}

				// Пишем в журнал событие
				ChangeUser.saveExtEventLog("Выполнен выход из системы", 
				CurrentProxyFactory.getCurrentSOAPConnection(), 
				InitializedVariable.getContext(""));

				MonthBrick.close();
				System.exit(0);
			}
			
			@Override
			public String getIcon() {
				return ResourceString.btOk;
			}
			@Override
			public String getName() {
				return "Да";
			}
		};
		MessageCancelButton cancel = new MessageCancelButton() {
			@Override
			public String getIcon() {
				return ResourceString.btCancel;
			}
			@Override
			public String getName() {
				return "Нет";
			}
		};
		QuestionMessage qm = new QuestionMessage("Выйти из программы?");
		// The question window gets a minimum size of 250x150 and is placed by getLocationS so that
		// a window of that size lands centred on screen.
		Dimension dm = new Dimension(250, 150);
		qm.setMinSize(dm);
		Point pt = getLocationS(dm);
		qm.setLocation(pt);
		InitializedVariable.factory.runMessageEx(qm, new BeanViewerAction[]{ok, cancel});
	}

	public void close_application() {

		MessageOKButton ok = new MessageOKButton() {
			public void actionPerformed(Object message) {
				InitializedVariable.beforeDestroy();
				try {
					if (PropertyManager.getSaver() != null) {
						((FRCPropertyManager)PropertyManager.getSaver()).saveStatisticImediatly("statistic for " + InitializedVariable.user.getUniqueKey());
					}
				} catch (Exception e) {
				}
				
				// Пишем в журнал событие
				ChangeUser.saveExtEventLog("Выполнен выход из системы", 
				CurrentProxyFactory.getCurrentSOAPConnection(), 
				InitializedVariable.getContext(keyPage));

				MonthBrick.close();
				exit();
			}
			
			@Override
			public String getIcon() {
				return ResourceString.btOk;
			}
			@Override
			public String getName() {
				return "Да";
			}
		};
		MessageCancelButton cancel = new MessageCancelButton() {
			@Override
			public String getIcon() {
				return ResourceString.btCancel;
			}
			@Override
			public String getName() {
				return "Нет";
			}
		};
		QuestionMessage qm = new QuestionMessage("Выйти из программы?");
		Dimension dm = new Dimension(250, 150);
		qm.setMinSize(dm);
		Point pt = getLocationS(dm);
		qm.setLocation(pt);
		InitializedVariable.factory.runMessageEx(qm, new BeanViewerAction[]{ok, cancel});
	}

	/**
	 * The single point where close_application ends the JVM, so a subclass can override it.
	 */
	public void exit() {
		System.exit(0);
	}
	
	/**
	 * Centres a window of the given size on the local graphics environment's centre point, then
	 * clamps it into the default screen's bounds. The bottom and right edges are fixed first and
	 * the top and left last, so for a window larger than the screen the top-left corner stays
	 * visible. For example, a centre of (960,540) and a size of 250x150 give (835,465).
	 */
	private static Point getLocationS(Dimension windowSize)
	{
		int dx = 0;
		int dy = 0;
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsConfiguration gc = ge.getDefaultScreenDevice().getDefaultConfiguration();
		Rectangle gcBounds = gc.getBounds();
		
        java.awt.Point centerPoint = ge.getCenterPoint();
        dx = centerPoint.x - windowSize.width/2;
        dy = centerPoint.y - windowSize.height/2;

        if (dy + windowSize.height > gcBounds.y + gcBounds.height) 		
        	dy = (gcBounds.y + gcBounds.height) - windowSize.height;
        
		if (dy < gcBounds.y) dy = gcBounds.y;

		if (dx + windowSize.width > gcBounds.x + gcBounds.width) 
			dx = (gcBounds.x + gcBounds.width) - windowSize.width;

		if (dx < gcBounds.x) dx = gcBounds.x;
		
		return new Point(dx, dy);
	}
	
	static {
		String jarPath = null;
		
		try {
			// A relative path, so the marker file is written to the process's working directory
			// and overwrites any earlier copy.
			File ff = new File("place_to_splash.txt");
			
			jarPath =  ff.getAbsolutePath();
			
			// Keeps the folder part of the marker's absolute path plus a separator as the default
			// report folder in currentPath.
			if (jarPath.lastIndexOf(File.separator) > 0)
				jarPath = jarPath.substring(0, jarPath.lastIndexOf(File.separator));
			
			jarPath+=File.separator;
			currentPath = jarPath;
			
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(ff));
			dos.writeBytes("Here to place file splash.jpg");
			dos.close();
			
			// splash.jpg is read from the working directory. An IOException anywhere in this block
			// is swallowed and leaves image null.
			image = ImageIO.read(new File("splash.jpg"));
		} catch (IOException e)  {
		}
	}
	/**
	 * Default folder for downloaded reports. The static initializer sets it, initSaveReport may
	 * replace it with PathSaveReports, and saveReport uses it when a report has no folder of its
	 * own.
	 */
	private static String currentPath; 
}
