/**
 * The base of the auto tasks (StepState, EndState, LevelMessageHandler, ActorState, NumberedState):
 * Scheduler steps the running one every frame; it keeps the map, zone and place it started at, to
 * return to.
 */
public abstract class FrameState {
    /** How long a halted task waits before its next step, in milliseconds. */
    private static final long HALT_MILLIS = 500L;
    /** How long a task waits for a map change it asked for before it asks again. */
    private static final long TRAVEL_MILLIS = 5000L;

    /** Cleared to keep the task from stepping (SettingsForm switches it off). */
    public boolean enabled = true;
    /** The map and zone the task started on, and where the player stood there. */
    public int levelId;
    public int hintCount;
    public int startX;
    public int startY;
    /** Set: a busy player does not halt the task. Set: only a map change counts as leaving. */
    public boolean paused;
    public boolean forced;
    /** The id the task works on (-1 none) and the offset from it to stand at (-1 none). */
    public int target = -1;
    public int offsetX = -1;
    public int offsetY = -1;
    /** Values handed to the task to work through in order: int pairs {value, flag}. */
    public final SyncVector queue = new SyncVector();
    /** Monsters killed while the task runs. */
    public int kills;
    /** When the task started, how long it has run, and when it may step next. */
    public long startTime;
    public long elapsed;
    public long wakeAt;
    /** Set while the task waits for the server's answer (any packet ends the wait early). */
    public boolean awaiting;
    /** Set once the task has ended. */
    public boolean finished;

    /** Starts the task: Scheduler calls it when the task becomes the running one. */
    public void enter() {
        resetState();
    }

    /** Clears the task's progress and saves the map, zone and place it starts at. */
    public void resetState() {
        startTime = System.currentTimeMillis();
        elapsed = 0L;
        wakeAt = 0L;
        awaiting = false;
        finished = false;
        kills = 0;
        target = -1;
        offsetX = -1;
        offsetY = -1;
        queue.removeAllElements();
        levelId = TileMap.levelId;
        hintCount = TileMap.hintCount;
        final Actor player = Actor.getPlayer();
        // Without a player the start place keeps its earlier values.
        if (player != null) {
            startX = player.x;
            startY = player.y;
        }
    }

    /** One frame: steps the task unless it is switched off, ended or still waiting. */
    public final void tick() {
        // A wakeAt of 0 lets the task step at once. A task that is switched off or has ended never
        // steps.
        if (!enabled || finished || System.currentTimeMillis() < wakeAt) {
            return;
        }
        // A reply wait that ran out its time without a packet ends here too.
        awaiting = false;
        updateFrame();
    }

    /** The step: ends the task once its run time is over, otherwise does its own work. */
    public void updateFrame() {
        // prepare runs first so that isDone sees this step's run time.
        prepare();
        if (isDone()) {
            finish(true);
            return;
        }
        refresh();
        update();
    }

    /** The task's own work of a step; a task that only answers texts has none. */
    protected void update() {
    }

    /** Brings the task's run time up to date. */
    protected void prepare() {
        elapsed = System.currentTimeMillis() - startTime;
    }

    /** Whether the run time the time form sets (Scheduler.bytesReceived, 0 for none) is over. */
    protected boolean isDone() {
        // A value of 0 or less means no limit. Example: with 60000, the task ends on the first
        // step after 60 seconds have elapsed.
        return Scheduler.bytesReceived > 0L && elapsed >= Scheduler.bytesReceived;
    }

    /** Keeps the game session marked active while the task runs. */
    protected void refresh() {
        GameScreen.markActivity();
    }

    /** Holds the task for a moment (the player is busy). */
    protected void halt() {
        delay(HALT_MILLIS);
    }

    /** Ends the task: with resume the task it was started over runs on, otherwise all stop. */
    public void finish(final boolean resume) {
        // The task is marked ended before Scheduler hears of it, so tick never steps it again.
        finished = true;
        Scheduler.finish(this, resume);
    }

    /**
     * Heads back to a saved place: asks for its map while the player is on another one, then
     * walks to the position, which lies in the zone (x below 0: anywhere on the map will do).
     */
    protected void advance(final int levelId, final int zone, final int x, final int y) {
        // On another map, the step only asks for the map and waits 5 seconds. If the map still has
        // not changed by then, it asks again.
        if (TileMap.levelId != levelId) {
            TileMap.loadLevelAsync(levelId);
            delay(TRAVEL_MILLIS);
            return;
        }
        if (x >= 0 && y >= 0) {
            Actor.moveTo(x, y);
        }
    }

    public void setTarget(final int id) {
        target = id;
    }

    public void setOffset(final int dx, final int dy) {
        offsetX = dx;
        offsetY = dy;
    }

    /** Targets the character with this id and sends the player to the offset from it. */
    public void place(final int id, final int dx, final int dy) {
        setTarget(id);
        setOffset(dx, dy);
        final Actor other = GameScreen.findProfile(id);
        // A character that is not on the map still leaves the target and offset set, but the
        // player does not move.
        if (other != null) {
            Actor.moveTo(other.x + dx, other.y + dy);
        }
    }

    /** Hands an item the player holds to the server (uses it); nothing without the item. */
    public void show(final Item item) {
        if (item != null) {
            PacketSender.getInstance().sendUnitId(item);
        }
    }

    /** Queues a value for the task to work on. */
    protected void enqueue(final int value, final boolean flag) {
        queue.addElement(new int[] { value, flag ? 1 : 0 });
    }

    /** A text the server sent (chat, notice); tasks that react to texts override it. */
    public void dispatchMatch(final String text) {
    }

    /** The server sent a packet: a task waiting for its answer goes on. */
    public void onPacket(final byte type, final byte[] data) {
        // Only a task waiting for a reply is woken early. A plain delay is not cut short by
        // packets.
        if (awaiting) {
            awaiting = false;
            wakeAt = 0L;
        }
    }

    /** The running task, or null. */
    public static FrameState getInstance() {
        return Scheduler.current;
    }

    /** Drops what waits behind the running task: its queued values and the tasks under it. */
    public static void clearAll() {
        Scheduler.clearWaiting();
        Scheduler.activeQueue.removeAllElements();
        if (Scheduler.current != null) {
            Scheduler.current.queue.removeAllElements();
        }
    }

    /** The running task takes its next step only after this many more milliseconds. */
    public static void delay(final long millis) {
        final FrameState task = Scheduler.current;
        if (task != null) {
            // Delays add up from the later of now and the pending wake time. With wakeAt 300 ms
            // ahead, delay(500) wakes the task 800 ms from now.
            task.wakeAt = Math.max(task.wakeAt, System.currentTimeMillis()) + millis;
        }
    }

    /** The running task waits for the server's answer, at most this many milliseconds. */
    public static void awaitReply(final long millis) {
        delay(millis);
        // Without a running task, neither the delay nor the wait takes effect.
        if (Scheduler.current != null) {
            Scheduler.current.awaiting = true;
        }
    }

    /** A monster died on the map: it counts as a kill of the running task. */
    public static void recycle(final Object monster) {
        // A kill made while no task runs is not counted anywhere.
        if (Scheduler.current != null) {
            ++Scheduler.current.kills;
        }
    }
}
