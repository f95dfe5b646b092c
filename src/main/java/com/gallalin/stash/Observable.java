/*
 * Single-value form of the same pattern: setValue notifies before-observers, stores, then notifies
 * after-observers, and observer fires once with the current value on registration.
 */
package com.gallalin.stash;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Observable<T> {
	
	private T value;
	
	public Observable(T value) {
		this.value = value;
	}
	
	public void clear() {
		this.checkObservers();
		this.observers.clear();
	}
	
	/**
	 * During the before pass getValue still returns the old value, so an observer can compare old
	 * and new.
	 */
	public Observable<T> setValue(T newValue) {
		this.callObservers(newValue);
		this.value = newValue;
		this.callAfterObservers(newValue);
		return this;
	}
	
	public T getValue() {
		return this.value;
	}
	
	private transient List<Consumer<T>> observers = new ArrayList<>();
	private transient List<Consumer<T>> afterObserver = new ArrayList<>();
	
	public void checkObservers() {
		if (this.observers == null) this.observers = new ArrayList<>();
	}
	
	public void observer(Consumer<T> observer) {
		observer.accept(value);
		observers.add(observer);
	}
	
	/**
	 * Unlike observer, this makes no initial call; the callback only sees later changes.
	 */
	public void afterObserver(Consumer<T> observer) {
		afterObserver.add(observer);
	}
	
	public void callObservers(T newValue) {
		try {
			observers.forEach(c -> c.accept(newValue));
		}
		catch (Exception err) {}
	}
	
	public void callAfterObservers(T newValue) {
		try {
			afterObserver.forEach(c -> c.accept(newValue));
		}
		catch (Exception err) {}
	}
}
