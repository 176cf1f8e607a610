/*
 * Starts, pauses and stops a long-running job and exposes its progress state.
 */
package ru.raltezo.common.ui.longTask;

public interface LongTask {
	void run();
	void pause();
	void stop();
	StateTask getState();
}
