/*
 * Posted by AnimationQueue once a task's duration has passed; it removes that head task and
 * dispatches the next one.
 */
package app.animation;

public final class QueueRunner implements Runnable {
	public final AnimationQueue owner;

	public QueueRunner(AnimationQueue owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AnimationQueue animationQueue = owner;
		animationQueue.queue.poll();
		animationQueue.dispatchNext();
	}
}
