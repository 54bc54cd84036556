/*
 * Gives every spawned item entity a visible despawn countdown. On spawn the countdown length comes
 * from the per-material map or the default, and a DelayedTask is scheduled start-timer ticks
 * later. That task runs the drop actions, spawns a tagged invisible armor-stand hologram and
 * starts a CountdownTask that repeats every update-timer ticks. Each step rewrites and moves the
 * hologram and runs the timer actions. At zero it removes the item and hologram, then runs the
 * delete actions.
 */
package ru.pelririx.hitemclear.listener;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

import ru.pelririx.hitemclear.Main;
import ru.pelririx.hitemclear.actions.ActionExecutor;
import ru.pelririx.hitemclear.config.Config;
import ru.pelririx.hitemclear.utils.HexSupport;

public class ItemSpawn implements Listener {

    private final Main plugin;
    private final Config config;
    private final ActionExecutor actionExecutor;

    public ItemSpawn(Main plugin, Config config, ActionExecutor actionExecutor) {
        this.plugin = plugin;
        this.config = config;
        this.actionExecutor = actionExecutor;
    }

    @EventHandler
    public void onItemSpawn(ItemSpawnEvent event) {
        Item item = event.getEntity();
        // For example, STONE mapped to 30 gives 30, while an unmapped type gets delete-def,
        // default 180.
        int despawnTime = config.getCustomDespawnTimes().getOrDefault(
            item.getItemStack().getType(),
            config.getSettingsDeleteDefault()
        );

        // despawnTime counts countdown steps, not ticks: 180 steps with update-timer 20 last 3600
        // ticks.
        new DelayedTask(item, despawnTime).runTaskLater(plugin, config.getSettingsStartTimer());
    }

    private class DelayedTask extends BukkitRunnable {
        private final Item item;
        private final int despawnTime;

        DelayedTask(Item item, int despawnTime) {
            this.item = item;
            this.despawnTime = despawnTime;
        }

        @Override
        public void run() {
            // The item may already be picked up or merged when the delay ends. In that case no
            // actions run and no hologram appears.
            if (item.isDead() || !item.isValid()) return;
            actionExecutor.execute(config.getActionsItemDrop(), item.getLocation());
            ArmorStand hologram = createHologram(item, despawnTime);
            // The first step runs right away and shows despawnTime again, matching the text
            // createHologram set.
            new CountdownTask(item, hologram, despawnTime)
                .runTaskTimer(plugin, 0L, config.getSettingsUpdateTimer());
        }
    }

    private class CountdownTask extends BukkitRunnable {
        private final Item item;
        private final ArmorStand hologram;
        private int timeLeft;

        CountdownTask(Item item, ArmorStand hologram, int despawnTime) {
            this.item = item;
            this.hologram = hologram;
            this.timeLeft = despawnTime;
        }

        @Override
        public void run() {
            // Ends the countdown once the item is gone or the stand was removed elsewhere. The
            // item itself is left alone here.
            if (item.isDead() || !hologram.isValid()) {
                cleanup();
                return;
            }

            updateHologram();
            // With despawnTime 3, steps show 3, 2, 1, 0 and the item goes on the step showing 0. A
            // value of 0 or less removes it on the first step.
            if (timeLeft <= 0) {
                removeEntities();
                actionExecutor.execute(config.getActionsItemDelete(), item.getLocation());
            }

            // After cancel, this decrement has no effect because the task does not run again.
            timeLeft--;
        }

        private void updateHologram() {
            String text = config.getHologramText()
                .replace("%time%", String.valueOf(timeLeft))
                .replace("%count%", String.valueOf(item.getItemStack().getAmount()));

            // Moving the stand on each step keeps it over an item that is sliding or falling. The
            // timer actions then run at the stand's new position.
            hologram.teleport(item.getLocation().add(config.getHologramOffset()));
            hologram.setCustomName(HexSupport.format(text));
            actionExecutor.execute(config.getActionsTimerTask(), hologram.getLocation());
        }

        private void cleanup() {
            hologram.remove();
            cancel();
        }

        private void removeEntities() {
            item.remove();
            hologram.remove();
            cancel();
        }
    }

    private ArmorStand createHologram(Item item, int despawnTime) {
        String text = config.getHologramText()
            .replace("%time%", String.valueOf(despawnTime))
            .replace("%count%", String.valueOf(item.getItemStack().getAmount()));
        // The consumer form configures the stand before it enters the world, so it never shows as
        // a plain visible stand.
        return item.getWorld().spawn(item.getLocation().add(config.getHologramOffset()),
            ArmorStand.class, stand -> {
                stand.setVisible(false);
                stand.setGravity(false);
                stand.setCustomNameVisible(true);
                stand.setCustomName(HexSupport.format(text));
                // A marker stand has no hitbox and does not block players or items.
                stand.setMarker(true);
                // Tag the stand so it can be recognized as a plugin hologram
                stand.getPersistentDataContainer().set(
                    plugin.getHologramKey(),
                    PersistentDataType.BYTE,
                    (byte) 1
                );
            });
    }
}
