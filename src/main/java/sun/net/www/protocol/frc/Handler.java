package sun.net.www.protocol.frc;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

	/**
	 * The JDK finds this class by its package and name for frc: URLs.
	 */
	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		return new FRCURLConnection(url);
	}

}
