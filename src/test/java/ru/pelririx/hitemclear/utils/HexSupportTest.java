/*
 * Hex colours keep their case, &L becomes §l, and #12345 or a bare & stays as written.
 */
package ru.pelririx.hitemclear.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HexSupportTest {

    @Test
    void turnsHexIntoSectionFormAndTranslatesAmpersandCodes() {
        assertEquals("§x§F§B§9§C§0§8a §lb §x§f§f§0§0§a§a #12345 & c",
            HexSupport.format("#FB9C08a &Lb #ff00aa #12345 & c"));
    }
}
