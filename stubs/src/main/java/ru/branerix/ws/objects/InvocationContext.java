// Stand-in for the maker's server libraries (ru.branerix.ws.objects): caller identity sent with every call
package ru.branerix.ws.objects;

import java.io.Serializable;

public class InvocationContext implements Serializable {
	private String userName;
	private String password;
	private String initiator;
	private String clientIPAddress;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}

	public String getClientIPAddress() {
		return clientIPAddress;
	}

	public void setClientIPAddress(String clientIPAddress) {
		this.clientIPAddress = clientIPAddress;
	}
}
