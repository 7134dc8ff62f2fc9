import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The start job, headless: the MIDlet starts under MicroEmulator, the engine ticks StartupScreen on
 * to the language choice, the choice is stored, and a new start reads it back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameMidlet" });
    }

    private static void waitFor(final Class screen) throws InterruptedException {
        for (int i = 0; i < 100 && (MainCanvas.currentScreen == null || MainCanvas.currentScreen.getClass() != screen); ++i) {
            Thread.sleep(50);
        }
        // After at most 100 rounds of 50 ms (5 s) a different screen fails here.
        assertEquals(screen, MainCanvas.currentScreen.getClass());
    }

    @Test
    public void startShowsTheLanguageChoiceAndTheChoiceIsStored() throws Exception {
        waitFor(SelectionScreen.class);
        assertTrue(StartupScreen.counter > 6);
        // Kept so the switch of language can be seen in the soft key's wording.
        final String firstWording = Texts.softKeyRight;

        // On a touch device nothing is highlighted at first: the first press highlights the
        // first language, the next one the second.
        for (int i = MainCanvas.touchMode ? 0 : 1; i < 2; ++i) {
            Play.key(8);
            Thread.sleep(200);
        }
        // Confirms the highlighted language.
        Play.key(5);
        for (int i = 0; i < 40 && firstWording.equals(Texts.softKeyRight); ++i) {
            Thread.sleep(50);
        }
        assertEquals(1, Texts.index);
        assertTrue(!firstWording.equals(Texts.softKeyRight));
        // The choice goes on to the server menu.
        waitFor(MainMenuScreen.class);

        // A new start reads the stored choice back.
        Texts.index = 0;
        StartupScreen.counter = 0;
        MainCanvas.currentScreen = new StartupScreen();
        for (int i = 0; i < 40 && Texts.index != 1; ++i) {
            Thread.sleep(50);
        }
        assertEquals(1, Texts.index);
        // ... and goes straight on to the server menu, without the language choice.
        waitFor(MainMenuScreen.class);
    }

    /** The server menu (after the start test) paints with each item of its Menu popup selected. */
    @Test
    public void theServerMenuPaintsWithEachItemOfItsPopupSelected() throws Exception {
        waitFor(MainMenuScreen.class);
        MainCanvas.getInstance().onMessage(8886, null);
        // An image the size of the screen, so painting needs no display.
        final ScaledGraphics g = new ScaledGraphics(javax.microedition.lcdui.Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
        // The test passes if none of the three paints throws.
        for (int i = 0; i < 3; ++i) {
            MainCanvas.menu.selectedIndex = i;
            MainCanvas.currentScreen.paint(g);
        }
    }
}
