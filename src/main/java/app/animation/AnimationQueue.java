/*
 * Runs animation tasks one at a time, waiting each task's duration before the next one starts.
 * enqueue posts the add to the handler, so the queue is changed on the handler's thread. When an
 * add makes the queue size one, dispatchNext runs at once. dispatchNext executes the head without
 * removing it, then posts a QueueRunner after task.duration; the QueueRunner polls the head and
 * dispatches again. For type 1 tasks the duration is first recomputed from the fragment's
 * animation.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import anim.AnimationHolder;
import fragment.FragmentDetail;
import fragment.FragmentEntry;
import fragment.FragmentLocator;

import java.util.LinkedList;

public final class AnimationQueue {

	public final LinkedList queue = new LinkedList<>();
	public final Handler handler;

	public AnimationQueue(Handler handler) {
		this.handler = handler;
	}

	public void dispatchNext() {
		if (queue.isEmpty()) return;
		AnimationTask task = (AnimationTask) queue.peek();
		task.execute();
		if (task.type == 1) {
			// Used when the fragment entry or its animation can't be found, or when loading the
			// resource throws.
			long delay = 300;
			FragmentEntry entry = FragmentLocator.find(task.fragment);
			if (entry != null) {
				FragmentDetail detail = entry.getDetail();
				// When animationRes equals Integer.MIN_VALUE, the duration comes from the held
				// Animation instead of a loaded resource.
				if (detail.animationRes == Integer.MIN_VALUE) {
					AnimationHolder animation = detail.animationHolder;
					if (animation != null) {
						if (animation.animation != null) {
							delay = animation.animation.getDuration();
						}
					}
				} else {
					try {
						Animation ani = AnimationUtils.loadAnimation(detail.context, detail.animationRes);
						delay = ani.getDuration();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			task.duration = delay;
		}
		Runnable r = new QueueRunner(this);
		handler.postDelayed(r, task.duration);
	}

	public void enqueue(final AnimationTask task) {

		final int type = task.type;
		// A type 3 task is dropped while a fragment task (type 1) is at the head of the queue.
		if (type == 3) {
			AnimationTask nextTask = (AnimationTask) queue.peek();
			if (nextTask != null && nextTask.type == 1) {
				return;
			}
		}

		// A type 4 task runs at once when nothing is queued and we are on the main thread.
		if (type == 4 && queue.isEmpty()) {
			Thread t = Thread.currentThread();
			Looper mainLooper = Looper.getMainLooper();
			if (t == mainLooper.getThread()) {
				task.execute();
				return;
			}
		}

		Runnable r = new Runnable() {
			@Override
			public void run() {
				queue.add(task);
				if (queue.size() == 1) {
					dispatchNext();
				}
			}
		};

		handler.post(r);

	}

}
