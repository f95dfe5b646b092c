// Stand-in for Minecraft's ReloadableResourceManagerImpl (class_3304): its packs, in order, and the
// reloaders that a reload runs, one after another.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Predicate;

public class class_3304 implements class_3300 {
    private final List<class_3302> reloaders = new ArrayList<>();
    private List<class_3262> packs = List.of();

    /** registerReloader */
    public void method_14477(class_3302 reloader) {
        reloaders.add(reloader);
    }

    /** reload: takes the packs (last on top), then runs each reloader to its end */
    public CompletableFuture<Void> method_18232(Executor prepareExecutor, Executor applyExecutor, CompletableFuture<?> initialStage, List<class_3262> packs) {
        this.packs = List.copyOf(packs);
        class_3302.class_11558 store = new class_3302.class_11558(this);
        class_4045 synchronizer = CompletableFuture::completedFuture;
        CompletableFuture<Void> done = CompletableFuture.completedFuture(null);
        for (class_3302 reloader : List.copyOf(reloaders)) {
            done = done.thenCompose(ignored -> reloader.method_25931(store, prepareExecutor, synchronizer, applyExecutor));
        }
        return done;
    }

    /** The packs of the last reload, bottom first. */
    public List<class_3262> packs() {
        return packs;
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new LinkedHashMap<>();
        for (class_3262 pack : packs) {
            pack.findResources(startingPath).forEach((id, resource) -> {
                if (allowedPathPredicate.test(id)) found.put(id, resource);
            });
        }
        return found;
    }
}
