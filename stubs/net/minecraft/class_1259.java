// Stand-in for Minecraft's BossBar (class_1259): a named bar.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID field_5772;
    /** name */
    protected class_2561 field_5777;

    public class_1259(UUID uuid, class_2561 name) {
        this.field_5772 = uuid;
        this.field_5777 = name;
    }

    /** getName */
    public class_2561 method_5414() {
        return field_5777;
    }

    /** setName */
    public void method_5413(class_2561 name) {
        this.field_5777 = name;
    }
}
