/*
 * Wraps a consumer as a class_3302. The consumer runs with the manager on the preparation
 * executor, the result then waits on the barrier, and it completes with a no-op on the game
 * executor.
 */
package com.gallalin.util;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.class_3302;

/**
 * Resource Reload Listener Util
 */
public class ResourceUtil {

    public static class_3302 resourceReloadListener(Consumer<class_3302.class_11558> stateManagerConsumer) {
        return (manager, executor, prepBarrier, gameExecutor) -> CompletableFuture.runAsync(() -> stateManagerConsumer.accept(manager), executor)
                .thenCompose(prepBarrier::method_18352).thenAcceptAsync(empty -> {}, gameExecutor);
    }

}
