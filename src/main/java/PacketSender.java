/*
 * Builds the client's outgoing network messages and hands each one to the shared NetworkClient
 * queue. Each public method creates a Packet tagged with an opcode byte taken from the constants
 * table. It writes its arguments onto the packet's output stream in a fixed order, calls
 * connection.enqueue, and in most cases closes the packet in a finally block. Three private
 * factories produce wrapped packets: an outer opcode plus a sub-opcode written as the first
 * payload byte. The static initializer fills the constants table when the class loads, and a
 * lazily created single instance holds the connection. Most write failures are printed and
 * dropped, so callers are never told whether a message was queued.
 */
import java.io.IOException;

public final class PacketSender
{
  /**
   * Looked up once, when the single instance is constructed. Every send in this class goes through
   * this reference.
   */
  private NetworkClient connection = NetworkClient.getInstance();
  /**
   * Created on the first getInstance call and returned by every later call.
   */
  private static PacketSender instance;
  /**
   * Set by sendPosition to the coordinates it has just written. Nothing in this class reads it
   * back.
   */
  private int posX;
  private int posY;
  /**
   * Filled by initConstants from the static initializer, so the table is populated before any
   * method here can run.
   */
  private static int[] constants;
  
  /**
   * Lazily creates the instance on first use. There is no locking, so the null check and the
   * assignment are not atomic.
   */
  public static PacketSender getInstance()
  {
    if (instance == null) {
      instance = new PacketSender();
    }
    return instance;
  }
  
  /**
   * Sends opcode 20 (constants[0]) followed by one width byte for each non-null item.
   */
  public final void sendUnitIds(Item[] units)
  {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[0]);
      // The loop starts at constants[1], which is 0, and runs over the whole array. No count is
      // written, so the number of ids is carried only by the packet length. For example, [a, null,
      // b] yields a.width and then b.width.
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { packet.getOutputStream().writeByte(units[i].width);
        }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 110 (constants[2]). The payload is at most one leading unit, then every matching
   * follower, all taken from indices 0 to 23.
   */
  public final void sendUnitOrder(Item[] units)
  {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[2]);
      // Both loops stop at constants[5], which is 24, so slots at index 24 and above are never
      // examined even when the array is longer.
      for (int i = constants[1]; i < constants[5]; i++) {
        // Matches type id 10 or 11 (constants[3] and constants[4]).
        if ((units[i] != null) && ((units[i].type.id == constants[3]) || (units[i].type.id == constants[4]))) {
          packet.getOutputStream().writeByte(units[i].width);
          // The break keeps this part of the payload to at most one byte: only the first match by
          // index is written. If nothing matches, the packet starts directly with the followers.
          break;
        }
      }
      // Writes every unit with type id 455 or 456 (constants[6] and constants[7]) in index order.
      // For example, types at slots 0 to 3 of [10, 455, 11, 456] produce the widths of slots 0, 1
      // and 3.
      for (int i = constants[1]; i < constants[5]; i++) {
        if ((units[i] != null) && ((units[i].type.id == constants[6]) || (units[i].type.id == constants[7]))) {
          packet.getOutputStream().writeByte(units[i].width);
        }
      }
      connection.enqueue(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 111 (constants[8]): the target's width byte, then the widths of the units in
   * slots 0 to 23 whose type id is 455, 456 or 457.
   */
  public final void sendTargetedUnits(Item target, Item[] units) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[8]);
      // target must be non-null. If it is null, the exception is caught and printed before enqueue
      // is reached, so nothing is sent.
      packet.getOutputStream().writeByte(target.width);
      for (int i = constants[1]; i < constants[5]; i++) {
        if ((units[i] != null) && ((units[i].type.id == constants[6]) || (units[i].type.id == constants[7]) || (units[i].type.id == constants[9]))) {
          packet.getOutputStream().writeByte(units[i].width);
        }
      }
      connection.enqueue(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Wraps sub-opcode -123 in createPacket's outer opcode and appends three UTF strings. The close
   * only runs after a successful enqueue, because it sits inside the try block.
   */
  public final void sendTripleText(String t1, String t2, String t3) {
    try { 
      // createPacket returns null if its own write fails. In that case the next line throws a
      // NullPointerException, which the IOException catch below does not handle, so it propagates
      // to the caller.
      Packet packet = createPacket((byte)constants[10]);
      packet.getOutputStream().writeUTF(t1);
      packet.getOutputStream().writeUTF(t2);
      packet.getOutputStream().writeUTF(t3);
      connection.enqueue(packet);
      packet.close();
    } catch (IOException e) { e.printStackTrace();
    }
  }
  
  /**
   * Sends opcode 93 (constants[11]) with the string and a trailing byte. sendStringAndFlag uses
   * the same opcode with a caller-chosen flag.
   */
  public final void sendText(String s) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[11]);
      packet.getOutputStream().writeUTF(s);
      // Always writes 0 here (constants[1]), so this is sendStringAndFlag with the flag fixed at
      // 0.
      packet.getOutputStream().writeByte(constants[1]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 21 (constants[12]): a boolean, the combat unit's width, then each non-null unit's
   * width. sendUnitsWithFlag uses the same layout with a caller-supplied boolean.
   */
  public final void sendUnitList(Item combatUnit, Item[] units) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[12]);
      // constants[1] is 0, so this expression is always false.
      packet.getOutputStream().writeBoolean(constants[1] != 0);
      packet.getOutputStream().writeByte(combatUnit.width);
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { packet.getOutputStream().writeByte(units[i].width);
        }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 14 (constants[13]) with byte i. The int j is appended only when it is greater
   * than 1 (constants[14]).
   */
  public final void sendValueOptional(int i, int j) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[13]);
      packet.getOutputStream().writeByte(i);
      // For example, j = 1 gives a one-byte payload, while j = 5 gives five bytes: i followed by
      // the four-byte int. Any value of 1 or less, including zero and negatives, is simply
      // omitted.
      if (j > constants[14]) {
        packet.getOutputStream().writeInt(j);
      }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 13 (constants[15]) with bytes i and col. The short row is included only when row
   * is greater than 1.
   */
  public final void sendCoordinatesOptional(int i, int col, int row) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[15]);
      packet.getOutputStream().writeByte(i);
      packet.getOutputStream().writeByte(col);
      if (row > constants[14]) {
        packet.getOutputStream().writeShort(row);
      }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Builds a two-level packet: the outer opcode -29 (constants[16]), then b as the first payload
   * byte. Callers then append their own fields after b.
   */
  private static Packet createPacket(byte b)
  {
    try
    {
      Packet packet = new Packet((byte)constants[16]);
      // Builds a string from TextCodec.decryptString and b, then discards the result. The packet
      // content does not depend on this line.
      new StringBuffer(TextCodec.decryptString("")).append(b).toString();
      packet.getOutputStream().writeByte(b);
      return packet;
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached only after an IOException has been printed. Callers receive null, and several of
    // them dereference it straight away.
    return null;
  }
  
  /**
   * Same construction as createPacket, but with outer opcode -28 (constants[17]). sendChatMessage
   * and sendNamedBytes build this same prefix by hand.
   */
  private static Packet createTypedPacket(byte b)
  {
    try
    {
      Packet packet = new Packet((byte)constants[17]);
      new StringBuffer(TextCodec.decryptString("")).append(b).toString();
      packet.getOutputStream().writeByte(b);
      return packet;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Same construction again, with outer opcode -30 (constants[18]). Some sub-opcodes appear both
   * here and under createTypedPacket, for example -108, -109 and -93, and the outer opcode is the
   * only thing that tells those messages apart.
   */
  private static Packet createBufferedPacket(byte b)
  {
    try
    {
      Packet packet = new Packet((byte)constants[18]);
      new StringBuffer(TextCodec.decryptString("")).append(b).toString();
      packet.getOutputStream().writeByte(b);
      return packet;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Wraps sub-opcode -125 (constants[19]) and serialises client settings read from static fields.
   * The receiving side depends on this field order, so fields must not be reordered, added or
   * removed independently.
   */
  public final void sendClientInfo() {
    try { 
      Packet packet = createPacket((byte)constants[19]);
      // The order is: flagA and scale as bytes, paused as a boolean, screen width and height as
      // ints, then the initialised and touchMode booleans.
      packet.getOutputStream().writeByte(GameMidlet.flagA);
      packet.getOutputStream().writeByte(ScaledGraphics.scale);
      packet.getOutputStream().writeBoolean(MainCanvas.paused);
      packet.getOutputStream().writeInt(MainCanvas.screenWidth);
      packet.getOutputStream().writeInt(MainCanvas.screenHeight);
      packet.getOutputStream().writeBoolean(TextInputField.initialised);
      packet.getOutputStream().writeBoolean(MainCanvas.touchMode);
      String property = TextCodec.decryptString("");
      // The property name comes from TextCodec.decryptString. If the name is empty, or
      // System.getProperty finds no such property, an empty UTF string is written, so this field
      // is always present.
      packet.getOutputStream().writeUTF(property.length() > 0 && System.getProperty(property) != null ? System.getProperty(property) : "");
      // Writes a zero byte and then a zero int (constants[1] is 0) as fixed placeholder fields.
      // The language index, parsedByte and resourceText follow.
      packet.getOutputStream().writeByte(constants[1]);
      packet.getOutputStream().writeInt(constants[1]);
      packet.getOutputStream().writeByte(Texts.index);
      packet.getOutputStream().writeInt(GameMidlet.parsedByte);
      packet.getOutputStream().writeUTF(GameMidlet.resourceText);
      connection.enqueue(packet);
      packet.close();
    } catch (IOException e) { e.printStackTrace();
    }
  }
  
  /**
   * Queues a full client-info packet first, then the account packet, so that on the queue the
   * client info always comes before the account data.
   */
  public final void sendAccountCreate(String clientKey, String username, String mail) {
    getInstance().sendClientInfo();
    // Stores the three arguments in NetworkClient.account, NetworkClient.password and
    // NetworkClient.accountExtra, in that order. This happens even if building the packet below
    // fails.
    NetworkClient.account = clientKey; NetworkClient.password = username; NetworkClient.accountExtra = mail;
    try { 
      // Wrapped sub-opcode -127 (constants[20]). The payload holds the three strings, two empty
      // UTF fields, a stored string, then flagB.
      Packet packet = createPacket((byte)constants[20]);
      packet.getOutputStream().writeUTF(clientKey);
      packet.getOutputStream().writeUTF(username);
      packet.getOutputStream().writeUTF(mail);
      packet.getOutputStream().writeUTF("");
      packet.getOutputStream().writeUTF("");
      String stored = Limit.loadString(TextCodec.decryptString(""));
      // A null result from Limit.loadString is replaced by an empty UTF string, so the field count
      // stays fixed.
      packet.getOutputStream().writeUTF(stored != null ? stored : "");
      packet.getOutputStream().writeByte(GameMidlet.flagB);
      connection.enqueue(packet);
      packet.close();
    } catch (IOException e) { e.printStackTrace();
    }
  }
  
  /**
   * Sends opcode 118 (constants[21]) with three UTF strings. sendShortStringB uses the same
   * opcode, but with a UTF string followed by a short.
   */
  public final void sendNamedTriple(String name, String text, String defaultValue) {
    try { 
      Packet packet = new Packet((byte)constants[21]);
      packet.getOutputStream().writeUTF(name);
      packet.getOutputStream().writeUTF(text);
      packet.getOutputStream().writeUTF(defaultValue);
      connection.enqueue(packet);
      packet.close();
    } catch (Exception e) { e.printStackTrace();
    }
  }
  
  /**
   * Wrapped sub-opcode -122 (constants[22]) with one UTF string. sendRequestM uses the same
   * sub-opcode under createTypedPacket and sends no string.
   */
  public final void sendSingleText(String s) {
    try { 
      Packet packet = createPacket((byte)constants[22]);
      packet.getOutputStream().writeUTF(s);
      connection.enqueue(packet);
      packet.close();
    } catch (IOException e) { e.printStackTrace();
    }
  }
  
  /**
   * Sends opcode -17 (constants[23]) with an empty payload. Nothing here catches exceptions, so a
   * failure in the constructor, in enqueue or in close reaches the caller.
   */
  public final void sendHeartbeat() {
    Packet packet = new Packet((byte)constants[23]);
    connection.enqueue(packet);
    packet.close();
  }
  
  /**
   * Sends opcode 28 (constants[24]) with two bytes. On any exception the method returns silently,
   * prints nothing, and skips the close.
   */
  public final void sendBytePair(int i, int j) {
    Packet packet = new Packet((byte)constants[24]);
    try {
      packet.getOutputStream().writeByte(i);
      packet.getOutputStream().writeByte(j);
      connection.enqueue(packet);
      packet.close();
    } catch (Exception ignored) { return; }
  }
  
  /**
   * Sends opcode 1 (constants[14]) with two shorts and records the coordinates in posX and posY.
   */
  public final void sendPosition(int halfX, int halfY) {
    try {
      Packet packet = new Packet((byte)constants[14]);
      packet.getOutputStream().writeShort(halfX);
      packet.getOutputStream().writeShort(halfY);
      // The fields are updated only after both shorts have been written without an exception, and
      // before the packet is queued.
      this.posX = halfX;
      this.posY = halfY;
      connection.enqueue(packet);
      packet.close();
    } catch (Exception e) { e.printStackTrace();
    }
  }
  
  /**
   * Builds the createTypedPacket prefix by hand: outer -28 (constants[17]), then sub-opcode -126
   * (constants[25]), then the text.
   */
  public final void sendChatMessage(String text) {
    Packet packet = new Packet((byte)constants[17]);
    try {
      packet.getOutputStream().writeByte(constants[25]);
      packet.getOutputStream().writeUTF(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Outside the try block, so the packet is queued even when a write above has thrown, with
    // whatever was written up to that point. The packet is not closed here.
    connection.enqueue(packet);
  }
  
  /**
   * Same hand-built -28 prefix, with sub-opcode -125 (constants[19]), followed by the text and two
   * bytes. The packet is queued even if a write throws.
   */
  public final void sendNamedBytes(String text, int v1, int v2) {
    Packet packet = new Packet((byte)constants[17]);
    try {
      packet.getOutputStream().writeByte(constants[19]);
      packet.getOutputStream().writeUTF(text);
      packet.getOutputStream().writeByte(v1);
      packet.getOutputStream().writeByte(v2);
    } catch (Exception e) {
      e.printStackTrace();
    }
    connection.enqueue(packet);
  }
  
  /**
   * Sends sub-opcode -108 (constants[26]) under createTypedPacket, with one short.
   * sendShortAndByte sends -108 under createBufferedPacket instead.
   */
  public final void sendShortValue(int value) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[26]);
      packet.getOutputStream().writeShort(value);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 42 (constants[27]) with the slot and the action as two bytes.
   */
  public final void sendSlotAction(int slot, int action) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[27]);
      packet.getOutputStream().writeByte(slot);
      packet.getOutputStream().writeByte(action);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 94 (constants[28]): a four-byte int followed by one byte.
   */
  public final void sendIntAndByte(int i, int j) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[28]);
      packet.getOutputStream().writeInt(i);
      packet.getOutputStream().writeByte(j);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends sub-opcode -109 (constants[29]) under createBufferedPacket, with an index byte and a
   * short. sendCellByte sends -109 under createTypedPacket with a single byte.
   */
  public final void sendCellShort(int index, int value) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[29]);
      packet.getOutputStream().writeByte(index);
      packet.getOutputStream().writeShort(value);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends the buffered form of sub-opcode -108: a short followed by a flag byte.
   */
  public final void sendShortAndByte(int value, int flag) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[26]);
      packet.getOutputStream().writeShort(value);
      packet.getOutputStream().writeByte(flag);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 15 (constants[30]) with one byte.
   */
  public final void sendByteValue(int value) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[30]);
      packet.getOutputStream().writeByte(value);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 108 (constants[31]) with one byte.
   */
  public final void sendCommandByte(int cmd) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[31]);
      packet.getOutputStream().writeByte(cmd);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 16 (constants[32]) with one byte.
   */
  public final void sendOpcodeByte(int code) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[32]);
      packet.getOutputStream().writeByte(code);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 17 (constants[33]) with one byte.
   */
  public final void sendTileByte(int val) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[33]);
      packet.getOutputStream().writeByte(val);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 11 (constants[4]) with the slot index, then may update the UI based on the
   * player's inventory.
   */
  public final void sendUnitSelect(int index) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[4]);
      packet.getOutputStream().writeByte(index);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
    // Runs even when sending failed. It reads Actor.getPlayer().inventory[index], so an index
    // outside the inventory array throws to the caller. If the item's type.rank equals 24
    // (constants[5]), the game screen is reset and a message is shown.
    if ((Actor.getPlayer().inventory[index] != null) && 
      (Actor.getPlayer().inventory[index].type.rank == constants[5])) {
      GameScreen.getInstance().reset();
      TouchPad.showMessage("");
    }
  }
  
  /**
   * Shows MainCanvas.messageBox, then builds exactly the same packet as sendValueOptional.
   */
  public final void sendValueChecked(int i, int j) {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[13]);
      packet.getOutputStream().writeByte(i);
      if (j > constants[14]) {
        packet.getOutputStream().writeInt(j);
      }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows MainCanvas.messageBox, then builds exactly the same packet as sendCoordinatesOptional.
   */
  public final void sendCoordinatesChecked(int i, int col, int row) {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[15]);
      packet.getOutputStream().writeByte(i);
      packet.getOutputStream().writeByte(col);
      if (row > constants[14]) {
        packet.getOutputStream().writeShort(row);
      }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 41 (constants[34]) with one short.
   */
  public final void sendShortChecked(int value) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[34]);
      packet.getOutputStream().writeShort(value);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -77 (constants[35]). The only payload is the sub-opcode byte that
   * createBufferedPacket writes.
   */
  public final void sendBareRequest() {
    Packet packet = null;
    try {
      packet = createBufferedPacket((byte)constants[35]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 36 (constants[36]) with an empty payload.
   */
  public final void sendEmptyRequest() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[36]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 12 (constants[37]) with two bytes.
   */
  public final void sendIndexedPair(int index, int sub) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[37]);
      packet.getOutputStream().writeByte(index);
      packet.getOutputStream().writeByte(sub);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 40 (constants[38]) with one short.
   */
  public final void sendSmallValue(int value) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[38]);
      packet.getOutputStream().writeShort(value);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 29 (constants[39]) with four bytes. sendThreeBytes uses the same opcode with
   * three bytes, so the payload length is the only difference between the two messages.
   */
  public final void sendFourBytes(byte b1, int b2, int b3, int b4) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[39]);
      packet.getOutputStream().writeByte(b1);
      packet.getOutputStream().writeByte(b2);
      packet.getOutputStream().writeByte(b3);
      packet.getOutputStream().writeByte(b4);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 29 with three bytes, in the order c, r, t.
   */
  public final void sendThreeBytes(int c, int r, int t) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[39]);
      packet.getOutputStream().writeByte(c);
      packet.getOutputStream().writeByte(r);
      packet.getOutputStream().writeByte(t);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 34 (constants[40]) with one short.
   */
  public final void sendShortPayload(short v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[40]);
      packet.getOutputStream().writeShort(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 92 (constants[41]): a short followed by a UTF string. sendShortStringByte uses
   * the same opcode and appends one byte.
   */
  public final void sendShortText(short id, String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[41]);
      packet.getOutputStream().writeShort(id);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -103 (constants[42]) with one byte. sendIntAN sends -103 under the
   * typed wrapper with an int.
   */
  public final void sendTypedByte(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[42]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -107 (constants[43]) with no further payload.
   */
  public final void sendRequestA() {
    Packet packet = null;
    try {
      packet = createBufferedPacket((byte)constants[43]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -106 (constants[44]) with no further payload.
   */
  public final void sendRequestB() {
    Packet packet = null;
    try {
      packet = createBufferedPacket((byte)constants[44]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -105 (constants[45]) with one int. sendIntAL sends the typed form of
   * -105.
   */
  public final void sendIntValue(int value) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[45]);
      packet.getOutputStream().writeInt(value);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -104 (constants[46]) with one int. sendIntPairL sends the typed form
   * of -104 with two ints.
   */
  public final void sendIntMessage(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[46]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows the message box, then sends opcode 19 (constants[47]) with each non-null item's width,
   * and no count.
   */
  public final void sendUnitIdsChecked(Item[] units)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[47]);
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { packet.getOutputStream().writeByte(units[i].width);
        }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows the message box, then uses the sendUnitList layout (opcode 21) with the boolean taken
   * from flag.
   */
  public final void sendUnitsWithFlag(Item combatUnit, Item[] units, boolean flag) {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[12]);
      packet.getOutputStream().writeBoolean(flag);
      packet.getOutputStream().writeByte(combatUnit.width);
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { packet.getOutputStream().writeByte(units[i].width);
        }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows the message box, then sends the same opcode-20 payload as sendUnitIds.
   */
  public final void sendUnitIdsAlt(Item[] units)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[0]);
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { packet.getOutputStream().writeByte(units[i].width);
        }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows the message box, then sends opcode 22 (constants[48]) with u's width byte. A null u is
   * caught and printed, and nothing is sent.
   */
  public final void sendUnitId(Item u) {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[48]);
      packet.getOutputStream().writeByte(u.width);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 44 (constants[49]) with one int.
   */
  public final void sendIntLarge(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[49]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 99 (constants[50]) with one int.
   */
  public final void sendIntOther(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[50]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 106 (constants[51]) with one int.
   */
  public final void sendIntCounter(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[51]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 107 (constants[52]) with one byte.
   */
  public final void sendByteOption(int flag) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[52]);
      packet.getOutputStream().writeByte(flag);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 66 (constants[53]) with one int.
   */
  public final void sendIntSetting(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[53]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 56 (constants[54]) with an empty payload.
   */
  public final void sendEmptyMessage() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[54]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 57 (constants[55]) with an empty payload.
   */
  public final void sendEmptyNotice() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[55]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 46 (constants[56]) with an empty payload.
   */
  public final void sendEmptyPing() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[56]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 45 (constants[57]): an int, then a count byte, then one width byte for each
   * non-null item.
   */
  public final void sendIntAndUnitIds(int v, Item[] units) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[57]);
      packet.getOutputStream().writeInt(v);
      // Two passes are needed because the count has to be written before the ids. For example, [a,
      // null, b] writes 2, then a.width, then b.width.
      int count = constants[1];
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { count++;
        }
      // The count is written as a single byte, so the array is expected to hold far fewer than 256
      // non-null entries.
      packet.getOutputStream().writeByte(count);
      for (int i = constants[1]; i < units.length; i++) {
        if (units[i] != null) {
          packet.getOutputStream().writeByte(units[i].width);
        }
      }
      connection.enqueue(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Chooses the message shape from which vectors are non-empty. structures must hold Monster
   * elements and units must hold Actor elements, or the casts throw.
   */
  public final void sendItemsAndStructures(SyncVector structures, SyncVector units, int structuresCount) {
    Packet packet = null;
    // A structuresCount of 0 sends nothing at all.
    if (structuresCount != 0) {
      try { 
        // When both vectors are non-empty, the opcode depends on structuresCount: 1
        // (constants[14]) selects opcode 4 and 2 (constants[59]) selects opcode 73. For any other
        // value the packet stays null and the first write throws.
        if ((structures.size() > 0) && (units.size() > 0)) {
          if (structuresCount == constants[14]) {
            packet = new Packet((byte)constants[58]);
          }
          else if (structuresCount == constants[59]) {
            packet = new Packet((byte)constants[60]);
          }
          
          // Only the combined form writes a structure count. It is followed by each Monster.kind
          // byte, then one int per unit. The unit ints are not preceded by a count.
          packet.getOutputStream().writeByte(structures.size());
          for (int i = constants[1]; i < structures.size(); i++) {
            Monster item = (Monster)structures.elementAt(i);
            packet.getOutputStream().writeByte(item.kind);
          }
          
          for (int i = constants[1]; i < units.size(); i++) {
            Actor s = (Actor)units.elementAt(i);
            if (s != null) {
              packet.getOutputStream().writeInt(s.userId);
            } else {
              // A null entry in units is sent as -1 (constants[61]) so that the number of unit
              // ints still equals units.size().
              packet.getOutputStream().writeInt(constants[61]);
            }
          }
        } else if (structures.size() > 0) {
          // Structures only: opcode 60 (constants[62]), then the kind bytes, with no count.
          packet = new Packet((byte)constants[62]);
          for (int i = constants[1]; i < structures.size(); i++) {
            Monster item = (Monster)structures.elementAt(i);
            packet.getOutputStream().writeByte(item.kind);
          }
        } else if (units.size() > 0) {
          // Units only: opcode 61 (constants[63]), then the userId ints. There is no null check
          // here, so a null element throws.
          packet = new Packet((byte)constants[63]);
          for (int i = constants[1]; i < units.size(); i++) {
            Actor u = (Actor)units.elementAt(i);
            packet.getOutputStream().writeInt(u.userId);
          }
        }
        // The packet can still be null if both vectors are empty. The catch below discards every
        // exception without printing it, and this method never closes the packet.
        if (packet != null) {
          connection.enqueue(packet);
        }
      }
      catch (Exception e)
      {
      }
    }
  }
  
  /**
   * Reads each GameScreen.entries element without using it, then sends opcode -14 (constants[64])
   * with one short.
   */
  public final void sendShortQueued(int v) {
    Packet packet = null;
    for (int i = constants[1]; i < GameScreen.entries.size(); i++) {
      GameScreen.entries.elementAt(i);
    }
    try { 
      packet = new Packet((byte)constants[64]);
      packet.getOutputStream().writeShort(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -12 (constants[65]) with one byte.
   */
  public final void sendByteRequest(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[65]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -9 (constants[66]) with an empty payload.
   */
  public final void sendEmptyAck() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[66]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -10 (constants[67]) with an empty payload.
   */
  public final void sendEmptyClose() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[67]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 47 (constants[68]) with two bytes.
   */
  public final void sendBytePairIndexed(int index, int sub) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[68]);
      packet.getOutputStream().writeByte(index);
      packet.getOutputStream().writeByte(sub);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -23 (constants[69]) with one UTF string.
   */
  public final void sendUTF(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[69]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -78 (constants[70]) with one UTF string.
   */
  public final void sendUTFRequest(String text) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[70]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -122 with no further payload. sendSingleText sends -122 under
   * createPacket with a string.
   */
  public final void sendRequestM() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[22]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcodes -121, -120, -119 and -101 (constants[71] to constants[74]) here and in
   * the next three methods, each with no further payload.
   */
  public final void sendRequestN() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[71]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestO() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[72]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestP() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[73]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestQ() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[74]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 43 (constants[75]) with one int.
   */
  public final void sendIntSetting2(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[75]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 59 (constants[76]) with one UTF string.
   */
  public final void sendStringRequest(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[76]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 80 (constants[77]) with one int. The next three methods send one int with opcodes
   * 81, 65 and 68.
   */
  public final void sendIntRequest(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[77]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntResponse(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[78]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntNotice(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[79]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntUpdate(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[80]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -79 (constants[81]) with one int. sendRequestAG sends typed -79 with
   * no payload.
   */
  public final void sendIntSync(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[81]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 79 (constants[82]) with one UTF string.
   */
  public final void sendStringG(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[82]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -109 with one byte, the counterpart of sendCellShort's buffered -109.
   */
  public final void sendCellByte(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[29]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -93 (constants[83]) with one byte. sendStringP sends typed -93 with
   * a string.
   */
  public final void sendCellAction(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[83]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -87 (constants[84]) with one byte. sendStringQ uses typed -87.
   */
  public final void sendByteAA(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[84]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -86 (constants[85]) with one byte.
   */
  public final void sendByteAB(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[85]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 74 (constants[86]) with the current player's classId as one byte.
   */
  public final void sendSelfType() {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[86]);
      packet.getOutputStream().writeByte(Actor.getPlayer().classId);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -88 (constants[87]) with no further payload. sendThreeByteD sends
   * typed -88 with three bytes.
   */
  public final void sendRequestS() {
    Packet packet = null;
    try {
      packet = createBufferedPacket((byte)constants[87]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -76 (constants[88]) with one boolean.
   */
  public final void sendBoolean(boolean b) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[88]);
      packet.getOutputStream().writeBoolean(b);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 83 (constants[89]) with an empty payload.
   */
  public final void sendRequestT() {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[89]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -85 (constants[90]) with no further payload. sendByteInt sends typed
   * -85 with a byte and an int.
   */
  public final void sendRequestU() {
    Packet packet = null;
    try {
      packet = createBufferedPacket((byte)constants[90]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 100 (constants[91]) with one byte.
   */
  public final void sendByteAC(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[91]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 25 (constants[92]): a size byte, then each element's userId as an int. Every
   * element must be a non-null Actor, or the cast or field access throws.
   */
  public final void sendStructureList(SyncVector structures) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[92]);
      packet.getOutputStream().writeByte(structures.size());
      for (int i = constants[1]; i < structures.size(); i++) {
        Actor u = (Actor)structures.elementAt(i);
        packet.getOutputStream().writeInt(u.userId);
      }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -84 (constants[93]) with no further payload.
   */
  public final void sendRequestV() {
    Packet packet = null;
    try {
      packet = createBufferedPacket((byte)constants[93]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -83 (constants[94]) with one UTF string.
   */
  public final void sendStringH(String text) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[94]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 23 (constants[95]) with one UTF string.
   */
  public final void sendStringI(String name) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[95]);
      packet.getOutputStream().writeUTF(name);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 24 (constants[5]), the same value that bounds the loops in sendUnitOrder and
   * sendTargetedUnits.
   */
  public final void sendStringJ(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[5]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 93 with a string and a flag byte. sendText is the same message with the flag
   * fixed at 0.
   */
  public final void sendStringAndFlag(String name, int flag) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[11]);
      packet.getOutputStream().writeUTF(name);
      packet.getOutputStream().writeByte(flag);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -20 (constants[96]) with one UTF string.
   */
  public final void sendStringK(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[96]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -21 (constants[97]) with one UTF string. sendStringByte2 uses the same opcode and
   * appends a byte.
   */
  public final void sendStringL(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[97]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -22 (constants[98]) with two UTF strings.
   */
  public final void sendTwoStrings(String t1, String t2) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[98]);
      packet.getOutputStream().writeUTF(t1);
      packet.getOutputStream().writeUTF(t2);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -19 (constants[99]) with one UTF string.
   */
  public final void sendStringM(String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[99]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -99 (constants[100]) with two UTF strings.
   */
  public final void sendTwoStringsAlt(String t1, String t2) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[100]);
      packet.getOutputStream().writeUTF(t1);
      packet.getOutputStream().writeUTF(t2);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -67 (constants[101]): the text, a four-byte length, the raw bytes,
   * then one flag byte.
   */
  public final void sendBytesPayload(String text, byte[] data, byte flag) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[101]);
      packet.getOutputStream().writeUTF(text);
      // The length prefix makes the end of the raw block, and so the position of the flag byte,
      // recoverable from the packet. A null data array throws here and nothing is sent.
      packet.getOutputStream().writeInt(data.length);
      packet.getOutputStream().write(data);
      packet.getOutputStream().write(flag);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -65 (constants[102]) with one UTF string.
   */
  public final void sendStringN(String text) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[102]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcode -70 (constants[103]) with one byte. sendStringR sends typed -70 with
   * a string.
   */
  public final void sendByteAD(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[103]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Writes v before text, which is the reverse of the parameter order, under typed sub-opcode -97
   * (constants[104]).
   */
  public final void sendStringInt(String text, int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[104]);
      packet.getOutputStream().writeInt(v);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -115 (constants[105]) with one int.
   */
  public final void sendIntAE(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[105]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcodes -113, -112, -111 and -114 (constants[106] to constants[109]) here and
   * in the next three methods, each with no further payload.
   */
  public final void sendRequestW() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[106]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestX() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[107]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestY() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[108]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestZ() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[109]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends buffered sub-opcodes -63, -61, -62 and -60 (constants[110] to constants[113]) here and
   * in the next three methods, each with one int. Typed forms of -61, -62 and -60 appear in
   * sendStringS, sendRequestAE and sendRequestAI.
   */
  public final void sendIntAF(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[110]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntAG(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[111]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntAH(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[112]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntAI(int v) {
    Packet packet = null;
    try { 
      packet = createBufferedPacket((byte)constants[113]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -95 (constants[114]) with one UTF string.
   */
  public final void sendStringO(String text) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[114]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -94 (constants[115]): a string followed by a byte.
   */
  public final void sendStringByte(String text, int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[115]);
      packet.getOutputStream().writeUTF(text);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -93 with a string, the typed counterpart of sendCellAction.
   */
  public final void sendStringP(String text) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[83]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -92 (constants[116]) with no further payload.
   */
  public final void sendRequestAA() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[116]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcodes -90 and -89 (constants[117] and constants[118]) here and in the next
   * method, each with one int.
   */
  public final void sendIntAJ(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[117]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntAK(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[118]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -91 (constants[119]) with no further payload.
   */
  public final void sendRequestAB() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[119]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -88 with three bytes, while sendRequestS sends buffered -88.
   */
  public final void sendThreeByteD(int v1, int v2, int v3) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[87]);
      packet.getOutputStream().writeByte(v1);
      packet.getOutputStream().writeByte(v2);
      packet.getOutputStream().writeByte(v3);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -87 with a string, while sendByteAA sends buffered -87 with a byte.
   */
  public final void sendStringQ(String text) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[84]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -70 with a string, while sendByteAD sends buffered -70 with a byte.
   */
  public final void sendStringR(String text) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[103]);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcodes -68 and -69 (constants[120] and constants[121]) here and in the next
   * method, with no further payload.
   */
  public final void sendRequestAC() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[120]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendRequestAD() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[121]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -62 with no further payload, while sendIntAH sends buffered -62 with an int.
   */
  public final void sendRequestAE() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[112]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -85: a byte followed by an int.
   */
  public final void sendByteInt(int v1, int v2) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[90]);
      packet.getOutputStream().writeByte(v1);
      packet.getOutputStream().writeInt(v2);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -105 with one int, the counterpart of sendIntValue.
   */
  public final void sendIntAL(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[45]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -102 (constants[122]) with one int.
   */
  public final void sendIntAM(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[122]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -104 with two ints, while sendIntMessage sends buffered -104 with one int.
   */
  public final void sendIntPairL(int v1, int v2) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[46]);
      packet.getOutputStream().writeInt(v1);
      packet.getOutputStream().writeInt(v2);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -103 with one int, while sendTypedByte sends buffered -103 with one byte.
   */
  public final void sendIntAN(int v) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[42]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -82 (constants[123]) with no further payload.
   */
  public final void sendRequestAF() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[123]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -79 with no further payload, while sendIntSync sends buffered -79 with an int.
   */
  public final void sendRequestAG() {
    Packet packet = null;
    try {
      packet = createTypedPacket((byte)constants[81]);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 102 (constants[124]): u's width byte, then an int.
   */
  public final void sendUnitInt(Item u, int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[124]);
      packet.getOutputStream().writeByte(u.width);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcodes 104 and 105 (constants[125] and constants[126]) here and in the next method,
   * each with one int.
   */
  public final void sendIntAO(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[125]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  public final void sendIntAP(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[126]);
      packet.getOutputStream().writeInt(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode -72 (constants[127]) with GameScreen.mode as one byte, read at send
   * time.
   */
  public final void sendSideRequest() {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[127]);
      packet.getOutputStream().writeByte(GameScreen.mode);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -61: GameScreen.mode as a byte, then the name.
   */
  public final void sendStringS(String name) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[111]);
      packet.getOutputStream().writeByte(GameScreen.mode);
      packet.getOutputStream().writeUTF(name);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed -60 with GameScreen.mode, while sendIntAI sends buffered -60 with an int.
   */
  public final void sendRequestAI() {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[113]);
      packet.getOutputStream().writeByte(GameScreen.mode);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Like sendUnitOrder, opcode 110 with at most one type 10 or 11 unit followed by every type 455
   * or 456 unit. This version scans the whole array instead of stopping at index 24, and shows the
   * message box first.
   */
  public final void sendTargetedUnitsAlt(Item[] units)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[2]);
      for (int i = constants[1]; i < units.length; i++) {
        if ((units[i] != null) && ((units[i].type.id == constants[3]) || 
          (units[i].type.id == constants[4]))) {
          packet.getOutputStream().writeByte(units[i].width);
          break;
        }
      }
      for (int i = constants[1]; i < units.length; i++) {
        if ((units[i] != null) && ((units[i].type.id == constants[6]) || 
          (units[i].type.id == constants[7]))) {
          packet.getOutputStream().writeByte(units[i].width);
        }
      }
      connection.enqueue(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Like sendTargetedUnits, opcode 111 with the target and then units of type 455, 456 or 457.
   * This version scans the whole array and shows the message box first.
   */
  public final void sendUnitsTypeSix(Item target, Item[] units)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[8]);
      packet.getOutputStream().writeByte(target.width);
      for (int i = constants[1]; i < units.length; i++) {
        if ((units[i] != null) && ((units[i].type.id == constants[6]) || (units[i].type.id == constants[7]) || 
          (units[i].type.id == constants[9]))) {
          packet.getOutputStream().writeByte(units[i].width);
        }
      }
      connection.enqueue(packet);
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 112 (constants[128]) with the target's width and the width of every unit of type
   * id 454 (constants[129]), but only if enough units were found.
   */
  public final void sendUnitsCounted(Item target, Item[] units)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[128]);
      packet.getOutputStream().writeByte(target.width);
      int count = constants[1];
      for (int i = constants[1]; i < units.length; i++) {
        if ((units[i] != null) && (units[i].type.id == constants[129])) {
          packet.getOutputStream().writeByte(units[i].width);
          count++;
        }
      }
      // The threshold is 20 (constants[0]). For example, 19 matching units leave the packet unsent
      // and show Texts.notEnoughSelected, while 20 or more queue it. In both cases the finally
      // block closes the packet.
      if (count >= constants[0]) {
        connection.enqueue(packet);
      } else {
        MainCanvas.showMessage(Texts.notEnoughSelected);
      }
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 113 (constants[130]) with one short.
   */
  public final void sendShortAQ(int v) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[130]);
      packet.getOutputStream().writeShort(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode -21: the string t1, then the TextCodec.decryptString result, then t2 joined into
   * one UTF string, followed by the flag byte.
   */
  public final void sendStringByte2(String t1, String t2, byte flag) {
    Packet packet = null;
    // String.valueOf turns a null t1 into the text "null". The string is built outside the try
    // block.
    String combined = new StringBuilder(String.valueOf(t1)).append(TextCodec.decryptString("")).append(t2).toString();
    try { 
      packet = new Packet((byte)constants[97]);
      packet.getOutputStream().writeUTF(combined);
      packet.getOutputStream().writeByte(flag);
      connection.enqueue(packet);
    } catch (Exception ignored) {
      return;
    }
    finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 118: the UTF string first and then the short, which is the reverse of the
   * parameter order.
   */
  public final void sendShortStringB(short s, String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[21]);
      packet.getOutputStream().writeUTF(text);
      packet.getOutputStream().writeShort(s);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 119 (constants[131]). Only writeByte is applied to the short argument.
   */
  public final void sendShortB(short s) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[131]);
      packet.getOutputStream().writeByte(s);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 121 (constants[132]): a byte followed by a UTF string.
   */
  public final void sendByteString(byte b, String text) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[132]);
      packet.getOutputStream().writeByte(b);
      packet.getOutputStream().writeUTF(text);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends typed sub-opcode 122 (constants[133]) followed by two writeByte calls. sendByteA uses
   * the same sub-opcode.
   */
  public final void sendByteShort(byte b1, short s2) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[133]);
      packet.getOutputStream().writeByte(b1);
      packet.getOutputStream().writeByte(s2);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 92: a short, a UTF string, then a byte. It extends the layout of sendShortText.
   */
  public final void sendShortStringByte(short v1, String text, byte b2) {
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[41]);
      packet.getOutputStream().writeShort(v1);
      packet.getOutputStream().writeUTF(text);
      packet.getOutputStream().writeByte(b2);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 123 (constants[134]) with seven UTF strings in argument order. The close is
   * reached only after a successful enqueue.
   */
  public final void sendSevenStrings(String t1, String t2, String t3, String t4, String t5, String t6, String t7) {
    try { 
      Packet packet = new Packet((byte)constants[134]);
      packet.getOutputStream().writeUTF(t1);
      packet.getOutputStream().writeUTF(t2);
      packet.getOutputStream().writeUTF(t3);
      packet.getOutputStream().writeUTF(t4);
      packet.getOutputStream().writeUTF(t5);
      packet.getOutputStream().writeUTF(t6);
      packet.getOutputStream().writeUTF(t7);
      connection.enqueue(packet);
      packet.close();
    } catch (Exception e) { e.printStackTrace();
    }
  }
  
  /**
   * Sends typed 122 with the fixed byte 4 (constants[58]) before b. This prefix is what separates
   * it from sendByteShort's layout.
   */
  public final void sendByteA(byte b) {
    Packet packet = null;
    try { 
      packet = createTypedPacket((byte)constants[133]);
      packet.getOutputStream().writeByte(constants[58]);
      packet.getOutputStream().writeByte(b);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows the message box, then sends opcode 124 (constants[135]) with mode b. The mode decides
   * which items follow.
   */
  public final void sendUnitPair(byte b, Item first, Item dropped, Item[] others)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[135]);
      packet.getOutputStream().writeByte(b);
      // Mode 0 writes first.width, then dropped.width, then each non-null entry of others. For
      // example, others [x, null] adds x.width.
      if (b == 0) {
        packet.getOutputStream().writeByte(first.width);
        packet.getOutputStream().writeByte(dropped.width);
        for (int i = constants[1]; i < others.length; i++) {
          if (others[i] != null) {
            packet.getOutputStream().writeByte(others[i].width);
          }
        }
      }
      else if (b == constants[14]) {
        // Mode 1 (constants[14]) omits first and writes dropped.width followed by each non-null
        // entry of others.
        packet.getOutputStream().writeByte(dropped.width);
        for (int i = constants[1]; i < others.length; i++) {
          if (others[i] != null) {
            packet.getOutputStream().writeByte(others[i].width);
          }
        }
      }
      else if ((b == constants[59]) || (b == constants[136])) {
        // Modes 2 and 3 (constants[59] and constants[136]) write only dropped.width.
        packet.getOutputStream().writeByte(dropped.width);
      }
      // For any other b, the packet contains only the mode byte.
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Shows the message box, then sends opcode 126 (constants[137]) with the width of each non-null
   * item and no count.
   */
  public final void sendUnitIdsF(Item[] units)
  {
    MainCanvas.messageBox.show();
    Packet packet = null;
    try { 
      packet = new Packet((byte)constants[137]);
      for (int i = constants[1]; i < units.length; i++)
        if (units[i] != null) { packet.getOutputStream().writeByte(units[i].width);
        }
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 125 (constants[138]) with the selector byte 1 and then the short. sendIntAR
   * shares the opcode and uses selector 2.
   */
  public final void sendShortC(short s)
  {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[138]);
      packet.getOutputStream().writeByte(constants[14]);
      packet.getOutputStream().writeShort(s);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * The selector byte 2 (constants[59]) is followed by v written as a short.
   */
  public final void sendIntAR(int v) {
    Packet packet = null;
    try {
      packet = new Packet((byte)constants[138]);
      packet.getOutputStream().writeByte(constants[59]);
      packet.getOutputStream().writeShort(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    } finally {
      packet.close();
    }
  }
  
  /**
   * Sends opcode 117 (constants[139]): a zero byte, then v. Unlike most methods here, it does not
   * close the packet.
   */
  public final void sendIntAS(int v) {
    try { 
      Packet packet = new Packet((byte)constants[139]);
      packet.getOutputStream().writeByte(constants[1]);
      packet.getOutputStream().writeByte(v);
      connection.enqueue(packet);
    } catch (Exception e) { e.printStackTrace();
    }
  }
  
  /**
   * Runs once when the class is initialised, so the table is complete before getInstance or any
   * send method can read it.
   */
  static
  {
    initConstants();
  }
  
  // Opcodes and small values used when building the packets above.
  private static void initConstants() {
    // The table has 140 slots, indices 0 to 139. Many entries serve several roles: constants[1]
    // (0) is a loop start and a fixed zero field, and constants[14] (1) is both an opcode and a
    // threshold. Editing one value therefore changes every method that reads it.
    constants = new int[140];
    constants[0] = 20;
    constants[1] = 0;
    constants[2] = 110;
    constants[3] = 10;
    constants[4] = 11;
    constants[5] = 24;
    constants[6] = 455;
    constants[7] = 456;
    constants[8] = 111;
    constants[9] = 457;
    constants[10] = -123;
    constants[11] = 93;
    constants[12] = 21;
    constants[13] = 14;
    constants[14] = 1;
    constants[15] = 13;
    constants[16] = -29;
    constants[17] = -28;
    constants[18] = -30;
    constants[19] = -125;
    constants[20] = -127;
    constants[21] = 118;
    constants[22] = -122;
    constants[23] = -17;
    constants[24] = 28;
    constants[25] = -126;
    constants[26] = -108;
    constants[27] = 42;
    constants[28] = 94;
    constants[29] = -109;
    constants[30] = 15;
    constants[31] = 108;
    constants[32] = 16;
    constants[33] = 17;
    constants[34] = 41;
    constants[35] = -77;
    constants[36] = 36;
    constants[37] = 12;
    constants[38] = 40;
    constants[39] = 29;
    constants[40] = 34;
    constants[41] = 92;
    constants[42] = -103;
    constants[43] = -107;
    constants[44] = -106;
    constants[45] = -105;
    constants[46] = -104;
    constants[47] = 19;
    constants[48] = 22;
    constants[49] = 44;
    constants[50] = 99;
    constants[51] = 106;
    constants[52] = 107;
    constants[53] = 66;
    constants[54] = 56;
    constants[55] = 57;
    constants[56] = 46;
    constants[57] = 45;
    constants[58] = 4;
    constants[59] = 2;
    constants[60] = 73;
    constants[61] = -1;
    constants[62] = 60;
    constants[63] = 61;
    constants[64] = -14;
    constants[65] = -12;
    constants[66] = -9;
    constants[67] = -10;
    constants[68] = 47;
    constants[69] = -23;
    constants[70] = -78;
    constants[71] = -121;
    constants[72] = -120;
    constants[73] = -119;
    constants[74] = -101;
    constants[75] = 43;
    constants[76] = 59;
    constants[77] = 80;
    constants[78] = 81;
    constants[79] = 65;
    constants[80] = 68;
    constants[81] = -79;
    constants[82] = 79;
    constants[83] = -93;
    constants[84] = -87;
    constants[85] = -86;
    constants[86] = 74;
    constants[87] = -88;
    constants[88] = -76;
    constants[89] = 83;
    constants[90] = -85;
    constants[91] = 100;
    constants[92] = 25;
    constants[93] = -84;
    constants[94] = -83;
    constants[95] = 23;
    constants[96] = -20;
    constants[97] = -21;
    constants[98] = -22;
    constants[99] = -19;
    constants[100] = -99;
    constants[101] = -67;
    constants[102] = -65;
    constants[103] = -70;
    constants[104] = -97;
    constants[105] = -115;
    constants[106] = -113;
    constants[107] = -112;
    constants[108] = -111;
    constants[109] = -114;
    constants[110] = -63;
    constants[111] = -61;
    constants[112] = -62;
    constants[113] = -60;
    constants[114] = -95;
    constants[115] = -94;
    constants[116] = -92;
    constants[117] = -90;
    constants[118] = -89;
    constants[119] = -91;
    constants[120] = -68;
    constants[121] = -69;
    constants[122] = -102;
    constants[123] = -82;
    constants[124] = 102;
    constants[125] = 104;
    constants[126] = 105;
    constants[127] = -72;
    constants[128] = 112;
    constants[129] = 454;
    constants[130] = 113;
    constants[131] = 119;
    constants[132] = 121;
    constants[133] = 122;
    constants[134] = 123;
    constants[135] = 124;
    constants[136] = 3;
    constants[137] = 126;
    constants[138] = 125;
    constants[139] = 117;
  }
}
