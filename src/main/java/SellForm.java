import java.util.Enumeration;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * The sell form: a phone form that lists the saved sell-price entries (TargetList), one line each
 * with the entry's name, the item and its count; Back returns to the game canvas.
 */
public final class SellForm implements CommandListener {

    public final Form form;

    public SellForm() {
        this.form = new Form(Texts.sellListTitle);
        // The empty line stands alone, since the loop then adds nothing.
        if (TargetList.targets.isEmpty()) {
            this.form.append(new StringItem(null, Texts.emptyListText));
        }
        // Lines follow the Hashtable's order, not the order the entries were added or saved.
        for (Enumeration e = TargetList.targets.elements(); e.hasMoreElements();) {
            final ItemEntry entry = (ItemEntry) e.nextElement();
            // The count is grouped by the language's separator: 1200000 shows as 1,200,000 in
            // English.
            this.form.append(new StringItem(entry.name, entry.item.name + ": " + GameUtil.groupDigits(String.valueOf(entry.count))));
        }
        this.form.addCommand(new Command(Texts.backLabel, Command.BACK, 1));
        this.form.setCommandListener(this);
    }

    /** Makes the given screen the current one on the midlet's display. */
    public static void showScreen(final Displayable screen) {
        Display.getDisplay(GameMidlet.instance).setCurrent(screen);
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        // Whatever command arrives, the game canvas comes back; the form itself is left as it is.
        showScreen(GameCanvas.getInstance());
    }
}
