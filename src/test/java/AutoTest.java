import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The auto layer from the game: its menu and forms, its tasks, the chat trader and its
 * records, through the program's own menu, forms, tasks and packet handler against the stand-in.
 */
public class AutoTest {
    /** A command the forms take as "back" (any but their save command). */
    private static Command back() {
        return new Command("back", Command.BACK, 1);
    }

    private static Display display() {
        return Display.getDisplay(GameMidlet.instance);
    }

    /** One key press, handed to the engine, which takes it on its next frame. */
    private static void press(final int key) throws InterruptedException {
        // Waits up to 40 x 25 ms = 1 s until the key's pressed flag clears, then 60 ms more so the
        // press's effect is in place before the next step.
        Play.key(key);
        for (int i = 0; i < 40 && MainCanvas.keyPressed[key]; ++i) {
            Thread.sleep(25);
        }
        Thread.sleep(60);
    }

    /** Chooses the open menu's item that sends this command (with a payload of this type, if given), with the keys. */
    private static void choose(final int command, final Class<?> payload) throws Exception {
        // The menu may show before its items are filled in, so this waits for the wanted item
        // itself, not only for the menu.
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return MainCanvas.menu != null && MainCanvas.menu.active && indexOf(command, payload) >= 0;
            }
        });
        final int index = indexOf(command, payload);
        // In touch mode the count starts at -1, so index + 1 presses are made there instead of
        // index.
        for (int i = MainCanvas.touchMode ? -1 : 0; i < index; ++i) {
            press(8);
        }
        press(5);
        // Gives the chosen command time to act before the caller checks its result.
        Thread.sleep(200);
    }

    private static int indexOf(final int command, final Class<?> payload) {
        try {
            // items is a private field read by reflection. If it is renamed, every choose and
            // openAutoMenu call fails with a RuntimeException.
            final java.lang.reflect.Field field = HorizontalMenu.class.getDeclaredField("items");
            field.setAccessible(true);
            final SyncVector items = (SyncVector) field.get(MainCanvas.menu);
            for (int i = 0; items != null && i < items.size(); ++i) {
                final Button item = (Button) items.elementAt(i);
                // A null payload matches any item with the command. The first match in menu order
                // wins.
                if (item.command == command && (payload == null || payload.isInstance(item.payload))) {
                    return i;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return -1;
    }

    /** The game menu's soft key, then its auto item. */
    private static void openAutoMenu() throws Exception {
        display().setCurrent(GameCanvas.getInstance());
        // A frame may take the key before the game screen reads it: press again until the menu shows.
        for (int i = 0; i < 5 && !(MainCanvas.menu != null && MainCanvas.menu.active && indexOf(99, null) >= 0); ++i) {
            // A dialog left open by an earlier step would take the key, so it is dropped before
            // each of the up to 5 tries.
            MainCanvas.activeDialog = null;
            press(12);
            Thread.sleep(200);
        }
        choose(99, null);
    }

    /** The class's character enters once (one session for all its tests). */
    private static void enter() throws Exception {
        // Only enters when the current player is not already Autotest, so the tests share one
        // session in any order.
        if (Actor.getPlayer() == null || !"Autotest".equals(Actor.getPlayer().name)) {
            Play.enter("Autotest");
        }
        display().setCurrent(GameCanvas.getInstance());
        MainCanvas.activeDialog = null;
        // Stops any task an earlier test left running, so it cannot act during this test.
        Scheduler.stop();
    }

    private static void showing(final Class<?> type) throws InterruptedException {
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return type.isInstance(display().getCurrent());
            }
        });
    }

    /**
     * Returns the form's own Command object, so the form takes its save path; a new Command is
     * treated as back.
     */
    private static Command command(final Object form, final String name) throws Exception {
        final java.lang.reflect.Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(form);
    }

    /**
     * Fires the command straight into the form's listener, without key presses.
     */
    private static void save(final Form form, final String commandField) throws Exception {
        ((CommandListener) form).commandAction(command(form, commandField), form);
    }

    @Test
    public void autoMenuOpensFromTheGameAndEachCaseReachesItsForm() throws Exception {
        enter();
        openAutoMenu();
        choose(2, null); // the settings form
        showing(SettingsForm.class);
        assertSame(SettingsForm.getInstance(), display().getCurrent());
        SettingsForm.getInstance().commandAction(back(), SettingsForm.getInstance());
        showing(GameCanvas.class);

        final MenuActions actions = MenuActions.getInstance();
        // Messages are sent to MenuActions directly; each must show its own screen before the next
        // is sent.
        actions.onMessage(8, null);
        showing(Form.class);
        assertEquals(Texts.sellListTitle, ((Form) display().getCurrent()).getTitle());
        actions.onMessage(6, null);
        showing(ListDialog.class);
        actions.onMessage(4, null);
        showing(DetailForm.class);
        actions.onMessage(3, null);
        showing(InfoDialog.class);
        ((CommandListener) display().getCurrent()).commandAction(back(), display().getCurrent());
        showing(GameCanvas.class);

        // Auto pickup on (95, then its first item: 951).
        Scheduler.autoPickup = false;
        actions.onMessage(95, null);
        choose(951, null);
        assertTrue(Scheduler.autoPickup);

        // The seed input (93): a positive number is taken (94), zero or less is not.
        actions.onMessage(93, null);
        assertSame(MainCanvas.inputPanel, MainCanvas.activeDialog);
        MainCanvas.inputPanel.panel.setText("4242");
        actions.onMessage(94, null);
        assertEquals(4242L, Scheduler.seedValue);
        actions.onMessage(93, null);
        MainCanvas.inputPanel.panel.setText("-5");
        // "-5" is refused, so the value stays 4242 from the previous input.
        actions.onMessage(94, null);
        assertEquals(4242L, Scheduler.seedValue);
        // Both are read back at a new start (MenuActions loads them).
        Scheduler.seedValue = 1L;
        Scheduler.autoPickup = false;
        // The class is defined anew and its static initializer runs again, reading the stored
        // values.
        reload("MenuActions");
        assertEquals(4242L, Scheduler.seedValue);
        assertTrue(Scheduler.autoPickup);

        // The history list is cleared (878).
        History.entries.addElement("x");
        actions.onMessage(878, null);
        assertEquals(0, History.entries.size());
        // Leaves no dialog open for the next test.
        MainCanvas.activeDialog = null;
    }

    @Test
    public void settingsFormsStoreValidValuesAndShowTheirErrorOtherwise() throws Exception {
        enter();
        // The phone settings form: mode 0 with 5 rows and 30 columns; read back as at a start.
        SettingsForm form = SettingsForm.getInstance();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        ((TextField) form.get(1)).setString("5");
        ((TextField) form.get(2)).setString("30");
        save(form, "saveCommand");
        showing(GameCanvas.class);
        assertEquals(5, SettingsForm.rows);
        // Cleared so that 5 after loadSettings must come from storage.
        SettingsForm.rows = 0;
        SettingsForm.loadSettings();
        assertEquals(5, SettingsForm.rows);
        assertEquals(30, SettingsForm.columns);
        // 24 rows are out of range: the form's error shows and nothing changes.
        form = SettingsForm.getInstance();
        ((TextField) form.get(1)).setString("24");
        save(form, "saveCommand");
        showing(Alert.class);
        assertEquals(5, SettingsForm.rows);

        // The info dialog: its first byte field, stored and read back; a bad number shows its error.
        InfoDialog info = new InfoDialog();
        ((TextField) info.get(2)).setString("7");
        save(info, "saveCommand");
        showing(GameCanvas.class);
        // Cleared so that 7 after loadSettings must come from storage.
        Scheduler.headerA = 0;
        InfoDialog.loadSettings();
        assertEquals(7, Scheduler.headerA);
        info = new InfoDialog();
        ((TextField) info.get(2)).setString("");
        save(info, "saveCommand");
        showing(Alert.class);

        // The reset choice (opened from the task menu): stored, and read back at start.
        openAutoMenu();
        choose(Scheduler.CMD_TASKS, null);
        choose(Scheduler.CMD_FORM, ResetCounterForm.class);
        showing(ResetCounterForm.class);
        final ResetCounterForm reset = (ResetCounterForm) display().getCurrent();
        ((ChoiceGroup) reset.get(0)).setSelectedIndex(2, true);
        save(reset, "commandOk");
        Scheduler.resetCounter = 0;
        ResetCounterForm.loadSettings();
        assertEquals(2, Scheduler.resetCounter);

        // The run time (from the task menu): the fields show days, hours, minutes.
        openAutoMenu();
        choose(Scheduler.CMD_TASKS, null);
        choose(Scheduler.CMD_FORM, TimeForm.class);
        showing(TimeForm.class);
        final TimeForm time = TimeForm.getInstance();
        ((TextField) time.get(0)).setString("0");
        ((TextField) time.get(1)).setString("1");
        ((TextField) time.get(2)).setString("30");
        save(time, "confirmCommand");
        // 0 days, 1 hour and 30 minutes is 90 minutes: 90 * 60 * 1000 = 5,400,000 ms, kept in
        // Scheduler.bytesReceived.
        assertEquals(90L * 60L * 1000L, Scheduler.bytesReceived);
        // Reset so this run time does not carry into later tests.
        Scheduler.bytesReceived = 0L;
        display().setCurrent(GameCanvas.getInstance());
        MainCanvas.activeDialog = null;
    }

    private static void waitForTask(final Class<?> type) throws InterruptedException {
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                // A null type waits until no task runs.
                return type == null ? Scheduler.current == null : type.isInstance(Scheduler.current);
            }
        });
    }

    /** The auto menu's task item, then the task at this place of the task menu. */
    private static void startTask(final Class<?> task) throws Exception {
        openAutoMenu();
        choose(Scheduler.CMD_TASKS, null);
        choose(Scheduler.CMD_START, task);
    }

    @Test
    public void eachTaskStartsFromTheMenuRunsAgainstTheServerAndStops() throws Exception {
        enter();
        // StepState brings the player back to its map when the player travels, stops from the
        // menu, and ends when the run time the time form set is over.
        startTask(StepState.class);
        waitForTask(StepState.class);
        // Starting a task adds its string form to the history.
        assertEquals(String.valueOf(Scheduler.current), History.entries.lastElement());
        final int map = TileMap.levelId;
        // Travels to map 0, or to map 1 when already on 0, so the destination always differs from
        // the start.
        TileMap.loadLevelAsync(map == 0 ? 1 : 0);
        // The first wait sees the player leave. Without it, the second wait could pass before the
        // travel even started.
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return TileMap.levelId != map;
            }
        });
        // The task brings the player back to the map it started on.
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return TileMap.levelId == map;
            }
        });
        openAutoMenu();
        choose(Scheduler.CMD_STOP, null);
        waitForTask(null);
        startTask(StepState.class);
        waitForTask(StepState.class);
        // A run time of 60,000 ms. Moving startTime back by 60,001 ms puts the task 1 ms past it,
        // so it ends without a minute's wait.
        Scheduler.bytesReceived = 60000L;
        Scheduler.current.startTime -= 60001L;
        waitForTask(null);
        Scheduler.bytesReceived = 0L;

        // LevelMessageHandler only reacts to the texts it knows; the task it pushes heads for its
        // map, and when it is there the handler runs on.
        startTask(LevelMessageHandler.class);
        waitForTask(LevelMessageHandler.class);
        final FrameState handler = Scheduler.current;
        // An unknown text leaves the handler running.
        Scheduler.onText("hello");
        assertSame(handler, Scheduler.current);
        final int other = TileMap.levelId == 0 ? 1 : 0;
        // The pushed task runs above the handler; the handler is current again only once that task
        // has reached its map.
        Scheduler.pushStateCopy(new NumberedState(other));
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return Scheduler.current == handler;
            }
        });
        assertEquals(other, TileMap.levelId);
        // Called directly, the stop takes effect at once, with no frame in between.
        Scheduler.onCommand(Scheduler.CMD_STOP, null);
        assertNull(Scheduler.current);

        // WaitState ends once the server counts a move of the player.
        startTask(WaitState.class);
        waitForTask(WaitState.class);
        // 24 pixels is one cell at the default tileSize of 24.
        Actor.moveTo(Actor.getPlayer().x + 24, Actor.getPlayer().y);
        waitForTask(null);

        // EndState runs while the server grants rounds (the map arrival gave some; each move costs
        // one) and ends when none remain.
        startTask(EndState.class);
        waitForTask(EndState.class);
        // At most 10 moves, so the loop stops even if the server keeps granting rounds.
        for (int i = 0; i < 10 && Scheduler.current instanceof EndState; ++i) {
            assertTrue(Actor.getPlayer().remaining > 0);
            final int moves = Actor.getPlayer().counter;
            Actor.moveTo(Actor.getPlayer().x + 24, Actor.getPlayer().y);
            Thread.sleep(300);
            // Once the server has counted the move: with none remaining the task ends on a later
            // frame of its own (it may be waiting out a pause of up to 2.5 s until then).
            Play.waitUntil(new Play.Condition() {
                public boolean holds() {
                    return Actor.getPlayer().counter > moves && (Actor.getPlayer().remaining > 0 || !(Scheduler.current instanceof EndState));
                }
            });
        }
        assertNull(Scheduler.current);
        assertEquals(0, Actor.getPlayer().remaining);
    }

    @Test
    public void chatTraderAnswersAPrivateMessageWithItsLimits() throws Exception {
        enter();
        final ItemType ore = new ItemType((short) 901, (byte) 0, (byte) 0, "Ore", "", (byte) 0, (short) 0, (short) 0, true);
        final Limit limit = new Limit();
        limit.label = "ore";
        limit.upperIndex = 1;
        limit.upperLimit = 9;
        limit.upperBound = 9;
        limit.lowerIndex = 1;
        limit.lowerLimit = 5;
        limit.lowerBound = 2;
        // Registered before the buyer asks. The finally removes it even when an assertion fails,
        // so later tests do not see it.
        LimitMonitor.updateEntry(ore, limit.toString2());
        try {
            // A second client on the same server, sending the trader a private message.
            final Peer buyer = new Peer(Play.server.getPort());
            buyer.enter("Autobuyer");
            // The body holds the recipient's name, then the text; ChatTest sends private messages
            // in the same shape.
            final Peer.Body body = Peer.packet(0);
            body.writeUTF(Actor.getPlayer().name);
            body.writeUTF("ore?");
            buyer.send(-22, body);
            final DataInputStream reply = buyer.receive(55);
            // -1 is the private-line marker ChatTest also reads. Any non-empty answer passes,
            // since its wording comes from the limits.
            assertEquals(-1, reply.readByte());
            assertEquals(Actor.getPlayer().name, reply.readUTF());
            assertTrue(reply.readUTF().length() > 0);
        } finally {
            LimitMonitor.removeEntry(ore);
        }
    }

    @Test
    public void sellPriceEntriesAreTakenForTheSelectedItemAndKept() throws Exception {
        enter();
        final Actor player = Actor.getPlayer();
        // The first non-null slot; the assertion below fails if the inventory is empty.
        int slot = 0;
        while (slot < player.inventory.length && player.inventory[slot] == null) {
            ++slot;
        }
        assertTrue(slot < player.inventory.length);
        GameScreen.selectedSlot = slot;
        final ItemType type = player.inventory[slot].type;
        final MenuActions actions = MenuActions.getInstance();
        // Cleared so the only entry is Autobuyer's, which the prefill is built from.
        TargetList.targets.clear();
        TargetList.targets.put("Autobuyer", new ItemEntry(type, 5, "Autobuyer"));
        // The input comes prefilled with the item's entry: name and count; a negative count is
        // taken as positive, saved, and confirmed.
        actions.onMessage(874, null);
        assertSame(MainCanvas.inputPanel, MainCanvas.activeDialog);
        final String prefill = MainCanvas.inputPanel.panel.getText();
        assertTrue(prefill.startsWith("Autobuyer") && prefill.endsWith("5"));
        // Dropping the last character removes the single-digit count 5 before "-12" is appended.
        MainCanvas.inputPanel.panel.setText(prefill.substring(0, prefill.length() - 1) + "-12");
        actions.onMessage(875, type);
        assertEquals(12, ((ItemEntry) TargetList.targets.get("Autobuyer")).count);
        assertSame(MainCanvas.messageBox, MainCanvas.activeDialog);
        // Read through a reloaded class, so the count must come from storage, not from the live
        // static table.
        final java.util.Hashtable kept = (java.util.Hashtable) reload("TargetList").getField("targets").get(null);
        assertEquals(12, ((ItemEntry) kept.get("Autobuyer")).count);
        // Without a count the entry stays as it was and the error shows.
        MainCanvas.activeDialog = null;
        // A name with no count.
        MainCanvas.inputPanel.panel.setText("Autobuyer");
        actions.onMessage(875, type);
        assertEquals(12, ((ItemEntry) TargetList.targets.get("Autobuyer")).count);
        assertSame(MainCanvas.messageBox, MainCanvas.activeDialog);
        // The item's entry is removed (876); the list is cleared (877).
        actions.onMessage(876, null);
        assertNull(TargetList.targets.get("Autobuyer"));
        // A second entry, so the check below shows that 877 clears the whole list, not just one
        // entry.
        TargetList.targets.put("Other", new ItemEntry(type, 1, "Other"));
        actions.onMessage(877, null);
        assertTrue(TargetList.targets.isEmpty());
        MainCanvas.activeDialog = null;
    }

    /** The class loaded anew from its class file, as at a new start (its static loader runs again). */
    private static Class<?> reload(final String name) throws Exception {
        // Only the named class is defined from its class-file bytes; every other class comes from
        // the parent loader. Class.forName with true runs its static initializer.
        return Class.forName(name, true, new ClassLoader(AutoTest.class.getClassLoader()) {
            // loadClass is overridden because parent-first delegation would hand back the class
            // already loaded.
            protected synchronized Class<?> loadClass(final String n, final boolean resolve) throws ClassNotFoundException {
                if (!n.equals(name)) {
                    return super.loadClass(n, resolve);
                }
                try {
                    // The resource name is the class name plus ".class", which matches only
                    // classes in the default package.
                    final InputStream in = getParent().getResourceAsStream(n + ".class");
                    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    for (int b = in.read(); b >= 0; b = in.read()) {
                        bytes.write(b);
                    }
                    return defineClass(n, bytes.toByteArray(), 0, bytes.size());
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(n);
                }
            }
        });
    }

    @Test
    public void recordsAreAppendedAndKeptAcrossARestart() throws Exception {
        Play.start();
        // RecordLogger: each call adds one record holding both texts.
        final Set<String> before = new HashSet<String>();
        // listRecordStores gives null when there are no stores. The stores that exist beforehand
        // are skipped below.
        final String[] stores = RecordStore.listRecordStores();
        if (stores != null) {
            before.addAll(Arrays.asList(stores));
        }
        RecordLogger.getInstance().appendRecord("first-autotest", "second-autotest");
        RecordLogger.getInstance().appendRecord("again-autotest", "again-autotest");
        int found = 0;
        for (String name : RecordStore.listRecordStores()) {
            if (before.contains(name)) {
                continue;
            }
            final RecordStore log = RecordStore.openRecordStore(name, false);
            final int records = log.getNumRecords();
            // Assumes record ids run 1..n with none deleted, so the last two ids are the two
            // appends.
            final String first = new String(log.getRecord(records - 1));
            final String second = new String(log.getRecord(records));
            log.closeRecordStore();
            if (first.indexOf("first-autotest") >= 0) {
                assertTrue(first.indexOf("second-autotest") > first.indexOf("first-autotest"));
                assertTrue(second.indexOf("again-autotest") >= 0);
                ++found;
            }
        }
        // Exactly one new store holds both records, so both calls wrote into the same store.
        assertEquals(1, found);

        // SavedEntries keeps its list (no doubles) across a new start; so do the history and the
        // sell-price list.
        SavedEntries.add("kept-autotest");
        // A second add of the same text is not stored twice.
        SavedEntries.add("kept-autotest");
        SavedEntries.add("dropped-autotest");
        SavedEntries.remove("dropped-autotest");
        final Class<?> saved = reload("SavedEntries");
        // The reloaded class is a different Class from SavedEntries here, so its methods are
        // reached by reflection, not by direct calls.
        final java.lang.reflect.Method contains = saved.getMethod("contains", String.class);
        assertTrue((Boolean) contains.invoke(null, "kept-autotest"));
        assertTrue(!(Boolean) contains.invoke(null, "dropped-autotest"));
        assertEquals(SavedEntries.getIndexedEntries().size(), ((SyncVector) saved.getMethod("getIndexedEntries").invoke(null)).size());
        // Clears the list so these entries are not kept for later runs.
        SavedEntries.clear();
    }
}
