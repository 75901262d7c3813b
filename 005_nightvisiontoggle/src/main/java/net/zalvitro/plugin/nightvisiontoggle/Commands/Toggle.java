/*
 * Runs the night vision toggle command for a player. It first rejects any sender that is not a
 * player, then checks the player's potion effects for night vision. If none is found it adds a
 * level-0 night vision effect; otherwise it removes every night vision entry and writes the list
 * back. Replies and errors pass through Utility.format so that & codes become coloured text.
 */
package net.zalvitro.plugin.nightvisiontoggle.Commands;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.zalvitro.plugin.nightvisiontoggle.NightVisionToggle;
import net.zalvitro.plugin.nightvisiontoggle.Utility;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.data.key.Keys;
import org.spongepowered.api.data.manipulator.mutable.PotionEffectData;
import org.spongepowered.api.effect.potion.PotionEffect;
import org.spongepowered.api.effect.potion.PotionEffectTypes;
import org.spongepowered.api.entity.living.player.Player;

public class Toggle implements CommandExecutor {
    private final NightVisionToggle main;

    public Toggle(NightVisionToggle main) {
        this.main = main;

        // Runs once, when onGameInit builds the executor, and logs at warn level the plugin name
        // and its aliases, for example "(nightvision, vision, nv)".
        main.getLogger().warn("Registering Command Aliases for "+ main.getContainer().getName() + " (" + String.join(", ", main.getAliases()) +")");
    }

    @Override
    public CommandResult execute(CommandSource source, CommandContext args) throws CommandException {
        if (!(source instanceof Player))
            throw new CommandException(Utility.format("&cOnly a player can toggle Night Vision!"));
        Player player = (Player) source;

        // A missing effect list and a list without night vision both give false, because filter
        // turns a false match into an empty Optional before isPresent.
        boolean hasNightVision = player.get(Keys.POTION_EFFECTS)
                .map(Collection::stream)
                .map(s -> s.map(PotionEffect::getType))
                .map(s -> s.anyMatch(PotionEffectTypes.NIGHT_VISION::equals))
                .filter(a -> a)
                .isPresent();

        if (!hasNightVision) {

            // Amplifier 0 is the first level, and Integer.MAX_VALUE ticks is the longest duration
            // an int can hold.
            PotionEffect nightVision = PotionEffect.builder()
                    .amplifier(0)
                    .duration(Integer.MAX_VALUE)
                    .potionType(PotionEffectTypes.NIGHT_VISION)
                    .build();

            // If no PotionEffectData can be had, nothing is offered, but the activated message
            // below is still sent.
            player.getOrCreate(PotionEffectData.class)
                    .ifPresent(potionEffectData -> player.offer(potionEffectData.addElement(nightVision)));

            player.sendMessage(Utility.format("&7You have &aactivated &dNight Vision"));

        } else {
            Optional<List<PotionEffect>> optionalPotionEffects = player.get(Keys.POTION_EFFECTS);

            // The earlier check already needed the list to be present, so this guard only covers
            // the list vanishing between the two reads.
            if (!optionalPotionEffects.isPresent())
                throw new CommandException(Utility.format("&cCould not remove Night Vision potion effect!"));

            List<PotionEffect> potionEffects = optionalPotionEffects.get();
            // Drops every entry of the night vision type, whatever gave it, and leaves all other
            // effects in place.
            potionEffects.removeIf(effect -> effect.getType() == PotionEffectTypes.NIGHT_VISION);

            // Offering the edited list replaces the player's whole set of effects.
            player.offer(Keys.POTION_EFFECTS, potionEffects);
            player.sendMessage(Utility.format("&7You have &cdeactivated &dNight Vision"));
        }

        return CommandResult.success();
    }
}
