package com.github.dalreria.tenaddex.ability.skill.ultimate;

import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzLonginusResetUI;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Cursed Menagerie: pressing absorbs the nearest mob as a "curse" that can be summoned back later.
 * Curses live in the owner's persistent data as a list of full entity saves (type "id" included).
 */
public class CursedMenagerieSkill extends Skill {

    // Owner's curse list (ListTag of CompoundTags written by Entity.save)
    public static final String TAG_CURSES = "TenaddexCursedMenagerie";
    private static final double RANGE = 8.0;

    public CursedMenagerieSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    /**
     * Absorbs the nearest living mob (players are never Mobs) within 8 blocks: its save goes to the
     * end of the list, the mob is discarded and the owner gets its index with summon buttons.
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.f_19853_.f_46443_) return;

        List<Mob> mobs = entity.f_19853_.m_6443_(Mob.class, entity.m_20191_().m_82400_(RANGE),
                m -> m.m_20280_(entity) <= RANGE * RANGE);
        Mob target = null;
        for (Mob m : mobs) {
            if (target == null || m.m_20280_(entity) < target.m_20280_(entity)) target = m;
        }
        if (target == null) {
            entity.m_213846_(Component.m_237113_("No creature within 8 blocks to absorb.").m_130940_(ChatFormatting.GRAY));
            return;
        }

        CompoundTag save = new CompoundTag();
        target.m_20223_(save);
        ListTag curses = entity.getPersistentData().m_128437_(TAG_CURSES, Tag.TAG_COMPOUND);
        curses.add(save);
        entity.getPersistentData().m_128365_(TAG_CURSES, curses);
        int index = curses.size() - 1;
        String name = target.m_7755_().getString();
        target.m_146870_();

        entity.m_213846_(Component.m_237113_("Absorbed " + name + " as curse #" + index + ". ").m_130940_(ChatFormatting.DARK_PURPLE)
                .m_7220_(AinzLonginusResetUI.btn("[SUMMON]", "/tenaddex_summon_curse " + index, ChatFormatting.LIGHT_PURPLE, "Summon " + name))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(AinzLonginusResetUI.btn("[SUMMON ALL]", "/tenaddex_summon_curse_all", ChatFormatting.DARK_PURPLE, "Summon every stored curse")));
    }


    /** Called by /tenaddex_summon_curse and /tenaddex_summon_curse_all. */
    public static class Manager {

        // Index is 0-based; the command bounds it only below, so the top is checked here.
        public static void summonStored(ServerPlayer player, int index) {
            ListTag curses = player.getPersistentData().m_128437_(TAG_CURSES, Tag.TAG_COMPOUND);
            if (index >= curses.size()) {
                player.m_213846_(Component.m_237113_("No curse #" + index + " (" + curses.size() + " stored).").m_130940_(ChatFormatting.RED));
                return;
            }
            summon(player, curses.m_128728_(index));
            curses.remove(index);
            player.getPersistentData().m_128365_(TAG_CURSES, curses);
        }

        // Summons every curse in stored order, then empties the list.
        public static void summonAll(ServerPlayer player) {
            ListTag curses = player.getPersistentData().m_128437_(TAG_CURSES, Tag.TAG_COMPOUND);
            if (curses.isEmpty()) {
                player.m_213846_(Component.m_237113_("No curses stored.").m_130940_(ChatFormatting.GRAY));
                return;
            }
            for (int i = 0; i < curses.size(); i++) summon(player, curses.m_128728_(i));
            player.getPersistentData().m_128365_(TAG_CURSES, new ListTag());
        }

        // Recreates the saved mob with a fresh UUID at the owner's place.
        private static void summon(ServerPlayer player, CompoundTag save) {
            EntityType.m_20642_(save, player.f_19853_).ifPresent(e -> {
                e.m_20084_(UUID.randomUUID());
                e.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
                player.f_19853_.m_7967_(e);
                player.m_213846_(Component.m_237113_("Summoned " + e.m_7755_().getString() + ".").m_130940_(ChatFormatting.DARK_PURPLE));
            });
        }
    }
}
