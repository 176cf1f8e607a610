// Stand-in for the maker's server libraries (ru.branerix.client.soap): fault of a service call.
package ru.branerix.client.soap;

import java.io.Serializable;

public class SOAPException extends RuntimeException implements Serializable {
	private final String faultCode;
	private final String detailMessage;

	public SOAPException(String faultCode, String detailMessage) {
		this(faultCode, detailMessage, null);
	}

	public SOAPException(String faultCode, String detailMessage, Throwable cause) {
		super(faultCode + (detailMessage != null ? ": " + detailMessage : ""), cause);
		this.faultCode = faultCode;
		this.detailMessage = detailMessage;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public String getDetailMessage() {
		return detailMessage;
	}
}
