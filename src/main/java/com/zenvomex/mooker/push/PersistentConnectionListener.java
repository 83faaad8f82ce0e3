package com.zenvomex.mooker.push;

import org.jivesoftware.smack.ConnectionListener;

/**
 * Keeps the push connection up: a connection lost on error or a failed reconnection starts the
 * manager's reconnection thread.
 */
public class PersistentConnectionListener implements ConnectionListener {

	private final XmppManager xmppManager;

	public PersistentConnectionListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void connectionClosed() {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		xmppManager.startReconnectionThread();
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionFailed(Exception e) {
		xmppManager.startReconnectionThread();
	}

	@Override
	public void reconnectionSuccessful() {
	}
}
