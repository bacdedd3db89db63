// Stand-in for a living entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final AttributeInstance maxHealth = new AttributeInstance();
    private float health = 20.0F;

    public LivingEntity(Level level) {
        super(level);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) maxHealth.value;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /**
     * Appends even a duplicate effect; the game merges a new instance into the one already active.
     */
    public void m_7292_(MobEffectInstance effect) {
        effects.add(effect);
    }

    /**
     * Null for every attribute but max health.
     */
    public AttributeInstance m_21051_(String attribute) {
        return attribute.equals(Attributes.f_22276_) ? maxHealth : null;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public static class AttributeInstance {
        private double value = 20.0;

        public void m_22100_(double value) {
            this.value = value;
        }
    }
}
