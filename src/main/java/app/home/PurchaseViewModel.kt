package app.home

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.environment.Environment
import app.update.ClientWrapper
import app.update.ExceptionParcelable
import app.update.OrderInfo
import app.update.PriceData
import app.update.ResponseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import top.lanmetor.webackup.CurrentConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The purchase sheet's state: the premium edition's price, the current order and its payment, as
 * the maker's back end answers them through the privileged service's client. Premium is the
 * account's [CurrentConfig.premiumTime], set only once the back end says the order is paid.
 */
class PurchaseViewModel : ViewModel() {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    val priceData = MutableLiveData<PriceData?>()

    /** The order being bought, null until one is created or queried. */
    @JvmField
    val order = MutableLiveData<OrderInfo?>()

    /** Seconds left to pay the order. */
    val quotaLeft = MutableLiveData(0)

    /** Seconds left before the payment can be checked again. */
    @JvmField
    val stepState = MutableLiveData(0)

    val paid = MutableLiveData(false)

    @JvmField
    val premiumState = MutableLiveData(premiumTime != null)

    val premiumUnlocked = MutableLiveData(false)

    /** Whether the payment page shows. */
    val verified = MutableLiveData(false)

    val loading = MutableLiveData(false)

    val processing = MutableLiveData(false)

    val connecting = MutableLiveData(false)

    /** True asks for a gift code. */
    val restored = MutableLiveData(false)

    /** The last failure of a request to the back end. */
    val paymentResult = MutableLiveData<ExceptionParcelable?>()

    init {
        viewModelScope.launch {
            request("query_price", null)?.let { priceData.value = Json.decodeFromString(PriceData.serializer(), it) }
        }
    }

    /**
     * Creates the account's order, or hands back the one that can still be paid; with a live
     * order, shows its payment page. [way] is the way of payment; the back end knows one.
     */
    fun decidePayment(way: Int) {
        if (order.value != null && (quotaLeft.value ?: 0) > 0) {
            verified.value = true
            return
        }
        processing.value = true
        viewModelScope.launch {
            request("create_order", accountId)?.let { setOrder(Json.decodeFromString(OrderInfo.serializer(), it)) }
            processing.value = false
        }
    }

    /** Asks the back end whether the order is paid; a paid order unlocks premium. */
    fun checkPayment() {
        val current = order.value ?: return
        viewModelScope.launch {
            request("query_order", current.id)?.let { setOrder(Json.decodeFromString(OrderInfo.serializer(), it)) }
        }
    }

    /** Redeems a gift code; returns it, as the gift-code editor's transform. */
    fun restoreGiftCode(code: String): String {
        loading.value = true
        viewModelScope.launch {
            if (request("restore_gift_code", code) != null) unlock()
            loading.value = false
        }
        return code
    }

    private fun setOrder(value: OrderInfo) {
        val counting = order.value != null
        order.value = value
        if (value.paid) {
            unlock()
        } else if (!counting) {
            viewModelScope.launch {
                while (true) {
                    val left = ((order.value ?: break).expireTime - System.currentTimeMillis()) / 1000
                    quotaLeft.value = left.coerceAtLeast(0).toInt()
                    if (left <= 0) break
                    delay(1000)
                }
            }
        }
    }

    private fun unlock() {
        CurrentConfig(accountId).premiumTime = System.currentTimeMillis().toString()
        paid.value = true
        premiumState.value = true
        premiumUnlocked.value = true
    }

    // The back end's JSON answer, or null with the failure in paymentResult.
    private suspend fun request(type: String, input: String?): String? = try {
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                ClientWrapper.ClientConnector.connect().runTask(type, input, object : ResponseCallback.ResponseCallbackStub() {
                    override fun onError(code: Int, message: String) = continuation.resume(message)

                    override fun onResult(e: ExceptionParcelable) = continuation.resumeWithException(BackEndException(e))
                })
            }
        }
    } catch (e: BackEndException) {
        paymentResult.value = e.parcel
        null
    } catch (e: Exception) {
        paymentResult.value = ExceptionParcelable(e.javaClass.name, Log.getStackTraceString(e), e.message)
        null
    }

    private class BackEndException(val parcel: ExceptionParcelable) : Exception(parcel.message)

    companion object {
        private val accountId get() = Environment.instance.requireAccount().id

        /** When the account's premium was bought, or null. */
        @JvmStatic
        val premiumTime: String? get() = Environment.instance.getAccountSafe()?.let { CurrentConfig(it.id).premiumTime }
    }
}
