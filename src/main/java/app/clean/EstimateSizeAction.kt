package app.clean

class EstimateSizeAction(private val model: BaseExporterViewModel<Any>) {
    suspend operator fun invoke() {
        // itemCount receives the exporter's count of its items.
        model.itemCount =
            model.exporter.countItems()
    }
}
