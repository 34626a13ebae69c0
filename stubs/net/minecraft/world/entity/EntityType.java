// Stand-in for Minecraft's EntityType: a factory with size, category and max health, plus the vanilla types the stand-in spawns.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = new EntityType<>(Mob::new, MobCategory.MONSTER, 0.6F, 1.95F, "Zombie", 20.0F);
    public static final EntityType<Mob> COW = new EntityType<>(Mob::new, MobCategory.CREATURE, 0.9F, 1.4F, "Cow", 10.0F);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F, "Player", 20.0F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final String description;
    private final float maxHealth;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String description, float maxHealth) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.description = description;
        this.maxHealth = maxHealth;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public MobCategory m_20674_() { return category; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public String getDescription() { return description; }

    public float getMaxHealth() { return maxHealth; }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)));
    }

    /** Creates the entity that the tag's "id" names and loads the tag into it. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        return m_20632_(tag.m_128461_("id")).map(t -> t.m_20615_(level)).map(e -> {
            e.m_20258_(tag);
            return e;
        });
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is ignored, where the game stores it as the type's client tracking range.
         */
        public Builder<T> m_20702_(int range) { return this; }

        /**
         * The interval is ignored, where the game keeps it as how often updates are sent to
         * clients.
         */
        public Builder<T> m_20717_(int interval) { return this; }

        /**
         * The description is the path of the id, and every built type gets 20 max health, while in
         * the game the id serves only the data fixer lookup and health comes from attributes.
         */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, new ResourceLocation(id).m_135815_(), 20.0F);
        }
    }
}
