/*
 * Stand-in for the maker's back end as the privileged service's client reaches it (the IClient
 * binder that ProviderService hands out for R.id.code_get_client). The real one asks the maker's
 * server; this one answers "check_update" with the JSON of the file named by ANSWER_FILE (the
 * start and the tests point it at stubs/update/latest.json), hands the payment tasks (runTask) to
 * PaymentServer, and fails every other call. The
 * answer comes back the way the app's ResponseCallback expects: code 1 with the JSON on success,
 * code 2 with the exception otherwise.
 */
package standin;

import android.os.RemoteException;
import android.util.Log;
import app.update.ClientInterface;
import app.update.ExceptionParcelable;
import app.update.ResponseCallback;
import app.update.UpdateCallback;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UpdateServer extends ClientInterface.ClientStub {
    /** The file whose JSON answers the update check; none means the server can't be reached. */
    public static volatile File answerFile;

    @Override
    public void runCommand(String cmd, ResponseCallback callback) {
        try {
            try {
                if (!UpdateCallback.COMMAND.equals(cmd)) throw new IllegalArgumentException("unknown command: " + cmd);
                if (answerFile == null) throw new IllegalStateException("the update server is not reachable");
                callback.onError(0, new String(Files.readAllBytes(answerFile.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                callback.onResult(new ExceptionParcelable(e.getClass().getName(), Log.getStackTraceString(e), e.getMessage()));
            }
        } catch (RuntimeException e) {
            Log.w("UpdateServer", e);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void startBackup(String workDir, String pkg, String userId, String customSave, String flags,
                            String settings, ResponseCallback callback) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryInfo(String pkg, ResponseCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerCallback(ResponseCallback callback) {
    }

    @Override
    public void unregisterCallback(ResponseCallback callback) {
    }

    @Override
    public void runTask(String type, String input, ResponseCallback callback) {
        // The payment tasks: the maker's payment back end.
        PaymentServer.runTask(type, input, callback);
    }
}
