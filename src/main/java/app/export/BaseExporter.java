/*
 * Base for exporters of ChatTypes items; it ties every subclass to the contacts factory, and each
 * subclass supplies only its export format.
 */
package app.export;

import app.model.ChatTypes;

public abstract class BaseExporter extends ItemCategory<ChatTypes> {
    public BaseExporter(MessageExporter.ExportFormat c) {
        super(MessageExporter.ExporterFactory.ContactsFactory.INSTANCE, c);
    }
}
