/*
 * Exporter base for contact-like items that names each item by the item's own getName(), leaving
 * all other export behaviour to MessageExporter.
 */
package app.export;

import app.model.ContactBase;

public abstract class ItemCategory<T extends ContactBase> extends MessageExporter<T> {
    public ItemCategory(MessageExporter.ExporterFactory<T> factory, MessageExporter.ExportFormat format) {
        super(factory, format);
    }

    @Override
    public String getItemName(T item) {
        return item.getName();
    }
}
