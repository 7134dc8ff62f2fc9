/**
 * The auto feature's hub: the running auto task and its settings.
 */
public final class Scheduler {
    /** The frame budget of the game loop, in milliseconds. */
    public static int pollCount = 50;
    /** The running auto task, or null. */
    public static FrameState current;
    /** The tasks the running one was started over, oldest first; the last one resumes next. */
    private static final SyncVector waiting = new SyncVector();
    /** Set while the running task may take the values queued in activeQueue. */
    public static boolean enabled2;
    /** Values queued for the running task. */
    public static final SyncVector activeQueue = new SyncVector();
    /** How long a task may run, in milliseconds (TimeForm edits it; 0: no limit). */
    public static long bytesReceived;
    /** The choice ResetCounterForm edits (0..3). */
    public static int resetCounter;
    /** When the last packet came from the server, and how many came. */
    public static long lastReceived;
    /**
     * Counted for every packet, whether or not a task runs; an int, so it wraps negative after
     * Integer.MAX_VALUE packets.
     */
    public static int packetsReceived;
    /** Whether a lost connection is opened again while a task runs. */
    public static boolean autoReconnect;
    /** Set while the game runs without drawing its icons (GridIcon skips its image then). */
    public static boolean headless;
    /**
     * The settings the auto menu and its forms edit (MenuActions, DetailForm, InfoDialog). Those
     * that the forms store through Limit are read back by MenuActions.loadSettings() when
     * MenuActions loads.
     */
    public static long seedValue;
    public static boolean autoPickup;
    public static boolean autoRepair;
    public static boolean autoEat;
    /** DetailForm keeps frameCount within 4..15 and minFrameCount at 5 or 6. */
    public static int frameCount = 4;
    public static int minFrameCount = 5;
    /**
     * InfoDialog's values. InfoDialog shows its own placeholder for -1 in headerC/D/E, but in a
     * numeric field, which refuses it (the dialog would not open); so they start at 0, not -1.
     */
    public static byte headerA;
    public static byte headerB;
    public static short headerC;
    public static int headerD;
    public static int headerE;
    public static long lastTick;
    public static boolean autoMode;
    /** When the timed start set on SettingsForm is due next (ms), from createBoard. */
    public static long board;

    /** The next moment, from now, at which the clock shows hour:minute (in milliseconds). */
    public static long createBoard(final int hour, final int minute) {
        // Starts from today's date at the current moment; only the time of day is replaced below.
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        final long now = System.currentTimeMillis();
        calendar.setTime(new java.util.Date(now));
        // Calendar is lenient by default, so an out-of-range value rolls over: 8:75 becomes 9:15.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, minute);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        long at = calendar.getTime().getTime();
        // A time already past today, or exactly now, moves to tomorrow: asking for 08:30 at 09:00
        // gives 08:30 the next day, 23.5 hours ahead.
        if (at <= now) {
            // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
            at += 24L * 60L * 60L * 1000L;
        }
        return at;
    }
    /** Set values that stand for every Skill's own width, height and depth while their flag is on. */
    public static boolean soundOn;
    public static int soundVolume;
    public static boolean musicOn;
    public static int musicVolume;
    public static boolean effectsOn;
    public static int effectsVolume;

    /** Stops the running task and the tasks waiting under it. */
    public static void stop() {
        // With current cleared first, tick, onText and packetReceived no longer reach the task.
        current = null;
        waiting.removeAllElements();
        // Queued values go with the task, so a later task never takes values meant for this one.
        activeQueue.removeAllElements();
    }

    /** Runs the task alone: what ran before stops. The task's name goes into the saved history. */
    public static void start(final FrameState task) {
        // Nothing runs or waits after stop, so pushStateCopy puts nothing under the new task.
        stop();
        pushStateCopy(task);
        // The task's toString is its history entry; the history is written out on every start.
        History.entries.addElement(String.valueOf(task));
        History.save();
    }

    /**
     * The auto menu's commands that GameScreen hands on (the menu's two items without a listener of
     * their own, and the items of the task menu): open the task menu, stop, start a task, open a form.
     */
    public static final int CMD_TASKS = 1100091;
    public static final int CMD_STOP = 19875;
    public static final int CMD_START = 1100092;
    public static final int CMD_FORM = 1100093;

    public static void onCommand(final int command, final Object payload) {
        switch (command) {
            case CMD_TASKS: {
                final Actor player = Actor.getPlayer();
                // Fresh task objects each time the menu opens; the level task takes the player's
                // altitude at this moment.
                final FrameState[] tasks = { new StepState(), new EndState(), new WaitState(), new LevelMessageHandler(player.altitude) };
                final SyncVector items = new SyncVector();
                for (int i = 0; i < tasks.length; ++i) {
                    // Each button carries its task as payload, which CMD_START hands to start.
                    items.addElement(new Button(String.valueOf(tasks[i]), GameScreen.getInstance(), CMD_START, tasks[i]));
                }
                items.addElement(new Button(Texts.runTimeLabel, GameScreen.getInstance(), CMD_FORM, TimeForm.getInstance()));
                final ResetCounterForm resetForm = new ResetCounterForm();
                // The form's toString labels its button.
                items.addElement(new Button(String.valueOf(resetForm), GameScreen.getInstance(), CMD_FORM, resetForm));
                MainCanvas.menu.setItems(items);
                return;
            }
            case CMD_STOP:
                stop();
                return;
            case CMD_START:
                start((FrameState) payload);
                return;
            case CMD_FORM:
                // Any payload other than a TimeForm must be a Displayable, or the cast fails.
                if (payload instanceof TimeForm) {
                    ((TimeForm) payload).showTime();
                } else {
                    javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).setCurrent((javax.microedition.lcdui.Displayable) payload);
                }
                return;
            default:
                // Commands not listed here are ignored.
                return;
        }
    }

    /**
     * Another character's private message: while the chat trader holds limit entries, it answers
     * with them (LimitMonitor's private reply).
     */
    public static void onPrivateText(final String speaker, final String text) {
        final Actor player = Actor.getPlayer();
        // && binds before ||: incomplete messages and the player's own are ignored; with no
        // player, no speaker counts as the player.
        if (speaker == null || text == null || player != null && speaker.equals(player.name)) {
            return;
        }
        // Answers only while there is at least one entry to send.
        if (LimitMonitor.exportEntries().size() > 0) {
            LimitMonitor.sendActiveEntries(speaker);
        }
    }

    /** Runs the task over the running one, which resumes when this one finishes. */
    public static void pushStateCopy(final FrameState task) {
        // The replaced task waits for finish to resume it; it gets no call of its own here.
        if (current != null) {
            waiting.addElement(current);
        }
        current = task;
        // enter runs after current is set, so the task is already the running one while it starts.
        task.enter();
    }

    /** A task ended: with resume the task under it runs on, otherwise everything stops. */
    public static void finish(final FrameState task, final boolean resume) {
        // A task that is not running only leaves the waiting list; the running one goes on.
        if (task != current) {
            waiting.removeElement(task);
            return;
        }
        // Without resume, the tasks waiting under it stop too.
        if (!resume || waiting.size() == 0) {
            stop();
            return;
        }
        // The most recently pushed task resumes, without another enter call.
        current = (FrameState) waiting.lastElement();
        waiting.removeElementAt(waiting.size() - 1);
    }

    /** Drops the tasks waiting under the running one. */
    public static void clearWaiting() {
        waiting.removeAllElements();
    }

    /** One frame of the running task (the engine calls it every frame). */
    public static void tick() {
        // Read once, so the null check and the call see the same task even if current changes in
        // between.
        final FrameState task = current;
        if (task != null) {
            task.tick();
        }
    }

    /** A text the server sent (chat line, notice): the running task may react to it. */
    public static void onText(final String text) {
        final FrameState task = current;
        if (task != null && text != null) {
            task.dispatchMatch(text);
        }
    }

    /** The server changed a character's state: a task waiting on characters hears of it. */
    public static void onActorState(final Actor actor, final byte value1, final byte value2) {
        // instanceof is false for null, so with no task nothing happens.
        if (current instanceof ActorState) {
            ((ActorState) current).handleState(actor, value1, value2);
        }
    }

    /** Sends a private message to the named player. */
    public static void sendMessage(final String target, final String text) {
        PacketSender.getInstance().sendTwoStrings(target, text);
    }

    /** Every packet the server sends passes here as it is made: the running task hears of it. */
    public static void packetReceived(final byte type, final byte[] data) {
        // Time and count are kept even when no task runs.
        lastReceived = System.currentTimeMillis();
        ++packetsReceived;
        final FrameState task = current;
        if (task != null) {
            task.onPacket(type, data);
        }
    }
}
