package com.zenvomex.mooker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.List;
import java.util.Map;

import stub.MookerServer;

/**
 * The app's replacement server (stub.MookerServer) for tests. The build names its address in the
 * mooker.server property (a port reserved for the run), which common.CommonParam reads; the first
 * test to ask starts the server there. It serves the whole JVM: Robolectric loads the test classes
 * anew in each sandbox, so the server is kept in the system properties and called by reflection.
 */
public final class TestServer {

	public interface Condition {
		boolean holds();
	}

	private static final String KEY = "mooker.test.server";

	private TestServer() {
	}

	/** Starts the server if no sandbox has yet, and resets it to its data file. */
	public static void reset() {
		call("reset");
	}

	/** The decoded parameters of each request to endpoint since the last reset. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> received(String endpoint) {
		return (List<Map<String, String>>) call("received", endpoint);
	}

	/** Calls a public method of the running server, starting it first if none runs. */
	public static synchronized Object call(String name, Object... args) {
		try {
			Object server = System.getProperties().get(KEY);
			if (server == null) {
				String url = System.getProperty("mooker.server", "http://127.0.0.1:0/");
				server = MookerServer.start(URI.create(url).getPort());
				System.setProperty("mooker.server", ((MookerServer) server).url());
				System.getProperties().put(KEY, server);
			}
			return invoke(server, name, args);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls a public method of a server that another sandbox's classes may have started. */
	static Object invoke(Object server, String name, Object... args) throws Exception {
		for (Method method : server.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				return method.invoke(server, args);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Runs the main looper until condition holds (requests run on pool threads and post their
	 * results to it); fails after ten seconds.
	 */
	public static void waitFor(Condition condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
