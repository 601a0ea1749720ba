package app.clean

suspend fun ExportResourceConfigDialog.ViewModel.calculateOccupations() {
    source.export()
    // The negated key sorts contacts by occupation, largest first.
    contacts.sortBy { -occupationOf(it) }
}
