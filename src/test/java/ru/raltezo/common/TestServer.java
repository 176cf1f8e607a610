package ru.raltezo.common;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.branerix.client.ServicesConnection;
import ru.branerix.common.SecurityUtils;
import ru.branerix.common.SysProperties;
import ru.branerix.ws.objects.InvocationContext;

/**
 * Starts the server stand-in once per test run on a free port and points the client's settings
 * folder (common.props.folder) at a temporary folder with one connection to it.
 */
public class TestServer {

	private static String url;

	public static synchronized String start() throws Exception {
		// A second call neither starts another server nor writes another folder.
		if (url != null)
			return url;
		int port = freePort();
		stubs.server.Server.main(new String[] { String.valueOf(port) });
		url = "http://localhost:" + port + "/services";
		File dir = Files.createTempDirectory("config").toFile();
		Properties p = new Properties();
		// One connection entry, numbered 1 and named local, for admin, plus the service URL keys;
		// every key carries the same URL.
		p.setProperty("loadLastConfig", "true");
		p.setProperty("name1", "local");
		p.setProperty("url1", url);
		p.setProperty("userName1", "admin");
		p.setProperty("soap.services.url", url);
		p.setProperty("vms-ws.soap.services.url", url);
		FileOutputStream out = new FileOutputStream(new File(dir, "test_infor.prop"));
		p.store(out, null);
		out.close();
		// Must be set before reloadProperties so that the reload reads the folder just written.
		System.setProperty("common.props.folder", dir.getAbsolutePath());
		SysProperties.reloadProperties();
		// Uses the connection named vms-ws, whose vms-ws.soap.services.url key was written with
		// the same URL above.
		CurrentProxyFactory.setCurrentSOAPConnection(ServicesConnection.getConnection("vms-ws"));
		return url;
	}

	public static int freePort() throws Exception {
		// Port 0 lets the system pick an unused port; the socket is closed again so the caller can
		// bind it.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	public static InvocationContext context(String user, String password) {
		InvocationContext ctx = new InvocationContext();
		ctx.setUserName(user);
		// The password is stored encrypted, the same way Pages.encrypt does it.
		ctx.setPassword(SecurityUtils.encrypt(password.getBytes()));
		return ctx;
	}
}
