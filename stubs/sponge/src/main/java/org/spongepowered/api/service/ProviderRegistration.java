// Stand-in for Sponge API 7's ProviderRegistration.
package org.spongepowered.api.service;

public final class ProviderRegistration<T> {

    private final T provider;

    ProviderRegistration(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
