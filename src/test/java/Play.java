import static org.junit.Assert.assertTrue;

/**
 * What the job tests share: one stand-in server on a free local port, the MIDlet started headless
 * (MicroEmulator), and the way in: a new account logs in, creates a character and enters the game
 * through the program's own PacketSender, ConnectionListener and screens.
 */
final class Play {
    static StubServer server;

    interface Condition {
        boolean holds();
    }

    /** Waits until the condition holds (checked every 50 ms, at most 10 s). */
    static void waitUntil(final Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); ++i) {
            Thread.sleep(50);
        }
        assertTrue(condition.holds());
    }

    static void start() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            new StubServer.Game(server);
            server.start();
        }
        if (GameMidlet.instance == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameMidlet" });
        }
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.messageBox != null;
            }
        });
    }

    /** Connects, registers the account, logs in, creates the character and enters the game. */
    static void enter(final String name) throws Exception {
        start();
        NetworkClient.getInstance().close();
        // The old connection's reader ends on its own thread: a new connection opened before it
        // has is closed by it (PacketReader closes the shared NetworkClient when connected).
        Thread.sleep(500);
        NetworkClient.getInstance().connect("127.0.0.1", server.getPort());
        waitUntil(new Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        });
        final PacketSender sender = PacketSender.getInstance();
        MainCanvas.activeDialog = null;
        sender.sendClientInfo();
        sender.sendNamedTriple(name, "pw", name + "@example.org");
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.activeDialog == MainCanvas.messageBox;
            }
        });
        sender.sendAccountCreate(name.toLowerCase(), "pw", "");
        waitUntil(new Condition() {
            public boolean holds() {
                return ConnectionListener.getInstance().loggedIn && (MainCanvas.currentScreen == CharacterCreationScreen.initLayout() || MainCanvas.currentScreen == SlotSelectScreen.initLayout());
            }
        });
        sender.sendNamedBytes(name, 0, 26);
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == SlotSelectScreen.initLayout() && name.equals(SlotSelectScreen.initLayout().levelNames[0]);
            }
        });
        SlotSelectScreen.selectedLevel = name;
        sender.sendChatMessage(name);
        waitUntil(new Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == GameScreen.getInstance() && Actor.player != null
                        && name.equals(Actor.player.name);
            }
        });
        MainCanvas.activeDialog = null;
    }
}
