package app.wbk.importer;

import functions.Function0;

import json.Json;
import json.JsonConfiguration;
import json.JsonImpl;

import jvm.Intrinsics;
import jvm.Lambda;

/**
 * Builds a Json instance from the default configuration with pretty printing turned off.
 */
public final class JsonProvider extends Lambda implements Function0 {
    /**
     * Shared instance used to build WbkMetadata.json on first access.
     */
    public static final JsonProvider INSTANCE = new JsonProvider();

    @Override
    public final Object invoke() {
        Json defaultJson = Json.Default;
        JsonConfiguration configuration = defaultJson.configuration;
        boolean encodeDefaults = configuration.encodeDefaults;
        boolean explicitNulls = configuration.explicitNulls;
        boolean ignoreUnknownKeys = configuration.ignoreUnknownKeys;
        boolean isLenient = configuration.isLenient;
        boolean allowStructuredMapKeys = configuration.allowStructuredMapKeys;
        String prettyPrintIndent = configuration.prettyPrintIndent;
        boolean coerceInputValues = configuration.coerceInputValues;
        boolean useArrayPolymorphism = configuration.useArrayPolymorphism;
        String classDiscriminator = configuration.classDiscriminator;
        boolean allowSpecialFloatingPointValues = configuration.allowSpecialFloatingPointValues;
        boolean useAlternativeNames = configuration.useAlternativeNames;
        // This repeats the builder's consistency check. Array polymorphism may only go with the
        // default "type" discriminator.
        if (useArrayPolymorphism && !Intrinsics.areEqual(classDiscriminator, "type")) {
            throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified"
                    .toString());
        }
        // With pretty printing off, the indent must still be the default four spaces, or the
        // settings conflict.
        if (!Intrinsics.areEqual(prettyPrintIndent, "    ")) {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used"
                    .toString());
        }
        // Every setting is copied from the default configuration except the fifth argument, which
        // turns pretty printing off.
        JsonConfiguration builtConfiguration = new JsonConfiguration(encodeDefaults, ignoreUnknownKeys, isLenient,
                allowStructuredMapKeys, false, explicitNulls, prettyPrintIndent, coerceInputValues, useArrayPolymorphism,
                classDiscriminator, allowSpecialFloatingPointValues, useAlternativeNames);
        return new JsonImpl(builtConfiguration, defaultJson.serializersModule);
    }

    public JsonProvider() {
        // The argument is the function's arity; Function0 takes none.
        super(0);
    }
}
