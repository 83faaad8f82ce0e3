/*
 * Sends one UDP datagram and waits for one reply, through the static exchange method. exchange
 * opens a datagram channel and binds it locally, using a random port from 1024 upward when no
 * fixed port is given. It then connects to the remote address, writes the data and reads at most
 * max bytes before endTime, and calls cleanup in every case. Random ports come from a shared
 * SecureRandom that is seeded on a background thread; while seeding is still pending, the choice
 * of port is left to the system.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.security.SecureRandom;

public final class UdpClient extends ChannelClient {

	static SecureRandom random = new SecureRandom();

	/*
	 * Seed the random number generator in
	 * a thread in order to avoid blocking the caller. 
	 */
	static {
		(new Thread(new RandomSeeder())).start();
	}

	/**
	 * Volatile because the seeding thread clears it while threads calling bindLocal read it.
	 */
	static volatile boolean seedPending = true;

	private boolean bound = false;

	private UdpClient(long endTime) throws IOException {
		super(DatagramChannel.open(), endTime);
	}

	private void bindLocal(SocketAddress local) throws SocketException {
		// A random port is tried only when no address is given or the requested port is 0; a fixed
		// port is bound exactly as given.
		if (local == null ||
				(local instanceof InetSocketAddress &&
						((InetSocketAddress)local).getPort() == 0)) {

			InetSocketAddress local2 = (InetSocketAddress) local;

			bindRandom: {
				// avoid waiting for the seeding process to finish
				if (seedPending) {
					try {
						Thread.sleep(2);
					}
					catch (InterruptedException ex) { }
					if (seedPending)
						break bindRandom;
				}

				DatagramChannel channel = (DatagramChannel) key.channel();
				int maxAttempts = 1024;

				// Up to 1024 ports are tried; a port already in use throws SocketException and the
				// next one is tried. If every attempt fails, bound stays false.
				for (int i = 0; i < maxAttempts; i++) {
					try {
						// nextInt(64511) yields 0 to 64510, so p runs from 1024 to 65534.
						int p = random.nextInt(64511) + 1024;
						InetSocketAddress randomLocal = (local2 != null) ? new InetSocketAddress(local2.getAddress(), p) :
							new InetSocketAddress(p);
						channel.socket().bind(randomLocal);
						bound = true;
						break;
					} catch (SocketException e) {
					}
				}
			}

			if (bound)
				return;
		}

		// Reached when no random port was bound: a given address, including one with port 0, is
		// bound directly, while a null address leaves the channel unbound.
		if (local != null) {
			((DatagramChannel) key.channel()).socket().bind(local);
			bound = true;
		}
	}

	private byte [] readResponse(int max) throws IOException {
		DatagramChannel channel = (DatagramChannel) key.channel();
		byte[] buffer = new byte[max];
		// Read interest is set only for the wait and is cleared afterwards if the key is still
		// valid.
		key.interestOps(SelectionKey.OP_READ);
		try {
			while (! key.isReadable()) {
				blockUntil(key, endTime);
			}
		} finally {
			if (key.isValid())
				key.interestOps(0);
		}

		// A read of zero bytes or fewer is treated as end of stream. Otherwise the reply is copied
		// into an array of exactly n bytes; for example, a 512-byte reply read with max 65535
		// returns 512 bytes.
		int n = (int) channel.read(ByteBuffer.wrap(buffer));
		if (n <= 0)
			throw new EOFException();

		byte[] response = new byte[n];
		System.arraycopy(buffer, 0, response, 0, n);
		logPacket("UDP read", response);
		return response;
	}

	public static byte[] exchange(SocketAddress local, SocketAddress remote,
			byte[] data, int max, long endTime) throws IOException {
		UdpClient client = new UdpClient(endTime);
		try {
			client.bindLocal(local);
			// The second call, with null, retries a random port when the first call bound nothing.
			if (! client.bound)
				client.bindLocal(null);
			((DatagramChannel) client.key.channel()).connect(remote);
			DatagramChannel channel = (DatagramChannel) client.key.channel();
			logPacket("UDP write", data);
			channel.write(ByteBuffer.wrap(data));
			return client.readResponse(max);
		} finally {
			client.cleanup();
		}
	}
}
