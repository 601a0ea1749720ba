package app.export

/**
 * The resource exporters' option of which types to leave out for which chats.
 */
typealias ExportOption = ResourceExportConfiguration
