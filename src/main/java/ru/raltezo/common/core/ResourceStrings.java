/*
 * Holds shared constants as public static String fields: icon paths under /data/icons/, hex colour
 * codes, Russian wording for user messages and screen captions, and the login picture path. There
 * is no logic, and callers read the fields directly by name. The fields are static and not final,
 * so every reader sees one shared value, and any code may reassign it at runtime. Some fields
 * point at the same image file. loginImage is the only .jpg path here, and every other image is a
 * .png.
 */
package ru.raltezo.common.core;

/**
 * Адреса общих ресурсов, наиболее часто используемых.
 */
public class ResourceStrings {

	/** Добавить класс расширения */
	public static String btAddExtClass = "/data/icons/add_ext_class.png";
	public static String btAdjusting = "/data/icons/wrench_orange.png";
	public static String btAppPut = "/data/icons/application_put.png";
	/** Стрелка влево */
	public static String btArrowLeft = "/data/icons/arrow_left.png";
	/** Стрелка вправо */
	public static String btArrowRight = "/data/icons/arrow_right.png";
	/**  Изменить статус накладной   */
	public static String btChangeStatusInvoice = "/data/icons/arrow_right_red.png";
	/**
	 * Points at the same user_go.png file as btChangeUserPassword on the next line. They are
	 * separate fields, so reassigning one leaves the other unchanged.
	 */
	public static String btChangeUserImage = "/data/icons/user_go.png";
	public static String btChangeUserPassword = "/data/icons/user_go.png";
	/** Белый лист с серой галкой */
	public static String btCheck = "/data/icons/check.png";
	/** Check sign */
	public static String btCheckSign = "/data/icons/checksign.png";
	public static String btCopyDesc = "/data/icons/xhtml_valid.png";
	/** Копировать имя таблицы и поля */
	public static String btCopyRights = "/data/icons/copy_rights.png";
	/** Кнопка копирования структуры баз данных */
	public static String btCopyStructureBDDS = "/data/icons/table_relationship.png";
	/** Очистить все элементы верхненго меню */
	public static String btDeleteSetup = "/data/icons/layout_delete.png";
	public static String btDollar = "/data/icons/money_dollar.png";
	public static String btEntityField = "/data/icons/text_columns.png";
	public static String btEntityFieldCheck = "/data/icons/text_columns_check.png";
	/** Резинка */
	public static String btErase = "/data/icons/eraser.png";
	/** Выход */
	public static String btExitImage = "/data/icons/door_in.png";
	/**
	 * The Field* constants come in pairs: a single-field icon, then an All variant whose file name
	 * adds _all, for example book_edit.png and book_edit_all.png. Renaming a file means updating
	 * both members of the pair.
	 */
	public static String btFieldEdit = "/data/icons/book_edit.png";
	public static String btFieldEditAll = "/data/icons/book_edit_all.png";
	public static String btFieldNoVisible = "/data/icons/novisible.png";
	public static String btFieldNoVisibleAll = "/data/icons/novisible_all.png";
	public static String btFieldReadonly = "/data/icons/book_readonly.png";
	public static String btFieldReadonlyAll = "/data/icons/book_readonly_all.png";
	public static String btFieldVisible = "/data/icons/visible.png";
	public static String btFieldVisibleAll = "/data/icons/visible_all.png";
	public static String btFillBDDS = "/data/icons/tab_go.png";
	/** Применить выборку */
	public static String btFilterApply = "/data/icons/filter_apply.png";
	/** Кнопка выборки списка */
	public static String btFilter = "/data/icons/filter.png";
	/**
	 * Despite the Filter prefix, this points at arrow_refresh.png, a different file from the
	 * refresh.png used by btRefresh.
	 */
	public static String btFilterEx = "/data/icons/arrow_refresh.png";
	public static String btFilterFactDate = "/data/icons/filter_factdate.png";
	public static String btGenerateStages = "/data/icons/stageGener.png";
	public static String btGrafikBySpec = "/data/icons/grafikBySpec.png";
	public static String btGroupLink = "/data/icons/group_link.png";
	public static String btGroupLinkPrimary = "/data/icons/group_link_primary.png";
	public static String btHelpImage = "/data/icons/help.png";
	/**
	 * The only path here whose file name carries a numeric suffix (info-16.png).
	 */
	public static String btInfo = "/data/icons/info-16.png";
	public static String btLevelDown = "/data/icons/level_down.png";
	public static String btLevelTop = "/data/icons/level_top.png";
	public static String btLevelUp = "/data/icons/level_up.png";
	public static String btLinkAdd = "/data/icons/link_add.png";
	public static String btLinkDelete = "/data/icons/link_delete.png";
	public static String btLock = "/data/icons/lock.png";
	/** Отметить все элементы списка */
	public static String btMarkAll = "/data/icons/MarkAll.png";
	public static String btMarkDoc = "/data/icons/mark_doc.png";
	public static String btMarkUnmark = "/data/icons/mark_unmarc.png";
	/** Меню */
	public static String btMenu = "/data/icons/layout_header.png";
	public static String btMethods = "/data/icons/text_list_bullets.png";
	public static String btMoreApp = "/data/icons/application_view_tile.png";
	public static String btMoreAppPlus = "/data/icons/more_app_plus.png";
	public static String btNoMarkAll = "/data/icons/NoMarkAll.png";
	public static String btOwnerDisable = "/data/icons/owner_disable.png";
	public static String btPause = "/data/icons/control_pause.png";
	public static String btPlay = "/data/icons/control_play.png";
	public static String btPopup = "/data/icons/popup.png";
	public static String btPopupPlus = "/data/icons/popup_plus.png";
	/** Принтер */
	public static String btPrint = "/data/icons/printer.png";
	/** Принтер плюс */
	public static String btPrintPlus = "/data/icons/printer_plus.png";
	public static String btPublicKey = "/data/icons/key_go.png";
	public static String btRefresh = "/data/icons/refresh.png";
	public static String btReportForOwner = "/data/icons/report_forowner.png";
	/** Отчет */
	public static String btReportView = "/data/icons/report.png";
	/** Отчет по умолчанию */
	public static String btReportViewDefault = "/data/icons/report_default.png";
	public static String btRightsOfAccess = "/data/icons/application_side_list.png";
	public static String btRightsOfAnalytic = "/data/icons/rightOfNU.png";
	public static String btRightsOfMethods = "/data/icons/application_side_expand.png";
	public static String btRightsOfStatusDoc = "/data/icons/rightOfStatusDoc.png";
	public static String btListRoles = "/data/icons/group_role.png";
	/** Кнопка сохранения */
	public static String btSave = "/data/icons/save.png";
	/** копирование и смена владельцев у серверных заданий */
	public static String btServerTaskCopy = "/data/icons/report_copy.png";
	public static String btSetCoordinationDate = "/data/icons/set_coordination_date.png";
	/** Кнопка ЭЦП */
	public static String btSign = "/data/icons/sign.png";
	/** Подписи документа */
	public static String btSignList = "/data/icons/signlist.png";
	/** Дополнительные источники финансирования */
	public static String btSourceFinancing = "/data/icons/money.png";
	public static String btStatusDistribution = "/data/icons/arrow_divide.png";
	public static String btStop = "/data/icons/control_stop.png";
	public static String btTree = "/data/icons/application_side_tree.png";
	/** Снять отметку в списке документов */
	public static String btUnmarkDoc = "/data/icons/unmark_doc.png";
	public static String btUpdateGroupPriority = "/data/icons/upd_group_priority.png";
	public static String btUsersGroup = "/data/icons/group.png";
	public static String btUsersPassword = "/data/icons/user_password.png";
	public static String btViewText = "/data/icons/page_view.png";
	
	/** Древовидная таблица */
	public static String btTree_edit = "/data/icons/tree_edit.png";
	
	/**
	 * Each import and export constant below names its own file. Only XML and RM have both an
	 * import and an export icon, and SQL has export only.
	 */
	public static String btImportXML = "/data/icons/import_xml.png";
	
	public static String btExportXML = "/data/icons/export_xml.png";
	
	public static String btExportSQL = "/data/icons/export_sql.png";
	
	public static String btExportRM = "/data/icons/export_rm.png";
	
	public static String btImportRM = "/data/icons/import_rm.png";
	
	public static String btRightsExport = "/data/icons/rightsExport.png";
	
	public static String btRightsImport = "/data/icons/rightsImport.png";
	
	public static String btRightsClear = "/data/icons/rightsClear.png";
	
	/**
	 * Uses arrow_undo.png, while btExitImage above uses door_in.png, so the two exit icons look
	 * different.
	 */
	public static String btFormExit = "/data/icons/arrow_undo.png";
	
	/** cl****** - константы цветов. */
	public static String clInfoBk = "#FFFFE1";
	/**
	 * Colours are plain strings in #RRGGBB hexadecimal form, not colour objects, so any code that
	 * needs a colour must parse them. clLightGreen uses lower-case hex digits, which hex parsing
	 * treats the same as upper case.
	 */
	public static String clRed = "#FF0000";
	public static String clWindow = "#FFFFFF";
	public static String clBlue = "#0000FF";
	public static String clLightGreen = "#bdfdbd";
	/** msg**** - строки для сообщения пользователю */
	public static String msgNew = "создание";
	/**
	 * The four msg values are lower-case Russian nouns for creating, viewing, editing and
	 * deleting.
	 */
	public static String msgView = "просмотр";
	public static String msgEdit = "редактирование";
	public static String msgDelete = "удаление";
	/** name**** - экранные строки */
	public static String RUB_CURRENCYNAME = "*рубль";
	/**
	 * Screen caption meaning data export to XLS.
	 */
	public static String UPLOADDATANAME = "Выгрузка данных в XLS";

	/** Картинка Логина */
	public static String loginImage = "/data/icons/header.jpg";
	
	/**
	 * These last three bt constants sit outside the alphabetical block near the top. btArrowUp and
	 * btArrowDown complete the pair btArrowLeft and btArrowRight declared there.
	 */
	public static String btAddGroup = "/data/icons/addGroup.png";
	
	public static String btArrowUp = "/data/icons/arrow_up.png";
	
	public static String btArrowDown = "/data/icons/arrow_down.png";
	
}
