/*
 * Unit of work for AnimationQueue: execute does the work, duration sets the wait before the next
 * task, and type selects how the queue handles it.
 */
package app.animation;

import androidx.fragment.app.q_2;

public abstract class AnimationTask {

	public int type = 0;
	public long duration = 0;
	public q_2 fragment;

	public abstract void execute();

	public AnimationTask() {
	}

	// Fragment-driven tasks use type 1.
	public AnimationTask(q_2 fragment) {
		this(1);
		this.fragment = fragment;
	}

	public AnimationTask(int type) {
		this.type = type;
	}

}
