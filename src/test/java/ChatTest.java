import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chat, private messages, world messages and notices, from the game screen through the
 * program's own chat input, PacketSender and ConnectionListener, with a second player (Peer) on the
 * stand-in server.
 */
public class ChatTest {
    /** The game menu's chat item, the chat menu's write and private items (GameScreen). */
    private static final int CHAT = 2003, CHANNEL = 12001, WRITE = 12006, PRIVATE = 12007;

    @BeforeClass
    public static void start() throws Exception {
        Play.start();
    }

    /** Each test starts with the chat input closed, and a second after the last send (ChatInput's limit). */
    @Before
    public void closeInput() throws InterruptedException {
        ChatInput.getInstance().enabled = false;
        Thread.sleep(1000);
    }

    /** Types the text on the device's keys, as the phone hands them to the canvas. */
    private static void type(final String text) {
        for (int i = 0; i < text.length(); ++i) {
            GameCanvas.getInstance().keyPressed(text.charAt(i));
            GameCanvas.getInstance().keyReleased(text.charAt(i));
        }
    }

    /** Waits until the ticker and the marquee have run out (at most 30 s). */
    private static void barsEmpty() throws InterruptedException {
        for (int i = 0; i < 600 && (Marquee.current != null || Ticker.current != null); ++i) {
            Thread.sleep(50);
        }
        assertNull(Marquee.current);
        assertNull(Ticker.current);
    }

    private static String lastLine(final ChatEntry entry) {
        return (String) entry.lines.lastElement();
    }

    @Test
    public void sayInTheMapShowsOverTheSpeakerForBothAndInTheHistory() throws Exception {
        Play.enter("Sayer");
        final Peer peer = new Peer(Play.server.getPort());
        peer.enter("Hearer");
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return Play.character("Hearer") != null;
            }
        });
        final ChatEntry all = (ChatEntry) ChatHistory.getInstance().entries.elementAt(0);

        GameScreen.getInstance().onMessage(CHAT, null);
        GameScreen.getInstance().onMessage(CHANNEL, new Integer(0));
        type("Hello all");
        ChatInput.getInstance().sendButton.fire();
        final DataInputStream line = peer.receive(ConnectionListener.CHAT_LINE);
        assertEquals(0, line.readByte());
        assertEquals("Sayer", line.readUTF());
        assertEquals("Hello all", line.readUTF());
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return Actor.player.speechBubble != null;
            }
        });
        assertTrue(SceneObject.active.contains(Actor.player.speechBubble));
        assertTrue(lastLine(all).endsWith("Hello all"));

        final Peer.Body said = Peer.packet(-126);
        said.writeUTF("Hi back");
        peer.send(-28, said);
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return Play.character("Hearer").speechBubble != null;
            }
        });
        assertTrue(lastLine(all).endsWith("Hi back"));
        peer.close();
    }

    /**
     * The game menu's Chat as the first chat action (no history made yet): the chat view opens with
     * its seeded channel lines and the game loop goes on (a key changes the channel).
     */
    @Test
    public void chatFromTheGameMenuBeforeAnyChatLineOpensAndTheGameGoesOn() throws Exception {
        Play.enter("FirstChat");
        GameScreen.getInstance().onMessage(2004, null);
        ChatHistory.resetInstance();
        GameScreen.getInstance().onMessage(2001, null);
        Play.waitUntil(() -> MainCanvas.menu != null && MainCanvas.menu.active);
        MainCanvas.menu.selectedIndex = 1;
        Play.key(5);
        Play.waitUntil(() -> GameScreen.isOpen && !MainCanvas.menu.active);
        assertTrue(ChatHistory.getInstance().getCurrent().lines.size() > 0);
        final ChatEntry first = ChatHistory.getInstance().getCurrent();
        Play.key(6);
        Play.waitUntil(() -> ChatHistory.getInstance().getCurrent() != first);
        GameScreen.getInstance().onMessage(2004, null);
    }

    @Test
    public void privateMessageReachesTheNamedCharacterInItsOwnTab() throws Exception {
        Play.enter("Whisperer");
        final Peer to = new Peer(Play.server.getPort());
        to.enter("Confidant");
        final ChatEntry all = (ChatEntry) ChatHistory.getInstance().entries.elementAt(0);

        // The chat menu's private item asks the name; its confirm opens the conversation.
        GameScreen.getInstance().onMessage(CHAT, null);
        GameScreen.getInstance().onMessage(PRIVATE, null);
        assertSame(MainCanvas.inputPanel, MainCanvas.activeDialog);
        type("Confidant");
        MainCanvas.inputPanel.second.fire();
        assertNull(MainCanvas.activeDialog);
        final ChatEntry conversation = ChatHistory.getInstance().getCurrent();
        assertEquals("Confidant", conversation.title);
        type("psst");
        ChatInput.getInstance().sendButton.fire();
        final DataInputStream line = to.receive(ConnectionListener.CHAT_LINE);
        assertEquals(-1, line.readByte());
        assertEquals("Whisperer", line.readUTF());
        assertEquals("psst", line.readUTF());
        assertTrue(lastLine(conversation).endsWith("psst"));
        assertFalse(lastLine(all).endsWith("psst"));

        // The answer comes into the same conversation, not into the map's channel.
        final Peer.Body answer = Peer.packet(0);
        answer.writeUTF("Whisperer");
        answer.writeUTF("got it");
        to.send(-22, answer);
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return lastLine(conversation).endsWith("got it");
            }
        });
        assertFalse(lastLine(all).endsWith("got it"));
        to.close();
    }

    @Test
    public void worldMessageAndNoticeRunInTheirBarsAndLeave() throws Exception {
        Play.enter("Watcher");
        barsEmpty();
        final Peer peer = new Peer(Play.server.getPort());
        peer.enter("Newcomer");
        // The server tells the whole world (the marquee) and the map (a notice in the ticker).
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return Marquee.current != null && Marquee.current.text.indexOf("Newcomer") >= 0
                        && Ticker.current != null && Ticker.current.text.indexOf("Newcomer") >= 0;
            }
        });
        final ChatEntry system = (ChatEntry) ChatHistory.getInstance().entries.elementAt(2);
        assertTrue(lastLine(system).indexOf("Newcomer") >= 0);
        barsEmpty();
        peer.close();
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Play.enter("Quiet");
        final Peer peer = new Peer(Play.server.getPort());
        peer.enter("Ear");
        GameScreen.getInstance().onMessage(CHAT, null);
        GameScreen.getInstance().onMessage(CHANNEL, new Integer(0));
        GameScreen.getInstance().onMessage(WRITE, null);
        assertTrue(ChatInput.getInstance().enabled);
        ChatInput.getInstance().sendButton.fire();
        // Sends are a second apart at least; the first line the other player gets is the next one.
        Thread.sleep(1100);
        type("x");
        ChatInput.getInstance().sendButton.fire();
        final DataInputStream line = peer.receive(ConnectionListener.CHAT_LINE);
        line.readByte();
        assertEquals("Quiet", line.readUTF());
        assertEquals("x", line.readUTF());
        peer.close();
    }

    @Test
    public void speechBubbleLeavesAfterItsTimeOrWhenReplacedAndPagesOn() throws Exception {
        Play.enter("Bubbler");
        final Actor actor = Actor.player;
        // Its time runs out (the engine steps the scene each frame).
        final SpeechBubble shortOne = SpeechBubble.create("short", 3, actor);
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return !SceneObject.active.contains(shortOne);
            }
        });
        // A newer bubble over the same character takes its place at once.
        final SpeechBubble first = SpeechBubble.create("first", 1000, actor);
        final SpeechBubble second = SpeechBubble.create("second", 1000, actor);
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return !SceneObject.active.contains(first);
            }
        });
        assertTrue(SceneObject.active.contains(second));
        // Two pages: the bubble's button shows the second, and after the last one it closes.
        // The page mark is SpeechBubble's own hidden string, as the program's call gives it.
        SpeechBubble.show("page one" + TextCodec.bytesToChars(new byte[] { 0, 10 }) + "page two", 0, actor);
        final SpeechBubble pageOne = SpeechBubble.current;
        pageOne.caption.fire();
        final SpeechBubble pageTwo = SpeechBubble.current;
        assertTrue(pageTwo != pageOne && actor.speechBubble == pageTwo);
        pageTwo.caption.fire();
        assertNull(SpeechBubble.current);
        Play.waitUntil(new Play.Condition() {
            public boolean holds() {
                return !SceneObject.active.contains(pageOne) && !SceneObject.active.contains(pageTwo);
            }
        });
    }

    @Test
    public void chatInputKeepsASecondBetweenSendsAndClosesWhenEmptied() throws Exception {
        final StringBuffer got = new StringBuffer();
        final ChatInput input = ChatInput.getInstance();
        input.listener = new TextInputListener() {
            public void onTextResult(final String text, final String context) {
                got.append(text).append('|');
            }

            public void dismiss() {
                got.append("closed");
            }
        };
        input.enabled = true;
        input.inputField.setText("one");
        input.onMessage(8000, null);
        assertEquals("", input.inputField.getText());
        // Too soon after the last send: dropped, and the text stays in the field.
        input.inputField.setText("two");
        input.onMessage(8000, null);
        assertEquals("one|", got.toString());
        assertEquals("two", input.inputField.getText());
        // Deleting the last character closes the input.
        input.onMessage(8001, null);
        input.onMessage(8001, null);
        assertTrue(input.enabled);
        input.onMessage(8001, null);
        assertFalse(input.enabled);
        assertEquals("one|closed", got.toString());
    }

    @Test
    public void conversationsAreOneEntryANameAndKeepTheirLastFiftyLines() {
        final ChatHistory history = ChatHistory.getInstance();
        final int entries = history.entries.size();
        history.updateEntry("Pen pal", "Pen pal", "first");
        history.updateEntry("Pen pal", "Pen pal", "second");
        assertEquals(entries + 1, history.entries.size());
        final ChatEntry entry = history.findEntry("Pen pal");
        assertEquals(2, entry.index);
        assertTrue(((String) entry.lines.lastElement()).endsWith("second"));
        final Object firstLine = entry.lines.firstElement();
        // Shown with its view at the bottom, the view follows each new message, past the fifty.
        final int shown = history.index;
        history.selectEntry(entry);
        GameScreen.isOpen = true;
        GameScreen.scrollLine = entry.lines.size() - 1;
        for (int i = 0; i < 40; ++i) {
            entry.appendLines("Pen pal", "line " + i);
        }
        GameScreen.isOpen = false;
        history.setIndex(shown);
        assertEquals(50, entry.lines.size());
        assertEquals(49, GameScreen.scrollLine);
        assertSame(firstLine, entry.lines.firstElement());
        assertTrue(((String) entry.lines.lastElement()).endsWith("line 39"));
    }

    /**
     * Rules of typed keys: two quick dashes make an underscore, a dash typed after other letters
     * stays a dash, a dash the password mode refuses is refused again; a full field takes no
     * multi-tap key, pressed once or twice.
     */
    @Test
    public void typedDashesAndKeysOnAFullField() {
        final boolean initialised = TextInputField.initialised;
        try {
            TextInputField.initialised = true;
            final TextInputField field = new TextInputField();
            for (final char c : "a--x-bc-".toCharArray()) {
                field.handleKey(c);
            }
            assertEquals("a_x-bc-", field.getText());
            final TextInputField secret = new TextInputField();
            secret.setInputMode(2);
            secret.handleKey('-');
            secret.handleKey('-');
            assertEquals("", secret.getText());
            TextInputField.initialised = false;
            final TextInputField full = new TextInputField();
            full.setMaxLength(2);
            full.setText("ab");
            full.handleKey('2');
            full.handleKey('2');
            assertEquals("ab", full.getText());
        } finally {
            TextInputField.initialised = initialised;
        }
    }

    @Test
    public void phoneTextBoxHandsItsTextOverOnlyOnTheOkCommand() throws Exception {
        final TextInputField field = new TextInputField();
        final javax.microedition.lcdui.TextBox box = new javax.microedition.lcdui.TextBox("", "typed", 100, 0);
        final TextBoxListener listener = new TextBoxListener(field, box);
        listener.commandAction(new javax.microedition.lcdui.Command(Texts.backLabel, javax.microedition.lcdui.Command.BACK, 0), box);
        assertEquals("", field.getText());
        // TextInputField.showTextBox gives its box the OK label's command.
        listener.commandAction(new javax.microedition.lcdui.Command(Texts.okLabel, javax.microedition.lcdui.Command.OK, 0), box);
        assertEquals("typed", field.getText());
    }
}
