/*
 * Builds a phone form from the saved history: one text line per entry, or a placeholder line when
 * there are none, plus a Back command. show() puts the form on the midlet's display.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * A phone form that lists the saved history (History.entries), newest last; Back returns to the
 * game canvas.
 */
public final class ListDialog extends Form implements CommandListener {

    public ListDialog() {
        super(Texts.historyTitle);
        if (History.entries.isEmpty()) {
            this.append(new StringItem(null, Texts.emptyListText));
        }
        for (int i = 0; i < History.entries.size(); ++i) {
            // String.valueOf turns a null entry into the text "null". The added newline keeps each
            // entry on its own line.
            this.append(new StringItem(null, String.valueOf(History.entries.elementAt(i)) + "\n"));
        }
        this.addCommand(new Command(Texts.backLabel, Command.BACK, 1));
        this.setCommandListener(this);
    }

    public final void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    /**
     * The command is not checked, so any command returns to the game canvas.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }
}
