public class EndState extends GameState
{
    public final void enter()
    {
        GameState.clearAll();
    }

    /**
     * No remaining count leaves the state; otherwise entity 267, then 266, picks which branch
     * runs.
     */
    public final void processTurn()
    {
        if (World.getInstance().remaining <= 0)
        {
            leave(true);
        }
        else
        {
            // Return value unused; indexOf and the other World calls here are static.
            World.getInstance();
            if (World.indexOf(267) == -1)
            {
                World.getInstance();
                if (World.indexOf(266) == -1)
                {
                    // Neither 267 nor 266 is present: rebuilds actor 20, places it at 0, 0, and
                    // starts a one-second transition.
                    Actors.reset();
                    Actors.spawn(20);
                    Scene.getInstance().select(20);
                    Scene.getInstance().place(20, 0, 0);
                    Transition.begin(1000L);
                }
                else
                {
                    World.getInstance();
                    // Moves the view 168 units below actor 20, then waits and shows entity 266's
                    // data over 2.5 seconds.
                    World.moveTo(Actors.get(20).x, Actors.get(20).y + 168);
                    GameState.delay(500L);
                    Scene scene = Scene.getInstance();
                    World.getInstance();
                    scene.show(World.getEntity(266).data);
                    Transition.begin(2500L);
                }
            }
            else
            {
                // Encoded message text
                byte[] text = {
                        0, 72, 0, 111, 0, -32, 0, 110, 0, 32, 0, 116,
                        0, 104, 0, -32, 0, 110, 0, 104, 0, 33
                };
                // Text is kept as bytes and decoded at run time; the bytes must stay in the format
                // TextCodec.decode reads.
                Dialog.setText(TextCodec.decode(text));
                Dialog.open();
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
    	// Decoded anew on each call; no result is cached.
    	return TextCodec.decode(text);
    }

    @Override
    protected void update() {}
}
