package com.mivilin.rescuesdk.internal;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Priority Blocking queue wrapper.
 * @param <E> the element type. Must be Comparable.
 */
public class PriorityBlockingQueueWrapper<E extends Comparable<E>> extends AbstractQueue<E> {

    /**
     * Holds values wrapped in PriorityEntry so equal values leave in insertion order; a bare
     * PriorityBlockingQueue gives no order among ties.
     */
    private PriorityBlockingQueue<PriorityEntry<E>> queue = new PriorityBlockingQueue<PriorityEntry<E>>();

    @Override
    public boolean offer(E e) {
        return enqueue(e);
    }

    @Override
    public E peek() {
        return peekValue();
    }

    @Override
    public E poll() {
        return pollValue();
    }

    @Override
    public Iterator<E> iterator() {
        final Iterator<PriorityEntry<E>> delegate = this.queue.iterator();
        // Walks the queue in its internal array order, not in priority order; remove() takes the
        // element out of the live queue.
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public E next() {
                return nextValue();
            }

            public E nextValue() {
                return delegate.next().getValue();
            }

            @Override
            public void remove() {
                delegate.remove();
            }
        };
    }

    @Override
    public int size() {
        return queue.size();
    }

    /**
     * Add a new value to the queue. A consumer waiting on the queue will be woken up.
     * @param value the new value to enqueue.
     * @return true if successfully enqueued.
     */
    public boolean enqueue(E value) {
        // Null values are unsupported: ordering calls value.compareTo on the wrapped value.
        return queue.offer(new PriorityEntry<E>(value));
    }

    /**
     * Unlike queue.poll() unwraps entry or null.
     * @return the current top value or null.
     */
    public E pollValue() {
        return unwrap(queue.poll());
    }

    public E peekValue() {
        return unwrap(queue.peek());
    }

    public E takeValue() throws InterruptedException {
        return unwrap(queue.take());
    }

    /**
     * Waits up to the given time for an entry and returns null on timeout.
     */
    public E pollTimed(long l, TimeUnit timeUnit) throws InterruptedException {
        return unwrap(queue.poll(l, timeUnit));
    }

    private E unwrap(PriorityEntry<E> peek) {
        return peek != null ? peek.getValue() : null;
    }

    /**
     * Wraps a value with an insertion sequence number, so that equal values keep their insertion order.
     * @param <E> the wrapped type. Must be Comparable.
     */
    static class PriorityEntry<E extends Comparable<? super E>> implements Comparable<PriorityEntry<E>> {
        /**
         * Shared by every queue, so sequence numbers are unique across all queues, not per queue.
         */
        static final AtomicLong nextSequence = new AtomicLong(0L);
        final long sequence = nextSequence.getAndIncrement();
        final E value;

        public PriorityEntry(E value) {
            this.value = value;
        }

        public E getValue() {
            return value;
        }

        @Override
        public int compareTo(PriorityEntry<E> other) {
            int result = value.compareTo(other.value);
            // The same instance compares equal to itself; distinct but equal values fall back to
            // the sequence. Example: with sequences 3 and 7, the entry with 3 gives -1 and leaves
            // first.
            if (result == 0 && other.value != value) {
                result = (this.sequence < other.sequence ? -1 : 1);
            }
            return result;
        }
    }
}
