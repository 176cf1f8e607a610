// Stand-in for the maker's UI framework (ru.branerix.beanviewer): key binding of an action.
package ru.branerix.beanviewer.viewer.action;

/** keyCode/modifiers as in KeyEvent; condition as in JComponent.WHEN_* (2 = in focused window). */
public class HotKey {
	private final int keyCode, modifiers, condition;

	public HotKey(int keyCode, int modifiers, int condition) {
		this.keyCode = keyCode;
		this.modifiers = modifiers;
		this.condition = condition;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getModifiers() {
		return modifiers;
	}

	public int getCondition() {
		return condition;
	}
}
