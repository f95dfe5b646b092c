/*
 * Identifies one feature by its Feature subclass and registers itself in FeatureTypes, under the
 * class's simple name and a flag number, as soon as it is constructed. createDefault builds a
 * fresh feature by reflection, and the translation keys derive from the simple name. The nested
 * Gson adapters write a type as that simple name and read it back through
 * FeatureTypes.allFeatureTypes, so renaming a feature class changes its saved key and its old
 * entries load with a null type.
 */
package com.gallalin.stash.settings.features;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.gallalin.GallaLin;
import com.gallalin.helper.TextHelper;
import com.gallalin.stash.settings.Config;

import java.lang.reflect.Type;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class FeatureType<T> {
    Class<?> clazz;
    public FeatureType(Class<?> clazz, int flag) {
        this.clazz = clazz;
        FeatureTypes.addFeatureType(this, flag);
    }

    // Creates a new feature instance through the feature class's no-arg constructor
    public Feature createDefault() {
        // Any failure, such as a class without a usable no-argument constructor, is logged and
        // yields null.
        try {
            return (Feature) clazz.getDeclaredConstructor().newInstance();
        }
        catch (Exception err) {
            GallaLin.LOGGER.error("[OR Stash] Could not create a new instance of: `{}`", clazz.getSimpleName());
            err.printStackTrace();
        }

        return null;
    }

    public Class<?> getFeatureClass() {
        return clazz;
    }

    public String getClassName() {
        return getFeatureClass().getSimpleName();
    }

    // It's assumed that the translation string will always reside under `gallalin.feature.<lowercase className>`
    public String getTranslationString() {
        // For example, PriceLore gives "gallalin.feature.pricelore", and its description key is
        // "gallalin.feature.pricelore.description".
        return "gallalin.feature." + getClassName().toLowerCase(Locale.ROOT);
    }

    public TextHelper getTranslation() {
        return TextHelper.of(class_2561.method_43471(getTranslationString()));
    }

    public class_5250 getDescription() {
        return class_2561.method_43471(getTranslationString() + ".description");
    }

    /**
     * Reads the current settings map directly, so a type not yet stored gives null here, whereas
     * Settings.get creates its default first.
     */
    public <T> T get() {
        return (T) Config.getSettings().features.get(this);
    }

    public static class FeatureTypeSerializer implements JsonSerializer<FeatureType<?>> {
        @Override
        public JsonElement serialize(FeatureType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getFeatureClass().getSimpleName());
        }
    }

    public static class FeatureTypeDeserializer implements JsonDeserializer<FeatureType<?>> {
        @Override
        public FeatureType<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An unknown name gives null rather than an exception.
            return FeatureTypes.allFeatureTypes.get(json.getAsString());
        }
    }
}
