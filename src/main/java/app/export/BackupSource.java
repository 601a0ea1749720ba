package app.export;

import java.util.Map;

import app.model.Chat;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Backup source exposing emptiness, a suspending export and per-chat resource occupation.
 */
public interface BackupSource {
    boolean isEmpty();

    Object export(Continuation<? super Unit> continuation);

    Map<Chat, ResourceOccupation> getOccupations();
}
