package content.observable

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope

/** Writes the wrapped write-channel content into the channel of the writer scope. */
internal class ObservableContentCoroutine(
    private val content: OutgoingContent
) : suspend (WriterScope) -> Unit {

    /**
     * Any content other than OutgoingContent.WriteChannelContent fails here with a ClassCastException.
     */
    override suspend fun invoke(scope: WriterScope) {
        (content as OutgoingContent.WriteChannelContent).writeTo(scope.channel)
    }

}
