package com.zenvomex.mooker.widget.drag;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps what is put out of sight (detached cells) and discards the oldest once more than
 * MAX_MANAGED are kept, so their views can be reused.
 */
public class CacheManager<T> {

	private static final int MAX_MANAGED = 30;

	private final LinkedHashMap<T, Releasable> managed = new LinkedHashMap<T, Releasable>();

	public void addManage(T key, Releasable releasable) {
		managed.put(key, releasable);
		if (managed.size() > MAX_MANAGED) {
			Iterator<Releasable> eldest = managed.values().iterator();
			Releasable discarded = eldest.next();
			eldest.remove();
			discarded.onForceDiscard();
		}
	}

	public void removeManage(T key, Releasable releasable) {
		managed.remove(key);
	}

	public interface Releasable {
		boolean release();

		void onForceDiscard();
	}
}
