/*
 * Client-side mod initializer with an empty body, so client startup adds no work here.
 */
package com.gallalin.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class GallaLinFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

    }
}
