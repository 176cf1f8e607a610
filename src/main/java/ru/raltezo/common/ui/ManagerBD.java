/*
 * Static helpers that save, delete and locate entities through web service proxies and report
 * failures in a message dialog. After a successful save or delete, the cached directory data for
 * the proxy's entity class is cleared in both FRCAsyncDirectoryViewer and BaseDirectoryViewer so
 * that lists reload. The last error text lives in one static field shared by every call, and each
 * save or remove resets it to empty at the start.
 */
package ru.raltezo.common.ui;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.utils.MessagesUtils;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.client.soap.SOAPException;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.proxy.UniversalListProxy;
import ru.branerix.ws.proxy.UniversalProxy;

public class ManagerBD {

	static String errorMessage;

	public static Object universalSave(UniversalProxy proxy,Object object) {
		// The overloads without a page key pass an empty one.
		return universalSave(proxy, object, "");
	}

	public static Object universalSave(UniversalProxy proxy,Object object,String keyPage) {
		errorMessage = "";
		try {
			Object ret = proxy._universalSave(InitializedVariable.getContext(keyPage), object);
			String className = CurrentProxyFactory.getEntity(proxy.getClass()).getName();
			FRCAsyncDirectoryViewer.clearCacheForClassName(className);
			BaseDirectoryViewer.clearCache(className);
			return ret;
		} catch (SOAPException se) {
			// If the fault code is present and does not contain "validation fault" in any case,
			// the formatted code goes before the detail as "code: detail"; validation faults show
			// only the formatted detail.
			errorMessage = (se.getFaultCode() != null
					&& se.getFaultCode()
							.toLowerCase()
							.indexOf("Validation fault".toLowerCase()) < 0) ? MessagesUtils
					.formatMessage(se.getFaultCode())
					.concat(": ")
					.concat(se.getDetailMessage())
					: MessagesUtils.formatMessage(se
							.getDetailMessage());
		} catch (Exception e) {
			errorMessage = MessagesUtils.formatMessage(e.getMessage());
		}
		// This line is reached only after an exception, since a successful save returns earlier,
		// and the null return tells the caller the save failed.
		error("Возникла ошибка при сохранении\n" + errorMessage, keyPage);
		return null;
	}

	public static void universalRemove(UniversalProxy proxy,Long id) {
		universalRemove(proxy, id, "");
	}
	public static void universalRemove(UniversalProxy proxy,Long id,String keyPage) {
		errorMessage = "";
		try {
			proxy._universalDelete(InitializedVariable.getContext(keyPage), id);
			String className = CurrentProxyFactory.getEntity(proxy.getClass()).getName();
			FRCAsyncDirectoryViewer.clearCacheForClassName(className);
			BaseDirectoryViewer.clearCache(className);
		} catch (SOAPException se) {
			errorMessage = (se.getFaultCode() != null
					&& se.getFaultCode()
							.toLowerCase()
							.indexOf("Validation fault".toLowerCase()) < 0) ? MessagesUtils
					.formatMessage(se.getFaultCode())
					.concat(": ")
					.concat(se.getDetailMessage())
					: MessagesUtils.formatMessage(se
							.getDetailMessage());
		} catch (Exception e) {
			errorMessage = MessagesUtils.formatMessage(e.getMessage());
		}
		// Unlike save, the dialog is skipped when the error text is blank, and callers get no
		// return value to detect a failure.
		if (errorMessage.trim().length() > 0)
			error("Возникла ошибка при удалении\n" + errorMessage, keyPage);

	}

	private static void error(String e,String keyPage) {
		InitializedVariable.getFactory(keyPage).runMessageEx(new ErrorMessage(e),
				new BeanViewerAction[] { new MessageOKButton() });
	}

	public static int universalGetRowIndex(UniversalProxy proxy,CommonSearchCriteria searchCriteria,Long id,String keyPage) {
		// The result is -1 when the proxy cannot list rows or the lookup throws, so -1 stands for
		// both a missing row and no data.
		if (UniversalListProxy.class.isAssignableFrom(proxy.getClass())){
			try {
				return ((UniversalListProxy)proxy)._universalGetRowIndex(InitializedVariable.getContext(keyPage), searchCriteria, id);
			} catch (Exception e) {
				return -1;
			}
		}
		return -1;  // Нет данных
	}
	
}
