/*
 * Adds owner and mode lines to the Jade entity tooltip for any entity whose persistent data
 * carries the tame flag that TameStalkerMod writes. The provider is registered for every entity
 * class and filters inside, reading the same keys the server side sets on taming and on mode
 * changes.
 */
package Togas.nightmaretamer;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public class JadePlugin implements IWailaPlugin {
    /**
     * Identifier Jade uses for this provider, returned from getUid.
     */
    public static final ResourceLocation STALKER_INFO = new ResourceLocation("nightmaretamer", "stalker_info");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Register for all Entities, we will filter for Stalkers inside the provider
        registration.registerEntityComponent(new StalkerTooltipProvider(), Entity.class);
    }

    public static class StalkerTooltipProvider implements IEntityComponentProvider {
        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            CompoundTag data = accessor.getEntity().getPersistentData();

            // Only entities carrying the tame tag get a tooltip
            if (data.m_128471_("is_tamed_stalker")) {
                // The owner is looked up among players in the level the accessor reports, so an
                // owner who is offline or in another level shows as Unknown Owner.
                if (data.m_128403_("stalker_owner")) {
                    UUID ownerUUID = data.m_128342_("stalker_owner");
                    Entity owner = accessor.getLevel().m_46003_(ownerUUID);
                    String ownerName = (owner != null) ? owner.m_7755_().getString() : "Unknown Owner";
                    tooltip.add(Component.m_237113_("§6Owner: §f" + ownerName));
                }

                // Any value other than 1 or 2 falls through to Following, matching the 0, 1, 2
                // cycle in TameStalkerMod.
                int state = data.m_128451_("stalker_state"); // 0 follow, 1 stay, 2 wander
                tooltip.add(Component.m_237113_("§6State: §f" + (state == 1 ? "Sitting" : state == 2 ? "Wandering" : "Following")));
            }
        }

        @Override
        public ResourceLocation getUid() {
            return STALKER_INFO;
        }
    }
}
