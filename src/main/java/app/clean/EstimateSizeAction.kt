package app.clean

class EstimateSizeAction(private val model: BaseExporterViewModel<Any>) {
    suspend operator fun invoke() {
        // lastId receives the item count of formats, not an id.
        model.lastId =
            model.repository.countItems()
    }
}
