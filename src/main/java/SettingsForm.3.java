import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Settings screen that edits the header values and the last tick in GameConfig, and saves them to
 * record storage. It is both the form and its own command listener.
 */
public final class SettingsForm extends Form implements CommandListener
{
	private final TextField byteOneField;
	private final TextField byteTwoField;
	private final TextField shortField;
	private final TextField intField;
	private final TextField secondIntField;
	private final TextField longField;

	private final ChoiceGroup modeGroup;

	private final Command saveCommand;

	/**
	 * Builds every field from the current GameConfig values, so the form shows what is saved now.
	 * The constants table is filled by the static initializer before this runs.
	 */
	public SettingsForm()
	{
		// All labels and texts are built from the constants table through GameUtils.bytesToString.
		// Changing an index in that table changes the text here too.
		super(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[3], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[6], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[15], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[21], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[32], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[37], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[15], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[43], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[6], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[25], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[51], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[37], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[15]}));

		// The choice group has two entries. The initial selection is set at the end of the
		// constructor from GameConfig.autoMode.
		modeGroup = new ChoiceGroup(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[63], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[64], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[25], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[65], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[67], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[68]}), SettingsForm.constants[2], new String[] {GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[69], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[70], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71]}), GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[63], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[72], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71]})}, null);
		append(modeGroup);

		// The long field is created first, so it shows directly below the mode choice. Its initial
		// text is GameConfig.lastTick.
		longField = new TextField(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[69], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[74], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[75], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[21], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[48], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[76], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[64], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[25], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[65], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[77]}), String.valueOf(GameConfig.lastTick), SettingsForm.constants[4], SettingsForm.constants[4]); append(longField);
		// Each byte field is filled with the current header byte, and commandAction later reads it
		// back with Byte.parseByte. Text outside the byte range fails that parse.
		byteOneField = new TextField(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[21], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[32], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[65], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[77]}), String.valueOf(GameConfig.headerA), SettingsForm.constants[4], SettingsForm.constants[4]); append(byteOneField);
		byteTwoField = new TextField(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[21], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[25], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[51], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[65], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[77]}), String.valueOf(GameConfig.headerB), SettingsForm.constants[4], SettingsForm.constants[4]); append(byteTwoField);
		// The label ends with the current GameState.levelId. When headerC equals the sentinel
		// entry of the table (index 86), the field shows a fixed text instead of the number.
		// Saving parses that text with Short.parseShort, so it must stay a valid short.
		shortField = new TextField(new StringBuilder(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[79], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[80], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[68], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[37], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[65], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[66], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[58], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[52], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[68], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[37], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[81], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[82], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[77], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12]})).append(GameState.levelId).append(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[53]})).toString(), (GameConfig.headerC != SettingsForm.constants[86]) ? String.valueOf(GameConfig.headerC) : GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[55], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[48]}), SettingsForm.constants[5], SettingsForm.constants[4]); append(shortField);
		// Same sentinel rule as the short field, here for headerD. The label shows GameSession's
		// firstLimit, and the value is parsed back with Integer.parseInt.
		intField = new TextField(new StringBuilder(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[88], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[89], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[90], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[91], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[92], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[58], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[52], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[43], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[81], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[82], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[77], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12]})).append(GameSession.getInstance().firstLimit).append(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[53]})).toString(), (GameConfig.headerD != SettingsForm.constants[86]) ? String.valueOf(GameConfig.headerD) : GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[62], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[85], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[61], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[61]}), SettingsForm.constants[14], SettingsForm.constants[4]); append(intField);
		// Same sentinel rule for headerE. The label shows secondLimit.
		secondIntField = new TextField(new StringBuilder(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[88], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[89], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[90], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[91], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[93], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[58], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[52], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[43], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[81], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[82], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[77], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12]})).append(GameSession.getInstance().secondLimit).append(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[53]})).toString(), (GameConfig.headerE != SettingsForm.constants[86]) ? String.valueOf(GameConfig.headerE) : GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[85], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[0], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[94]}), SettingsForm.constants[14], SettingsForm.constants[4]); append(secondIntField);

		// Save is the only command that writes anything. Any other command, including the cancel
		// command below, just returns to the menu.
		saveCommand = new Command(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[95], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[43], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96]}), SettingsForm.constants[7], SettingsForm.constants[1]); addCommand(saveCommand);
		final Command cancelCommand = new Command(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[3], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[97]}), SettingsForm.constants[11], SettingsForm.constants[1]); addCommand(cancelCommand);
		// Without this registration, neither command would reach commandAction.
		this.setCommandListener(this);

		// Selects one of the two entries from GameConfig.autoMode. The save path maps the selected
		// index back to a boolean, so both places must use the same index-to-mode mapping.
		modeGroup.setSelectedIndex(GameConfig.autoMode ? SettingsForm.constants[1] : SettingsForm.constants[2], (SettingsForm.constants[2] != 0));
	}

	/**
	 * Makes this form the current screen of the midlet's display.
	 */
	public final void show()
	{
		Display.getDisplay(GameMidlet.instance).setCurrent(this);
	}

	/**
	 * Handles both commands. Save parses, stores and then falls through to the menu. A parse or
	 * store failure shows an error alert and returns early, so the form stays reachable behind the
	 * alert.
	 */
	public final void commandAction(final Command c, final Displayable s)
	{
		if (c == saveCommand)
		{
			// The settings record is assembled in memory and handed to RecordStorage as one byte
			// array.
			ByteArrayOutputStream	byteOS	= new ByteArrayOutputStream();
			DataOutputStream		out		= new DataOutputStream(byteOS);
		
			try
			{
				// Fields are parsed and assigned one by one. If a later field fails to parse, the
				// GameConfig values already assigned keep their new values, even though nothing is
				// written for that failed save.
				GameConfig.headerA = Byte.parseByte(byteOneField.getString());
				GameConfig.headerB = Byte.parseByte(byteTwoField.getString());
				GameConfig.headerC = Short.parseShort(shortField.getString());
				GameConfig.headerD = Integer.parseInt(intField.getString());
				GameConfig.headerE = Integer.parseInt(secondIntField.getString());
				// lastTick is parsed last, even though its field appears first on the form.
				GameConfig.lastTick = Long.parseLong(longField.getString());
				// Index 0 and any other index map to the two constant bits from the table. This
				// must mirror the selection rule in the constructor.
				GameConfig.autoMode = (modeGroup.getSelectedIndex() == 0 ? (SettingsForm.constants[2] & 1) != 0 : (SettingsForm.constants[1] & 1) != 0);

				// The mode is stored as its own int record, separate from the byte record below.
				// It is written before the byte record, so it is already stored if building that
				// record fails.
				RecordStorage.storeInt(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[15], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[37], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[98], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[43], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[97]}), GameConfig.autoMode ? SettingsForm.constants[2] : SettingsForm.constants[86]);

				// The write order fixes the record layout: byte, byte, short, int, int, long. That
				// is 1 + 1 + 2 + 4 + 4 + 8 = 20 bytes. Whatever reads this record must read the
				// values in the same order and with the same widths.
				out.writeByte(GameConfig.headerA);
				out.writeByte(GameConfig.headerB);
				out.writeShort(GameConfig.headerC);
				out.writeInt(GameConfig.headerD);
				out.writeInt(GameConfig.headerE);

				// The long goes last, at byte offset 12 of the 20-byte record.
				out.writeLong(GameConfig.lastTick);

				// Stores the bytes collected so far under a second key from the table.
				RecordStorage.storeBytes(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[37], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[65], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[15], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[68]}), byteOS.toByteArray());

				out.flush();
				byteOS.flush();

				// Shown only after both records have been stored. Control then continues to the
				// menu.
				Notifier.showMessage(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[98], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[99], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[21], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[6], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[25], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[100], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[6], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[18], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[101], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[54], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[102]}));
			}

			catch (Exception e)
			{
				// Any exception in the try block ends up here, whether a NumberFormatException
				// from parsing or a failure while storing. The alert uses AlertType.ERROR, and its
				// texts come from the constants table.
				Alert alertDialog = new Alert(GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[98], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[103], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9]}), GameUtils.bytesToString(new byte[] {(byte) SettingsForm.constants[1], (byte) SettingsForm.constants[3], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[105], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[97], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[103], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[106], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[107], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[108], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[90], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[73], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[59], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[109], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[110], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[108], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[106], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[96], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[68], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[97], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[82], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[26], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[6], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[9], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[12], (byte) SettingsForm.constants[2], (byte) SettingsForm.constants[25], (byte) SettingsForm.constants[30], (byte) SettingsForm.constants[100], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[71], (byte) SettingsForm.constants[1], (byte) SettingsForm.constants[44]}), null, AlertType.ERROR);
				Display.getDisplay(GameMidlet.instance).setCurrent(alertDialog);
				// Stay on the error alert instead of leaving for the menu
				return;
			}

			finally
			{
				// Runs on both paths, including after the early return. Close failures are ignored
				// because the data has already been taken, or the save has already failed.
				try
				{
					out.close();
					byteOS.close();
				}

				catch (IOException ignored)
				{
				}
			}

		}

		// Reached after a successful save and for every other command.
		Display.getDisplay(GameMidlet.instance).setCurrent(MenuScreen.getInstance());
	}

	// Lookup table for the encoded text bytes and the numeric arguments above
	private static int[]	constants;
	/**
	 * Fills the table when the class loads, before any constructor can index into it.
	 */
	static
	{
		SettingsForm.initConstants();
	}

	/**
	 * Every entry is a fixed int built from shifts and xors. The constructor and commandAction
	 * cast many of them to byte for text, and use others directly as numeric arguments. Entries
	 * used both ways must keep both meanings when edited.
	 */
	private static void initConstants()
	{
		// The table has 120 slots. Indexes 0 to 119 are all assigned below, and anything that
		// indexes past 119 throws.
		SettingsForm.constants = new int[120];
		SettingsForm.constants[0] = (0x6c ^ 0x75) << " ".length();
		SettingsForm.constants[1] = "   ".length() << (" ".length() << (" ".length() << " ".length())) & ~("   ".length() << (" ".length() << (" ".length() << " ".length())));
		SettingsForm.constants[2] = " ".length();
		SettingsForm.constants[3] = 0xfe ^ 0xbd;
		SettingsForm.constants[4] = " ".length() << " ".length();
		SettingsForm.constants[5] = "   ".length();
		SettingsForm.constants[6] = -(0x17 ^ 0x37);
		SettingsForm.constants[7] = " ".length() << (" ".length() << " ".length());
		SettingsForm.constants[8] = 0xaf ^ 0xaa;
		SettingsForm.constants[9] = 0x26 ^ 0x4f;
		SettingsForm.constants[10] = "   ".length() << " ".length();
		SettingsForm.constants[11] = 1 ^ 6;
		SettingsForm.constants[12] = " ".length() << (0xb8 ^ 0xbd);
		SettingsForm.constants[13] = " ".length() << "   ".length();
		SettingsForm.constants[14] = 0x2f ^ 0x26;
		SettingsForm.constants[15] = 0xec ^ 0x87;
		SettingsForm.constants[16] = (0x45 ^ 0x40) << " ".length();
		SettingsForm.constants[17] = 0x20 ^ 0x2b;
		SettingsForm.constants[18] = (0x6c ^ 0x61) << "   ".length();
		SettingsForm.constants[19] = "   ".length() << (" ".length() << " ".length());
		SettingsForm.constants[20] = 0x10 ^ 0x1d;
		SettingsForm.constants[21] = 0x75 ^ 0;
		SettingsForm.constants[22] = (9 ^ 0xe) << " ".length();
		SettingsForm.constants[23] = 0x73 ^ 0x7c;
		SettingsForm.constants[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		SettingsForm.constants[25] = 0xa7 ^ 0xb6;
		SettingsForm.constants[26] = 0xed ^ 0x8e;
		SettingsForm.constants[27] = (0x82 ^ 0x8b) << " ".length();
		SettingsForm.constants[28] = 0x54 ^ 0x47;
		SettingsForm.constants[29] = (0xc3 ^ 0xc6) << (" ".length() << " ".length());
		SettingsForm.constants[30] = (0x43 ^ 0x4c) << " ".length();
		SettingsForm.constants[31] = 0x46 ^ 0x53;
		SettingsForm.constants[32] = -(0x49 ^ 0x6a);
		SettingsForm.constants[33] = (0x4f ^ 0x44) << " ".length();
		SettingsForm.constants[34] = 0x69 ^ 0x7e;
		SettingsForm.constants[35] = "   ".length() << "   ".length();
		SettingsForm.constants[36] = 0x27 ^ 0x3e;
		SettingsForm.constants[37] = (0x13 ^ 0x14) << (" ".length() << (" ".length() << " ".length()));
		SettingsForm.constants[38] = (0xe ^ 3) << " ".length();
		SettingsForm.constants[39] = 0x8e ^ 0x95;
		SettingsForm.constants[40] = (0x8a ^ 0x8d) << (" ".length() << " ".length());
		SettingsForm.constants[41] = 0x58 ^ 0x45;
		SettingsForm.constants[42] = 0x89 ^ 0x96;
		SettingsForm.constants[43] = (0x25 ^ 0x1e) << " ".length();
		SettingsForm.constants[44] = 0x55 ^ 0x74;
		SettingsForm.constants[45] = (0x5c ^ 0x4d) << " ".length();
		SettingsForm.constants[46] = 0x16 ^ 0x35;
		SettingsForm.constants[47] = (0xb9 ^ 0xb0) << (" ".length() << " ".length());
		SettingsForm.constants[48] = 0xe2 ^ 0xc7;
		SettingsForm.constants[49] = (0x80 ^ 0x93) << " ".length();
		SettingsForm.constants[50] = 0x87 ^ 0xa0;
		SettingsForm.constants[51] = -(0xdd ^ 0xc2);
		SettingsForm.constants[52] = (0xa9 ^ 0xac) << "   ".length();
		SettingsForm.constants[53] = 0x59 ^ 0x70;
		SettingsForm.constants[54] = (0x7a ^ 0x4d) << " ".length();
		SettingsForm.constants[55] = (0x40 ^ 0x55) << " ".length();
		SettingsForm.constants[56] = 0x36 ^ 0x1d;
		SettingsForm.constants[57] = (4 ^ 0xf) << (" ".length() << " ".length());
		SettingsForm.constants[58] = 0x72 ^ 0x5f;
		SettingsForm.constants[59] = (0x8f ^ 0x98) << " ".length();
		SettingsForm.constants[60] = 0x7c ^ 0x53;
		SettingsForm.constants[61] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		SettingsForm.constants[62] = 0x10 ^ 0x21;
		SettingsForm.constants[63] = (0xa ^ 0x1f) << (" ".length() << " ".length());
		SettingsForm.constants[64] = -(0x73 ^ 0x7c);
		SettingsForm.constants[65] = (2 ^ 7) << (" ".length() << (" ".length() << " ".length()));
		SettingsForm.constants[66] = 0x60 ^ 0x2b;
		SettingsForm.constants[67] = -(0x83 ^ 0x9d);
		SettingsForm.constants[68] = 9 ^ 0x64;
		SettingsForm.constants[69] = (0x6e ^ 0x4f) << " ".length();
		SettingsForm.constants[70] = -(0xe5 ^ 0xb6);
		SettingsForm.constants[71] = (0x6f ^ 0x72) << (" ".length() << " ".length());
		SettingsForm.constants[72] = -(0x4c ^ 0x1d);
		SettingsForm.constants[73] = 0x1c ^ 0x7d;
		SettingsForm.constants[74] = 0x59 ^ 0x36;
		SettingsForm.constants[75] = -(0x6f ^ 0x79);
		SettingsForm.constants[76] = -(0x57 ^ 0x43);
		SettingsForm.constants[77] = (0x82 ^ 0x9f) << " ".length();
		SettingsForm.constants[78] = (0x70 ^ 0x6b) << " ".length();
		SettingsForm.constants[79] = 0x2f ^ 0x66;
		SettingsForm.constants[80] = (8 ^ 0x19) << (" ".length() << " ".length());
		SettingsForm.constants[81] = -(0x81 ^ 0xb8);
		SettingsForm.constants[82] = -(0x67 ^ 0x38);
		SettingsForm.constants[83] = 0x7a ^ 0x49;
		SettingsForm.constants[84] = (0x75 ^ 0x78) << (" ".length() << " ".length());
		SettingsForm.constants[85] = 0x66 ^ 0x53;
		// This entry is the sentinel that the constructor compares headerC, headerD and headerE
		// against to choose the fallback text. It is also the value stored for the mode when
		// autoMode is false.
		SettingsForm.constants[86] = -" ".length();
		SettingsForm.constants[87] = 0x94 ^ 0xa3;
		SettingsForm.constants[88] = (0x71 ^ 0x5a) << " ".length();
		SettingsForm.constants[89] = -(0xad ^ 0x98);
		SettingsForm.constants[90] = (0x3a ^ 3) << " ".length();
		SettingsForm.constants[91] = -(0x9d ^ 0x8e);
		SettingsForm.constants[92] = (0x62 ^ 0x69) << "   ".length();
		SettingsForm.constants[93] = 0x26 ^ 0x7f;
		SettingsForm.constants[94] = (0x2e ^ 0x29) << "   ".length();
		SettingsForm.constants[95] = 0x77 ^ 0x24;
		SettingsForm.constants[96] = 0xf8 ^ 0x9d;
		SettingsForm.constants[97] = (0x15 ^ 0xe) << (" ".length() << " ".length());
		SettingsForm.constants[98] = (0x8f ^ 0x9c) << (" ".length() << " ".length());
		SettingsForm.constants[99] = -(0xc5 ^ 0x95);
		SettingsForm.constants[100] = -(0x77 ^ 0x3e);
		SettingsForm.constants[101] = -(5 ^ 9);
		SettingsForm.constants[102] = 0x17 ^ 0x70;
		SettingsForm.constants[103] = -(0xb6 ^ 0x9f);
		SettingsForm.constants[104] = (0x85 ^ 0xa6) << " ".length();
		SettingsForm.constants[105] = -(0xbe ^ 0xb3);
		SettingsForm.constants[106] = (0xa9 ^ 0xa6) << "   ".length();
		SettingsForm.constants[107] = -(0xc9 ^ 0x94);
		SettingsForm.constants[108] = 8 ^ 0x71;
		SettingsForm.constants[109] = (0xa4 ^ 0xad) << "   ".length();
		SettingsForm.constants[110] = -(0x60 ^ 0x7d);
		SettingsForm.constants[111] = 0x6e ^ 0x57;
		SettingsForm.constants[112] = 0xe ^ 0x35;
		SettingsForm.constants[113] = (3 ^ 0xc) << (" ".length() << " ".length());
		SettingsForm.constants[114] = 0xbf ^ 0x82;
		SettingsForm.constants[115] = (0x99 ^ 0x86) << " ".length();
		SettingsForm.constants[116] = 0x95 ^ 0xaa;
		SettingsForm.constants[117] = " ".length() << ("   ".length() << " ".length());
		SettingsForm.constants[118] = 0x6a ^ 0x2b;
		SettingsForm.constants[119] = 0x48 ^ 0xd;
	}
}
