/*
 * Keeps one lazily created canvas that runs the game loop and forwards painting, key and pointer
 * events to the current Screen. run calls engine.update over and over and sleeps so that each pass
 * takes about Scheduler.pollCount milliseconds. setEngine must be called before events arrive,
 * because every handler goes through engine. The constructor picks an integer scale, writes it to
 * ScaledGraphics.scale as well, and the pointer handlers divide by it, so drawing and input share
 * one factor.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable
{
    /**
     * Set only by getInstance; building a GameCanvas directly does not register it here.
     */
    public static GameCanvas instance;

    public Screen engine;

    /**
     * Starts at 1 (entry 0); the pointer handlers divide by it, so it must stay above 0.
     */
    private int    scale         = GameCanvas.constants[0];

    /**
     * Logical view size, set only when a scale above 1 is chosen; otherwise it stays 0 and the
     * getters return the device size.
     */
    private int    scaledWidth;
    private int    scaledHeight;

    private static boolean fullscreen;
    /**
     * Set true when the loop starts; nothing in this class clears it, so the loop ends only when
     * other code sets it false.
     */
    public static boolean running;

    private static int[] constants;

    /**
     * Creates the canvas on the first call and returns that same one afterwards.
     */
    public static GameCanvas getInstance()
    {
        if (GameCanvas.instance == null)
            GameCanvas.instance = new GameCanvas();
        return GameCanvas.instance;
    }

    public final void run()
    {
        try
        {
            Thread.sleep(10);
        }
        catch (InterruptedException ex)
        {

        }

        GameCanvas.running = GameCanvas.constants[0] != 0;
        while (GameCanvas.running)
            try
            {
                // Only update's duration is timed, and the sleep tops it up to
                // Scheduler.pollCount. For example, pollCount 50 and a 20 ms update give a 30 ms
                // sleep, while an update of 50 ms or more still sleeps 1 ms.
                final long ElapsedTime = System.currentTimeMillis();
                this.engine.update();

                final long timeLost = System.currentTimeMillis()
                        - ElapsedTime;
                try
                {
                    Thread.sleep(timeLost < Scheduler.pollCount ? Scheduler.pollCount
                            - timeLost
                            : 1);
                }
                catch (InterruptedException ex2)
                {
                }
            }
            catch (Exception ex)
            {
                // Any exception from update, including one from a null engine, is printed after a
                // one-second back-off, and the loop carries on.
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException ss)
                {
                    ss.printStackTrace();
                }
                ex.printStackTrace();
            }
    }

    public final void setEngine(Screen engine)
    {
        this.engine = engine;
    }

    public GameCanvas()
    {
        // Entry 0 is 1, so full-screen mode is requested and the scale is reset to 1 before any
        // branch.
        this.setFullScreenMode(GameCanvas.constants[0] != 0);
        ScaledGraphics.scale = GameCanvas.constants[0];
        // pick an integer scale factor from the screen area
        if (!GameCanvas.fullscreen)
            if (this.getWidth() * this.getHeight() > GameCanvas.constants[1])
            {
                ScaledGraphics.scale = this.scale = GameCanvas.constants[2];
                // Two extra units are added to each scaled side, so the logical view covers
                // slightly more than the device divided by the scale.
                this.scaledWidth = this.getWidth() / this.scale + GameCanvas.constants[3];
                this.scaledHeight = this.getHeight() / this.scale + GameCanvas.constants[3];
            }
            else if (this.getWidth() * this.getHeight() > GameCanvas.constants[4])
            {
                ScaledGraphics.scale = this.scale = GameCanvas.constants[5];
                this.scaledWidth = this.getWidth() / this.scale + GameCanvas.constants[3];
                this.scaledHeight = this.getHeight() / this.scale + GameCanvas.constants[3];
            }
            else
                ScaledGraphics.scale = this.scale = GameCanvas.constants[0];
    }

    protected final void paint(Graphics g)
    {
        this.engine.paint(g);
    }

    protected final void keyPressed(int keyCode)
    {
        this.engine.onKeyDown(keyCode);
    }

    protected final void keyReleased(int keyCode)
    {
        this.engine.onKeyUp(keyCode);
    }

    protected final void pointerDragged(int x, int y)
    {
        // Device coordinates are integer-divided by scale so screens get points in the same space
        // as getViewWidth and getViewHeight; at scale 3, x = 100 becomes 33.
        x /= this.scale;
        y /= this.scale;
        this.engine.onPointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y)
    {
        x /= this.scale;
        y /= this.scale;
        this.engine.onPointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y)
    {
        x /= this.scale;
        y /= this.scale;
        this.engine.onPointerReleased(x, y);
    }

    public final int getViewHeight()
    {
        // At scale 1 the live canvas height is returned, so later size changes show through;
        // otherwise the size stored by the constructor is returned.
        return this.scale == GameCanvas.constants[0] ? this.getHeight() : this.scaledHeight;
    }

    public final int getViewWidth()
    {
        return this.scale == GameCanvas.constants[0] ? this.getWidth() : this.scaledWidth;
    }

    static
    {
        GameCanvas.constants = new int[6];
        GameCanvas.constants[0] = " ".length();
        GameCanvas.constants[1] = 961 + 644 - 484 + 904 << ((0x9d ^ 0x98) << " ".length());
        GameCanvas.constants[2] = " ".length() << (" ".length() << " ".length());
        GameCanvas.constants[3] = " ".length() << " ".length();
        GameCanvas.constants[4] = (0xe6 ^ 0xad) << (0x2d ^ 0x26);
        GameCanvas.constants[5] = "   ".length();
        // Entry 0 is 1, so fullscreen starts true.
        GameCanvas.fullscreen = GameCanvas.constants[0] != 0;
    }
}
