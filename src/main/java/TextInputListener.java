/**
 * Callback for text entry: onTextResult receives the entered text with a context string, and
 * dismiss is a separate call.
 */
public interface TextInputListener {
    public void onTextResult(String text, String context);

    public void dismiss();
}
