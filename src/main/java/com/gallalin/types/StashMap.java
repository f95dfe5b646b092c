/*
 * Maps keys to values across a fixed set of hash tables, each with its own lock, picked by the top
 * bits of a scrambled key hash. Each public call scrambles hashCode with mix, picks a shard with
 * shardFor, takes that shard's read or write lock and hands off to the matching Shard method. That
 * method probes parallel key, value and hash arrays through the Unsafe offset helpers. A slot is
 * empty exactly when its stored hash is zero, and mix never yields zero, so lookups stop at the
 * first zero and removal closes gaps by backward shifting. Shards grow separately under their
 * write lock, while a shared LongAdder counts entries for size and isEmpty.
 */
package com.gallalin.types;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import sun.misc.Unsafe;

/**
 * Open-addressing hash map, sharded N ways for concurrency.
 * <p>
 * Each shard is a flat linear-probed table with striped ReentrantReadWriteLocks.
 * Uses sun.misc.Unsafe for array access.
 * All read methods are safe to call concurrently with each other; write methods acquire
 * the owning shard's write lock for exclusive access. Disjoint-key mutations on different
 * shards proceed in parallel.
 * </p>
 * <ul>
 *   <li>Linear probing &mdash; sequential slot scans</li>
 *   <li>Sharded for concurrency &mdash; hash selects top bits, shard picks stripe</li>
 *   <li>Encoded-zero-hash &mdash; empty slots always have hash of 0</li>
 *   <li>Backward-shift deletion &mdash; no tombstones</li>
 *   <li>Striped ReentrantReadWriteLocks &mdash; no global lock</li>
 *   <li>Global size via LongAdder</li>
 * </ul>
 *
 * <p>null keys and values are <em>not</em> supported.
 * Keys must not change after insertion. Iteration locks one shard at a time,
 * so it is not a snapshot of the whole map. Tune via the constructor.</p>
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public final class StashMap<K, V> {

  /**
   * Read from the theUnsafe field in the static block; the helpers below use it to access array
   * elements without bounds checks, so every index passed to them must already be masked into
   * range.
   */
  private static final Unsafe UNSAFE;
  /**
   * Slot i lives at OBJ_BASE + (i << OBJ_SHIFT), where the shift is log2 of the element size; the
   * int pair works the same way, so hashes[3] sits 12 bytes past INT_BASE.
   */
  private static final long   OBJ_BASE;
  private static final int    OBJ_SHIFT;
  private static final long   INT_BASE;
  private static final int    INT_SHIFT;

  static {
    try {
      Field f = Unsafe.class.getDeclaredField("theUnsafe");
      f.setAccessible(true);
      UNSAFE = (Unsafe) f.get(null);
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
    OBJ_BASE  = Unsafe.ARRAY_OBJECT_BASE_OFFSET;
    OBJ_SHIFT = Integer.numberOfTrailingZeros(Unsafe.ARRAY_OBJECT_INDEX_SCALE);
    INT_BASE  = Unsafe.ARRAY_INT_BASE_OFFSET;
    INT_SHIFT = Integer.numberOfTrailingZeros(Unsafe.ARRAY_INT_INDEX_SCALE);
  }

  private static final int DEFAULT_SHARD_COUNT    = 64;
  private static final int DEFAULT_SHARD_CAPACITY = 16;
  private static final int MAX_CAPACITY           = 1 << 30;
  /**
   * With LOAD_DENOM_SHIFT this puts growth at three quarters of capacity, (cap >> 2) * 3, e.g. 12
   * of 16 slots, which keeps empty slots so probe loops end.
   */
  private static final int LOAD_NUMER             = 3;
  private static final int LOAD_DENOM_SHIFT       = 2;
  /**
   * mix forces every real hash odd, so no stored entry can equal this marker.
   */
  private static final int EMPTY_HASH             = 0;

  private final Shard<K, V>[] shards;
  /**
   * shardMask and shardShift take the shard from the top log2(shardCount) bits of the mixed hash,
   * leaving the low bits for slot indexing.
   */
  private final int           shardMask;
  private final int           shardShift;
  /**
   * Changed under whichever shard's write lock is held, so writers on different shards update it
   * at the same time and sum() is not a snapshot.
   */
  private final LongAdder     globalSize = new LongAdder();

  @SuppressWarnings("unchecked")
  public StashMap() {
    this(DEFAULT_SHARD_COUNT, DEFAULT_SHARD_CAPACITY);
  }

  @SuppressWarnings("unchecked")
  public StashMap(int shardCount, int capacityPerShard) {
    // Counts of zero or less become 1; 64 shards give shardShift 32 - 6 = 26. With one shard the
    // shift is 32, which Java reduces to 0, and mask 0 still picks shard 0.
    shardCount = nextPow2(Math.max(shardCount, 1));
    this.shardMask  = shardCount - 1;
    this.shardShift = 32 - Integer.numberOfTrailingZeros(shardCount);
    this.shards     = new Shard[shardCount];
    for (int i = 0; i < shardCount; i++) {
      shards[i] = new Shard<>(capacityPerShard);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> T uGetObj(Object[] a, int i) {
    return (T) UNSAFE.getObject(a, OBJ_BASE + ((long) i << OBJ_SHIFT));
  }

  private static void uPutObj(Object[] a, int i, Object v) {
    UNSAFE.putObject(a, OBJ_BASE + ((long) i << OBJ_SHIFT), v);
  }

  private static int uGetInt(int[] a, int i) {
    return UNSAFE.getInt(a, INT_BASE + ((long) i << INT_SHIFT));
  }

  private static void uPutInt(int[] a, int i, int v) {
    UNSAFE.putInt(a, INT_BASE + ((long) i << INT_SHIFT), v);
  }

  private static int mix(int h) {
    // These xor-shift and multiply steps are the MurmurHash3 32-bit finalizer, spreading hashCode
    // bits so both the top (shard) and low (slot) bits vary.
    h ^= h >>> 16;
    h *= 0x85ebca6b;
    h ^= h >>> 13;
    h *= 0xc2b2ae35;
    h ^= h >>> 16;
    // Setting the low bit makes the result odd, never EMPTY_HASH.
    h |= 1;
    return h;
  }

  private Shard<K, V> shardFor(int mixedHash) {
    // With shardShift 26 and mask 63, a hash of 0xFC000001 selects shard 63.
    return shards[(mixedHash >>> shardShift) & shardMask];
  }

  public StashMap<K, V> put(K key, V value) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);
    shard.writeLock();
    try {
      // Shard.put returns true only for a new key, so overwriting leaves the count unchanged.
      if (shard.put(h, key, value)) globalSize.increment();
    } finally {
      shard.writeUnlock();
    }
    return this;
  }

  public V get(K key) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);
    shard.readLock();
    try {
      return shard.get(h, key);
    } finally {
      shard.readUnlock();
    }
  }

  public V getOrDefault(K key, V defaultValue) {
    V v = get(key);
    // Null values are never stored, so null from get means absent.
    return v != null ? v : defaultValue;
  }

  public boolean containsKey(K key) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);
    shard.readLock();
    try {
      return shard.containsKey(h, key);
    } finally {
      shard.readUnlock();
    }
  }

  public StashMap<K, V> remove(K key) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);
    shard.writeLock();
    try {
      if (shard.remove(h, key)) globalSize.decrement();
    } finally {
      shard.writeUnlock();
    }
    return this;
  }

  public V removeAndGet(K key) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);
    shard.writeLock();
    try {
      // The shard decrements the count itself because it returns the removed value, not a found
      // flag.
      return shard.removeAndGet(h, key, globalSize);
    } finally {
      shard.writeUnlock();
    }
  }

  public StashMap<K, V> putIfAbsent(K key, V value) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);
    shard.writeLock();
    try {
      // Check and insert share one write lock, so no other thread can add the key in between.
      if (!shard.containsKey(h, key)) {
        shard.put(h, key, value);
        globalSize.increment();
      }
    } finally {
      shard.writeUnlock();
    }
    return this;
  }

  public V computeIfAbsent(K key, Function<? super K, ? extends V> mappingFunction) {
    int h = mix(key.hashCode());
    Shard<K, V> shard = shardFor(h);

    // Optimistic read first — avoids write-lock contention when key already exists
    shard.readLock();
    try {
      V existing = shard.get(h, key);
      if (existing != null) return existing;
    } finally {
      // Must be released before requesting the write lock: a thread holding a
      // ReentrantReadWriteLock read lock blocks forever trying to take its write lock.
      shard.readUnlock();
    }

    // Key absent; acquire write lock to insert
    shard.writeLock();
    try {
      V existing = shard.get(h, key); // double-check after acquiring write lock
      if (existing != null) return existing;

      // Runs while the shard's write lock is held, so every other thread using this shard waits; a
      // null result stores nothing and is returned.
      V newVal = mappingFunction.apply(key);
      if (newVal != null) {
        shard.put(h, key, newVal);
        globalSize.increment();
      }
      return newVal;
    } finally {
      shard.writeUnlock();
    }
  }

  public StashMap<K, V> clear() {
    // Shards are cleared one after another, so a concurrent reader can see some shards emptied and
    // others not. Each shard takes its own count off the size, so an insert into a shard already
    // cleared stays counted.
    for (Shard<K, V> shard : shards) {
      shard.writeLock();
      try {
        globalSize.add(-shard.size);
        shard.clear();
      } finally {
        shard.writeUnlock();
      }
    }
    return this;
  }

  public int size() {
    return (int) globalSize.sum();
  }

  public boolean isEmpty() {
    return globalSize.sum() <= 0;
  }

  public void forEach(BiConsumer<? super K, ? super V> action) {
    // Only the shard being visited is locked, so the action must not put or remove keys of that
    // shard from this thread: a read-lock holder cannot acquire the write lock.
    for (Shard<K, V> shard : shards) {
      shard.readLock();
      try {
        shard.forEach(action);
      } finally {
        shard.readUnlock();
      }
    }
  }

  public void forEachKey(Consumer<? super K> action) {
    for (Shard<K, V> shard : shards) {
      shard.readLock();
      try {
        shard.forEachKey(action);
      } finally {
        shard.readUnlock();
      }
    }
  }

  public void forEachValue(Consumer<? super V> action) {
    for (Shard<K, V> shard : shards) {
      shard.readLock();
      try {
        shard.forEachValue(action);
      } finally {
        shard.readUnlock();
      }
    }
  }

  public StashList<K> keys() {
    // Entries changed during the walk can make the final count differ from the size given here.
    StashList<K> list = new StashList<>(size());
    forEachKey(list::add);
    return list;
  }

  public StashList<V> values() {
    StashList<V> list = new StashList<>(size());
    forEachValue(list::add);
    return list;
  }

  private static final class Shard<K, V> {

    /**
     * Shard methods assume the caller already holds this lock in the right mode.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * keys, vals and hashes are parallel arrays of one power-of-two length; slot i is in use
     * exactly when hashes[i] is non-zero.
     */
    private Object[] keys;
    private Object[] vals;
    private int[]    hashes;
    private int      size;
    private int      mask;
    /**
     * Entry count at which the next put resizes; 3 for the minimum capacity of 4.
     */
    private int      growAt;

    Shard(int initialCapacity) {
      int cap = nextPow2(Math.max(initialCapacity, 4));
      this.keys   = new Object[cap];
      this.vals   = new Object[cap];
      this.hashes = new int[cap];
      this.mask   = cap - 1;
      this.growAt = (cap >> LOAD_DENOM_SHIFT) * LOAD_NUMER;
    }

    void readLock() {
      rwLock.readLock().lock();
    }

    void readUnlock() {
      rwLock.readLock().unlock();
    }

    void writeLock() {
      rwLock.writeLock().lock();
    }

    void writeUnlock() {
      rwLock.writeLock().unlock();
    }

    boolean put(int h, K key, V value) {
      // Resizing before probing, even if the key exists, guarantees the probe reaches a match or
      // an empty slot.
      if (size >= growAt) resize();
      final Object[] ks = keys;
      final int[] hs = hashes;
      final int m = mask;
      // Probing starts at the hash's low bits and steps one slot, wrapping through the mask.
      int idx = h & m;
      while (true) {
        int stored = uGetInt(hs, idx);
        if (stored == EMPTY_HASH) {
          uPutObj(ks, idx, key);
          uPutObj(vals, idx, value);
          uPutInt(hs, idx, h);
          size++;
          return true;
        }
        // The stored hash is compared first, so equals runs only on hash matches, after an
        // identity test.
        if (stored == h) {
          Object k = uGetObj(ks, idx);
          if (k == key || key.equals(k)) {
            uPutObj(vals, idx, value);
            return false;
          }
        }
        idx = (idx + 1) & m;
      }
    }

    @SuppressWarnings("unchecked")
    V get(int h, Object key) {
      final Object[] ks = keys;
      final int[] hs = hashes;
      final int m = mask;
      int idx = h & m;
      while (true) {
        int stored = uGetInt(hs, idx);
        // Backward-shift deletion leaves no gaps between an entry and its ideal slot, so nothing
        // past an empty slot can match.
        if (stored == EMPTY_HASH) return null;
        if (stored == h) {
          Object k = uGetObj(ks, idx);
          if (k == key || key.equals(k)) return uGetObj(vals, idx);
        }
        idx = (idx + 1) & m;
      }
    }

    boolean containsKey(int h, Object key) {
      final Object[] ks = keys;
      final int[] hs = hashes;
      final int m = mask;
      int idx = h & m;
      while (true) {
        int stored = uGetInt(hs, idx);
        if (stored == EMPTY_HASH) return false;
        if (stored == h) {
          Object k = uGetObj(ks, idx);
          if (k == key || key.equals(k)) return true;
        }
        idx = (idx + 1) & m;
      }
    }

    boolean remove(int h, Object key) {
      final Object[] ks = keys, vs = vals;
      final int[] hs = hashes;
      final int m = mask;
      int idx = h & m;
      while (true) {
        int stored = uGetInt(hs, idx);
        if (stored == EMPTY_HASH) return false;
        if (stored == h) {
          Object k = uGetObj(ks, idx);
          if (k == key || key.equals(k)) {
            size--;
            backwardShift(ks, vs, hs, m, idx);
            return true;
          }
        }
        idx = (idx + 1) & m;
      }
    }

    @SuppressWarnings("unchecked")
    V removeAndGet(int h, Object key, LongAdder globalSize) {
      final Object[] ks = keys, vs = vals;
      final int[] hs = hashes;
      final int m = mask;
      int idx = h & m;
      while (true) {
        int stored = uGetInt(hs, idx);
        if (stored == EMPTY_HASH) return null;
        if (stored == h) {
          Object k = uGetObj(ks, idx);
          if (k == key || key.equals(k)) {
            V old = uGetObj(vs, idx);
            size--;
            globalSize.decrement();
            backwardShift(ks, vs, hs, m, idx);
            return old;
          }
        }
        idx = (idx + 1) & m;
      }
    }

    /**
     * Backward-shift deletion: after removing the entry at {@code idx}, walk the
     * probe chain forward and shift any entries whose ideal position is at or before
     * the vacated slot back into it to maintain the linear probe invariant.
     * O(probe-chain length); no tombstones needed.
     */
    private void backwardShift(Object[] ks, Object[] vs, int[] hs, int m, int idx) {
      // idx is the vacated slot; next scans forward along the probe chain
      int next = idx;
      while (true) {
        next = (next + 1) & m;
        int nextHash = uGetInt(hs, next);
        if (nextHash == EMPTY_HASH) {
          uPutObj(ks, idx, null);
          uPutObj(vs, idx, null);
          uPutInt(hs, idx, EMPTY_HASH);
          return;
        }
        // The entry's probe began at ideal; the tests ask whether the hole at idx lies on the path
        // from ideal to next.
        int ideal = nextHash & m;
        // Shift entry back if its ideal slot is at or before the vacated idx
        // (accounting for wrap-around from next to idx).
        boolean shift;
        if (idx <= next) {
          // No wrap: shift when ideal is outside (idx, next]. With 8 slots, idx 2, next 4, ideal
          // 6, the entry probed 6,7,0,1,2,3,4 and passed slot 2, so it moves back.
          shift = ideal <= idx || ideal > next;
        } else {
          // next wrapped past the end: shift only when ideal lies in (next, idx]. With idx 6 and
          // next 0, ideal 5 moves back; ideal 7 or 0 stays.
          shift = ideal <= idx && ideal > next;
        }
        if (shift) {
          uPutObj(ks, idx, uGetObj(ks, next));
          uPutObj(vs, idx, uGetObj(vs, next));
          uPutInt(hs, idx, nextHash);
          // The moved entry's old slot becomes the hole; without a shift the hole stays and
          // scanning goes on until an empty slot, where the hole is cleared.
          idx = next;
        }
      }
    }

    void clear() {
      // Capacity is kept, so a cleared shard does not shrink.
      Arrays.fill(keys, null);
      Arrays.fill(vals, null);
      Arrays.fill(hashes, EMPTY_HASH);
      size = 0;
    }

    private void resize() {
      Object[] oldKeys = keys, oldVals = vals;
      int[] oldHash = hashes;
      int oldLen = oldKeys.length;

      int newCap = oldLen << 1;
      if (newCap > MAX_CAPACITY) {
        if (oldLen == MAX_CAPACITY) throw new OutOfMemoryError("Shard at max capacity");
        newCap = MAX_CAPACITY;
      }

      Object[] nk = new Object[newCap];
      Object[] nv = new Object[newCap];
      int[]    nh = new int[newCap];
      int nm = newCap - 1;

      for (int i = 0; i < oldLen; i++) {
        int h = uGetInt(oldHash, i);
        if (h != EMPTY_HASH) {
          // Stored hashes are reused, so hashCode is not called again, and distinct keys need no
          // equals check, only the first free slot.
          int idx = h & nm;
          while (uGetInt(nh, idx) != EMPTY_HASH) idx = (idx + 1) & nm;
          uPutObj(nk, idx, uGetObj(oldKeys, i));
          uPutObj(nv, idx, uGetObj(oldVals, i));
          uPutInt(nh, idx, h);
        }
      }

      // Fields switch only after the new arrays are filled; size is unchanged.
      this.keys   = nk;
      this.vals   = nv;
      this.hashes = nh;
      this.mask   = nm;
      this.growAt = (newCap >> LOAD_DENOM_SHIFT) * LOAD_NUMER;
    }

    @SuppressWarnings("unchecked")
    void forEach(BiConsumer<? super K, ? super V> action) {
      final Object[] ks = keys, vs = vals;
      final int[] hs = hashes;
      final int len = ks.length;
      for (int i = 0; i < len; i++) {
        // Slot order depends on hashes and capacity, so iteration order can change after a resize
        // or removal.
        if (uGetInt(hs, i) != EMPTY_HASH) {
          action.accept(uGetObj(ks, i), uGetObj(vs, i));
        }
      }
    }

    @SuppressWarnings("unchecked")
    void forEachKey(Consumer<? super K> action) {
      final Object[] ks = keys;
      final int[] hs = hashes;
      final int len = ks.length;
      for (int i = 0; i < len; i++) {
        if (uGetInt(hs, i) != EMPTY_HASH) {
          action.accept(uGetObj(ks, i));
        }
      }
    }

    @SuppressWarnings("unchecked")
    void forEachValue(Consumer<? super V> action) {
      final Object[] vs = vals;
      final int[] hs = hashes;
      final int len = vs.length;
      for (int i = 0; i < len; i++) {
        if (uGetInt(hs, i) != EMPTY_HASH) {
          action.accept(uGetObj(vs, i));
        }
      }
    }
  }

  private static int nextPow2(int n) {
    // Smears the highest set bit of n - 1 downward, then adds one: 5 becomes 4, 7, then 8, while 8
    // stays 8.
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
    StringBuilder sb = new StringBuilder("{");
    // A one-element array acts as a mutable flag, since lambdas capture only effectively final
    // locals; output looks like {a=1, b=2}.
    final boolean[] first = {true};
    forEach((k, v) -> {
      if (!first[0]) sb.append(", ");
      first[0] = false;
      sb.append(k).append('=').append(v);
    });
    return sb.append('}').toString();
  }

}
