/*
 * Background loop that keeps calling XmppManager.connect, sleeping a delay from getRetryDelay
 * before each try. It runs until stopit is called or the thread is interrupted; an interrupt posts
 * a ReconnectionFailureNotifier to the manager's handler.
 */
package com.zenvomex.mooker.push;

import android.util.Log;

import unnamed.ReconnectionFailureNotifier;

/**
 * A thread to manage reconnection.
 * 
 */
public class ReconnectionThread extends Thread {

	private final static String logTag = LogUtil
			.makeLogTag(ReconnectionThread.class);

	private final XmppManager xmppManager;
	private volatile boolean stopped = false;

	private long waiting;

	public static XmppManager getXmppManager(ReconnectionThread thread) {
		return thread.xmppManager;
	}

	ReconnectionThread(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
		waiting = 0;
	}

	public synchronized void stopit() {
		stopped = true;

		if (Constants.DEBUG) {
			Log.d(logTag, "ReconnectionThread stopped");
		}
	}

	public synchronized boolean isStopped() {
		return stopped;
	}

	@Override
	public void run() {
		// Retries at growing intervals from 60 s up to 600 s;
		// the attempt counter starts over after 23 attempts

		try {
			while (!isInterrupted() && !stopped) {
				if (Constants.DEBUG) {
					Log.d(logTag,
							"Trying to reconnect in " + getRetryDelay()
									+ " seconds");
				}
				Thread.sleep(getRetryDelay() * 1000L);

				// Calling stopit during the sleep does not cut the sleep short; this check skips
				// the connect, and the loop then exits.
				if (!stopped) {
					xmppManager.connect();
				}
				waiting++;

				// Attempts 1 to 4 wait 60 s, 5 to 8 wait 120 s, 9 to 14 wait 180 s, 15 to 21 wait
				// 300 s and 22 to 24 wait 600 s. After the 24th attempt the counter resets, so the
				// 25th waits 60 s again.
				if (waiting > 23) {
					waiting = 0;
				}

				if (Constants.DEBUG) {
					Log.d(logTag, "Waiting times " + waiting);
				}

			}
		} catch (InterruptedException e) {
			xmppManager.getHandler().post(new ReconnectionFailureNotifier(this, e));
		}
	}

	/**
	 * 获取重新连接的延时
	 * 
	 * @return
	 */
	private int getRetryDelay() {
		if (waiting > 20) {
			return 600;
		} else if (waiting > 13) {
			return 300;
		} else if (waiting > 7) {
			return 180;
		} else if (waiting > 3) {
			return 120;
		} else {
			return 60;
		}
	}
}
