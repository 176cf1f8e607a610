// Stand-in for the maker's UI framework (ru.branerix.beanviewer): base of the modal messages.
package ru.branerix.beanviewer.dialog;

import java.awt.Dimension;
import java.awt.Point;

/** A title and a text (lines joined with \n); kind picks the dialog icon (JOptionPane message type). */
public abstract class Message {
	private final String title, text;
	private Dimension minSize;
	private Point location;

	protected Message(String title, String text) {
		this.title = title;
		this.text = text;
	}

	protected Message(String title, String[] lines) {
		this(title, lines == null ? "" : String.join("\n", lines));
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	/** A JOptionPane message type. */
	public abstract int getKind();

	public Dimension getMinSize() {
		return minSize;
	}

	public void setMinSize(Dimension minSize) {
		this.minSize = minSize;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}
}
