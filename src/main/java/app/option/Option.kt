package app.option

/**
 * One row of the export sheet's options: its id (R.id.option_*), its current value, which the
 * sheet's dialogs replace, and its title.
 */
open class Option<T>(@JvmField val id: Int, @JvmField var value: T, @JvmField val label: String) {

    /** How the row is drawn. */
    open val decoration: ItemDecoration get() = ItemDecoration.Default.INSTANCE

    /** The current value as the row shows it. */
    open val summary: CharSequence? get() = value?.toString()

    /** The line under the title: the current value unless the option explains itself. */
    open val description: CharSequence? get() = summary
}
