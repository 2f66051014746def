/*
 * Keeps a set of weakly referenced objects, compared by identity, so being listed does not keep an
 * object alive; add, remove, isEmpty and iteration drop references whose objects were collected as
 * they pass over them.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WeakList<T> implements Iterable<T> {
	
	ArrayList<WeakReference<T>> refs;
	
	public WeakList() {
		this.refs = new ArrayList<WeakReference<T>>();
	}

	public boolean add(final T x) {
		boolean hit = false;
		for (final Iterator<WeakReference<T>> i = this.refs.iterator(); i.hasNext(); ) {
			final WeakReference<T> ref = i.next();
			final T one = ref.get();
			// Identity, not equals, decides duplicates; cleared entries seen before a hit are
			// pruned.
			if (one == x) {
				hit = true;
				break;
			} else if (one == null) {
				i.remove();
			}
		}
		if (! hit) {
			this.refs.add(new WeakReference<T>(x));
			return true;
		} else {
			return false;
		}
	}

	public boolean remove(final T one) {
		for (final Iterator<WeakReference<T>> i = this.refs.iterator(); i.hasNext(); ) {
			final WeakReference<T> ref = i.next();
			final T that = ref.get();
			if (that == one) {
				i.remove();
				return true;
			} else if (that == null) {
				i.remove();
			}
		}
		return false;
	}

	public void clear() {
		this.refs.clear();
	}

	public boolean isEmpty() {
		for (final Iterator<WeakReference<T>> i = this.refs.iterator(); i.hasNext(); ) {
			final WeakReference<T> ref = i.next();
			if (ref.get() != null) {
				return false;
			} else {
				i.remove();
			}
		}
		return true;
	}

	class WeakListIterator implements Iterator<T> {
		private int index;
		private T next;

		private WeakListIterator() {
		}

		@Override
		public boolean hasNext() {
			// Removing at index shifts later entries down, so index advances only past a live
			// object, which stays strongly held in next until next() hands it out.
			while (this.next == null && this.index < refs.size()) {
				this.next = refs.get(this.index).get();
				if (this.next == null) {
					refs.remove(this.index);
				} else {
					++ this.index;
				}
			}
			return this.next != null;
		}

		@Override
		public T next() {
			// Calling next() without a prior hasNext() returns null instead of throwing, and a
			// second next() in a row also returns null.
			final T $next = this.next;
			this.next = null;
			return $next;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public Iterator<T> iterator() {
		return new WeakListIterator();
	}
}
