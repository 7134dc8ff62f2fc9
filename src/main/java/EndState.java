/**
 * A frame state that clears all frame states on entry, then on each updateFrame call takes one of
 * four branches. When the player's remaining count is zero or below, it calls finish(true).
 * Otherwise, if Actor.indexOf finds neither 267 nor 266, it clears again, queues, targets and
 * places scene 20 at the origin, then waits 1000 ms. If only 266 is found, it moves to and shows
 * that actor. If 267 is found, it shows a decoded message.
 */
public class EndState extends FrameState
{
    public final void enter()
    {
        FrameState.clearAll();
    }

    public final void updateFrame()
    {
        if (Actor.getPlayer().remaining <= 0)
        {
            finish(true);
        }
        else
        {
            Actor.getPlayer();
            if (Actor.indexOf(267) == -1)
            {
                Actor.getPlayer();
                if (Actor.indexOf(266) == -1)
                {
                    FrameState.clearAll();
                    FrameState.getInstance().enqueue(20, true);
                    FrameState.getInstance().setTarget(20);
                    FrameState.getInstance().place(20, 0, 0);
                    FrameState.awaitReply(1000L);
                }
                else
                {
                    Actor.getPlayer();
                    // Moves to 168 units below profile 20's position, so a profile at (40, 100)
                    // gives (40, 268).
                    Actor.moveTo(GameScreen.findProfile(20).x, GameScreen.findProfile(20).y + 168);
                    FrameState.delay(500L);
                    FrameState scene = FrameState.getInstance();
                    Actor.getPlayer();
                    scene.show(Actor.findById(266));
                    FrameState.awaitReply(2500L);
                }
            }
            else
            {
                // Encoded message text
                byte[] text = {
                        0, 72, 0, 111, 0, -32, 0, 110, 0, 32, 0, 116,
                        0, 104, 0, -32, 0, 110, 0, 104, 0, 33
                };
                MainCanvas.showMessage(TextCodec.decode(text));
            }
        }
    }
    
    @Override
    public final String toString()
    {
        // Encoded title text
        byte[] text = {
                0, 65, 0, 117, 0, 116, 0, 111, 0, 32, 0, 78, 0, 104, 0, 105,
                30, -57, 0, 109, 0, 32, 0, 118, 30, -27, 0, 32, 0, 52, 0, 57
        };
    	return TextCodec.decode(text);
    }

    @Override
    protected void update() {}
}
