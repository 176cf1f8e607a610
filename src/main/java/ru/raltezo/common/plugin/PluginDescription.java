/*
 * Wraps one plugin file being imported. It pairs the file's one-time settings template
 * (ReportTuningExt) with its plugin record (Plugins), and exposes both through annotated getters
 * and setters for a default list-row view and an "importSettings" edit view. The constructor
 * builds a ReportImportValidator, picks the import type from its checks, then computes a status
 * and a warning text; the needX and isX predicates read those two results. beforeShow shows at
 * most one of the two replace checkboxes in the settings view. updateWarningMessageAndStatus is
 * public and reads the current checkbox values, so rerunning it reflects them.
 */
package ru.raltezo.common.plugin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import ru.raltezo.common.report.ChangeReplaceCheckBox;
import ru.raltezo.common.report.ReportImportValidator;
import ru.raltezo.common.ui.BooleanFRCViewer;
import ru.raltezo.common.ui.ListFrcViewer;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.TextViewer;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningVarExt;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

@ListView(views = { 
    @View (
        title = "",
        keyView = "",
        layoutKeys = {"tabSplitPercentLayoutManager"}, 
        actions=@ActionViewer(clazz = PanelContext.CancelButton.class)),
 
    @View (
        title = "Настройка импорта",
        keyView = "importSettings",
        layoutKeys = {"tabSplitPercentLayoutManager"}, 
        actions={@ActionViewer(clazz = OkSaveSettings.class),
            @ActionViewer(clazz = PanelContext.CancelButton.class)
        })
})

public class PluginDescription {
	private String warning;
	private String path;
	private String fileName;
	
	// Compared against 0 in updateWarningMessageAndStatus: for a replacePlugin import, any
	// non-zero value skips the "plugin already exists" block.
	private Integer checkBoxForPlugin; //0 - просто новый; 
										//1 -формируется в момент в окне непосредственной установки настроек на формы импорта плагина. Показывает, создавать новый отчёт или заменять существующий (как и на списке форм импорта)
	private Integer checkBoxForVersion; //то же самое, что и предыдущее, только относится к замене версии плагина
	
	// Set by the constructor through updateWarningMessageAndStatus and by setCurStat; the isX
	// predicates call equals on it, so it must be non-null before they run.
	private enumStatuses status;
	protected enum enumStatuses {
		possible (), impossible (), justImported ();
	};
	// importType holds exactly one of these values and each needX predicate tests one value, so at
	// most one of them is true at a time.
	protected enum importTypes {
		newPlugin (), replacePlugin (), replaceVesion ();
	};
	// Static and shared by every instance; each constructor call puts the same three labels again,
	// so getCurStat finds text only once at least one PluginDescription has been built.
	protected final static HashMap<enumStatuses, String> statuses = new HashMap<enumStatuses, String> ();
	private importTypes importType;

	// Эта группа полей исключительно для реализации функционала импорта
	private ReportImportValidator validator;	
	private ReportTuningExt reportTuning;	//описание шаблона однократной настройки плагина
	private Plugins plugin;	//описание плагина - файла

	// Starts as the array returned by reportTuning.getListVar(); setVariables replaces only this
	// reference, while updateWarningMessageAndStatus reads getListVar() again instead of this
	// field.
	private IntegrationTuningVarExt[] variables;	//описание переменных шаблона однократной настройки плагина

	// Order matters: validator must exist before determineImportType. importType and both checkbox
	// fields must be set before updateWarningMessageAndStatus, since it calls the needX predicates
	// and unboxes the checkboxes in == 0 comparisons, where null would throw.
	public PluginDescription (String filePath, ReportTuningExt reportTuning, Plugins plugin) {
		statuses.put(enumStatuses.possible, "можно импортировать");		
		statuses.put(enumStatuses.impossible, "нельзя импортировать");
		statuses.put(enumStatuses.justImported, "импортирован");

		// lastIndexOf returns -1 when there is no separator, so +1 gives 0 and the whole string is
		// kept; with '/' as separator, "/opt/x/a.jar" yields "a.jar".
		this.fileName = filePath.substring (filePath.lastIndexOf (File.separatorChar) + 1);
		this.path = filePath;
		
		this.reportTuning = reportTuning;
		this.plugin = plugin;
		// The cast needs getListVar() to return an array whose runtime type is
		// IntegrationTuningVarExt[]; a plain IntegrationTuningVar[] would raise ClassCastException
		// here.
		this.variables = (IntegrationTuningVarExt[]) reportTuning.getListVar ();
		this.checkBoxForPlugin = 0;
		this.checkBoxForVersion = 0;
		
		validator = new ReportImportValidator (reportTuning, plugin, filePath);
		
		importType = determineImportType ();
		status = updateWarningMessageAndStatus ();
	}

	// Acts only on the "importSettings" view. Both checkboxes are hidden first so each call starts
	// from a known state; an already imported item keeps them hidden, otherwise the one matching
	// the import type is shown.
	public void beforeShow (PanelContext pc){
    	if ( !"importSettings".equals (((BeanPanel <?>) pc.getPanel ()).getKeyView ()) ) {
    		return;
    	}
		BeanPanel < PluginDescription > panel = (BeanPanel<PluginDescription>) pc.getPanel ();
        FieldPresentation fieldU = panel.getPresentatorForName ("checkBoxForPlugin");
        panel.setVisibleToField (fieldU, false);
        fieldU = panel.getPresentatorForName ("checkBoxForVersion");
        panel.setVisibleToField (fieldU, false);

        if (isJustImported ()){
        	return;
        }
        if (needReplacePlugin ()){
			fieldU = panel.getPresentatorForName ("checkBoxForPlugin");
			panel.setVisibleToField (fieldU, true);
        }
		if (needReplaceVersion ()){
			fieldU = panel.getPresentatorForName ("checkBoxForVersion");
			panel.setVisibleToField (fieldU, true);
		}
        panel.updateUI ();		
	}
	
	// replacePlugin is tested first, so when the validator reports both conditions the result is
	// replacePlugin; when neither holds, the plugin is treated as new.
	public importTypes determineImportType (){
		if (validator.replacePlugin ()){
			return importTypes.replacePlugin;
		} 
		if (validator.replaceVersion ()){ //сделать проверку, является ли версия нового плагина старше актуальной
			return importTypes.replaceVesion;			
		}		
		return importTypes.newPlugin;
	} 
	
	// Rebuilds status and warning from scratch on each call: status starts as possible and any
	// failing check below turns it impossible, while other checks only append text. The new status
	// is stored in the field and also returned.
	public enumStatuses updateWarningMessageAndStatus (){
			IntegrationTuningVar[] vars;
			int i;
		
			String warMess = "";
			status = enumStatuses.possible;
			// The empty branch is the no-conflict case. The name conflict applies when the
			// settings name already exists and the type is newPlugin, replacePlugin (whatever its
			// checkbox), or replaceVesion with its checkbox at 0; only a checked version box
			// avoids it.
			if (!(needCreateReport () || ((needReplaceVersion () && checkBoxForVersion == 0)) || needReplacePlugin ()) || !validator.reportTuningExist ()){
			} else {			
				status = enumStatuses.impossible;
				warMess ="Наименование настроек плагина отчета с таким именем уже существует;\n";
			}
			// The plugin-existence block runs for newPlugin and for either replace type whose
			// checkbox is still 0; ticking the matching box skips it, including the main-class
			// note.
			if (!(needCreateReport () || (needReplaceVersion () && checkBoxForVersion == 0) || (needReplacePlugin () && checkBoxForPlugin == 0))){
			} else {
				if (!validator.pluginExist ()){					
				} else {		 
					warMess += "Плагин отчета с таким именем уже существует";
					status = enumStatuses.impossible;
					// versionNotMatch false means the versions are equal, so only the
					// identical-version note is added; otherwise both versions are printed.
					if (!validator.getCheckResult (ReportImportValidator.Checks.versionNotMatch)){
						warMess += " (версия плагина идентична имеющейся);\n";
					} else {
						warMess += " (текущая версия "+validator.getCurrentVersion()+", импортируемая "+plugin.getVersion()+");\n";
					}
				}
				// Adds text only; status is left as it is.
				if (validator.getCheckResult (ReportImportValidator.Checks.mainClassExist)){
					warMess += "Импортируемый главный класс уже существует (не препятствует импорту);\n";
				}
			}
			
			// A missing template makes the item impossible whatever the import type.
			if (validator.getCheckResult (ReportImportValidator.Checks.templatePresent)){
			} else {
				status = enumStatuses.impossible;
				warMess += "Отсутствует шаблон отчета;\n";			
			}
			if (validator.getCheckResult (ReportImportValidator.Checks.varsPresent)){
				vars = reportTuning.getListVar ();
				// varsExist is handed this array with one slot per variable; index i is read
				// against vars[i] below, and a false slot means that variable type is missing.
				boolean[] flags = new boolean[vars.length]; 
				if (validator.varsExist (flags)){
				} else {
					warMess += "Отсутствуют следующие типы переменных:";
					status = enumStatuses.impossible;
					// Lists each missing variable numbered from 1; for example, a false flags[1]
					// produces "2) Заголовок: ..." for vars[1].
					for (i = 0; i < flags.length; i ++){
						if (flags[i]){
						} else {
							warMess += "\n\t"+(i+1)+") Заголовок: \""+vars[i].getTitle()+"\", Тип переменной: \""+vars[i].getTypeVar()+"\";";
						}	
					}
					// последняя ';' списка заменяется точкой
					warMess = warMess.substring (0, warMess.lastIndexOf (';'))+".";
				}
			} else {
				// With no variables present, the note is appended but status is not changed.
				warMess += "Отсутствуют переменные (не препятствует импорту)";
			}

			// warning is replaced in full, so text from an earlier run does not accumulate.
			warning = warMess;
			return status;
	}

    // Same title and order in both views; only the settings-view copy is editable. The setter
    // writes through to reportTuning rather than to a field of this class.
    @ListField(fields = {
            @Field(title = "Наименование настроек", 
               order = 100,
               keyView = ""
            ),
			@Field(title = "Наименование настроек", 
               order = 100,
               keyView = "importSettings",
               readOnly = false,
               propertiesLayout = "Panel/wrap 1, fillx:0/fillx/Настройки импорта#cell 1 0#cell 0 0"
            )
            })
	public String getName(){
		return reportTuning.getName();
	}
	public void setName(String name){
		reportTuning.setName(name);
	}
	
	
    @ListField(fields = {
            @Field(title = "Плагин отчета", 
               order = 200,
               keyView = ""
            ),
			@Field(title = "Плагин отчета", 
                order = 200,
                keyView = "importSettings",
                readOnly = false,
                propertiesLayout = "Panel:0#cell 1 1#cell 0 1"
			)
        })
	public String getTemplateName(){
		return plugin.getName();
	}
	// Writes straight into the shared plugin record.
	public void setTemplateName(String name){
		plugin.setName(name);
	}
	
	
    @ListField(fields = {
            @Field(title = "Главный класс", 
               order = 300,
               keyView = ""
            ),
			@Field(title = "Главный класс", 
                order = 300,
                keyView = "importSettings",
                readOnly = true,
                propertiesLayout = "Panel:0#cell 1 2#cell 0 2",
                propertiesUI = "background=#FFFFBC"
			)
        })
	public String getMainClass(){
		return plugin.getMainClass();
	}
	public void setMainClass(String mainClass){
		plugin.setMainClass(mainClass);
	}
	
    // Shown only in the settings view and read-only, so no setter is declared.
    @ListField(fields = {
            @Field(title = "Номер версии", 
               order = 330,
               keyView = "importSettings",
               readOnly = true,
               propertiesLayout = "Panel:0#cell 1 3, w 300#cell 0 3",
               propertiesUI = "background=#FFFFBC"
            )
            })
	public String getVersion (){
		// A null or empty version yields the placeholder text instead of an empty cell.
		return (plugin.getVersion () == null) || plugin.getVersion ().equals ("") ? "Версия не указана" : plugin.getVersion ().toString ();
	}
	
    @ListField(fields = {
            @Field(title = "Дата версии", 
               order = 360,
               keyView = "importSettings",
               readOnly = true,
               propertiesLayout = "Panel:0#cell 1 4, w 300#cell 0 4",
               propertiesUI = "background=#FFFFBC"
            )
            })
	public String getVersionDate (){
		// A null date yields the placeholder; otherwise the date is formatted as day.month.year
		// with two-digit day and month, using a new formatter on each call.
		if (plugin.getVersionDate () == null){
			return "Дата версии не указана";
		}
		return new SimpleDateFormat ("dd.MM.yyyy").format (plugin.getVersionDate ()).toString ();
	}
	
    // Shown only in the settings view; beforeShow decides its visibility, and edits go to
    // ChangeReplaceCheckBox.
    @ListField(fields = {@Field(title = "Заменить плагин",
                keyView = "importSettings",
               order = 390,
               readOnly = false,
  			   propertiesLayout = "Panel:0#cell 1 5#cell 0 5", 
  			   viewer = BooleanFRCViewer.class,
  			   changeAction = ChangeReplaceCheckBox.class
            )
            })
	public Integer getCheckBoxForPlugin(){
		return checkBoxForPlugin;
	}
	public void setCheckBoxForPlugin(Integer value){
		this.checkBoxForPlugin = value;
	}	

    @ListField(fields = @Field(title = "Изменить версию плагина",
    		keyView = "importSettings",
            order = 395, 
            readOnly = false, 
            propertiesLayout = "Panel:0#cell 1 6#cell 0 6", 
            viewer = BooleanFRCViewer.class, 
            changeAction = ChangeReplaceCheckBox.class
               ))
	public Integer getCheckBoxForVersion(){
		return checkBoxForVersion;
	}
	public void setCheckBoxForVersion(Integer value){
		this.checkBoxForVersion = value;
	}	
	
    // Edited through ListFrcViewer; the setter stores the returned array in this class only.
    @ListField(fields = {
            @Field(title = "Список переменных", 
               order = 400,
               keyView = "importSettings",
               readOnly = false,
               propertiesField = {"className=ru.branerix.ws.objects.core.entities.ext.IntegrationTuningVarExt", 
            		   "keyContentView = withvarname"}, 
            		   viewer = ListFrcViewer.class,
               propertiesLayout = "Panel:1/fillx/Список переменных#cell 0 1,hmax 130#cell 0 0",
               content = IntegrationTuningVarExt.class)
            })
	public IntegrationTuningVarExt[] getVariables(){
		return variables;
	}

	public void setVariables (IntegrationTuningVarExt[] value){
		this.variables = value;
	}
	
    // Read-only text last built by updateWarningMessageAndStatus; setWarningMessage overwrites it
    // without touching status.
    @ListField(fields = {
            @Field(title = "Ошибки импорта",
               order = 500,
               keyView = "importSettings",
               readOnly = true,
               viewer = TextViewer.class,  
               propertiesLayout = "Panel:2/fillx/Информация#cell 1 0,hmax 130#cell 0 0"                                
            )
            })
	public String getWarningMessage() {
		return warning;
	}
	public void setWarningMessage(String warning) {
		this.warning = warning;
	}
	
    @ListField(fields = {
            @Field(title = "Путь к файлу", 
               order = 600,
               keyView = ""
            ),
			@Field(title = "Путь к файлу", 
                order = 600,
                keyView = "importSettings",
                readOnly = true,
                propertiesUI = "background=#FFFFBC",
                propertiesLayout = "Panel:2#cell 1 1, w 500#cell 0 1"
			)
        })
	public String getFilePath(){
		return path;
	}	
	
	
    @ListField(fields = @Field(title = "Имя файла", 
               order = 700,
               keyView = ""
    ))
	public String getFileName(){
		return fileName;
	}
	public void setFileName(String name){
		this.fileName = name;
	}
	
    @ListField(fields = @Field(title = "Статус", 
               order = 800,
               keyView = ""
       ))
	public String getCurStat(){
		// Looks up the label for the current status in the shared static map.
		return statuses.get(status);
	}
	// Changes status without rebuilding warning, so the two can differ until
	// updateWarningMessageAndStatus runs again.
	public void setCurStat (enumStatuses status){
		this.status = status;
	}	
	
	public Plugins getPlugin (){
		return plugin;
	}
	
	public void setPlugin (Plugins plugin){
		this.plugin = plugin;
	}
	
	public ReportTuningExt getReportTuning (){
		return reportTuning;
	}
	
	public void setReportTuning (ReportTuningExt reportTuning){
		this.reportTuning = reportTuning;
	}
	
	public importTypes getImportType (){
		return importType;
	}
	
	// Changes importType without recomputing status; beforeShow and updateWarningMessageAndStatus
	// use the new value on their next call.
	public void setImportType (importTypes operation){
		this.importType = operation;
	}

	// Each of the three isX predicates compares status with one value, so exactly one is true once
	// status is set.
	public boolean isImportable (){
		return this.status.equals (enumStatuses.possible);
	}
	
	public boolean isNotImportable (){
		return this.status.equals (enumStatuses.impossible);
	}
	
	public boolean isJustImported (){
		return this.status.equals (enumStatuses.justImported);
	}
	
	public boolean needReplacePlugin (){
		return importType.equals (importTypes.replacePlugin);
	}
	
	public boolean needCreateReport (){
		return importType.equals (importTypes.newPlugin);
	}
	
	public boolean needReplaceVersion (){
		return importType.equals (importTypes.replaceVesion);
	}
	

	// These static accessors return the status constants, so callers can compare statuses without
	// naming the protected enum's members.
	public static enumStatuses getPossibleStatus (){
		return enumStatuses.possible;
	}
	
	public static enumStatuses getImpossibleStatus (){
		return enumStatuses.impossible;
	}

	public static enumStatuses getJustImportedStatus (){
		return enumStatuses.justImported;
	}
}
