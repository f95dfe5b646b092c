// Stand-in for Minecraft's ResourcePackManager (class_3283): the packs it knows, by id, and the
// enabled ones, bottom first.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class class_3283 {
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();
    private List<class_3288> enabled = List.of();

    public class_3283(class_3288... profiles) {
        for (class_3288 profile : profiles) this.profiles.put(profile.method_14463(), profile);
    }

    /** setEnabledProfiles: the known packs with these ids, in this order */
    public void method_14447(Collection<String> ids) {
        enabled = ids.stream().map(profiles::get).filter(Objects::nonNull).toList();
    }

    /** getEnabledProfiles */
    public Collection<class_3288> method_14444() {
        return enabled;
    }
}
