import static org.junit.Assert.assertTrue;

/**
 * What the job tests share: one stand-in server on a free local port, the MIDlet started headless
 * (MicroEmulator), and the way in: a new account logs in, creates a character and enters the game
 * through the program's own PacketSender, ConnectionListener and screens.
 */
final class Play {
    /**
     * One server for all test classes in the JVM, started on first use.
     */
    static StubServer server;

    interface Condition {
        boolean holds();
    }

    /** Waits until the condition holds (checked every 50 ms, at most 10 s). */
    static void waitUntil(final Condition condition) throws InterruptedException {
        assertTrue(await(condition));
    }

    /** Whether the condition comes to hold within 10 s. */
    private static boolean await(final Condition condition) throws InterruptedException {
        // Checked once a round: a condition that held is not asked again (the program moves on).
        boolean holds = condition.holds();
        for (int i = 0; i < 200 && !holds; ++i) {
            Thread.sleep(50);
            holds = condition.holds();
        }
        return holds;
    }

    /** Held by the engine while it runs a frame (see Frames): a key set under it lands between two frames. */
    private static final Object FRAME = new Object();

    /**
     * Presses the key (pad index) between two of the engine's frames, as a device's key event does,
     * so the next frame reads it. Set while a frame runs, it may be cleared unread by that frame's
     * end (MainCanvas.clearInput and the like).
     */
    static void key(final int index) {
        // The key stays set until a frame reads it or clears it.
        betweenFrames(() -> MainCanvas.keyPressed[index] = true);
    }

    /** Runs the step between two of the engine's frames: no frame runs while it does. */
    static void betweenFrames(final Runnable step) {
        final GameCanvas canvas = GameCanvas.getInstance();
        // Wrapped once; later calls reuse the wrapper.
        if (!(canvas.engine instanceof Frames)) {
            canvas.engine = new Frames(canvas.engine);
        }
        // The game loop picks up the wrapper on its next frame.
        final Frames frames = (Frames) canvas.engine;
        // Waits at most 200 rounds of 5 ms (1 s) for a frame through the wrapper, then goes on
        // either way.
        for (int i = 0; i < 200 && frames.count == 0; ++i) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        synchronized (FRAME) {
            step.run();
        }
    }

    /** The engine, each frame run while holding FRAME. */
    private static final class Frames extends Screen {
        private final Screen engine;
        /**
         * Volatile: written by the game loop, read by the test thread.
         */
        volatile int count;

        Frames(final Screen engine) {
            this.engine = engine;
        }

        /**
         * Only update holds FRAME; paint and input are forwarded without it.
         */
        protected void update() {
            synchronized (FRAME) {
                this.engine.update();
                ++this.count;
            }
        }

        protected void paint(final javax.microedition.lcdui.Graphics g) {
            this.engine.paint(g);
        }

        protected void onKeyDown(final int keyCode) {
            this.engine.onKeyDown(keyCode);
        }

        protected void onKeyUp(final int keyCode) {
            this.engine.onKeyUp(keyCode);
        }

        protected void onPointerPressed(final int x, final int y) {
            this.engine.onPointerPressed(x, y);
        }

        protected void onPointerDragged(final int x, final int y) {
            this.engine.onPointerDragged(x, y);
        }

        protected void onPointerReleased(final int x, final int y) {
            this.engine.onPointerReleased(x, y);
        }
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
            // The start path hands over to the language choice or the server menu.
            waitUntil(new Condition() {
                public boolean holds() {
                    return MainCanvas.currentScreen instanceof SelectionScreen || MainCanvas.currentScreen instanceof MainMenuScreen;
                }
            });
        }
    }

    /** Connects, registers the account, logs in, creates the character and enters the game. */
    static void enter(final String name) throws Exception {
        start();
        final PacketSender sender = PacketSender.getInstance();
        // The way in starts on a fresh connection; one that never answers the register request
        // (seen now and then right after the previous one closed) is opened again, twice at most.
        for (int attempt = 0;; ++attempt) {
            // Taken before close, so the join can wait for that reader.
            final Thread reader = NetworkClient.getInstance().workerThread;
            NetworkClient.getInstance().close();
            // The old connection's reader ends on its own thread: a new connection opened before it
            // has is closed by it (PacketReader closes the shared NetworkClient when connected).
            if (reader != null) {
                reader.join(10000);
            }
            Thread.sleep(500);
            NetworkClient.getInstance().connect("127.0.0.1", server.getPort());
            waitUntil(new Condition() {
                public boolean holds() {
                    return NetworkClient.getInstance().encrypted;
                }
            });
            // Cleared so only the register answer opens the message box.
            MainCanvas.activeDialog = null;
            sender.sendClientInfo();
            sender.sendNamedTriple(name, "pw", name + "@example.org");
            final boolean answered = await(new Condition() {
                public boolean holds() {
                    return MainCanvas.activeDialog == MainCanvas.messageBox;
                }
            });
            if (answered) {
                break;
            }
            assertTrue(attempt < 2);
        }
        // Either the creation screen or the slot list counts as logged in.
        sender.sendAccountCreate(name.toLowerCase(), "pw", "");
        waitUntil(new Condition() {
            public boolean holds() {
                // The packet reader builds the creation screen on first use: not built here as well.
                return ConnectionListener.getInstance().loggedIn && (MainCanvas.currentScreen instanceof CharacterCreationScreen
                        && MainCanvas.currentScreen == CharacterCreationScreen.initLayout() || MainCanvas.currentScreen == SlotSelectScreen.initLayout());
            }
        });
        sender.sendNamedBytes(name, 0, 26);
        waitUntil(new Condition() {
            public boolean holds() {
                // The new character must be in the first slot before it is chosen.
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
        // Clears any message left by the way in.
        MainCanvas.activeDialog = null;
    }

    /** The character of this name on the map, as the client holds it, or null. */
    static Actor character(final String name) {
        // The first character of that name, in list order.
        for (int i = 0; i < GameScreen.characters.size(); ++i) {
            final Actor actor = (Actor) GameScreen.characters.elementAt(i);
            if (name.equals(actor.name)) {
                return actor;
            }
        }
        return null;
    }
}
