/*
 * A modal Swing dialog that asks for a user name and password. The constructor builds the form,
 * shows it and blocks until the dialog is hidden. Afterwards result tells whether the user
 * confirmed with OK or Enter, and getUserName and getPassword read the fields, with the password
 * returned encrypted.
 */
package ru.raltezo.common.client.application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

import ru.branerix.common.SecurityUtils;

public class LoginFrame extends JDialog implements ActionListener {

	private static final long serialVersionUID = -3105857917283174376L;

	JFormattedTextField userName;
	JPasswordField password;
	JPanel buttonsPane;
	JButton btnOk;
	JButton btnCancel;
	/**
	 * True after OK or Enter in either field; Cancel or closing the window leaves it false.
	 */
	public boolean result = false;

	public LoginFrame() {
		setTitle("Вход в систему");
		initialization();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setResizable(false);
		setModal(true);
		// Modal is set before this call, so it blocks until a button or Enter hides the dialog,
		// and the caller reads the fields only after the constructor returns.
		setVisible(true);
	}

	public String getUserName() {
		return userName.getText();
	}

	public String getPassword() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IOException, ClassNotFoundException {
		// Characters become bytes in the platform default charset before SecurityUtils.encrypt.
		return SecurityUtils.encrypt(new String(password.getPassword()).getBytes());
	}

	protected JLabel getLabel(String lab) {
		return new JLabel(lab);
	}

	protected void addComponent(final JPanel owner, final JComponent c, int x, int y, GridBagConstraints gbc) {
		gbc.gridx = x;
		gbc.gridy = y;
		// Every call overwrites the position and insets of the shared constraints, so one gbc
		// object serves all components.
		gbc.insets = new Insets(10, 10, 10, 10);
		owner.add(c, gbc);
	}

	protected void initialization() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// EAST puts each label against its field; the buttons reuse the same anchor.
		gbc.anchor = GridBagConstraints.EAST;

		addComponent(panel, getLabel("Пользователь"), 0, 0, gbc);
		addComponent(panel, getLabel("Пароль"), 0, 1, gbc);

		userName = new JFormattedTextField("");
		userName.setPreferredSize(new Dimension(150, 19));
		addComponent(panel, userName, 1, 0, gbc);
		userName.requestFocus();
		// Enter in either field runs LoginAction, which confirms the way OK does.
		userName.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "login");
		userName.getActionMap().put("login", new LoginAction());

		password = new JPasswordField("");
		password.setEchoChar('*');
		password.setPreferredSize(new Dimension(150, 19));
		password.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "login");
		password.getActionMap().put("login", new LoginAction());
		addComponent(panel, password, 1, 1, gbc);
		add(panel, BorderLayout.CENTER);

		buttonsPane = new JPanel(new GridBagLayout());
		btnOk = new JButton("Ок");
		btnOk.setPreferredSize(new Dimension(85, 25));
		btnOk.addActionListener(this);
		addComponent(buttonsPane, btnOk, 0, 0, gbc);
		btnCancel = new JButton("Отмена");
		btnCancel.setPreferredSize(new Dimension(85, 25));
		btnCancel.addActionListener(this);
		addComponent(buttonsPane, btnCancel, 1, 0, gbc);
		add(buttonsPane, BorderLayout.SOUTH);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Cancel makes this false; hiding the dialog ends the modal wait in the constructor.
		result = e.getSource().equals(btnOk);
		setVisible(false);
	}

	/**
	 * Bound to Enter in both fields; it sets result on the enclosing dialog and hides it.
	 */
	private class LoginAction extends AbstractAction {

		private static final long serialVersionUID = 911821706352750427L;

		@Override
		public void actionPerformed(ActionEvent e) {
			result = true;
			setVisible(false);
		}
	}
}
