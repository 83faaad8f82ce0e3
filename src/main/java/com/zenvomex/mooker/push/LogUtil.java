/*
 * Builds log tags by prefixing a class's simple name with push_, e.g. push_Notifier.
 */
package com.zenvomex.mooker.push;

public class LogUtil {

	public static String makeLogTag(Class cls) {
		return "push_" + cls.getSimpleName();
	}
}
