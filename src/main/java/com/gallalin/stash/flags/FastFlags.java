/*
 * Packs boolean flags into an array of 64-bit words: bit i sits in word i >>> 6 at position i &
 * 63, and the public words array allows direct reads.
 */
package com.gallalin.stash.flags;

public final class FastFlags {
	public final long[] words;

	public FastFlags(int numBits) {
		// Rounds up, so 36 bits need one word and 65 need two.
		this.words = new long[(numBits + 63) >>> 6];
	}

	public void set(int bitIndex) {
		words[bitIndex >>> 6] |= 1L << bitIndex;
	}

	public void clear(int bitIndex) {
		words[bitIndex >>> 6] &= ~(1L << (bitIndex & 63));
	}

	public void flip(int bitIndex) {
		words[bitIndex >>> 6] ^= 1L << (bitIndex & 63);
	}

	public boolean get(int bitIndex) {
		return (words[bitIndex >>> 6] & (1L << (bitIndex & 63))) != 0;
	}

	public void clearAll() {
		for (int i = 0; i < words.length; i++) {
			words[i] = 0L;
		}
	}
}
