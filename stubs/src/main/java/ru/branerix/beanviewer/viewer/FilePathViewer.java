// Stand-in for the maker's UI framework (ru.branerix.beanviewer): file path text with a chooser button.
package ru.branerix.beanviewer.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;
import ru.branerix.beanviewer.core.DefaultViewer;
import ru.branerix.beanviewer.core.UIFactory;

/** Field properties: extension=a,b (file filter), type=file|dir. */
@SuppressWarnings("unchecked")
public class FilePathViewer<T> extends DefaultViewer<T> {
	private final JPanel panel = new JPanel(new MigLayout("insets 0, gap 2", "[grow,fill][]"));

	public FilePathViewer(UIFactory<T> factory) {
		super(factory);
		JButton b = new JButton("...");
		b.setMargin(new java.awt.Insets(0, 4, 0, 4));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		panel.add(text);
		panel.add(b);
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) panel;
	}

	private void choose() {
		if (!text.isEditable())
			return;
		JFileChooser fc = new JFileChooser();
		if (!text.getText().trim().isEmpty())
			fc.setSelectedFile(new File(text.getText().trim()));
		if ("dir".equals(getFieldProperty("type")))
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		String ext = getFieldProperty("extension");
		if (ext != null && !ext.trim().isEmpty())
			fc.setFileFilter(new FileNameExtensionFilter(ext, ext.replace(" ", "").split(",")));
		if (fc.showDialog(panel, "Выбрать") == JFileChooser.APPROVE_OPTION) {
			text.setText(fc.getSelectedFile().getAbsolutePath());
			edited();
		}
	}
}
