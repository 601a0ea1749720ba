/*
 * Export list screen for chats: the base export fragment does the work, and this only supplies a
 * view model whose source is the chat-records exporter factory.
 */
package app.chats

import androidx.fragment.app.viewModels
import app.export.MessageExporter
import app.model.Chat
import app.clean.BaseExportFragment
import app.clean.BaseExporterViewModel

class DetailsListFragment : BaseExportFragment<Chat>() {
    class DetailsListViewModel : BaseExporterViewModel<Chat>() {
        override val source = MessageExporter.ExporterFactory.ChatRecordsFactory.INSTANCE
    }

    override val viewModel: DetailsListViewModel by viewModels()
}
