// Stand-in for the maker's server libraries (ru.branerix.mail): SMTP settings of the report mail sender (the client only sets them).
package ru.branerix.mail;

public class TextMailSender {
	private String host;
	private int port;
	private String login;
	private String password;
	private String mailTo;
	private String mailFrom;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMailTo(String mailTo) {
		this.mailTo = mailTo;
	}

	public void setMailFrom(String mailFrom) {
		this.mailFrom = mailFrom;
	}
}
