/*
 * Turns an frc connection's stream back into an object. The connection serializes the object it
 * fetched, and this handler reads it back with ObjectInputStream.
 */
package sun.net.www.content.frc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

import sun.net.www.protocol.frc.FRCURLConnection;

public class FRCContentHandler extends ContentHandler{

	public Object getContent(URLConnection urlc) throws IOException {
        // Other connection types get their raw input stream rather than a decoded object.
        if (!(urlc instanceof FRCURLConnection)) {
            return urlc.getInputStream();
        }
        ObjectInputStream in = new ObjectInputStream(urlc.getInputStream());
        Object o = null;
		try {
			o = in.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapping is needed because the ContentHandler signature only allows IOException to
			// be thrown.
			throw new IOException(e);
		}
        return o;
	}

}
