// Stand-in for Sponge API 7's ServiceManager: one provider per service type.
package org.spongepowered.api.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ServiceManager {

    private final Map<Class<?>, ProviderRegistration<?>> registrations = new HashMap<>();

    /**
     * The plugin argument is ignored in this stub; Sponge rejects an object that is not a plug-in
     * instance.
     */
    public <T> void setProvider(Object plugin, Class<T> service, T provider) {
        registrations.put(service, new ProviderRegistration<>(provider));
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<ProviderRegistration<T>> getRegistration(Class<T> service) {
        return Optional.ofNullable((ProviderRegistration<T>) registrations.get(service));
    }

    public <T> Optional<T> provide(Class<T> service) {
        return getRegistration(service).map(ProviderRegistration::getProvider);
    }
}
