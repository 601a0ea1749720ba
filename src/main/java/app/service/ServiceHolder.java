/*
 * Holds a mutable Settings reference as a ResourceHandle and has no logic of its own.
 */
package app.service;

import app.settings.Settings;

public final class ServiceHolder implements ResourceHandle {
    public Settings settings;
}
