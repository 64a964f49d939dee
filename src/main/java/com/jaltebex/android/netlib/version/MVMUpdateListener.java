/*
 * Callback with three outcomes of an update: update, error and cancel.
 */
package com.jaltebex.android.netlib.version;

public interface MVMUpdateListener {
	void update();

	void error();

	void cancel();
}
