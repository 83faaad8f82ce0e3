package com.zenvomex.mooker.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvomex.mooker.TestServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionHelperTest {

	private int resultCode;
	private String raw = "unset";

	@Test
	public void serverDownReachesTheReceiverAsAnError() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		ConnectionHelper.obtainInstance().httpGet("http://127.0.0.1:" + port + "/data/getHotArticlesV3?", 5,
				new ConnectionHelper.RequestReceiver() {
					@Override
					public void onResult(int code, int requestId, String response) {
						assertEquals(5, requestId);
						resultCode = code;
						raw = response;
					}
				});
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return resultCode != 0;
			}
		});
		assertEquals(10500, resultCode);
		assertNull(raw);
	}
}
