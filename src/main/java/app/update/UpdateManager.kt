package app.update

/** The update check: asks the maker's back end, through the privileged service's client, for the latest release. */
object UpdateManager {
    fun checkForUpdates(onResult: (UpdateInfo) -> Unit, onError: () -> Unit) {
        runCatching {
            ClientWrapper.ClientConnector.connect().runCommand(UpdateCallback.COMMAND, UpdateCallback(onError, onResult))
        }.onFailure { onError() }
    }
}
