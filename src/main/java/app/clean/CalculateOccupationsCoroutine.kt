package app.clean

/** Scans the sizes of the chats' resources; TaskStateObserver sorts the rows by them after. */
suspend fun CleanFragment.CleanViewModel.calculateOccupations() {
    cacheStats.calculateOccupations()
}
