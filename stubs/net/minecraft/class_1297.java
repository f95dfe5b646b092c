// Stand-in for Minecraft's Entity (class_1297): identity, size, riding and its world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    protected class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private boolean invisible;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** setUuid */
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** getWidth */
    public float method_17681() {
        return type.width();
    }

    /** getHeight */
    public float method_17682() {
        return type.height();
    }

    /** getPassengerList */
    public List<class_1297> method_5685() {
        return passengers;
    }

    /** getVehicle */
    public class_1297 method_5854() {
        return vehicle;
    }

    /** startRiding */
    public boolean method_5804(class_1297 entity) {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = entity;
        entity.passengers.add(this);
        // Always true with no checks, where Minecraft can refuse a ride.
        return true;
    }

    /** setInvisible */
    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /** getEntityWorld */
    public class_1937 method_73183() {
        return world;
    }

    /** playSound: the stand-in keeps the sounds played */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Only records the sound; volume and pitch are ignored.
        class_3414.played.add(sound);
    }
}
