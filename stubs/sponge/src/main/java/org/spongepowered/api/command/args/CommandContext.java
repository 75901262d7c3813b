// Stand-in for Sponge API 7's CommandContext: the parsed arguments by key.
package org.spongepowered.api.command.args;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CommandContext {

    private final Map<String, Object> args = new HashMap<>();

    public void putArg(String key, Object value) {
        args.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOne(String key) {
        return Optional.ofNullable((T) args.get(key));
    }
}
