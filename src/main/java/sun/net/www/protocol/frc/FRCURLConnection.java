/*
 * Fetches an entity through a proxy and exposes it as a serialized byte stream for frc URLs. The
 * constructor parses the URL, connect loads the object, and getInputStream serializes it.
 * getContent passes that stream to FRCContentHandler, so callers receive a deserialized copy
 * rather than the proxy's own instance.
 */
package sun.net.www.protocol.frc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.utils.protocol.ObjectList;
import ru.branerix.ws.proxy.UniversalProxy;

import sun.net.www.content.frc.FRCContentHandler;

public class FRCURLConnection extends URLConnection{

	/**
	 * Taken from the URL host and reused as the suffix of the frc content type.
	 */
	String resource_type;
	/**
	 * For non-entity hosts this stays 0, so connect requests id 0.
	 */
	long  resource_id;
	Object object;
	Class <Object> objectClass ;

	
	@Override
	public Object getContent() throws IOException {
	    FRCContentHandler frcContentHandler = new FRCContentHandler();
	    return frcContentHandler.getContent(this);
	}

	@Override
	public String getContentType() {
		return "frc/"+resource_type;
	}

	protected FRCURLConnection(URL url) {
		super(url);
		try {
			resource_type = url.getHost();
			if (resource_type.toLowerCase().trim().equals("entity")){
				String[] parts = url.getPath().split("/");
				if (parts.length>=2){
					objectClass = (Class<Object>) Class.forName(parts[1]);
				};
				try {
				    resource_id = Long.parseLong(parts[parts.length-1]);
				} catch (NumberFormatException ee) {
					// A non-numeric last segment gives -1, which connect treats as a list request.
					resource_id = -1L;
				};
			};
		} catch (Exception e) {
			ErrorHandler.error(e);
		};	
	}

	@Override
	synchronized public void connect() throws IOException {
		UniversalProxy proxy = CurrentProxyFactory.getProxy(objectClass);
		// A non-negative id loads a single object, while a negative id builds an ObjectList for
		// the class.
		if (resource_id>=0 )
			object = proxy._universalGetCurrentObject(InitializedVariable.context, resource_id);
		else
			object = new ObjectList(objectClass);
		// If the proxy returns null, connected stays false and the next getInputStream call runs
		// connect again.
		connected = object!=null;	
	}

	@Override
	synchronized public InputStream getInputStream() throws IOException {
		// Connecting lazily here means callers need not call connect first.
		if (!connected) connect();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Each call serializes the object afresh, so every returned stream is an independent
            // snapshot.
            ObjectOutputStream out = new java.io.ObjectOutputStream(bos);
                out.writeObject(object);
                    return new ByteArrayInputStream(bos.toByteArray());
	}

}
