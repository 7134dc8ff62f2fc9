/**
 * Callback receiving an integer message code and an associated result object.
 */
public interface MessageListener {
    public void onMessage(int msg, Object result);
}
