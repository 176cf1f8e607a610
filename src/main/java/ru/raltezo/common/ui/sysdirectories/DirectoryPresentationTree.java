/*
 * Holds the directory class for a tree-shaped directory page. ListDirectories creates subclasses
 * by reflection through the public (Class) constructor.
 */
package ru.raltezo.common.ui.sysdirectories;

public class DirectoryPresentationTree {
	public DirectoryPresentationTree(Class<?> directoryClass) {
		this.directoryClass=directoryClass;
	}

	Class<?> directoryClass;

	public Class<?> getDirectoryClass() {
		return directoryClass;
	}

	public void setDirectoryClass(Class<?> directoryClass) {
		this.directoryClass = directoryClass;
	}	
}
