// Stand-in for the game's text formats.
package net.minecraft;

/**
 * Only three of the game's formats.
 */
public enum ChatFormatting {
    RED, DARK_RED, BOLD
}
