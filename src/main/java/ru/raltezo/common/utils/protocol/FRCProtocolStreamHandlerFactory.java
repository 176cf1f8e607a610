package ru.raltezo.common.utils.protocol;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import sun.net.www.protocol.frc.Handler;

public class FRCProtocolStreamHandlerFactory implements URLStreamHandlerFactory {
	/**
	 * Returns the handler for the "frc" protocol, or null for any other protocol.
	 */
	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if (protocol.equalsIgnoreCase("frc")) { // ignore case
			return new Handler();
		}
		// Returning null lets the JDK use its built-in handler for any other protocol.
		return null;
	}
}
