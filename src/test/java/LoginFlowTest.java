import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's login path against the stand-in server's game part, headless: PacketSender's
 * requests, and ConnectionListener filling what the screens read from the answers (the refusal
 * message, the slot list, the created character, the character in play).
 */
public class LoginFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new StubServer(0);
        new StubServer.Game(server);
        server.start();
        if (GameMidlet.instance == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameMidlet" });
        }
        // The start path builds the screens (messageBox first), then hands over to the language
        // choice or the server menu, which would replace a screen shown before.
        for (int i = 0; i < 100 && !(MainCanvas.currentScreen instanceof SelectionScreen || MainCanvas.currentScreen instanceof MainMenuScreen); ++i) {
            Thread.sleep(50);
        }
    }

    @AfterClass
    public static void stop() {
        NetworkClient.getInstance().close();
        server.stop();
    }

    /** Waits until the condition holds (checked every 50 ms, at most 10 s). */
    private interface Condition {
        boolean holds();
    }

    private static void waitUntil(final Condition condition) throws InterruptedException {
        // Checked once a round: a condition that held is not asked again (the program moves on).
        boolean holds = condition.holds();
        for (int i = 0; i < 200 && !holds; ++i) {
            Thread.sleep(50);
            holds = condition.holds();
        }
        assertTrue(holds);
    }

    /** A tap (press, then release a frame later) at x, y, through the engine's pointer handlers. */
    private static void tap(final int x, final int y) throws InterruptedException {
        MainCanvas.getInstance().onPointerPressed(x, y);
        Thread.sleep(100);
        MainCanvas.getInstance().onPointerReleased(x, y);
    }

    private static void type(final String text) throws InterruptedException {
        for (int i = 0; i < text.length(); ++i) {
            MainCanvas.getInstance().onKeyDown(text.charAt(i));
            Thread.sleep(50);
        }
    }

    private static void waitForMessage(final String message) throws InterruptedException {
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.activeDialog == MainCanvas.messageBox && message.startsWith(MainCanvas.messageBox.lines[0]);
            }
        });
    }

    /**
     * The register form's own checks, before anything is sent: the server menu's Register entry
     * opens the login screen in register mode; its Register soft key with the fields empty asks for
     * a name, and the message's OK button closes it; a name that is too short (both passwords
     * typed) is refused when the soft key is tapped.
     */
    @Test
    public void registerFormShowsTheClientsOwnMessages() throws Exception {
        MainCanvas.activeDialog = null;
        MainCanvas.getInstance().onMessage(8887, null);
        Thread.sleep(200);
        Play.key(MainCanvas.touchMode ? 13 : 5);
        waitForMessage(Texts.emptyNameMessage);
        final Button ok = MainCanvas.messageBox.second;
        tap(ok.x + 5, ok.y + 5);
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.activeDialog == null;
            }
        });

        type("abc");
        Play.key(8);
        Thread.sleep(200);
        type("pw");
        Play.key(8);
        Thread.sleep(200);
        type("pw");
        if (MainCanvas.touchMode) {
            tap(MainCanvas.screenWidth - 30, MainCanvas.screenHeight - 10);
        } else {
            Play.key(5);
        }
        waitForMessage(Texts.shortNameMessage);
        MainCanvas.activeDialog = null;
    }

    @Test
    public void registerLoginCreateAndEnter() throws Exception {
        final ConnectionListener listener = ConnectionListener.getInstance();
        final PacketSender sender = PacketSender.getInstance();
        NetworkClient.getInstance().connect("127.0.0.1", server.getPort());
        waitUntil(new Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        });

        // A wrong password: the refusal is shown in the message box.
        MainCanvas.activeDialog = null;
        sender.sendAccountCreate("carol", "pw", "");
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.activeDialog == MainCanvas.messageBox;
            }
        });
        assertFalse(listener.loggedIn);

        // Register (LoginScreen.startSession), then log in with the new account on the login
        // screen: name and password (in mixed case) typed, the server picked from its list.
        MainCanvas.activeDialog = null;
        sender.sendClientInfo();
        sender.sendNamedTriple("carol", "Pw", "carol@example.org");
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.activeDialog == MainCanvas.messageBox;
            }
        });
        MainCanvas.activeDialog = null;
        final LoginScreen login = new LoginScreen();
        login.activate();
        type("carol");
        Play.key(8);
        Thread.sleep(200);
        type("Pw");
        login.onMessage(20000, null);
        waitUntil(new Condition() {
            public boolean holds() {
                // The packet reader builds the creation screen on first use: not built here as well.
                return MainCanvas.currentScreen instanceof CharacterCreationScreen && MainCanvas.currentScreen == CharacterCreationScreen.initLayout();
            }
        });
        assertTrue(listener.loggedIn);
        assertEquals("carol", NetworkClient.account);
        // No character yet: the empty slot list leads on to the create screen.
        assertNull(SlotSelectScreen.initLayout().levelNames[0]);
        assertEquals(StubServer.Game.PART_COUNT, GameScreen.parts.length);

        // CharacterCreationScreen's confirm: the new character is listed afterwards.
        sender.sendNamedBytes("Rook", 0, 26);
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == SlotSelectScreen.initLayout();
            }
        });
        assertEquals("Rook", SlotSelectScreen.initLayout().levelNames[0]);
        assertNull(SlotSelectScreen.initLayout().levelNames[1]);

        // SlotSelectScreen's choice enters the game with that character.
        SlotSelectScreen.selectedLevel = "Rook";
        sender.sendChatMessage("Rook");
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == GameScreen.getInstance();
            }
        });
        assertEquals("Rook", Actor.player.name);
        assertEquals(0, Actor.player.classId);
        // It wears the parts its slot card shows, on the map the server sent before it.
        assertEquals(26, Actor.player.partSets[0]);
        assertEquals(StubServer.Game.MAP_COLUMNS, TileMap.columns);
        assertEquals(StubServer.Game.MAP_NAMES.length, TileMap.levelNames.length);
        assertEquals(1, GameScreen.npcs.size());
        assertEquals(StubServer.Game.NPC_NAMES[0][Texts.index], ((Npc) GameScreen.npcs.elementAt(0)).template.name);

        // The connection is lost while an auto task runs: ReconnectTask opens it again, logs in
        // with the stored account and the character enters the game again.
        final Actor before = Actor.player;
        Scheduler.current = new FrameState() {
        };
        Scheduler.autoReconnect = true;
        final int sessions = server.sessions.size();
        server.sessions.get(sessions - 1).close();
        waitUntil(new Condition() {
            public boolean holds() {
                // The packet handler sets the player, then shows the game screen.
                return Actor.player != before && !NetworkClient.reconnecting && MainCanvas.currentScreen == GameScreen.getInstance();
            }
        });
        assertEquals("Rook", Actor.player.name);
        assertTrue(listener.loggedIn);
        assertTrue(NetworkClient.getInstance().isConnected());
        assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
        Scheduler.current = null;
        Scheduler.autoReconnect = false;
    }
}
