/*
 * Describes one entry of the system directory list: its display name, the entity class of the
 * directory, and the presentation classes used to open it as a list and, optionally, as a tree.
 * All three constructors go through one helper. The list buttons read these classes to build pages
 * by reflection.
 */
package ru.raltezo.common.ui.sysdirectories;

import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.Directories;

@ListView(views = {	@View(title = "Справочник") })
public class SysDirectory {
	// Passed as the Class argument to both presentation constructors.
	private Class<? extends Directories> classDirectory;
	// Null means the directory has no tree page, and the list viewer then disables the tree
	// button.
	public Class<? extends DirectoryPresentationTree> getClassDirectoryPresentationTree() {
		return classDirectoryPresentationTree;
	}


	public void setClassDirectoryPresentationTree(Class<? extends DirectoryPresentationTree> classDirectoryPresentationTree) {
		this.classDirectoryPresentationTree = classDirectoryPresentationTree;
	}

	private String name;
	public Class<? extends DirectoryPresentation> getClassDirectoryPresentation() {
		return classDirectoryPresentation;
	}


	public void setClassDirectoryPresentation(Class<? extends DirectoryPresentation> classDirectoryPresentation) {
		this.classDirectoryPresentation = classDirectoryPresentation;
	}

	// Field initialisers run before the constructor body, so this default is already set when
	// createSysDirectory decides whether to keep it.
	private Class<? extends DirectoryPresentation> classDirectoryPresentation=DirectoryPresentation.class;
	private Class<? extends DirectoryPresentationTree> classDirectoryPresentationTree=null;

	// Shown as the list column and used for sorting and for prefix filtering.
	@ListField(fields = @Field(title = "Наименование"))
	public String getName() {
		return name;
	}

	
	public SysDirectory(Class<? extends Directories> classDirectory,
			String name) {
		createSysDirectory(classDirectory, name, null, null);
	}

	public SysDirectory(Class<? extends Directories> classDirectory,
			String name,
			Class<? extends DirectoryPresentation> classDirectoryPresentation) {
		createSysDirectory(classDirectory, name, classDirectoryPresentation, null);
	}

	public SysDirectory(Class<? extends Directories> classDirectory,
			String name,
			Class<? extends DirectoryPresentation> classDirectoryPresentation,
			Class<? extends DirectoryPresentationTree> classDirectoryPresentationTree
			) {
		createSysDirectory(classDirectory, name, classDirectoryPresentation, classDirectoryPresentationTree);
	}


	private void createSysDirectory(Class<? extends Directories> classDirectory,
			String name,
			Class<? extends DirectoryPresentation> classDirectoryPresentation,
			Class<? extends DirectoryPresentationTree> classDirectoryPresentationTree
			) {
		this.classDirectory = classDirectory;
		this.name = name;
		// A null list presentation keeps the default DirectoryPresentation. The tree class is
		// always assigned, so null means no tree page. A two-argument construction therefore gets
		// DirectoryPresentation and no tree.
		if (classDirectoryPresentation!=null){
			this.classDirectoryPresentation=classDirectoryPresentation;
		}
		this.classDirectoryPresentationTree=classDirectoryPresentationTree;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class<? extends Directories> getClassDirectory() {
		return classDirectory;
	}

	public void setClassDirectory(Class<? extends Directories> classDirectory) {
		this.classDirectory = classDirectory;
	}
}
