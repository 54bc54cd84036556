/*
 * Turns colour markup into Minecraft section-sign codes in two passes: hex colours by regex first,
 * then ampersand codes through Bukkit's ChatColor.
 */
package ru.pelririx.hitemclear.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public class HexSupport {

    /**
     * Exactly six hex digits; a shorter run such as #12345 stays as typed.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9]{6})");

    /**
     * Turns each "#RRGGBB" into "§x§R§R§G§G§B§B" and translates "&" colour codes.
     */
    public static String format(String text) {
        Matcher matcher = HEX_PATTERN.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            StringBuilder hex = new StringBuilder("§x");
            // #FB9C08 gives §x§F§B§9§C§0§8; the case of the digits is kept.
            for (char c : matcher.group(1).toCharArray()) {
                hex.append('§').append(c);
            }
            matcher.appendReplacement(result, hex.toString());
        }
        matcher.appendTail(result);
        return ChatColor.translateAlternateColorCodes('&', result.toString());
    }
}
