// Stand-in for Sponge API 7's MessageReceiver: whatever can be sent a message.
package org.spongepowered.api.text.channel;

import org.spongepowered.api.text.Text;

public interface MessageReceiver {

    void sendMessage(Text message);
}
