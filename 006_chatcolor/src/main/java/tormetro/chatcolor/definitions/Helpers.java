package tormetro.chatcolor.definitions;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.MetaNode;

/**
 * Removes a user's chatcolor meta nodes in one context scope.
 */
public class Helpers {
    // Removes all the global contexts of the player.
    public static void RemoveAllGlobal(User lpUser, boolean hasSet) {
        // If the player has no set chatcolors to start with then there is nothing to clear so skip
        if(!hasSet) {
            // Besides saving work, this guards the loop: without the key, get("chatcolor") gives
            // null and iterating it would throw.
            return;
        }
        // Loops through every chatcolor meta value of the user
        for(String value : lpUser.getCachedData().getMetaData().getMeta().get("chatcolor")) {
            // Creates a copy of the chatcolor node and adds the global server context
            MetaNode removeAll = MetaNode.builder().key("chatcolor").value(value).withContext("server", "global").build();
            // Removes the node
            lpUser.data().remove(removeAll);
        }
    }
    // Removes all the local contexts of the player.
    public static void RemoveAllServer(User lpUser, LuckPerms luckPermsAPI, boolean hasSet) {
        // If the player has no set chatcolors to start with then there is nothing to clear so skip
        if(!hasSet) {
            // Same guard as in RemoveAllGlobal.
            return;
        }
        // Loops through every chatcolor meta value of the user
        for(String value : lpUser.getCachedData().getMetaData().getMeta().get("chatcolor")) {
            // Creates a copy of the chatcolor node and adds the specific server context
            MetaNode removeAll = MetaNode.builder().key("chatcolor").value(value).withContext("server", luckPermsAPI.getServerName()).build();
            // Removes the node
            lpUser.data().remove(removeAll);
        }
    }}
