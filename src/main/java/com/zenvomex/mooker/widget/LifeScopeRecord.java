package com.zenvomex.mooker.widget;

/**
 * Tells whether an item is still within the life scope in which it is reported once.
 */
public interface LifeScopeRecord<T> {

	boolean isInScope(T item);

	void removeRecord(T item);
}
