/*
 * A growable list backed by an Object array, read and written through sun.misc.Unsafe at offsets
 * worked out once in the static initializer. Capacity starts at zero or a power of two and grows
 * by doubling or by rounding up to the next power of two, capped near Integer.MAX_VALUE. Most
 * mutators return this for chaining. Removals shift or swap elements and null the slot they free.
 * Search, equality and hashing use equals with explicit null handling, and the hash uses the List
 * formula.
 */
package com.gallalin.types;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

import sun.misc.Unsafe;

/**
 * Dynamic array list, optimized for speed and simplicity.
 * - Accessing elements is a bound check + unsafe object array load.
 * */
@SuppressWarnings("unchecked")
public final class StashList<T> implements Iterable<T> {

    /**
     * Obtained by reflection from the theUnsafe field; any failure aborts class initialization.
     */
    private static final sun.misc.Unsafe UNSAFE;
    private static final long ARRAY_BASE;
    private static final int  ARRAY_SHIFT;
    static {
        try {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (sun.misc.Unsafe) f.get(null);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        // Element i lives at ARRAY_BASE plus i times the index scale.
        ARRAY_BASE  = sun.misc.Unsafe.ARRAY_OBJECT_BASE_OFFSET;
        int scale   = sun.misc.Unsafe.ARRAY_OBJECT_INDEX_SCALE;
        // The scale must be a power of two so that a shift can replace the multiply.
        if ((scale & (scale - 1)) != 0)
            throw new ExceptionInInitializerError("Unexpected array index scale: " + scale);
        // Gives log2 of the scale; with a scale of 4, 31 minus 29 gives a shift of 2, so index 5
        // lies at ARRAY_BASE + 20.
        ARRAY_SHIFT = 31 - Integer.numberOfLeadingZeros(scale);
    }

    //avoids allocating on cap = 0
    private static final Object[] EMPTY = new Object[0];

    //minimum capacity issued on first grow
    private static final int DEFAULT_CAPACITY = 16;

    //the actual ceiling for growth
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;

    /**
     * Slots from 0 up to size hold elements; the removal and clear methods null each slot they
     * free so it holds no stale reference.
     */
    private Object[] data;
    private int size;

    public StashList() {
        data = EMPTY;
    }

    /**
     * Capacity is rounded up to a power of two, so 5 elements get 8 slots; zero elements give a
     * new zero-length array rather than EMPTY.
     */
    public StashList(T... elements) {
        data = new Object[nextPow2(elements.length)];
        Object[] d = data; int s = size;
        for (T element : elements) {
            unsafePut(d, s, element);
            size = ++s;
        }
    }

    /**
     * Positive capacities round up, so 10 becomes 16; above 2^30 the rounding wraps negative and
     * array creation throws NegativeArraySizeException.
     */
    public StashList(int initialCapacity) {
        if (initialCapacity <= 0) {
            data = EMPTY;
        } else {
            data = new Object[nextPow2(initialCapacity)];
        }
    }

    //unsafe
    private T unsafeGet(Object[] arr, int index) {
        // No bound check; callers must keep index within the array. The long cast stops index
        // times scale from overflowing an int.
        return (T) UNSAFE.getObject(arr, ARRAY_BASE + ((long) index << ARRAY_SHIFT));
    }

    //unsafe
    private void unsafePut(Object[] arr, int index, T value) {
        UNSAFE.putObject(arr, ARRAY_BASE + ((long) index << ARRAY_SHIFT), value);
    }

    public StashList<T> add(T element) {
        Object[] d = data; int s = size;
        // growAndReturn replaces data and returns the new array, so the local d stays current.
        if (s == d.length) {
            d = growAndReturn();
        }
        unsafePut(d, s, element);
        size = ++s;
        return this; //builder
    }

    //insert and shifts elements
    public StashList<T> add(int index, T element) {
        // index may equal size, which appends; with size 3 and index 1 the two elements at 1 and 2
        // move up one slot.
        int s = size;
        rangeCheckForAdd(index, s);
        Object[] d = data;
        if (s == d.length) {
            d = growAndReturn();
        }
        System.arraycopy(d, index, d, index + 1, s - index);
        unsafePut(d, index, element);
        size = ++s;
        return this; // builder
    }

    //appends an entire array of elements at once
    //still fast because we ensure capacity once and then system.arraycopy()
    @SafeVarargs
    public final StashList<T> addAll(T... elements) {
        int addLen = elements.length;
        if (addLen == 0) return this;
        // Capacity is ensured once and then filled with one bulk copy, whatever the element count.
        ensureCapacity(size + addLen);
        System.arraycopy(elements, 0, data, size, addLen);
        size += addLen;
        return this;
    }

    //appends all elements from another StashList
    public StashList<T> addAll(StashList<? extends T> other) {
        int addLen = other.size;
        if (addLen == 0) return this;
        ensureCapacity(size + addLen);
        // other.data is read after ensureCapacity, so addAll(this) copies from the grown array and
        // doubles the list.
        System.arraycopy(other.data, 0, data, size, addLen);
        size += addLen;
        return this;
    }

    //quick replace without shifting
    public StashList<T> set(int index, T element) {
        rangeCheck(index);
        unsafePut(data, index, element);
        return this; // builder
    }

    //for safe loops only
    public StashList<T> setUnchecked(int index, T element) {
        // Skips rangeCheck; the caller must keep index below size.
        unsafePut(data, index, element);
        return this; // builder
    }

    //shifts entire elements, preserves order
    public StashList<T> remove(int index) {
        rangeCheck(index);
        // With size 5 and index 1, three elements move down one slot and slot 4 is nulled.
        int numMoved = size - index - 1;
        if (numMoved > 0) System.arraycopy(data, index + 1, data, index, numMoved);
        unsafePut(data, --size, null);
        return this;
    }

    //reorders elements for speed; does not preserve order
    //use for large lists if order is not strictly needed!
    public StashList<T> swapRemove(int index) {
        rangeCheck(index);
        // Constant time: with [a,b,c,d], swapRemove(1) leaves [a,d,c].
        int last = --size;
        if (index != last) unsafePut(data, index, unsafeGet(data, last));
        unsafePut(data, last, null);
        return this;
    }

    //uses object equality
    public StashList<T> remove(T element) {
        // Removes only the first match, calling equals on the argument rather than on stored
        // elements.
        Object[] d = data; int s = size;
        if (element == null) {
            for (int i = 0; i < s; i++) {
                if (d[i] == null) {
                    remove(i);
                    return this;
                }
            }
        } else {
            for (int i = 0; i < s; i++) {
                if (element.equals(d[i])) {
                    remove(i);
                    return this;
                }
            }
        }
        return this;
    }

    public StashList<T> clear() {
        // Capacity is kept; only the slots in use are nulled.
        Object[] d = data;
        int s = size;
        for (int i = 0; i < s; i++) {
            d[i] = null; // only null populated slots
        }
        size = 0;
        return this;
    }

    //optimize the current capacity; useful for sparse lists
    public StashList<T> trimToSize() {
        // An empty list shares EMPTY instead of keeping a zero-length copy.
        if (size < data.length) data = size == 0 ? EMPTY : Arrays.copyOf(data, size);
        return this;
    }

    // Reverse elements in the list in-place
    public StashList<T> reverse() {
        Object[] d = data;
        // For an empty list hi is -1, so the loop does not run.
        int hi = size - 1;
        for (int lo = 0; lo < hi; lo++, hi--) {
            T tmp = unsafeGet(d, lo);
            unsafePut(d, lo, unsafeGet(d, hi));
            unsafePut(d, hi, tmp);
        }
        return this;
    }

    //retrieve value
    //with bound check
    public T get(int index) {
        rangeCheck(index);
        return unsafeGet(data, index);
    }

    public T getUnchecked(int index) {
        // No bound check, like setUnchecked.
        return unsafeGet(data, index);
    }

    //get the first element in the list
    public T first() {
        if (size == 0) throw new NoSuchElementException("empty");
        return unsafeGet(data, 0);
    }

    //get last element
    public T last() {
        if (size == 0) throw new NoSuchElementException("empty");
        return unsafeGet(data, size - 1);
    }

    //remove and return the last element
    public T popLast() {
        if (size == 0) throw new NoSuchElementException("empty");
        // The freed slot is nulled so the list no longer refers to the returned element.
        int idx = --size;
        T val = unsafeGet(data, idx);
        unsafePut(data, idx, null);
        return val;
    }

    //get current size
    public int size() { return size; }

    public boolean isEmpty() { return size == 0; }

    public boolean contains(T element) { return indexOf(element) >= 0; }

    public int indexOf(T element) {
        Object[] d = data; int s = size;
        if (element == null) {
            for (int i = 0; i < s; i++) {
                if (d[i] == null) return i;
            }
        } else {
            for (int i = 0; i < s; i++) {
                if (element.equals(d[i])) return i;
            }
        }
        return -1;
    }

    public int lastIndexOf(T element) {
        Object[] d = data;
        if (element == null) {
            for (int i = size - 1; i >= 0; i--) {
                if (d[i] == null) return i;
            }
        } else {
            for (int i = size - 1; i >= 0; i--) {
                if (element.equals(d[i])) return i;
            }
        }
        return -1;
    }

    //lambda
    @Override
    public void forEach(Consumer<? super T> action) {
        Object[] d = data; int s = size;
        for (int i = 0; i < s; i++) {
            action.accept(unsafeGet(d, i));
        }
    }

    //Iteratable
    @Override
    public Iterator<T> iterator() { return new Itr(); }

    //Iterator implementation
    private final class Itr implements Iterator<T> {
        private int cursor = 0;

        @Override
        public boolean hasNext() { return cursor < size; }

        @Override
        public T next() {
            int i = cursor;
            if (i >= size) throw new NoSuchElementException();
            cursor = i + 1;
            return unsafeGet(data, i);
        }

        @Override
        public void remove() {
            if (cursor == 0) throw new IllegalStateException();
            // Removes the element returned by the last next and steps the cursor back, so the
            // element that shifts into its place is not skipped.
            StashList.this.remove(--cursor);
        }
    }

    //get raw underlying array, including unused capacity
    public Object[] rawArray() { return this.data; }

    public T[] toArray(T[] a) {
        // Follows the Collection.toArray contract: a short array is replaced by a new one of the
        // same runtime type, and a longer one gets null just after the last element.
        if (a.length < size) {
            return (T[]) Arrays.copyOf(data, size, a.getClass());
        }
        System.arraycopy(data, 0, a, 0, size);
        if (a.length > size) a[size] = null;

        return a;
    }

    //returns a snapshot
    public Object[] toArray() {
        return Arrays.copyOf(data, size);
    }

    private Object[] growAndReturn() {
        int oldCap = data.length;
        int newCap;
        // Capacity goes 0 to 16, then doubles; doubling 2^30 overflows negative and is clamped to
        // MAX_ARRAY_SIZE, and at that size the list throws OutOfMemoryError.
        if (oldCap == 0) {
            newCap = DEFAULT_CAPACITY;
        } else {
            newCap = oldCap << 1; // *2
            if (newCap < 0 || newCap > MAX_ARRAY_SIZE) {
                // now the max capacity
                newCap = MAX_ARRAY_SIZE;
                if (newCap == oldCap) throw new OutOfMemoryError("StashList at max capacity");
            }
        }
        Object[] newData = Arrays.copyOf(data, newCap);
        data = newData;
        return newData;
    }

    // Ensures the internal array can hold at least minCapacity elements
    private void ensureCapacity(int minCapacity) {
        // Example: with 16 slots, 10 used and 10 added, minCapacity 20 rounds up to 32; an empty
        // list asking for 3 gets 16.
        if (minCapacity > data.length) {
            int newCap;
            if (data.length == 0) {
                // At least default capacity
                newCap = nextPow2(Math.max(minCapacity, DEFAULT_CAPACITY));
            } else {
                newCap = nextPow2(minCapacity);
            }
            // Handle overflow or exceed max
            if (newCap < 0 || newCap > MAX_ARRAY_SIZE) {
                // Used when rounding overflows or passes the cap; the larger of the request and
                // MAX_ARRAY_SIZE is taken.
                newCap = Math.max(minCapacity, MAX_ARRAY_SIZE);
            }
            data = Arrays.copyOf(data, newCap);
        }
    }

    //simple bound check
    private void rangeCheck(int index) {
        // An unsigned compare sees a negative index as a huge value, so -1 fails the same single
        // test as index >= size.
        if (Integer.compareUnsigned(index, size) >= 0) throw new IndexOutOfBoundsException(index);
    }

    //valid insertion check
    private static void rangeCheckForAdd(int index, int size) {
        // Unlike rangeCheck, index equal to size is allowed, since that is an append.
        if (index < 0 || index > size) throw new IndexOutOfBoundsException(index);
    }

    //round size up to next power of two
    private static int nextPow2(int n) {
        // Spreads the highest set bit into all lower bits, then adds one: 10 becomes 9, then 15,
        // then 16; 16 stays 16; 0 gives 0.
        n--;
        n |= n >>> 1;
        n |= n >>> 2;
        n |= n >>> 4;
        n |= n >>> 8;
        n |= n >>> 16;
        return n + 1;
    }

    @Override
    public String toString() {
        int s = size;
        if (s == 0) return "[]";
        // Sized at eight characters per element as a first guess.
        StringBuilder sb = new StringBuilder(s << 3);
        sb.append('[');
        Object[] d = data;
        int i = 0;
        for (;;) {
            sb.append(d[i]);
            if (++i == s) break;
            sb.append(',').append(' ');
        }
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another StashList can be equal; elements are compared pairwise, and two nulls count
        // as equal.
        if (!(o instanceof StashList)) return false;
        StashList<?> that = (StashList<?>) o;
        int s = size;
        if (s != that.size) return false;
        Object[] a = data; Object[] b = that.data;
        for (int i = 0; i < s; i++) {
            Object e1 = a[i], e2 = b[i];
            //reference identity shortcut before equals()
            if (e1 != e2 && (e1 == null || !e1.equals(e2))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 1;
        Object[] d = data; int s = size;
        //goes from head -> tail
        for (int i = 0; i < s; i++) {
            Object e = d[i];
            // Uses the same formula as List.hashCode, so lists that are equal under equals also
            // hash equal.
            h = 31 * h + (e == null ? 0 : e.hashCode());
        }
        return h;
    }
}
