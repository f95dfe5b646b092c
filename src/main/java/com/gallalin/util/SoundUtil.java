package com.gallalin.util;

public class SoundUtil {

	public static void playClickSound() {
	}

}
