import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The world, from the program's start against the stand-in server: entering shows the map, the
 * player, the npcs and monsters the server placed and another client's character; the arrow keys
 * and the touch pad move the character, the view follows and the other client sees it; talking to
 * an npc opens its menu and the choice goes back; the world map moves its cursor over the maps and
 * a map chosen on it is where the player arrives.
 */
public class WorldTest {

    /**
     * Enters with a new character, once the start screen has handed over (it builds the screens,
     * messageBox first, and only then shows the next screen, which would replace the game's). The
     * connection before is closed first and given time to end, so its reader does not report the
     * loss over the new one (see PacketReader); the slot screen is told the new account's slots
     * are empty (see SlotSelectScreen.activate).
     */
    private static void enter(final String name) throws Exception {
        Play.start();
        Play.waitUntil(() -> !(MainCanvas.currentScreen instanceof StartupScreen));
        NetworkClient.getInstance().close();
        Thread.sleep(500);
        SlotSelectScreen.initLayout().hasEntries = true;
        Play.enter(name);
    }

    /** Draws the screen that is up (once it has had a frame), as the engine does each frame. */
    private static ScaledGraphics paint() throws InterruptedException {
        final int frame = MainCanvas.frameCounter;
        Play.waitUntil(() -> MainCanvas.frameCounter > frame + 1);
        final Image screen = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        final ScaledGraphics g = new ScaledGraphics(screen.getGraphics());
        MainCanvas.currentScreen.paint(g);
        return g;
    }

    /** The world map's cursor position (x or y). */
    private static int cursor(final String axis) {
        try {
            final java.lang.reflect.Field field = WorldMapScreen.class.getDeclaredField("view" + axis);
            field.setAccessible(true);
            return field.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads the other client's view of a character (type 57) until it stands right of x. */
    private static int seenX(final Peer peer, final int x) throws Exception {
        while (true) {
            final DataInputStream in = peer.receive(57);
            in.readInt();
            in.readUTF();
            in.readByte();
            final int seen = in.readShort();
            if (seen > x) {
                return seen;
            }
        }
    }

    @Test
    public void enteringShowsTheMapThePlayerTheNpcsTheMonstersAndTheOtherClient() throws Exception {
        Play.start();
        final Peer peer = new Peer(Play.server.getPort());
        peer.enter("Otto");
        enter("Emma");
        Play.waitUntil(() -> Play.character("Otto") != null && GameScreen.units.size() > 0);
        assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
        assertEquals(StubServer.Game.MAP_NAMES[0][Texts.index], TileMap.name);
        assertEquals(StubServer.Game.MAP_COLUMNS * StubServer.Game.MAP_ROWS, TileMap.tileFlags.length);
        assertEquals(StubServer.Game.NPC_NAMES[0][Texts.index], ((Npc) GameScreen.npcs.elementAt(0)).template.name);
        // The view follows the player on the engine's next frame.
        paint();
        assertTrue(Actor.player.isVisible());
        peer.close();
        Play.waitUntil(() -> Play.character("Otto") == null);
    }

    @Test
    public void keysAndTouchPadMoveTheCharacterTheViewFollowsAndTheOtherClientSeesIt() throws Exception {
        Play.start();
        final Peer peer = new Peer(Play.server.getPort());
        peer.enter("Paul");
        enter("Kurt");
        final boolean touch = MainCanvas.touchMode;
        final int start = Actor.player.x;
        MainCanvas.keyHeld[6] = true;
        Play.waitUntil(() -> Actor.player.x >= start + 80);
        MainCanvas.keyHeld[6] = false;
        final int moved = Actor.player.x;
        Play.waitUntil(() -> GameScreen.x == Actor.player.x - GameScreen.width / 2);
        assertTrue(seenX(peer, start) > start);

        // The pad (a touch screen at least 240 pixels wide has room for it): pressed in its
        // corner and dragged right, it walks on until it is let go.
        final int width = MainCanvas.screenWidth;
        MainCanvas.touchMode = true;
        MainCanvas.screenWidth = 240;
        MainCanvas.cellWidth = 120;
        final MainCanvas engine = MainCanvas.getInstance();
        final int bottom = MainCanvas.screenHeight - 40;
        engine.onPointerPressed(10, bottom);
        engine.onPointerDragged(25, bottom + 1);
        engine.onPointerDragged(40, bottom + 2);
        Play.waitUntil(() -> Actor.player.x >= moved + 40);
        engine.onPointerReleased(40, bottom + 2);
        Thread.sleep(200);
        MainCanvas.touchMode = touch;
        MainCanvas.screenWidth = width;
        MainCanvas.cellWidth = width / 2;
        final int stopped = Actor.player.x;
        Thread.sleep(200);
        assertEquals(stopped, Actor.player.x);
        assertTrue(seenX(peer, moved) > moved);
        peer.close();
    }

    @Test
    public void talkingToAnNpcOpensItsMenuAndTheChoiceGoesBack() throws Exception {
        enter("Nora");
        final Npc master = (Npc) GameScreen.npcs.elementAt(0);
        Actor.moveTo(master.x - 40, Actor.player.y);
        Play.waitUntil(() -> master.isVisible() && GameScreen.x == Actor.player.x - GameScreen.width / 2);
        // A tap on the npc talks to it: the server's menu opens.
        final MainCanvas engine = MainCanvas.getInstance();
        final int sx = master.x - 4 - GameScreen.x + GameScreen.originX;
        final int sy = master.y - master.height / 2 - GameScreen.y + GameScreen.originY;
        engine.onPointerPressed(sx, sy);
        engine.onPointerReleased(sx, sy);
        Play.waitUntil(() -> MainCanvas.menu.active);
        assertSame(master, Actor.player.focus);
        // The second item (the trip to the other map), chosen with the keys, goes to the server.
        Play.waitUntil(() -> {
            if (MainCanvas.menu.selectedIndex < 1) {
                Play.key(6);
            }
            return MainCanvas.menu.selectedIndex == 1;
        });
        Play.key(5);
        Play.waitUntil(() -> TileMap.levelId == StubServer.Game.NPC_TRIPS[0]);
        Play.waitUntil(() -> GameScreen.npcs.size() == 1
                && StubServer.Game.NPC_NAMES[1][Texts.index].equals(((Npc) GameScreen.npcs.elementAt(0)).template.name));
        assertFalse(MainCanvas.menu.active);
    }

    @Test
    public void theWorldMapMovesOverTheMapsAndTheChosenMapIsWhereThePlayerArrives() throws Exception {
        enter("Wendy");
        assertEquals(0, TileMap.levelId);
        GameScreen.getInstance().onMessage(2002, null);
        final WorldMapScreen map = WorldMapScreen.initLayout();
        assertSame(map, MainCanvas.currentScreen);
        paint();
        // The cursor starts on the player's map; 17 steps down (4 pixels a frame) and 39 right it
        // rests on the Forest, passing the Hills on the way; the travel key goes there.
        hold(8, 17);
        hold(6, 39);
        assertEquals(0, TileMap.levelId);
        Play.key(12);
        Play.waitUntil(() -> TileMap.levelId == 1);
        Play.waitUntil(() -> MainCanvas.currentScreen == GameScreen.getInstance() && Actor.player.name.equals("Wendy"));
        assertEquals(StubServer.Game.MAP_NAMES[1][Texts.index], TileMap.name);
        paint();
        // Open again it shows where the player is, on the world map and on the map's own small view.
        GameScreen.getInstance().onMessage(2002, null);
        paint();
        // A long drag is no tap: the cursor stays where it was.
        final int x = cursor("X");
        final int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
        Play.betweenFrames(() -> {
            final MainCanvas engine = MainCanvas.getInstance();
            engine.onPointerPressed(w / 4, h / 4);
            engine.onPointerDragged(w / 2, h / 2);
            engine.onPointerDragged(w * 3 / 4, h * 3 / 4);
            engine.onPointerReleased(w * 3 / 4, h * 3 / 4);
        });
        paint();
        assertEquals(x, cursor("X"));
        // The small view of a map taller than the screen: the cursor goes down to its bottom, and
        // the keys and hint are drawn at the screen's origin.
        final Image level = TileMap.mapImage;
        TileMap.mapImage = Image.createImage(120, h + 100);
        map.onMessage(1001, null);
        MainCanvas.keyHeld[8] = true;
        Play.waitUntil(() -> cursor("Y") >= h + 100);
        MainCanvas.keyHeld[8] = false;
        final ScaledGraphics drawn = paint();
        assertEquals(0, drawn.getX());
        assertEquals(0, drawn.getY());
        TileMap.mapImage = level;
        map.onMessage(1001, null);
        map.onMessage(1000, null);
        assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
        assertEquals(1, TileMap.levelId);
    }

    @Test
    public void goingToAnotherMapLeavesTheOthersBehindAndMeetsThoseThere() throws Exception {
        Play.start();
        final Peer stayer = new Peer(Play.server.getPort());
        stayer.enter("Stan");
        final Peer forester = new Peer(Play.server.getPort());
        forester.enter("Fern");
        final Peer.Body trip = Peer.packet(0);
        trip.writeShort(1);
        forester.send(41, trip);
        enter("Mira");
        Play.waitUntil(() -> Play.character("Stan") != null);
        assertTrue(Play.character("Fern") == null);
        final int id = Actor.player.userId;
        TileMap.loadLevelAsync(1);
        Play.waitUntil(() -> TileMap.levelId == 1 && Play.character("Fern") != null);
        assertTrue(Play.character("Stan") == null);
        int left;
        do {
            left = stayer.receive(58).readInt();
        } while (left != id);
        DataInputStream seen;
        do {
            seen = forester.receive(57);
            seen.readInt();
        } while (!"Mira".equals(seen.readUTF()));
        // A map without a name, and the map the player is on, are not asked for.
        TileMap.loadLevelAsync(StubServer.Game.MAP_NAMES.length);
        GameScreen.getInstance().confirmLevel(1);
        Thread.sleep(300);
        assertEquals(1, TileMap.levelId);
        assertEquals(1, GameScreen.npcs.size());
        stayer.close();
        forester.close();
    }

    @Test
    public void theFireKeyTalksOnlyToAnNpcWithinReach() throws Exception {
        enter("Finn");
        final Npc master = (Npc) GameScreen.npcs.elementAt(0);
        Play.key(5);
        Thread.sleep(300);
        assertFalse(MainCanvas.menu.active);
        assertTrue(Actor.player.focus == null);
        Actor.moveTo(master.x - 40, Actor.player.y);
        Play.waitUntil(() -> {
            Play.key(5);
            return MainCanvas.menu.active;
        });
        assertSame(master, Actor.player.focus);
        // Back closes the menu without a choice.
        Play.waitUntil(() -> {
            Play.key(13);
            return !MainCanvas.menu.active;
        });
    }

    @Test
    public void theMapsCellsAndIdsAreReadAsTheServerSentThem() throws Exception {
        enter("Cara");
        final int tile = StubServer.Game.TILE;
        final int ground = (StubServer.Game.MAP_ROWS - 1) * tile;
        assertEquals(1, TileMap.flagsAtPixel(5 * tile + 3, ground + tile - 1));
        assertTrue(TileMap.hasFlag(0, ground, 1));
        assertEquals(0, TileMap.flagsAtPixel(5 * tile, ground - 1));
        assertEquals(0, TileMap.flagsAtPixel(-1, ground));
        assertEquals(0, TileMap.flagsAtPixel(StubServer.Game.MAP_COLUMNS * tile, ground));
        assertEquals(0, TileMap.flagsAtPixel(0, StubServer.Game.MAP_ROWS * tile));
        assertEquals(2 * tile, TileMap.cellOrigin(3 * tile - 1));
        assertTrue(TileMap.isValid(0) && TileMap.isValid(2) && !TileMap.isValid(3) && !TileMap.isValid(-1));
        assertTrue(TileMap.isValidAlternate(1) && TileMap.isValidAlternate(3) && !TileMap.isValidAlternate(0) && !TileMap.isValidAlternate(4));
    }

    /**
     * Rules of the menu row under touch: a tap near its end while it eases back from a drag past
     * that end selects no item beyond the last, and fires none.
     */
    @Test
    public void aTapWhileTheMenuRowEasesBackFiresNoItemBeyondTheLast() throws Exception {
        Play.start();
        Play.betweenFrames(() -> {
            final SyncVector items = new SyncVector();
            for (int i = 0; i <= MainCanvas.screenWidth / 60; ++i) {
                items.addElement(new Button("item " + i, null, 0, null));
            }
            final HorizontalMenu row = new HorizontalMenu();
            row.setItems(items);
            final MainCanvas engine = MainCanvas.getInstance();
            final int y = MainCanvas.screenHeight - 32 - UiPainter.borderWidth;
            final int end = MainCanvas.screenWidth - 5;
            engine.onPointerPressed(end, y);
            row.update();
            for (int x = end - 40; x > end - 200; x -= 40) {
                engine.onPointerDragged(x, y);
                row.update();
            }
            engine.onPointerReleased(end - 160, y);
            row.update();
            engine.onPointerPressed(end, y);
            row.update();
            engine.onPointerReleased(end, y);
            row.update();
            assertEquals(-1, row.selectedIndex);
            for (int i = 0; i < 10; ++i) {
                row.updateScroll();
            }
            assertFalse(row.active);
        });
    }

    /** Holds the key (pad index) for this many engine frames. */
    private static void hold(final int key, final int frames) throws InterruptedException {
        final int end = MainCanvas.frameCounter + frames;
        MainCanvas.keyHeld[key] = true;
        while (MainCanvas.frameCounter < end) {
            Thread.sleep(1);
        }
        MainCanvas.keyHeld[key] = false;
    }
}
