import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Items: the bag the server gives, an item dropped on the map, a chosen item's text; and
 * the item rules they rest on (categories, groups, effect counts, labels, time formatting).
 */
public class ItemsTest {
    /** After entering, the bag holds what the server gave: names from the templates and counts, as the chat trader's limits read them. */
    @Test
    public void bagHoldsWhatTheServerGave() throws Exception {
        Play.enter("ItemBag");
        Play.waitUntil(() -> Actor.player.inventory.length == StubServer.Game.BAG_SIZE);
        final Item[] bag = Actor.player.inventory;
        // Texts.index picks the language column of each name.
        assertEquals(StubServer.Game.ITEM_NAMES[0][Texts.index], bag[0].type.name);
        assertEquals(StubServer.Game.ITEM_NAMES[1][Texts.index], bag[1].type.name);
        assertEquals(5, bag[1].height);
        assertEquals(1, bag[1].width);
        assertNull(bag[3]);
        assertEquals(5, Actor.getValue(2));
        assertSame(bag[2], Actor.findById(4));
        final Limit limit = new Limit();
        limit.source = ItemRegistry.findById((short) 2);
        limit.upperLimit = 1;
        limit.upperBound = 3;
        limit.lowerLimit = 1;
        limit.lowerBound = 6;
        assertTrue(limit.isUpperExceeded());
        assertEquals(2, limit.getUpperExcess());
        assertEquals(1, limit.getLowerDeficit());
    }

    /** An item the server drops falls to its place on the ground, lies there, and flies to the character that takes it. */
    @Test
    public void droppedItemFallsAndLiesUntilTaken() throws Exception {
        Play.enter("ItemDrop");
        final Actor me = Actor.player;
        final int x = me.x + 200;
        // The item falls from (x − 30, y − 60) to (x, y) on the ground.
        final int id = Play.server.game.dropItem(0, 3, x - 30, me.y - 60, x, me.y);
        Play.waitUntil(() -> ItemMotion.find(id) != null);
        final ItemMotion item = ItemMotion.find(id);
        assertSame(ItemRegistry.findById((short) 3), item.source);
        // Phase 1 is the item lying at its place.
        Play.waitUntil(() -> item.phase == 1);
        assertEquals(x, item.originX);
        assertEquals(me.y, item.originY);
        // Half a second on, it still lies there and the character holds none of it.
        Thread.sleep(500);
        assertTrue(GameScreen.groundItems.contains(item));
        assertEquals(0, Actor.getValue(3));
        Actor.moveTo(x - 10, me.y);
        Play.waitUntil(() -> !GameScreen.groundItems.contains(item) && Actor.getValue(3) == 1);
        // Taken, it flies to the character, and its origin moves to the character's x.
        assertEquals(x - 10, item.originX);
    }

    /** A bag item chosen from the game menu's bag shows its name, its option labels and its time on the panel. */
    @Test
    public void chosenItemShowsItsOptionsAndTime() throws Exception {
        Play.enter("ItemText");
        Play.waitUntil(() -> Actor.player.inventory.length > 0);
        // The panel's lines are cleared first, so a non-null value later is the panel this test
        // opened.
        final java.lang.reflect.Field field = GameScreen.class.getDeclaredField("panelLines");
        field.setAccessible(true);
        field.set(null, null);
        // The game menu's bag item, then fire on the first entry of the bag's menu (the sword); fire
        // again while the menu is open (a frame of the map may have cleared the key).
        GameScreen.getInstance().onMessage(2010, null);
        Play.waitUntil(() -> MainCanvas.menu != null && MainCanvas.menu.active);
        MainCanvas.menu.selectedIndex = 0;
        for (int i = 0; i < 20 && MainCanvas.menu.active; ++i) {
            press(5);
            Thread.sleep(300);
        }
        assertTrue(field.get(null) != null);
        final String text = String.join(" ", (String[]) field.get(null));
        final int lang = Texts.index;
        assertEquals(0, GameScreen.selectedSlot);
        assertTrue(text, text.startsWith(StubServer.Game.ITEM_NAMES[0][lang] + " +2"));
        assertTrue(text, text.contains(StubServer.Game.OPTION_TEXTS[0][lang]) && text.contains(StubServer.Game.OPTION_TEXTS[3][lang]));
        // The panel wraps its lines where it likes: compared without the spaces.
        assertTrue(text, text.replace(" ", "").endsWith((Texts.expiresLabel + Actor.player.inventory[0].formatDate()).replace(" ", "")));
        // Fire closes the panel again, for the tests that follow.
        for (int i = 0; i < 20 && field.get(null) != null; ++i) {
            press(5);
        }
    }

    /** One key press, taken by the engine on its next frame. */
    private static void press(final int key) throws InterruptedException {
        Play.key(key);
        // Waits up to 40 × 25 ms = 1 s for the engine to take the key, then gives it one more
        // frame.
        for (int i = 0; i < 40 && MainCanvas.keyPressed[key]; ++i) {
            Thread.sleep(25);
        }
        Thread.sleep(60);
    }

    private static Item item(final int rank, final int flags, final int kind) {
        final Item item = new Item();
        // Rank is the second argument and flags the sixth. The tests below set categories through
        // rank and zones through flags.
        item.type = new ItemType((short) 9, (byte) rank, (byte) 0, "x", "", (byte) flags, (short) 0, (short) 0, true);
        item.kind = kind;
        return item;
    }

    private static Attribute option(final int kind, final int group, final int value) {
        final Attribute a = new Attribute();
        a.info = new AttributeType();
        a.info.kind = kind;
        a.info.group = group;
        a.info.prefix = "+";
        a.value = value;
        return a;
    }

    @Test
    public void categoriesZonesAndGroups() {
        // The small category covers ranks 0 to 15, the medium one 29 to 33.
        assertTrue(item(0, 0, 0).isSmallCategory() && item(15, 0, 0).isSmallCategory());
        assertFalse(item(16, 0, 0).isSmallCategory() || item(-1, 0, 0).isSmallCategory());
        assertTrue(item(29, 0, 0).isMediumCategory() && item(33, 0, 0).isMediumCategory());
        assertFalse(item(28, 0, 0).isMediumCategory() || item(34, 0, 0).isMediumCategory());
        assertTrue(item(34, 0, 0).isSpecialCategory());
        assertTrue(item(0, 0, 0).isCategoryA() && item(2, 0, 0).isCategoryA() && !item(1, 0, 0).isCategoryA());
        assertTrue(item(1, 0, 0).isCategoryC() && item(3, 0, 0).isCategoryB());
        // A mount keeps its time; anything else is cleared.
        final Item mount = item(30, 0, 0);
        final Item sword = item(1, 0, 0);
        mount.elapsedMillis = sword.elapsedMillis = 5000L;
        mount.resetTimer();
        sword.resetTimer();
        assertEquals(5000L, mount.elapsedMillis);
        assertEquals(0L, sword.elapsedMillis);
        // Zones by flag ranges, half open; outside them the default.
        assertEquals(4, item(0, 1, 0).computeZone());
        assertEquals(8, item(0, 20, 0).computeZone());
        assertEquals(14, item(0, 59, 0).computeZone());
        assertEquals(16, item(0, 60, 0).computeZone());
        assertEquals(16, item(0, 0, 0).computeZone());
        final Item zoned = item(0, 45, 0);
        zoned.turn = 12;
        assertTrue(zoned.matchesZone());
        // Groups by kind: the bag's own kind is group A, shop kinds group B, 14 only in "any".
        assertTrue(item(0, 0, StubServer.Game.BAG_KIND).isGroupA());
        assertFalse(item(0, 0, 20).isGroupA());
        assertTrue(item(0, 0, 20).isGroupB() && item(0, 0, 20).isAnyGroup());
        assertTrue(item(0, 0, 14).isAnyGroup() && !item(0, 0, 14).isGroupB());
        assertTrue(item(0, 0, 7).isGroupC() && !item(0, 0, 8).isGroupC());
    }

    @Test
    public void effectCountsAndShifts() {
        final Item item = item(1, 0, 3);
        // With no effects the count is 0 and the effect value is −1.
        assertEquals(0, item.countEffects(1));
        assertEquals(-1, item.getEffectValue());
        item.effects = new SyncVector();
        item.effects.addElement(option(6, 1, 100));
        item.effects.addElement(null);
        item.effects.addElement(option(16, 1, 10));
        item.effects.addElement(option(85, 2, 7));
        item.effects.addElement(option(99, 3, 4));
        // Null entries are skipped in the counts and look-ups.
        assertEquals(2, item.countEffects(1));
        assertEquals(0, item.countEffects(9));
        assertEquals(7, item.getEffectValue());
        assertTrue(item.hasEffect(16) && !item.hasEffect(17));
        item.effects.removeElement(null);
        assertFalse(item.hasFlagEffect());
        // Shifting by two turns steps each kind by its own step; the copy's options leave the item's alone.
        final Item up = item.shiftTo(2);
        assertTrue(up.active);
        assertEquals(130, ((Attribute) up.effects.elementAt(0)).value);
        assertEquals(16, ((Attribute) up.effects.elementAt(1)).value);
        assertEquals(4, ((Attribute) up.effects.elementAt(3)).value);
        assertEquals(100, ((Attribute) item.effects.elementAt(0)).value);
        // Shifting the copy back to 0 brings the value back to 100.
        assertEquals(100, ((Attribute) up.shiftTo(0).effects.elementAt(0)).value);
    }

    @Test
    public void optionLabels() {
        // The mark that a value takes the place of is hidden in the code: a text without it shows as it is.
        assertEquals("+", option(0, 0, 12).toLabel());
        // The extended label adds the range from the first value of the kind's step to the value.
        assertRange(option(0, 0, 60), "11");
        assertRange(option(6, 0, 60), "51");
        assertRange(option(2, 0, 60), "56");
        assertRange(option(16, 0, 60), "58");
        assertEquals(option(30, 0, 60).toLabel(), option(30, 0, 60).toExtendedLabel());
    }

    private static void assertRange(final Attribute option, final String base) {
        final String label = option.toExtendedLabel();
        // The extended label starts with the plain label, then holds the range's first value and,
        // after it, the value 60.
        assertTrue(label, label.startsWith(option.toLabel()) && label.indexOf(base) > 0 && label.lastIndexOf("60") > label.indexOf(base));
    }

    @Test
    public void timeFormatting() {
        Texts.initStrings();
        final Item item = item(1, 0, 3);
        assertEquals(Texts.noTime, item.formatDuration());
        assertEquals(Texts.noTime, item.formatDate());
        item.elapsedMillis = 59000L;
        // Under a minute, 59 s, gives an empty text.
        assertEquals("", item.formatDuration());
        // 90,000 s is 25 hours, which shows as one day.
        item.elapsedMillis = 90000L * 1000L;
        assertDuration(item, "1", Texts.days);
        final String oneDay = item.formatDuration();
        item.elapsedMillis = 2L * 86400L * 1000L;
        // Two days differ from one day only in the leading digit.
        assertEquals("2" + oneDay.substring(1), item.formatDuration());
        item.elapsedMillis = 2L * 604800L * 1000L;
        assertDuration(item, "2", Texts.weeks);
        // 2,592,000 s is thirty days, which shows as one month.
        item.elapsedMillis = 2592000L * 1000L;
        assertDuration(item, "1", Texts.months);
        item.elapsedMillis = 5L * 3600L * 1000L;
        assertDuration(item, "5", Texts.hours);
        item.elapsedMillis = 61000L;
        assertDuration(item, "1", Texts.minutes);
        // A date: day, month counted from 1, year, hour and minute, not zero padded.
        final java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(2026, java.util.Calendar.JANUARY, 15, 12, 0);
        item.elapsedMillis = c.getTime().getTime();
        final String date = item.formatDate();
        assertTrue(date, date.startsWith("15") && date.indexOf("2026") > 2);
        item.elapsedMillis += 24L * 3600L * 1000L;
        // One day later only the day changes. This rests on the 15th and 16th both having two
        // digits.
        assertEquals("16" + date.substring(2), item.formatDate());
        // A month on, one digit changes from 1 to 2: the month counts from 1.
        c.set(2026, java.util.Calendar.FEBRUARY, 15, 12, 0);
        item.elapsedMillis = c.getTime().getTime();
        final String later = item.formatDate();
        // Finds the first character that differs between the January and February dates.
        int at = 0;
        while (at < date.length() && date.charAt(at) == later.charAt(at)) {
            ++at;
        }
        assertEquals(date.substring(0, at) + "1" + later.substring(at + 1), date);
        assertEquals('2', later.charAt(at));
    }

    private static void assertDuration(final Item item, final String amount, final String unit) {
        final String text = item.formatDuration();
        assertTrue(text, text.startsWith(amount) && text.endsWith(unit));
    }
}
