package app.update

import kotlinx.serialization.Serializable

/** The premium edition's price in fen as the maker's back end answers it, with the struck-through former price and a note, if any. */
@Serializable
data class PriceData(val price: Int, val originalPrice: Int? = null, val note: String? = null)
