/**
 * The account register screen: its fields scroll with a Scroller, whose drawn offset the text
 * fields use to test taps against their scrolled positions.
 */
public final class FormScreen extends BaseScreen {
    public static FormScreen instance;
    public Scroller scroller;

    public FormScreen() {
        // Each new screen replaces the shared instance, so instance always names the latest one
        // made.
        instance = this;
        this.scroller = new Scroller();
    }

    /** The per-frame update: moves the form with the pointer gesture. */
    public void reset() {
        this.scroller.step();
        this.scroller.integrate();
    }
}
