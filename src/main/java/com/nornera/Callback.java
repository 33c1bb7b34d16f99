/*
 * One-method hook whose onComplete is called to signal that a task has finished.
 */
package com.nornera;

public interface Callback {
	void onComplete();
}
