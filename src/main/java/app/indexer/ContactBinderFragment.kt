/*
 * Binds the generic export sheet to contacts: its view model supplies the contacts exporter
 * factory's instance as the source, and the fragment obtains that view model scoped to itself.
 */
package app.indexer

import androidx.fragment.app.viewModels
import app.clean.BaseExportFragment
import app.clean.BaseExporterViewModel
import app.export.MessageExporter
import app.model.ChatTypes as Contact

class ContactBinderFragment : BaseExportFragment<Contact>() {
    class ContactSourceViewModel : BaseExporterViewModel<Contact>() {
        override val source = MessageExporter.ExporterFactory.ContactsFactory.INSTANCE
    }

    override val viewModel by viewModels<ContactSourceViewModel>()

}
