package app.export;

import java.util.Map;

import app.model.Chat;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Backup source exposing whether the occupations are calculated, the suspending
 * occupation scan and size estimate, and per-chat resource occupation.
 */
public interface BackupSource {
    boolean hasOccupations();

    Object calculateOccupations(Continuation<? super Unit> continuation);

    Object estimateSize(Continuation<? super Long> continuation);

    Map<Chat, ResourceOccupation> getOccupations();
}
