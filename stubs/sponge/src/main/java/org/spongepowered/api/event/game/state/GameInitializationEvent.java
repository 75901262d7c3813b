// Stand-in for Sponge API 7's GameInitializationEvent: posted once the plug-ins are loaded.
package org.spongepowered.api.event.game.state;

public class GameInitializationEvent {
}
