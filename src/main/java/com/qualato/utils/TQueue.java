/*
 * First-in-first-out queue built on Vector: in appends at the tail, and out removes from the head
 * or returns null when the queue is empty, with both locking the vector itself.
 */
package com.qualato.utils;

import java.util.Vector;

public class TQueue<E> extends Vector<E> {
    private static final long serialVersionUID = 1L;

    public TQueue() {
        super(20);
    }

    public TQueue(int size) {
        super(size);
    }

    public void in(E o) {
        synchronized (this) {
            add(o);
        }
    }

    public E out() {
        E o = null;
        synchronized (this) {
            if (this.size() > 0) {
                o = this.remove(0);
            }
        }
        return o;
    }
}
