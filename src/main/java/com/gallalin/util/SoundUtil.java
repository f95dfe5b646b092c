/*
 * Queues one click sound on the client: class_3417.field_15015 with argument 1.0f.
 */
package com.gallalin.util;

import net.minecraft.class_1109;
import net.minecraft.class_3417;

public class SoundUtil {

	public static void playClickSound() {
		ClientUtil.getClient().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
	}

}
