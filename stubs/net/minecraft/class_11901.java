// Stand-in for the client-side avatar entity interface (class_11901).
package net.minecraft;

public interface class_11901 {}
