/*
 * Makes UdpClient's SecureRandom seed itself with one draw, then clears seedPending.
 */
package unnamed;

final class RandomSeeder implements Runnable {
	@Override
	public final void run() {
		UdpClient.random.nextInt();
		UdpClient.seedPending = false;
	}
}
