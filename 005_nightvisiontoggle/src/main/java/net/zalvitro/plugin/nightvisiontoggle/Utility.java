/*
 * Turns text with & formatting codes into Sponge Text, so "&c" gives red text.
 */
package net.zalvitro.plugin.nightvisiontoggle;

import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.serializer.TextSerializers;

public class Utility {
    public static Text format(String message){
        return TextSerializers.FORMATTING_CODE.deserialize(message);
    }
}
