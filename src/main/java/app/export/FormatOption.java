/*
 * Option stored under the format option id that holds an ExportFormat. Its summary is the format's
 * text, read once in the constructor, and its decoration is the format's label style.
 */
package app.export;

import app.export.MessageExporter.ExportFormat;
import app.option.ItemDecoration;
import app.option.Option;
import top.lanmetor.webackup.R;

public final class FormatOption extends Option<ExportFormat> {

    public final CharSequence summary;

    public FormatOption(ExportFormat format, String name) {
        super(R.id.option_format, format, name);
        summary = value.getText();
    }

    @Override
    public final CharSequence getSummary() {
        return summary;
    }

    @Override
    public final ItemDecoration getDecoration() {
        return ((ExportFormat) value).labelStyle;
    }

}
