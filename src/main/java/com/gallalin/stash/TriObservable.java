/*
 * Three-value form of the observable: each setter replaces one value and notifies with the full
 * triple, calling before-observers while the old value is stored and after-observers once it is
 * assigned. Registration through observer fires immediately with the current triple; afterObserver
 * registers silently.
 */
package com.gallalin.stash;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.function.TriConsumer;

public class TriObservable<T, V, C> {

  private T value;
  private V value2;
  private C value3;

  public TriObservable(T value, V value2, C value3) {
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
  }

  public void clear() {
    checkObservers();
    this.observers.clear();
  }

  public TriObservable<T, V, C> setValue(T newValue) {
    // The other two values are passed unchanged, so a listener always receives all three, with
    // only the first one new.
    this.callObservers(newValue, this.value2, this.value3);
    this.value = newValue;
    this.callAfterObservers(newValue, this.value2, this.value3);
    return this;
  }

  public TriObservable<T, V, C> setValue2(V newValue) {
    this.callObservers(this.value, newValue, this.value3);
    this.value2 = newValue;
    this.callAfterObservers(this.value, newValue, this.value3);
    return this;
  }

  public TriObservable<T, V, C> setValue3(C newValue) {
    this.callObservers(this.value, this.value2, newValue);
    this.value3 = newValue;
    this.callAfterObservers(this.value, this.value2, newValue);

    return this;
  }

  public T getValue() {
    return this.value;
  }

  public V getValue2() {
    return this.value2;
  }

  public C getValue3() {
    return this.value3;
  }

  /**
   * transient keeps these out of serialized form; checkObservers rebuilds observers if null, which
   * clear relies on.
   */
  private transient List<TriConsumer<T, V, C>> observers = new ArrayList<>();
  private transient List<TriConsumer<T, V, C>> afterObserver = new ArrayList<>();

  public void checkObservers() {
    if (this.observers == null) this.observers = new ArrayList<>();
  }

  public void observer(TriConsumer<T, V, C> observer) {
    observer.accept(value, value2, value3);
    observers.add(observer);
  }

  public void afterObserver(TriConsumer<T, V, C> observer) {
    afterObserver.add(observer);
  }

  /**
   * Any exception from a callback stops the rest of the pass and is discarded, so the setter still
   * completes and assigns.
   */
  public void callObservers(T newValue, V newValue2, C newValue3) {
    try {
      observers.forEach(c -> c.accept(newValue, newValue2, newValue3));
    } catch (Exception err) {}
  }

  public void callAfterObservers(T newValue, V newValue2, C newValue3) {
    try {
      afterObserver.forEach(c -> c.accept(newValue, newValue2, newValue3));
    } catch (Exception err) {}
  }
}
