package tormetro.chatcolor.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tormetro.chatcolor.ChatColor;
import tormetro.chatcolor.definitions.Helpers;
import tormetro.chatcolor.definitions.Pagination;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.MetaNode;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.service.pagination.PaginationList;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.TextTemplate;
import org.spongepowered.api.text.action.TextActions;
import org.spongepowered.api.text.format.TextColor;
import org.spongepowered.api.text.format.TextColors;
import org.spongepowered.api.text.format.TextStyles;
import org.spongepowered.api.text.serializer.TextSerializers;

/**
 * Handles /chatcolor. With no argument it shows a clickable menu of the allowed colors; with one
 * it sets or clears the player's "chatcolor" LuckPerms meta node, either globally or for this
 * server only.
 */
public class ChatColorCommand implements CommandExecutor {

    @Override
    public CommandResult execute(CommandSource src, CommandContext args) throws CommandException {

        // Send a warning if the command is not ran by a player
        if (!(src instanceof Player)) {
            // Every later step casts the source to Player and looks up its LuckPerms user, so
            // non-players must stop here.
            throw new CommandException(Text.of(
                TextColors.RED, "You need to be a player to run this command!"));
        }

        // If the clear/color argument is not present, redirect the player to the color menu
        if (!args.getOne("color/clear").isPresent()) {
            List<Text> texts = new ArrayList<>();
            boolean found = false;
            // This order is the order of the menu buttons. Each getName() must also be one of the
            // choice keys in CommandList, or a clicked button would run a command that fails to
            // parse.
            TextColor[] textColors = {TextColors.BLACK, TextColors.DARK_BLUE, TextColors.DARK_GREEN,
                TextColors.DARK_AQUA, TextColors.DARK_RED, TextColors.DARK_PURPLE, TextColors.GOLD,
                TextColors.GRAY, TextColors.DARK_GRAY, TextColors.BLUE, TextColors.GREEN, TextColors.AQUA,
                TextColors.RED, TextColors.LIGHT_PURPLE, TextColors.YELLOW, TextColors.WHITE};
            for(TextColor color : textColors)
            {
                // Check if player has the according permission and then displays the according menu
                if(src.hasPermission("chatcolor.color." + color.getName()))
                {
                    found = true;
                    // Underscores become spaces and the text is lower-cased, so an id such as X_Y
                    // shows as "x y".
                    Text hover = Text.builder("Click here to make your chat color permanently ")
                        .color(TextColors.GREEN)
                        .append(Text.builder(color.getId().replace("_", " ").toLowerCase())
                        .color(color)
                        .build())
                        .append(Text.builder("!")
                        .color(TextColors.GREEN)
                        .build())
                        .build();
                    // Clicking runs "/chatcolor <name>", which goes back through this executor and
                    // its permission checks.
                    texts.add(Text.builder()
                        .append(Text.builder()
                        .color(color).style(TextStyles.BOLD)
                        .append(Text.of(color.getId().replace("_", " ") + " - CLICK"))
                        .onClick(TextActions.runCommand("/chatcolor " + color.getName()))
                        .onHover(TextActions.showText(hover))
                        .build())
                        .build());
                }

            }
            // If player has the 'clear' permission it will display a clear option button
            if (src.hasPermission("chatcolor.color.clear"))
            {
                // The clear button counts too, so the notice below only appears when the menu
                // would otherwise be empty.
                found = true;
                texts.add(Text.builder()
                    .append(Text.builder()
                    .color(TextColors.WHITE)
                    .style(TextStyles.BOLD)
                    .append(Text.of("CLEAR - CLICK"))
                    .onClick(TextActions.runCommand("/chatcolor clear"))
                    .onHover(TextActions.showText(Text.of(TextColors.GREEN, "Click here to clear your chat color!")))
                    .build())
                    .build());
            }
            // If the player has none of the permissions, a notice is displayed instead of buttons
            if(!found)
            {
                texts.add(Text.builder()
                        .append(Text.builder()
                                .color(TextColors.RED)
                                .style(TextStyles.BOLD)
                                .append(Text.of(" You don't have any of the required permissions to set a permanent chat color!"))
                                .build())
                        .build());
            }
            // Builds and sends the pagination list
            PaginationList paginationlist = new Pagination().getPaginationService().builder().footer(Text.of(TextColors.GOLD, TextStyles.BOLD, "Made by ExampleAuthor")).padding(Text.of("-")).title(TextTemplate.of(TextColors.RED, TextStyles.BOLD, "{ChatColor v" + ChatColor.version + "}").apply().build()).contents(texts).build();
            paginationlist.sendTo(src);
        }
        // If the above if statement is not true then that means a argument was passed to the command
        else {
            // Gets luckperms api
            // Gets the technical name of the chat color passed in(Ex. AQUA, GREEN, CLEAR, etc.)
            // Gets bool of global(If global is not passed then it is null)
            LuckPerms luckPermsAPI = Sponge.getServiceManager().getRegistration(LuckPerms.class).get().getProvider();
            // getUser only returns users LuckPerms has loaded. requireNonNull makes a missing user
            // fail here rather than later.
            User LPUser = Objects.requireNonNull(luckPermsAPI.getUserManager().getUser(((Player) src).getUniqueId()));
            // This mapped value is what gets stored in the meta node and later put after "&" as a
            // formatting code. The clear branch depends on it equalling "clear", ignoring case.
            String selected = ChatColor.colors.get(args.getOne("color/clear").get());
            // Null when global is omitted. An explicit false still counts as passed here, but it
            // sets the color for this server only.
            Object globalValue = args.getOne("global").orElse(null);
            // Checks if the user is authorized to use the global argument
            if(null != globalValue) {
                // Only the presence of the argument is checked, so even "false" needs this
                // permission.
                if (!src.hasPermission("chatcolor.set.global")) {
                    throw new CommandException(Text.of(
                            TextColors.RED,
                            " You do not have permission to use the global argument!"));
                }
            }
            // Checks if the user has permission to set that specific color
            if (!src.hasPermission("chatcolor.color." + args.getOne("color/clear").get())) {
                throw new CommandException(Text.of(
                    TextColors.RED,
                    " You do not have permission to use this chat color or the clear argument!"
                ));
            }
            // Sets this to true if the user currently has a set chat color
            boolean AlreadyHasSet = false;
            // This is read before any removal. The Helpers methods skip their loop when it is
            // false.
            if(LPUser.getCachedData().getMetaData().getMeta().containsKey("chatcolor")) {
                AlreadyHasSet = true;
            }
            // Checks if the selected color is clear and removes all chatcolor nodes of the player
            if(selected.equalsIgnoreCase("clear")) {
                // Checks if the user is running this command globally or on that specific server and clears their color off either global or the specific server
                if (null != globalValue && (Boolean) globalValue) {
                    // Only global=true touches the "global" context; anything else works on this
                    // server's name.
                    Helpers.RemoveAllGlobal(LPUser, AlreadyHasSet);
                }
                else {
                    Helpers.RemoveAllServer(LPUser, luckPermsAPI, AlreadyHasSet);
                }
                // Saves player data
                luckPermsAPI.getUserManager().saveUser(LPUser);
                // Notify the player
                // Returns success because all of the above was completed successfully
                src.sendMessage(Text.of(TextColors.GREEN, " All cleared and ready to go!"));
                // Return early so the clear path never adds a node.
                return CommandResult.success();
            }
            // Adds the chatcolor node and removes any others that were set before
            MetaNode node;
            // Checks if the user is running this command globally or on that specific server and sets their color to either global or the specific server
            if (null != globalValue && (Boolean)globalValue) {
                // Remove before adding. If we removed afterwards, choosing the same value again
                // would delete the node we just added.
                Helpers.RemoveAllGlobal(LPUser,AlreadyHasSet);
                // The node has no context, so it applies on every server.
                node = MetaNode.builder().key("chatcolor").value(selected).build();
            }
            else {
                Helpers.RemoveAllServer(LPUser,luckPermsAPI,AlreadyHasSet);
                // Scoped to this server's name, so the color only shows here.
                node = MetaNode.builder().key("chatcolor").value(selected).withContext("server", luckPermsAPI.getServerName()).build();
            }
            // Adds the node you just built to the player
            LPUser.data().add(node);
            // Saves & Informs
            luckPermsAPI.getUserManager().saveUser(LPUser);
            // The text after "&" is parsed as a formatting code. For example, a stored value "a"
            // gives "&acute like you ;)", which colors the rest of the message.
            src.sendMessage(Text.of(TextColors.GREEN, " Your chat color is now ", TextSerializers.FORMATTING_CODE.deserialize("&"+selected+"cute like you ;)")));
        }
        // Returns success because all of the above was completed successfully
        return CommandResult.success();
    }
}
