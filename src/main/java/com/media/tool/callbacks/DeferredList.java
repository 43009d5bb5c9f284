package com.media.tool.callbacks;

import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * List whose additions and removals made while it is being iterated by
 * {@link #postForEach} are deferred until the iteration ends.
 */
public class DeferredList<C> implements Iterable<C> {
	public interface ItemConsumer<C> {
		void accept(C item);
	}

	private LinkedList<C> items = new LinkedList<>();
	private boolean iterating;
	private boolean cleared;
	private LinkedList<C> removals = new LinkedList<>();
	private LinkedList<C> additions = new LinkedList<>();

	/**
	 * Removals run before additions, so an item removed and then re-added during one pass stays in
	 * the list, moved to the end. An addition already in the list is not added again.
	 */
	private void applyPending() {
		if (!cleared) {
			for (C c : removals)
				items.remove(c);
			for (C c : additions)
				if (!items.contains(c))
					items.add(c);
		} else {
			items.clear();
		}
		cleared = false;
		removals.clear();
		additions.clear();
	}

	public void add(C item) {
		synchronized (this) {
			LinkedList<C> targetList = (iterating
					? additions : items);
			// Duplicates are checked against the list being added to, and pending additions again
			// against the list when the pass ends.
			if (!targetList.contains(item))
				targetList.add(item);
		}
	}

	public void remove(C item) {
		synchronized (this) {
			// The consumer re-enters the lock on the same thread, so its changes are queued here.
			// A pending addition of the item is dropped with it, so adding and then removing it
			// during one pass leaves it out.
			if (iterating) {
				additions.remove(item);
				removals.add(item);
			} else
				items.remove(item);
		}
	}

	@Override
	public Iterator<C> iterator() {
		// Returns the live list. Deferral applies only inside postForEach.
		return items.iterator();
	}

	public void postForEach(Handler postOn,
	                        final ItemConsumer<C> consumer) {
		postOn.post(new Runnable() {

			@Override
			public void run() {
				// Other threads' add and remove calls wait until the whole pass ends.
				synchronized (DeferredList.this) {
					try {
						iterating = true;
						for (C c : items) {
							consumer.accept(c);
						}
						applyPending();
					} finally {
						iterating = false;
					}
				}
			}

		});

	}
}
