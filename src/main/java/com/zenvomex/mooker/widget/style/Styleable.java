/*
 * Declares the two display modes, day and night, used by the style helpers.
 */
package com.zenvomex.mooker.widget.style;

public interface Styleable {

	enum Model {
		DAY,
		NIGHT;
	}
}
