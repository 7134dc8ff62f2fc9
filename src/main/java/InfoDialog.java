/*
 * A settings form that shows six numeric Scheduler values and an on/off mode, lets the user edit
 * them, and stores them through Limit. The constructor fills a choice group and six text fields
 * from the current Scheduler statics, then adds save and cancel commands with the form as its own
 * listener. On save, commandAction parses each field back into Scheduler, stores the mode as an
 * int under one key and the six values as a packed byte record under another, then returns to
 * GameCanvas. loadSettings reads both keys back with the same read order, so the two methods must
 * change together. Every label and many numeric arguments come from the constants table, which the
 * static initializer fills before any constructor or static method can run.
 */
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
 * The form is its own CommandListener, so commandAction tells the commands apart by identity
 * rather than by label or type.
 */
public final class InfoDialog extends Form implements CommandListener
{
	/**
	 * Each text field edits one Scheduler static: the two byte fields edit headerA and headerB,
	 * shortField edits headerC, the two int fields edit headerD and headerE, and longField edits
	 * lastTick. The field names give the Java type that commandAction parses the text into.
	 */
	private final TextField byteOneField;
	private final TextField byteTwoField;
	private final TextField shortField;
	private final TextField intField;
	private final TextField secondIntField;
	private final TextField longField;

	/**
	 * Two exclusive entries; commandAction reads index 0 as autoMode on and any other index as
	 * off, and the constructor selects the matching entry.
	 */
	private final ChoiceGroup modeGroup;

	/**
	 * Kept as a field because commandAction compares the incoming command against it; the cancel
	 * command needs no field, since any command that is not this one takes the path that just
	 * leaves the form.
	 */
	private final Command saveCommand;

	/**
	 * Builds the form in screen order: mode choice first, then lastTick, the two bytes, the short
	 * and the two ints. This differs from the order in which the values are packed into the stored
	 * record, so changing the layout does not affect the saved format.
	 */
	public InfoDialog()
	{
		// The form title is decoded from bytes looked up in the constants table; the same pattern
		// produces every label in this class.
		super(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[3], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[6], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[21], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[32], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[43], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[6], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[25], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[51], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15]}));

		// The second argument, taken from the table, is the ChoiceGroup type; the two decoded
		// strings are the entries, and the null passes no images.
		modeGroup = new ChoiceGroup(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[63], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[64], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[25], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[67], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[68]}), InfoDialog.constants[2], new String[] {TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[69], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[70], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71]}), TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[63], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[72], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71]})}, null);
		// Appended before the text fields, so the mode choice is the first item on the form.
		append(modeGroup);

		// Prefilled with the current Scheduler.lastTick as text, so opening and saving without
		// edits writes the same value back. Maximum size and input constraints come from the
		// table, as for the byte fields below.
		longField = new TextField(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[69], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[74], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[75], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[21], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[48], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[76], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[64], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[25], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[77]}), String.valueOf(Scheduler.lastTick), InfoDialog.constants[4], InfoDialog.constants[4]); append(longField);
		// Shows Scheduler.headerA; on save the text must parse as a byte, so only values from -128
		// to 127 are accepted.
		byteOneField = new TextField(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[21], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[32], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[77]}), String.valueOf(Scheduler.headerA), InfoDialog.constants[4], InfoDialog.constants[4]); append(byteOneField);
		// Same as the field above, for Scheduler.headerB.
		byteTwoField = new TextField(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[21], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[25], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[51], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[77]}), String.valueOf(Scheduler.headerB), InfoDialog.constants[4], InfoDialog.constants[4]); append(byteTwoField);
		// The label is decoded text, then TileMap.levelId, then more decoded text, so it reflects
		// the level id at the moment the form is built and does not update later. The initial text
		// is the number in Scheduler.headerC, unless headerC equals table entry 86, in which case
		// a fixed decoded text is shown instead; for example a headerC of 12 starts the field as
		// "12".
		shortField = new TextField(new StringBuilder(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[79], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[80], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[68], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[66], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[58], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[52], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[68], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[81], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[82], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[77], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12]})).append(TileMap.levelId).append(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[53]})).toString(), (Scheduler.headerC != InfoDialog.constants[86]) ? String.valueOf(Scheduler.headerC) : TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[55], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[48]}), InfoDialog.constants[5], InfoDialog.constants[4]); append(shortField);
		// Label embeds the player's firstLimit, read once through Actor.getPlayer() while the form
		// is built, so a player must exist at that point. Initial text is Scheduler.headerD, or a
		// fixed text when headerD equals table entry 86.
		intField = new TextField(new StringBuilder(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[88], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[89], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[90], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[91], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[92], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[58], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[52], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[43], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[81], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[82], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[77], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12]})).append(Actor.getPlayer().firstLimit).append(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[53]})).toString(), (Scheduler.headerD != InfoDialog.constants[86]) ? String.valueOf(Scheduler.headerD) : TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[62], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[85], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[61], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[61]}), InfoDialog.constants[14], InfoDialog.constants[4]); append(intField);
		// Same layout as intField, but the label shows the player's secondLimit and the value
		// edited is Scheduler.headerE.
		secondIntField = new TextField(new StringBuilder(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[88], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[89], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[90], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[91], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[93], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[58], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[52], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[43], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[81], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[82], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[77], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12]})).append(Actor.getPlayer().secondLimit).append(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[53]})).toString(), (Scheduler.headerE != InfoDialog.constants[86]) ? String.valueOf(Scheduler.headerE) : TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[85], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[0], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[94]}), InfoDialog.constants[14], InfoDialog.constants[4]); append(secondIntField);

		// The save command; its type and priority come from the table. Only this command runs the
		// parse-and-store branch of commandAction.
		saveCommand = new Command(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[95], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[43], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96]}), InfoDialog.constants[7], InfoDialog.constants[1]); addCommand(saveCommand);
		// Cancel has no branch of its own in commandAction: it falls through to the final line,
		// which returns to GameCanvas and leaves every Scheduler value unchanged.
		final Command cancelCommand = new Command(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[3], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[97]}), InfoDialog.constants[11], InfoDialog.constants[1]); addCommand(cancelCommand);
		// Must be set after both commands exist so that either one reaches commandAction.
		this.setCommandListener(this);

		// Selects the entry that matches Scheduler.autoMode. Table entry 1 is computed as a value
		// ANDed with its own complement, which is zero, so autoMode true selects index 0; that is
		// the index commandAction reads back as true. The second argument is the selected state.
		modeGroup.setSelectedIndex(Scheduler.autoMode ? InfoDialog.constants[1] : InfoDialog.constants[2], (InfoDialog.constants[2] != 0));
	}

	/**
	 * Reads back what commandAction stores (the mode, and the byte, byte, short, int, int, long
	 * record), under the same keys. A missing or short record leaves the values as they are.
	 */
	public static void loadSettings()
	{
		// The mode is stored as an int: commandAction writes table entry 2 for true and entry 86
		// for false, and here only a stored value equal to entry 2 gives true. Any other stored
		// value, including the one written for false, gives false.
		Scheduler.autoMode = Limit.loadInt(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[98], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[43], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[97]})) == InfoDialog.constants[2];
		// Same key that commandAction passes to Limit.storeBytes; a null result means no record,
		// and the Scheduler values then stay as they are.
		final byte[] data = Limit.loadBytes(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[68]}));
		if (data != null)
		{
			try
			{
				// The reads must follow the exact order and widths of the writes in commandAction:
				// byte, byte, short, int, int, long, which is 1 + 1 + 2 + 4 + 4 + 8 = 20 bytes in
				// all.
				final java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
				// A record shorter than 20 bytes throws EOFException, which is an IOException and
				// is caught below. Any values read before the end keep their new settings; for
				// example, a 6-byte record updates headerA, headerB and headerC but leaves
				// headerD, headerE and lastTick unchanged.
				Scheduler.headerA = in.readByte();
				Scheduler.headerB = in.readByte();
				Scheduler.headerC = in.readShort();
				Scheduler.headerD = in.readInt();
				Scheduler.headerE = in.readInt();
				// lastTick is the last value in the record, so it is read last and is the first
				// one left unchanged when a record is cut short.
				Scheduler.lastTick = in.readLong();
				// Only reached when all six reads succeed; the stream wraps an in-memory array.
				in.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	/**
	 * Makes this form the current screen of the GameMidlet display; when the user finishes,
	 * commandAction replaces it with GameCanvas or an alert.
	 */
	public final void show()
	{
		Display.getDisplay(GameMidlet.instance).setCurrent(this);
	}

	/**
	 * On save, parses every field, stores the mode and the packed record, shows a confirmation and
	 * returns to GameCanvas. If anything in that sequence throws, it shows an error alert and
	 * stays off the game screen. Any other command goes straight to GameCanvas.
	 */
	public final void commandAction(final Command c, final Displayable s)
	{
		// Identity comparison with the field; the cancel command is a local in the constructor and
		// never matches.
		if (c == saveCommand)
		{
			// Both streams are declared outside the try so the finally block can close them on
			// success and on failure.
			ByteArrayOutputStream	byteOS	= new ByteArrayOutputStream();
			DataOutputStream		out		= new DataOutputStream(byteOS);
		
			try
			{
				// Each parse writes straight into Scheduler, one field at a time. If a later parse
				// fails, the earlier fields keep their new values in memory, even though nothing
				// is stored. For example, entering "200" in the second byte field updates headerA,
				// then throws NumberFormatException on headerB, because 200 is above the byte
				// maximum of 127.
				Scheduler.headerA = Byte.parseByte(byteOneField.getString());
				Scheduler.headerB = Byte.parseByte(byteTwoField.getString());
				// Short.parseShort accepts -32768 to 32767; an empty or non-numeric field also
				// throws and ends up at the alert.
				Scheduler.headerC = Short.parseShort(shortField.getString());
				Scheduler.headerD = Integer.parseInt(intField.getString());
				Scheduler.headerE = Integer.parseInt(secondIntField.getString());
				// Long.parseLong on longField sets lastTick; this is the last parse, so reaching
				// the next line means all six values were valid.
				Scheduler.lastTick = Long.parseLong(longField.getString());
				// Index 0 gives true because table entry 2 is odd. Any other index gives false
				// because table entry 1 is zero, so its low bit is clear. This matches the
				// selection made in the constructor.
				Scheduler.autoMode = (modeGroup.getSelectedIndex() == 0 ? (InfoDialog.constants[2] & 1) != 0 : (InfoDialog.constants[1] & 1) != 0);

				// The mode is stored before the record is built, under the key that loadSettings
				// reads. It stores table entry 2 for true and entry 86 for false, which is the
				// pair that loadSettings compares against.
				Limit.storeInt(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[98], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[43], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[97]}), Scheduler.autoMode ? InfoDialog.constants[2] : InfoDialog.constants[86]);

				// The write order and widths here define the stored record format; loadSettings
				// must read the same byte, byte, short, int, int, long sequence.
				out.writeByte(Scheduler.headerA);
				out.writeByte(Scheduler.headerB);
				out.writeShort(Scheduler.headerC);
				out.writeInt(Scheduler.headerD);
				out.writeInt(Scheduler.headerE);

				// lastTick is written last, which places it in the final 8 bytes of the 20-byte
				// record.
				out.writeLong(Scheduler.lastTick);

				// Uses the same key that loadSettings reads. toByteArray copies whatever the
				// stream holds at this point, and that array becomes the record that is stored.
				Limit.storeBytes(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[37], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[65], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[15], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[68]}), byteOS.toByteArray());

				out.flush();
				byteOS.flush();

				// The confirmation appears only after both stores have returned without throwing;
				// control then falls out of the if block to the GameCanvas switch.
				MainCanvas.showMessage(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[98], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[99], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[21], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[6], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[25], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[100], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[6], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[18], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[101], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[54], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[102]}));
			}

			catch (Exception e)
			{
				// Any exception from parsing or storing ends here. The alert type is ERROR, and
				// the null passes no image.
				Alert alertDialog = new Alert(TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[98], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[103], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9]}), TextCodec.bytesToChars(new byte[] {(byte) InfoDialog.constants[1], (byte) InfoDialog.constants[3], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[105], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[97], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[103], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[106], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[107], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[108], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[90], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[73], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[59], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[109], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[110], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[108], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[106], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[96], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[68], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[97], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[82], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[26], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[6], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[9], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[12], (byte) InfoDialog.constants[2], (byte) InfoDialog.constants[25], (byte) InfoDialog.constants[30], (byte) InfoDialog.constants[100], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[71], (byte) InfoDialog.constants[1], (byte) InfoDialog.constants[44]}), null, AlertType.ERROR);
				// Replaces this form with the alert. The return that follows skips the GameCanvas
				// switch, but the finally block still runs and closes the streams.
				Display.getDisplay(GameMidlet.instance).setCurrent(alertDialog);
				// Stay on the error alert instead of leaving for the menu
				return;
			}

			finally
			{
				// Runs on success and after the error return alike. A failure while closing is
				// swallowed so it cannot hide the outcome of the save.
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

		// Reached after a successful save or after any command other than save; it leaves the
		// settings screen for the game canvas.
		Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
	}

	// Lookup table for the encoded text bytes and the numeric arguments above
	private static int[]	constants;
	/**
	 * Fills the table when the class initializes. Class initialization completes before the
	 * constructor or loadSettings can run, so every lookup above sees the filled array.
	 */
	static
	{
		InfoDialog.initConstants();
	}

	/**
	 * Computes the 120 entries from XORs, shifts and string lengths. Entries serve both as bytes
	 * for TextCodec.bytesToChars and as plain int arguments such as choice types, field
	 * constraints and command priorities. Changing any entry alters every label or argument that
	 * reads it.
	 */
	private static void initConstants()
	{
		InfoDialog.constants = new int[120];
		InfoDialog.constants[0] = (0x6c ^ 0x75) << " ".length();
		// Any value ANDed with its complement is zero, so this entry is zero; the choice selection
		// and the mode parse both depend on that.
		InfoDialog.constants[1] = "   ".length() << (" ".length() << (" ".length() << " ".length())) & ~("   ".length() << (" ".length() << (" ".length() << " ".length())));
		// One, because " ".length() is one. It is the stored "mode on" value, the selected flag in
		// the constructor, and the odd value that makes index 0 mean true.
		InfoDialog.constants[2] = " ".length();
		InfoDialog.constants[3] = 0xfe ^ 0xbd;
		InfoDialog.constants[4] = " ".length() << " ".length();
		InfoDialog.constants[5] = "   ".length();
		InfoDialog.constants[6] = -(0x17 ^ 0x37);
		InfoDialog.constants[7] = " ".length() << (" ".length() << " ".length());
		InfoDialog.constants[8] = 0xaf ^ 0xaa;
		InfoDialog.constants[9] = 0x26 ^ 0x4f;
		InfoDialog.constants[10] = "   ".length() << " ".length();
		InfoDialog.constants[11] = 1 ^ 6;
		InfoDialog.constants[12] = " ".length() << (0xb8 ^ 0xbd);
		InfoDialog.constants[13] = " ".length() << "   ".length();
		InfoDialog.constants[14] = 0x2f ^ 0x26;
		InfoDialog.constants[15] = 0xec ^ 0x87;
		InfoDialog.constants[16] = (0x45 ^ 0x40) << " ".length();
		InfoDialog.constants[17] = 0x20 ^ 0x2b;
		InfoDialog.constants[18] = (0x6c ^ 0x61) << "   ".length();
		InfoDialog.constants[19] = "   ".length() << (" ".length() << " ".length());
		InfoDialog.constants[20] = 0x10 ^ 0x1d;
		InfoDialog.constants[21] = 0x75 ^ 0;
		InfoDialog.constants[22] = (9 ^ 0xe) << " ".length();
		InfoDialog.constants[23] = 0x73 ^ 0x7c;
		InfoDialog.constants[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		InfoDialog.constants[25] = 0xa7 ^ 0xb6;
		InfoDialog.constants[26] = 0xed ^ 0x8e;
		InfoDialog.constants[27] = (0x82 ^ 0x8b) << " ".length();
		InfoDialog.constants[28] = 0x54 ^ 0x47;
		InfoDialog.constants[29] = (0xc3 ^ 0xc6) << (" ".length() << " ".length());
		InfoDialog.constants[30] = (0x43 ^ 0x4c) << " ".length();
		InfoDialog.constants[31] = 0x46 ^ 0x53;
		InfoDialog.constants[32] = -(0x49 ^ 0x6a);
		InfoDialog.constants[33] = (0x4f ^ 0x44) << " ".length();
		InfoDialog.constants[34] = 0x69 ^ 0x7e;
		InfoDialog.constants[35] = "   ".length() << "   ".length();
		InfoDialog.constants[36] = 0x27 ^ 0x3e;
		InfoDialog.constants[37] = (0x13 ^ 0x14) << (" ".length() << (" ".length() << " ".length()));
		InfoDialog.constants[38] = (0xe ^ 3) << " ".length();
		InfoDialog.constants[39] = 0x8e ^ 0x95;
		InfoDialog.constants[40] = (0x8a ^ 0x8d) << (" ".length() << " ".length());
		InfoDialog.constants[41] = 0x58 ^ 0x45;
		InfoDialog.constants[42] = 0x89 ^ 0x96;
		InfoDialog.constants[43] = (0x25 ^ 0x1e) << " ".length();
		InfoDialog.constants[44] = 0x55 ^ 0x74;
		InfoDialog.constants[45] = (0x5c ^ 0x4d) << " ".length();
		InfoDialog.constants[46] = 0x16 ^ 0x35;
		InfoDialog.constants[47] = (0xb9 ^ 0xb0) << (" ".length() << " ".length());
		InfoDialog.constants[48] = 0xe2 ^ 0xc7;
		InfoDialog.constants[49] = (0x80 ^ 0x93) << " ".length();
		InfoDialog.constants[50] = 0x87 ^ 0xa0;
		InfoDialog.constants[51] = -(0xdd ^ 0xc2);
		InfoDialog.constants[52] = (0xa9 ^ 0xac) << "   ".length();
		InfoDialog.constants[53] = 0x59 ^ 0x70;
		InfoDialog.constants[54] = (0x7a ^ 0x4d) << " ".length();
		InfoDialog.constants[55] = (0x40 ^ 0x55) << " ".length();
		InfoDialog.constants[56] = 0x36 ^ 0x1d;
		InfoDialog.constants[57] = (4 ^ 0xf) << (" ".length() << " ".length());
		InfoDialog.constants[58] = 0x72 ^ 0x5f;
		InfoDialog.constants[59] = (0x8f ^ 0x98) << " ".length();
		InfoDialog.constants[60] = 0x7c ^ 0x53;
		InfoDialog.constants[61] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		InfoDialog.constants[62] = 0x10 ^ 0x21;
		InfoDialog.constants[63] = (0xa ^ 0x1f) << (" ".length() << " ".length());
		InfoDialog.constants[64] = -(0x73 ^ 0x7c);
		InfoDialog.constants[65] = (2 ^ 7) << (" ".length() << (" ".length() << " ".length()));
		InfoDialog.constants[66] = 0x60 ^ 0x2b;
		InfoDialog.constants[67] = -(0x83 ^ 0x9d);
		InfoDialog.constants[68] = 9 ^ 0x64;
		InfoDialog.constants[69] = (0x6e ^ 0x4f) << " ".length();
		InfoDialog.constants[70] = -(0xe5 ^ 0xb6);
		InfoDialog.constants[71] = (0x6f ^ 0x72) << (" ".length() << " ".length());
		InfoDialog.constants[72] = -(0x4c ^ 0x1d);
		InfoDialog.constants[73] = 0x1c ^ 0x7d;
		InfoDialog.constants[74] = 0x59 ^ 0x36;
		InfoDialog.constants[75] = -(0x6f ^ 0x79);
		InfoDialog.constants[76] = -(0x57 ^ 0x43);
		InfoDialog.constants[77] = (0x82 ^ 0x9f) << " ".length();
		InfoDialog.constants[78] = (0x70 ^ 0x6b) << " ".length();
		InfoDialog.constants[79] = 0x2f ^ 0x66;
		InfoDialog.constants[80] = (8 ^ 0x19) << (" ".length() << " ".length());
		InfoDialog.constants[81] = -(0x81 ^ 0xb8);
		InfoDialog.constants[82] = -(0x67 ^ 0x38);
		InfoDialog.constants[83] = 0x7a ^ 0x49;
		InfoDialog.constants[84] = (0x75 ^ 0x78) << (" ".length() << " ".length());
		InfoDialog.constants[85] = 0x66 ^ 0x53;
		// The comparison entry for headerC, headerD and headerE, and the value stored for "mode
		// off". Editing it changes both which header values show fixed text and how a stored mode
		// is read back.
		InfoDialog.constants[86] = -" ".length();
		InfoDialog.constants[87] = 0x94 ^ 0xa3;
		InfoDialog.constants[88] = (0x71 ^ 0x5a) << " ".length();
		InfoDialog.constants[89] = -(0xad ^ 0x98);
		InfoDialog.constants[90] = (0x3a ^ 3) << " ".length();
		InfoDialog.constants[91] = -(0x9d ^ 0x8e);
		InfoDialog.constants[92] = (0x62 ^ 0x69) << "   ".length();
		InfoDialog.constants[93] = 0x26 ^ 0x7f;
		InfoDialog.constants[94] = (0x2e ^ 0x29) << "   ".length();
		InfoDialog.constants[95] = 0x77 ^ 0x24;
		InfoDialog.constants[96] = 0xf8 ^ 0x9d;
		InfoDialog.constants[97] = (0x15 ^ 0xe) << (" ".length() << " ".length());
		InfoDialog.constants[98] = (0x8f ^ 0x9c) << (" ".length() << " ".length());
		InfoDialog.constants[99] = -(0xc5 ^ 0x95);
		InfoDialog.constants[100] = -(0x77 ^ 0x3e);
		InfoDialog.constants[101] = -(5 ^ 9);
		InfoDialog.constants[102] = 0x17 ^ 0x70;
		InfoDialog.constants[103] = -(0xb6 ^ 0x9f);
		InfoDialog.constants[104] = (0x85 ^ 0xa6) << " ".length();
		InfoDialog.constants[105] = -(0xbe ^ 0xb3);
		InfoDialog.constants[106] = (0xa9 ^ 0xa6) << "   ".length();
		InfoDialog.constants[107] = -(0xc9 ^ 0x94);
		InfoDialog.constants[108] = 8 ^ 0x71;
		InfoDialog.constants[109] = (0xa4 ^ 0xad) << "   ".length();
		InfoDialog.constants[110] = -(0x60 ^ 0x7d);
		InfoDialog.constants[111] = 0x6e ^ 0x57;
		InfoDialog.constants[112] = 0xe ^ 0x35;
		InfoDialog.constants[113] = (3 ^ 0xc) << (" ".length() << " ".length());
		InfoDialog.constants[114] = 0xbf ^ 0x82;
		InfoDialog.constants[115] = (0x99 ^ 0x86) << " ".length();
		InfoDialog.constants[116] = 0x95 ^ 0xaa;
		InfoDialog.constants[117] = " ".length() << ("   ".length() << " ".length());
		InfoDialog.constants[118] = 0x6a ^ 0x2b;
		// The last of the 120 entries; the array is sized to this count, so adding an entry also
		// needs a larger allocation.
		InfoDialog.constants[119] = 0x48 ^ 0xd;
	}
}
