package app.clean

import app.model.ContactBase

/** Orders the resource sheet's chats by the size of their resources, largest first. */
class ItemComparator<T : ContactBase>(private val fragment: CleanFragment) : Comparator<T> {
    override fun compare(a: T, b: T) = fragment.viewModel.sizeOf(b).compareTo(fragment.viewModel.sizeOf(a))
}
