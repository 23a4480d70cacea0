/*
 * Checks the charge sound played on use: the bow and the trident play their use charge sound when
 * drawn, while another item such as the crossbow charges only once it is mapped to a category that
 * has one.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.ids;
import static com.bd0518.clangor.TestGame.ogg;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UseSoundTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void drawingABowOrTridentPlaysItsChargeSound() throws Exception {
        ogg("use/bow/charge", "use/trident/charge");
        assertEquals(List.of("clangor:use.bow.charge"), ids("give bow", "use"));
        assertEquals(List.of("clangor:use.trident.charge"), ids("release", "give trident", "use"));
    }

    @Test
    void otherItemsChargeOnlyWhenMapped() throws Exception {
        ogg("use/crossbow/charge", "use/bow/charge");
        // The crossbow's own use/crossbow folder is not enough while the crossbow has no mapping.
        assertEquals(List.of(), ids("release", "give crossbow", "use"));
        // Mapped to bow, the crossbow plays the bow's charge sound.
        WeaponMappingManager.addLocalMapping("minecraft:crossbow", "bow", false, null);
        assertEquals(List.of("clangor:use.bow.charge"), ids("release", "use"));
    }
}
