package com.zenvomex.mooker.widget;

/**
 * Called once on first draw, then on each show and dismiss.
 */
public abstract interface FrontCoverComponent$CoverListener {
	abstract void onFirstPrepareFinish();

	abstract void onCoverDismiss();

	abstract void onCoverShow();
}
