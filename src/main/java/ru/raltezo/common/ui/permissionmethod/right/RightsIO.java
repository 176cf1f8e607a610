/*
 * Copies owners' personal method rights to and from a UTF-8 text file, one "service;method;rights"
 * line per link. Export writes the links of every given owner into one file with no owner marker,
 * so the owners' lines simply follow one another. Import applies every matching line to the first
 * owner only, resolving names to method ids through the method list the server reports for that
 * owner. Both show a wait cursor and report failures in a message dialog rather than throwing.
 */
package ru.raltezo.common.ui.permissionmethod.right;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.usersgroup.common.MethodListForGroup;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.ext.PermissionMethodAvailabilityExt;

/**
 * Экспорт и импорт личных прав владельцев на методы.
 * Файл: строка на право, "сервис;метод;права" (UTF-8).
 */
public class RightsIO {

	/**
	 * Taken from the proxy factory when the object is created, so the factory must be set up
	 * first.
	 */
	private PermissionMethodWSProxy proxy = CurrentProxyFactory.getProxy(PermissionMethod.class);

	/**
	 * Accepts a UserUI or a RightsOwner; any other type throws ClassCastException.
	 */
	private static Long ownerId(Object owner) {
		if (owner instanceof UserUI)
			return ((UserUI) owner).getId();
		return ((RightsOwner) owner).getId();
	}

	private static File chooseFile(JPanel panel, boolean save) {
		JFileChooser fc = new JFileChooser();
		int rez = save ? fc.showSaveDialog(panel) : fc.showOpenDialog(panel);
		// Returns null when the dialog is cancelled or closed.
		return rez == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	public void rights_export(List<Object> owners, JPanel panel) {
		File file = chooseFile(panel, true);
		if (file == null)
			return;
		// The cursor is restored in the finally below whatever happens.
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			try {
				for (Object owner : owners) {
					for (PermissionMethodRightsOwnerLink link : proxy.getPermissionMethodRightsOwnerLink(InitializedVariable.context, ownerId(owner))) {
						// Method "Svc", "doWork" with rights 1 is written as "Svc;doWork;1".
						out.println(link.getMethod().getServiceName() + ";" + link.getMethod().getMethodName() + ";" + link.getRights());
					}
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failure midway leaves the lines written so far in the file.
			JOptionPane.showMessageDialog(panel, "Ошибка экспорта прав: " + e.getMessage());
		} finally {
			panel.setCursor(Cursor.getDefaultCursor());
		}
	}

	public void rights_import(List<Object> owners, MethodListForGroup methodList, JPanel panel) {
		File file = chooseFile(panel, false);
		if (file == null)
			return;
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// Only the first owner is used; an empty list throws here and is shown in the dialog.
			Object owner = owners.get(0);
			Long id = ownerId(owner);
			// A UserUI owner is represented by a new RightsOwner carrying only its id.
			RightsOwner rightsOwner = owner instanceof RightsOwner ? (RightsOwner) owner : null;
			if (rightsOwner == null) {
				rightsOwner = new RightsOwner();
				rightsOwner.setId(id);
			}
			// методы по имени сервиса и метода
			PermissionMethodSearchCriteria sc = new PermissionMethodSearchCriteria();
			sc.setCount(Integer.MAX_VALUE);
			HashMap<String, Long> methods = new HashMap<String, Long>();
			// Keys are "service;method"; if two entries share a key, the later one wins.
			Object[] all = proxy.getPermissionMethodsAvailabilities(InitializedVariable.context, sc, id).getObjList();
			for (int i = 0; all != null && i < all.length; i++) {
				PermissionMethodAvailability pm = (PermissionMethodAvailability) all[i];
				methods.put(pm.getServiceName() + ";" + pm.getMethodName(), pm.getId());
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					// "Svc;doWork;1" gives three parts and the key "Svc;doWork"; lines with
					// another part count, such as "Svc;doWork;" whose empty tail split drops, or
					// names not in the map, are skipped.
					String[] p = line.trim().split(";");
					Long methodId = p.length == 3 ? methods.get(p[0] + ";" + p[1]) : null;
					if (methodId == null)
						continue;
					PermissionMethodRightsOwnerLink link = new PermissionMethodRightsOwnerLink();
					link.setOwner(rightsOwner);
					// The link gets the method object as the server currently holds it, fetched by
					// id.
					link.setMethod((PermissionMethod) proxy._universalGetCurrentObject(InitializedVariable.context, methodId));
					// Non-numeric rights throw NumberFormatException and stop the import, with
					// earlier links already saved.
					link.setRights(Integer.valueOf(p[2]));
					proxy.saveLink(InitializedVariable.context, link);
					if (methodList != null) {
						for (PermissionMethodAvailabilityExt item : methodList.getItems()) {
							// Keeps the open list in step with the saved link: only rights 1 shows
							// as available.
							if (methodId.equals(item.getId()))
								item.setAvailable(link.getRights() == 1);
						}
					}
				}
			} finally {
				in.close();
			}
			// Redraws so the updated availability flags appear without reloading the list.
			panel.repaint();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(panel, "Ошибка импорта прав: " + e.getMessage());
		} finally {
			panel.setCursor(Cursor.getDefaultCursor());
		}
	}
}
