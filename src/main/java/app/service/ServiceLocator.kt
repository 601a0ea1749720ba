package app.service

import kotlin.reflect.KClass

/**
 * The app's shared services (the caches of the account's data), one of each class, made on first
 * use by the class's no-argument constructor; a test may put its own in [registry] first.
 */
object ServiceLocator {
    @JvmField
    val registry = HashMap<KClass<*>, Any>()

    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(type: KClass<T>): T =
        registry.getOrPut(type) { type.java.getDeclaredConstructor().newInstance() } as T

    inline fun <reified T : Any> get(): T = get(T::class)

    inline fun <reified T : Any> resolve(): T = get(T::class)
}
