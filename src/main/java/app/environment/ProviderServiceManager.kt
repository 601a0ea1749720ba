package app.environment

import android.content.ComponentName
import android.os.Parcel
import android.os.RemoteException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import top.lanmetor.webackup.R
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

object ProviderServiceManager {

    private val serviceArgs by lazy {
        z8.c.e_2(
            ComponentName(
                "com.example.webackup",
                ProviderService::class.java.name
            )
        ).apply {
            c = "provider-service"
            d = false
            e = false
            b = 24
        }
    }

    private val connection by lazy {
        ProviderServiceConnection()
    }

    suspend fun bindServiceLocked(timeout: Long) {
        // Asks for an already running service without creating a new one
        val wasBound = run {
            val userServiceArgs = serviceArgs
            val connection = connection

            val connections = z8.f_2.a
            // One connection entry per service class name, created on first use and reused; its
            // listener set receives this connection.
            val startServiceConnection = connections[userServiceArgs.a.className] ?: z8.e_2(
                userServiceArgs
            ).also {
                connections[userServiceArgs.a.className] = it
            }
            startServiceConnection.e.add(connection)
            try {
                val bundle = z8.c.e_2.a(userServiceArgs)
                bundle.putBoolean("shizuku:user-service-arg-no-create", true)
                // A result of 0 means an already running service was bound.
                z8.c.b().r(startServiceConnection, bundle) == 0
            } catch (e: RemoteException) {
                throw RuntimeException(e)
            }
        }
        if (wasBound) return
        // No running service, so bind again, this time allowing it to be created.
        run {
            val userServiceArgs = serviceArgs
            val connection = connection

            val connections = z8.f_2.a
            val startServiceConnection = connections[userServiceArgs.a.className] ?: z8.e_2(
                userServiceArgs
            ).also {
                connections[userServiceArgs.a.className] = it
            }
            startServiceConnection.e.add(connection)
            try {
                z8.c.b().r(startServiceConnection, z8.c.e_2.a(userServiceArgs))
            } catch (e: RemoteException) {
                throw RuntimeException(e)
            }
        }
        try {
            coroutineScope {
                // Cancelling this scope ends the wait early; otherwise the TimeoutException
                // propagates after timeout milliseconds.
                this@ProviderServiceManager.scope = WeakReference(this)
                delay(timeout)
                throw TimeoutException("Timed out while binding service")
            }
        } catch (e: CancellationException) {
            // Cancelling the waiting scope ends the wait early; the binder is checked below
        }
        // Reached after an early cancel, so the binder must have arrived by then.
        if (service == null) {
            throw RuntimeException("Got a null or dead binder")
        }
    }

    /**
     * Held weakly so a finished wait scope is not kept alive.
     */
    var scope: WeakReference<CoroutineScope>? = null

    var service: IProviderService? = null

    fun requireService() = service ?: throw IllegalStateException(
            "The remote service is not yet started or has dead."
        )

    @Throws(RemoteException::class)
    fun IProviderService.callDecode(srcPath: String, destPath: String): Int {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeString(srcPath)
            data.writeString(destPath)
            // Argument order must match what the remote side reads; readException rethrows a
            // remote failure before the result int is read.
            asBinder().transact(R.id.code_decode_slk, data, reply, 0)
            reply.readException()
            return reply.readInt()
        }
        finally {
            data.recycle()
            reply.recycle()
        }
    }
}
