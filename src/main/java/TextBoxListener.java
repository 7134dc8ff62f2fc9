/*
 * Handles commands from the native TextBox opened for a TextInputField. When the command's label
 * equals Texts.okLabel, the box's text is copied into the field. For every command, the display
 * returns to TextInputField's shared canvas and the full-screen and selected flags are reset from
 * the shared table.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {
   private TextInputField field;
   private final TextBox textBox;
   private static int[] consts;

   TextBoxListener(TextInputField field, TextBox textBox) {
      this.field = field;
      this.textBox = textBox;
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Labels are compared by content, so any command with a different label discards the typed
      // text.
      if(command.getLabel().equals(Texts.okLabel)) {
         this.field.setText(this.textBox.getString());
      }

      // The midlet and canvas are statics on TextInputField, so they must be set before any
      // command arrives.
      Display.getDisplay(TextInputField.midlet).setCurrent(TextInputField.canvas);
      TextInputField.canvas.setFullScreenMode(consts[0] != 0);
      this.field.selected = consts[0] != 0;
   }

   private static void initConsts() {
      consts = new int[1];
      consts[0] = " ".length();
   }

   static {
      initConsts();
   }
}
