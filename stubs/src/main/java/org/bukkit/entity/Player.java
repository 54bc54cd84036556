// Stand-in for the Paper server's Player: an Adventure audience that prints what it is shown.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Audience {

    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.builder().character('&').hexColors().build();
    /**
     * A fresh random id per Player object, so rejoining under one name gives a new id, unlike
     * Paper, where a player's id stays the same.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<BossBar> bossBars = new HashSet<>();

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    private void show(String what, String text) {
        StandInServer.print(what + " -> " + getName() + ": " + text);
    }

    @Override
    public void sendMessage(Component message) {
        ClickEvent click = message.clickEvent();
        HoverEvent<?> hover = message.hoverEvent();
        show("chat", LEGACY.serialize(message)
            + (click == null ? "" : " [click " + click.value() + "]")
            + (hover == null ? "" : " [hover " + LEGACY.serialize((Component) hover.value()) + "]"));
    }

    @Override
    public void sendActionBar(Component message) {
        show("action bar", LEGACY.serialize(message));
    }

    @Override
    public void showTitle(Title title) {
        show("title", LEGACY.serialize(title.title()) + " | " + LEGACY.serialize(title.subtitle()));
    }

    @Override
    public void showBossBar(BossBar bar) {
        bossBars.add(bar);
        show("boss bar shown", LEGACY.serialize(bar.name()) + " (" + bar.color() + ", " + bar.overlay() + ", "
            + bar.progress() + "), " + bossBars.size() + " on screen");
    }

    @Override
    public void hideBossBar(BossBar bar) {
        if (bossBars.remove(bar)) {
            show("boss bar hidden", LEGACY.serialize(bar.name()) + ", " + bossBars.size() + " on screen");
        }
    }
}
