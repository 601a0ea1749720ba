/*
 * Adapts a response callback into two plain function callbacks for the update check. The override
 * that receives a string decodes it as JSON into an UpdateInfo with the default Json instance and
 * passes the result to onResult. The override that receives an ExceptionParcelable runs onError,
 * and so does any failure while decoding or delivering. onError may be null and is then skipped,
 * while onResult is invoked without a null check.
 */
package app.update;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.ResultKt;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

public final class UpdateCallback extends ResponseCallback.ResponseCallbackStub {
    /** The client command that asks for the latest release's update info. */
    public static final String COMMAND = "check_update";

    public final Function0<Unit> onError;
    public final Function1<UpdateInfo, Unit> onResult;

    /**
     * The error callback comes first and the result callback second; the assignment order inside
     * does not matter because the two fields are independent.
     */
    public UpdateCallback(Function0<Unit> onError, Function1<UpdateInfo, Unit> onResult) {
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public void onResult(ExceptionParcelable e) {
        if (this.onError != null) this.onError.invoke();
    }

    @Override
    public void onError(int errorCode, String message) {
        Function1<UpdateInfo, Unit> onResult = this.onResult;
        Object result;
        try {
            // The serializer is looked up in the Json module by the UpdateInfo type, so decoding
            // applies UpdateInfo's required-field checks; a missing key or malformed text throws
            // on this line.
            Json json = Json.Default;
            ((Function1) onResult).invoke(json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(UpdateInfo.class)), message));
            result = Unit.INSTANCE;
        } catch (Throwable t) {
            // Catching Throwable also covers exceptions thrown by onResult itself. The failure
            // object is never Unit.INSTANCE, which makes the check below fire onError.
            result = ResultKt.createFailure(t);
        }
        // the error callback runs only when parsing or delivering the update info failed
        if (result != Unit.INSTANCE && this.onError != null)
            this.onError.invoke();
    }
}
