package app.clean

import app.option.Option
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the message template dialog the option it edits and what to run once it is saved; launched
 * in the dialog's scope before it shows (the export sheet's template row).
 */
class ArgumentsSetupCoroutine(
    private val dialog: MessageTemplateDialog,
    private val option: Option<String>,
    private val onResult: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.setArguments(option, onResult)
    }
}
