/*
 * Push part of the replacement server: runs Debian's prosody as the app's XMPP push server on
 * loopback (the host and port of res/raw/push), creates device accounts and sends pushes as chat
 * messages from a sender account over smack, as the app's own server would.
 */
package stub;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.channels.FileLock;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * One prosody process with its own configuration, certificate and data under target/prosody. A
 * file lock keeps runs on one machine from starting two servers on the same port at once.
 */
public class PushServer {

	static final String HOST = "127.0.0.1";
	static final int PORT = 5222;
	private static final String SENDER = "mooker_push";
	private static final String PASSWORD = "000000";

	private final File dir = new File("target/prosody").getAbsoluteFile();
	private final FileLock lock;
	private final Process process;
	private final XMPPConnection sender;

	private PushServer() throws IOException, InterruptedException, XMPPException {
		if (!new File("/usr/bin/prosody").exists()) {
			run("apt-get", "install", "-y", "prosody");
		}
		lock = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), "mooker-prosody.lock"), "rw")
				.getChannel().lock();
		run("rm", "-rf", dir + "/data");
		new File(dir, "data").mkdirs();
		if (!new File(dir, "key.pem").exists()) {
			run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650", "-subj", "/CN=" + HOST,
					"-keyout", dir + "/key.pem", "-out", dir + "/cert.pem");
		}
		FileWriter config = new FileWriter(new File(dir, "prosody.cfg.lua"));
		config.write("prosody_user = \"" + System.getProperty("user.name") + "\"\nrun_as_root = true\n"
				+ "data_path = \"" + dir + "/data\"\ncertificates = \"" + dir + "\"\n"
				+ "log = { info = \"" + dir + "/prosody.log\" }\ninterfaces = { \"" + HOST + "\" }\n"
				+ "c2s_ports = { " + PORT + " }\nauthentication = \"internal_plain\"\nc2s_require_encryption = true\n"
				+ "modules_enabled = { \"roster\", \"saslauth\", \"tls\", \"disco\", \"ping\", \"legacyauth\", \"offline\" }\n"
				+ "modules_disabled = { \"s2s\" }\nssl = { key = \"" + dir + "/key.pem\", certificate = \"" + dir + "/cert.pem\" }\n"
				+ "VirtualHost \"" + HOST + "\"\n");
		config.close();
		register(SENDER);
		process = new ProcessBuilder("prosody", "--config", dir + "/prosody.cfg.lua", "-F")
				.redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		for (int i = 0; !listening(); i++) {
			if (i > 100 || !process.isAlive()) {
				throw new IOException("prosody did not start, see " + dir);
			}
			Thread.sleep(100);
		}
		ConnectionConfiguration config2 = new ConnectionConfiguration(HOST, PORT);
		config2.setSASLAuthenticationEnabled(false);
		sender = new XMPPConnection(config2);
		sender.connect();
		sender.login(SENDER, PASSWORD);
	}

	public static PushServer start() throws IOException, InterruptedException, XMPPException {
		return new PushServer();
	}

	/** Creates the account node@HOST with the password the app logs in with. */
	public void register(String node) throws IOException, InterruptedException {
		run("prosodyctl", "--config", dir + "/prosody.cfg.lua", "register", node, HOST, PASSWORD);
	}

	/** Sends body as a chat message to node@HOST; prosody keeps it while the device is offline. */
	public void send(String node, String body) {
		Message message = new Message(node.toLowerCase() + "@" + HOST, Message.Type.chat);
		message.setBody(body);
		sender.sendPacket(message);
	}

	public void stop() throws IOException, InterruptedException {
		sender.disconnect();
		process.destroy();
		process.waitFor();
		lock.release();
		lock.channel().close();
	}

	private static boolean listening() {
		try {
			new Socket(HOST, PORT).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void run(String... command) throws IOException, InterruptedException {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(dir.getParentFile(), "prosody.txt")).start();
		if (p.waitFor() != 0) {
			throw new IOException(String.join(" ", command) + " failed, see target/prosody.txt");
		}
	}
}
