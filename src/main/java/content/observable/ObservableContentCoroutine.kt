package content.observable

/** Writes the wrapped write-channel content into the channel of the writer scope. */
internal class ObservableContentCoroutine(
    private val content: h4.a_2
) : suspend v4.r0_2.() -> Unit {

    /**
     * Any content other than h4.a_2.d_2 fails here with a ClassCastException.
     */
    override suspend fun invoke(scope: v4.r0_2) {
        (content as h4.a_2.d_2).d(scope.i())
    }

}
