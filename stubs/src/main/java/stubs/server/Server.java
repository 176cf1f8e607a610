// Stand-in for the application server: HTTP endpoint taking serialized WSCall requests, data kept in memory.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.branerix.client.soap.SOAPException;
import ru.branerix.client.soap.proxy.core.CoreWSProxyFactory;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.proxy.WSCall;

/** Main class: {@code stubs.server.Server [port]} (default 8090), bound to 127.0.0.1. */
public class Server implements HttpHandler {

	public static final String VERSION = "1.0-stub";
	/** All calls and the scheduler run under this lock. */
	static final Object LOCK = new Object();
	static final Store store = new Store();
	static int port;
	/** Files served at /files/<name>: rendered documents and task results. */
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** The current call (set under LOCK). */
	static InvocationContext ctx;
	static User user;
	static String entityClass;
	static String baseUrl;

	private static final Class<?>[] HANDLERS = { Security.class, Menus.class, Reports.class };
	private static final Map<String, Method> methods = new HashMap<String, Method>();

	public static void main(String[] args) throws Exception {
		port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		for (Class<?> h : HANDLERS) {
			for (Method m : h.getDeclaredMethods()) {
				if (Modifier.isPublic(m.getModifiers()) && m.getName().indexOf('_') > 0) {
					methods.put(m.getName() + "/" + m.getParameterTypes().length, m);
				}
			}
		}
		InputStream in = Server.class.getResourceAsStream("/stubs/server/seed.txt");
		if (in == null) {
			throw new IllegalStateException("seed.txt not on the classpath");
		}
		Seed.load(store, in);
		// Some *Ext classes the answers are built as take a proxy when constructed; give them one.
		CurrentProxyFactory.add(new CoreWSProxyFactory());
		HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		hs.createContext("/", new Server());
		hs.setExecutor(Executors.newCachedThreadPool());
		hs.start();
		Reports.startScheduler();
		System.out.println("Server stand-in " + VERSION + " listening on http://127.0.0.1:" + port + "/services");
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			if ("GET".equals(ex.getRequestMethod())) {
				serveFile(ex);
				return;
			}
			Object call;
			try {
				call = new ObjectInputStream(ex.getRequestBody()).readObject();
			} catch (ClassNotFoundException e) {
				call = null;
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			byte[] body;
			synchronized (LOCK) {	// results may share stored objects: serialize them under the lock too
				Object result;
				try {
					baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + port);
					result = call((WSCall) call);
				} catch (SOAPException e) {
					result = e;
				} catch (Throwable e) {
					e.printStackTrace();
					result = new SOAPException("server.error", String.valueOf(e));
				}
				try {
					body = serialize(result);
				} catch (IOException e) {
					e.printStackTrace();
					body = serialize(new SOAPException("server.error", String.valueOf(e)));
				}
			}
			send(ex, 200, "application/x-java-serialized-object", body);
		} finally {
			ex.close();
		}
	}

	private static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(o);
		oo.close();
		return bo.toByteArray();
	}

	private static void serveFile(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.startsWith("/files/") ? path.substring(7) : "";
		byte[] b;
		synchronized (LOCK) {
			if (path.endsWith("/run")) {
				name = Reports.viewer(ex.getRequestURI().getRawQuery());
			}
			b = files.get(name);
		}
		if (b == null) {
			send(ex, 404, "text/plain; charset=UTF-8", ("404 not found: " + path).getBytes("UTF-8"));
			return;
		}
		String type = name.endsWith(".html") ? "text/html; charset=UTF-8"
				: name.endsWith(".csv") ? "text/csv; charset=UTF-8" : "application/octet-stream";
		send(ex, 200, type, b);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	/** Authenticates and runs one call: a handler method "<service>_<method>" or else a generic operation. */
	static Object call(WSCall c) throws Throwable {
		String svc = c.getService(), name = c.getMethod();
		Object[] args = c.getArgs() == null ? new Object[0] : c.getArgs();
		entityClass = c.getEntityClass();
		ctx = null;
		user = null;
		if ("ServicesConnection".equals(svc)) {
			if ("getVersion".equals(name)) {
				return VERSION;
			}
			if ("getJDBCProperties".equals(name)) {
				return "url=jdbc:stub://localhost:" + port + "/memory\nconnection=jdbc:stub://localhost:" + port + "/memory";
			}
		} else if (args.length > 0 && args[0] instanceof InvocationContext) {
			ctx = (InvocationContext) args[0];
			user = Security.authenticate(ctx, svc + "." + name);
		} else {
			throw new SOAPException("user.password.incorrect", null);
		}
		Method m = methods.get(svc + "_" + name + "/" + args.length);
		try {
			if (m != null) {
				return m.invoke(null, args);
			}
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (name.startsWith("_universal")) {
			return generic(name, args);
		}
		throw new SOAPException("method.not.supported", svc + "." + name);
	}

	/** The universal operations over the entity class of the calling proxy. */
	static Object generic(String name, Object[] a) {
		if (entityClass == null) {
			throw new SOAPException("method.not.supported", name + " without an entity class");
		}
		Class<?> target = Store.classOf(entityClass);
		Class<?> base = Store.baseOf(target);
		if (name.equals("_universalLoadList")) {
			return store.page(store.find(base, a[1]), a[1], target);
		}
		if (name.equals("_universalGetCount")) {
			return Integer.valueOf(store.find(base, a[1]).size());
		}
		if (name.equals("_universalGetRowIndex")) {
			int i = 0;
			for (Object o : store.find(base, a[1])) {
				if (a[2] != null && a[2].equals(Store.getId(o))) {
					return Integer.valueOf(i);
				}
				i++;
			}
			return Integer.valueOf(-1);
		}
		if (name.equals("_universalSave")) {
			return save(a[1]);
		}
		if (name.equals("_universalDelete")) {
			if (base.isInstance(store.get((Long) a[1]))) {
				store.remove((Long) a[1]);
			}
			return null;
		}
		if (name.equals("_universalGetCurrentObject")) {
			Object o = store.get((Long) a[1]);
			return base.isInstance(o) ? Views.out(o, Store.asStored(o, target)) : null;
		}
		throw new SOAPException("method.not.supported", name);
	}

	/** Stores obj (insert when its id is null) and returns the stored state as obj's own class. */
	static <T> T save(T obj) {
		if (obj == null) {
			throw new SOAPException("Validation fault", "Нет объекта для сохранения");
		}
		if (Store.getId(obj) == null) {	// creator stamps of ChangerInfo / ChangerInfoThin
			stamp(obj, "createdDateTime", new Date());
			stamp(obj, "createdBy", user);
			stamp(obj, "createdById", user == null ? null : user.getId());
		}
		@SuppressWarnings("unchecked")
		T r = (T) Views.out(store.put(obj), obj.getClass());
		return r;
	}

	private static void stamp(Object o, String name, Object v) {
		java.beans.PropertyDescriptor pd = Store.prop(o.getClass(), name);
		if (v != null && pd != null && pd.getWriteMethod() != null && Store.get(o, name) == null
				&& pd.getPropertyType().isInstance(v)) {
			Store.set(o, name, v);
		}
	}
}
