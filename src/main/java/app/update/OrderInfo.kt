package app.update

import kotlinx.serialization.Serializable

/**
 * An order of the premium edition as the maker's back end answers it: prices in fen, times in
 * milliseconds; it can be paid until [expireTime].
 */
@Serializable
data class OrderInfo(
    val id: String,
    val createTime: Long,
    val expireTime: Long,
    val price: Int,
    val discount: Int = 0,
    val paid: Boolean = false,
)
