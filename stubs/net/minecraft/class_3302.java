// Stand-in for Minecraft's ResourceReloader (class_3302).
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    /** reload */
    CompletableFuture<Void> method_25931(class_11558 store, Executor prepareExecutor, class_4045 synchronizer, Executor applyExecutor);

    /** Store: what a reload hands each reloader */
    final class class_11558 {
        private final class_3300 resourceManager;

        public class_11558(class_3300 resourceManager) {
            this.resourceManager = resourceManager;
        }

        /** getResourceManager */
        public class_3300 method_72361() {
            return resourceManager;
        }
    }
}
