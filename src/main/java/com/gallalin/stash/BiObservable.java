/*
 * Keeps two values and notifies listeners when either changes. Every setter calls the
 * before-observers with the new pair while the old values are still stored, assigns, then calls
 * the after-observers with the same pair. Registering with observer fires the callback once with
 * the current pair so it starts in sync.
 */
package com.gallalin.stash;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class BiObservable<T, V> {

  private T value;
  private V value2;

  public BiObservable(T value, V value2) {
    this.value = value;
    this.value2 = value2;
  }

  public void clear() {
    checkObservers();
    this.observers.clear();
  }

  public BiObservable<T, V> setValues(T newValue, V newValue2) {
    this.callObservers(newValue, newValue2);
    this.value = newValue;
    this.value2 = newValue2;
    this.callAfterObservers(newValue, newValue2);
    return this;
  }

  public BiObservable<T, V> setValue(T newValue) {
    this.callObservers(newValue, this.value2);
    this.value = newValue;
    this.callAfterObservers(newValue, this.value2);
    return this;
  }

  public BiObservable<T, V> setValue2(V newValue) {
    this.callObservers(this.value, newValue);
    this.value2 = newValue;
    this.callAfterObservers(this.value, newValue);
    return this;
  }

  public T getValue() {
    return this.value;
  }

  public V getValue2() {
    return this.value2;
  }

  /**
   * Marked transient so serializers skip them; checkObservers recreates observers when it is null,
   * and clear runs it first.
   */
  private transient List<BiConsumer<T, V>> observers = new ArrayList<>();
  private transient List<BiConsumer<T, V>> afterObserver = new ArrayList<>();

  public void checkObservers() {
    if (this.observers == null) this.observers = new ArrayList<>();
  }

  public void observer(BiConsumer<T, V> observer) {
    observer.accept(value, value2);
    observers.add(observer);
  }

  public void afterObserver(BiConsumer<T, V> observer) {
    afterObserver.add(observer);
  }

  /**
   * An exception thrown by an observer ends this pass, so later observers are not called, and it
   * is swallowed rather than passed to the setter.
   */
  public void callObservers(T newValue, V newValue2) {
    try {
      observers.forEach(c -> c.accept(newValue, newValue2));
    } catch (Exception err) {}
  }

  public void callAfterObservers(T newValue, V newValue2) {
    try {
      afterObserver.forEach(c -> c.accept(newValue, newValue2));
    } catch (Exception err) {}
  }
}
