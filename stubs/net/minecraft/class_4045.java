// Stand-in for Minecraft's ResourceReloader.Synchronizer (class_4045).
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public interface class_4045 {
    /** whenPrepared */
    <T> CompletableFuture<T> method_18352(T prepared);
}
