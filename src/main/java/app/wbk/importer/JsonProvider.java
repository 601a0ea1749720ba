package app.wbk.importer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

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
        // Every setting is copied from the default configuration except pretty printing, which is
        // turned off.
        return JsonKt.Json(defaultJson, builder -> {
            builder.setPrettyPrint(false);
            return Unit.INSTANCE;
        });
    }

    public JsonProvider() {
        // The argument is the function's arity; Function0 takes none.
        super(0);
    }
}
