/*
 * A CoroutineOwner that also exposes an ExecutionScope through getScope.
 */
package provider;

import coroutines.CoroutineOwner;

import dispatch.ExecutionScope;

public interface ScopeProvider extends CoroutineOwner {
    ExecutionScope getScope();
}
