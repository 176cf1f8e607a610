// Stand-in for the maker's UI framework (ru.branerix.beanviewer): marks a viewer whose component is a Swing one.
package ru.branerix.beanviewer.swing;

public interface SwingItem {
}
