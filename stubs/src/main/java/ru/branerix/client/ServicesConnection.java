// Stand-in for the maker's server libraries (ru.branerix.client): connection to the application server (HTTP POST of serialized calls).
package ru.branerix.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.branerix.client.soap.SOAPException;
import ru.branerix.common.SysProperties;
import ru.branerix.ws.proxy.WSCall;

/**
 * One server URL. Each call is a serialized WSCall posted to the URL; the answer is the serialized
 * result or a SOAPException, which is thrown. Transport faults become SOAPException("transport", ...)
 * ("error.connection.refused" for a refused connection) with the IOException as the cause; an HTTP status other than 200 gives "transport: HTTP <code> error".
 */
public class ServicesConnection implements Serializable {
	private static ServicesConnection current;
	private final String url;

	public ServicesConnection(String url) {
		this.url = url;
	}

	/**
	 * The URL of SysProperties "<appShortName>.soap.services.url", else "soap.services.url". The
	 * connection returned becomes the default of proxies built without one.
	 */
	public static ServicesConnection getConnection(String appShortName) {
		String u = null;
		if (appShortName != null && appShortName.length() > 0) {
			u = SysProperties.getProperty(appShortName + ".soap.services.url", null);
		}
		if (u == null || u.trim().length() == 0) {
			u = SysProperties.getProperty("soap.services.url", null);
		}
		current = new ServicesConnection(u == null ? null : u.trim());
		return current;
	}

	/** The last connection getConnection returned (made from "soap.services.url" if none yet). */
	public static ServicesConnection getCurrent() {
		return current != null ? current : getConnection(null);
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return (String) invoke("ServicesConnection", "getVersion", null, new Object[0]);
	}

	public String getJDBCProperties() {
		return (String) invoke("ServicesConnection", "getJDBCProperties", null, new Object[0]);
	}

	public Object invoke(String service, String method, String entityClass, Object[] args) {
		WSCall call = new WSCall();
		call.setService(service);
		call.setMethod(method);
		call.setEntityClass(entityClass);
		call.setArgs(args);
		if (url == null || url.length() == 0) {
			throw new SOAPException("transport", "no services URL is set (soap.services.url)");
		}
		Object res;
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(body);
			oos.writeObject(call);
			oos.close();
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(15000);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			c.setFixedLengthStreamingMode(body.size());
			OutputStream out = c.getOutputStream();
			body.writeTo(out);
			out.close();
			int code = c.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				c.disconnect();
				throw new SOAPException("transport", "HTTP " + code + " error at " + url);
			}
			InputStream in = c.getInputStream();
			try {
				res = new ObjectInputStream(in).readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new SOAPException(e instanceof java.net.ConnectException ? "error.connection.refused" : "transport", e.toString(), e);
		} catch (ClassNotFoundException e) {
			throw new SOAPException("transport", e.toString(), e);
		}
		if (res instanceof SOAPException) {
			throw (SOAPException) res;
		}
		return res;
	}
}
