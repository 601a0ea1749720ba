/*
 * Starts or reuses a privileged user service through Shizuku and talks to it with raw binder
 * transactions. bindServiceLocked binds, then suspends until its timeout runs out or the scope it
 * publishes in scope is cancelled, and afterwards requires service to be set; nothing in this
 * object assigns service. listFiles and openFile go through requireService, so they need a
 * successful bind first, while callDecode runs on whichever IProviderService it is called on. Each
 * transaction writes its arguments to a Parcel, sends a code taken from resource ids, rethrows a
 * remote exception through readException, reads the result and recycles both parcels.
 */
package app.environment

import android.content.ComponentName
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import rikka.shizuku.Shizuku
import top.lanmetor.webackup.R
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

object ProviderServiceManager {

    private val serviceArgs by lazy {
        Shizuku.UserServiceArgs(
            ComponentName(
                "top.lanmetor.webackup",
                ProviderService::class.java.name
            )
        ).processNameSuffix("provider-service").debuggable(false).daemon(false).version(24)
    }

    private val connection by lazy {
        ProviderServiceConnection()
    }

    suspend fun bindServiceLocked(timeout: Long) {
        // Asks for an already running service without creating a new one; a result of 0 means an
        // already running service was bound.
        val wasBound = Shizuku.peekUserService(serviceArgs, connection) == 0
        if (wasBound) return
        Shizuku.bindUserService(serviceArgs, connection)
        try {
            coroutineScope {
                // Publishing the scope lets other code cancel it to end the wait early; otherwise,
                // with a timeout of 5000, the TimeoutException is thrown after 5000 ms and, not
                // being a cancellation, leaves this method.
                this@ProviderServiceManager.scope = WeakReference(this)
                delay(timeout)
                throw TimeoutException("Timed out while binding service")
            }
        } catch (e: CancellationException) {
            // Cancelling the waiting scope ends the wait early; the binder is checked below
        }
        // Cancellation alone does not prove a binder arrived, so a null service still fails here.
        if (service == null) {
            throw RuntimeException("Got a null or dead binder")
        }
    }

    /**
     * Held weakly so the stored reference does not keep a finished scope alive.
     */
    @JvmField
    var scope: WeakReference<CoroutineScope>? = null

    @JvmField
    var service: IProviderService? = null

    @JvmStatic
    fun getService() = service

    @JvmStatic
    fun requireService() = service ?: throw IllegalStateException(
            "The remote service is not yet started or has dead."
        )

    @JvmStatic
    @Throws(RemoteException::class)
    fun IProviderService.callDecode(srcPath: String, destPath: String): Int {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeString(srcPath)
            data.writeString(destPath)
            // The service must read the two strings in this order; the reply carries an exception
            // header followed by an Int.
            asBinder().transact(R.id.code_decode_slk, data, reply, 0)
            reply.readException()
            return reply.readInt()
        }
        finally {
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * Lists the files in the directory at [path], as the privileged service sees them.
     */
    @JvmStatic
    fun listFiles(path: String): List<RemoteFile> {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeString(path)
            requireService().asBinder().transact(R.id.code_list_files, data, reply, 0)
            reply.readException()
            // A null list in the reply makes the !! throw a NullPointerException.
            return reply.createTypedArrayList(RemoteFile.CREATOR)!!
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * Opens the file at [path] for reading, as the privileged service sees it.
     */
    @JvmStatic
    fun openFile(path: String): ParcelFileDescriptor.AutoCloseInputStream {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeString(path)
            requireService().asBinder().transact(R.id.code_open_file, data, reply, 0)
            reply.readException()
            // The descriptor is read out before the finally block recycles the reply; the returned
            // stream closes it when the stream is closed.
            return ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.CREATOR.createFromParcel(reply))
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
