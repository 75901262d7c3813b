/*
 * Gets Sponge's pagination service through the plugin's Game, or null when no provider is
 * registered, which callers chaining builder() do not check.
 */
package tormetro.chatcolor.definitions;

import tormetro.chatcolor.ChatColor;

import org.spongepowered.api.Game;
import org.spongepowered.api.service.pagination.PaginationService;

public class Pagination {

    final ChatColor pl = ChatColor.instance;
    final Game game = pl.game;

    public PaginationService getPaginationService() {

        if (game.getServiceManager().provide(PaginationService.class).isPresent()) {
            return game.getServiceManager().provide(PaginationService.class).get();
        }

        return null;
    }
}
