// Stand-in for the result of a use.
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, CONSUME;

    public static InteractionResult m_19078_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
