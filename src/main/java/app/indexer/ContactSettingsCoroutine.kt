package app.indexer

import app.model.ChatTypes
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched in a new details sheet's scope: hands it the listed contacts, the tapped one's
 * position and what to call back with a contact whose type it changed.
 */
class ContactSettingsCoroutine(
    private val dialog: ContactDetailsDialog,
    private val contacts: List<ChatTypes>,
    private val position: Int,
    private val onContactSelected: ((ChatTypes) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dialog.setArguments(contacts, position, onContactSelected)
}
