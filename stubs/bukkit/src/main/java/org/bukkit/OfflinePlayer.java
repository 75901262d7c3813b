// Stand-in for the Bukkit API's OfflinePlayer: a player known by id, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    /** A player who is not on this server. */
    final class Unknown implements OfflinePlayer {
        private final UUID uniqueId;

        public Unknown(UUID uniqueId) {
            this.uniqueId = uniqueId;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }
    }
}
