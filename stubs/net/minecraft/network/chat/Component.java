// Stand-in for the game's chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text) {

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    // Styles only change how the client draws the text.
    public Component m_130944_(ChatFormatting... formats) {
        return this;
    }
}
