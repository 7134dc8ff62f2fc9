/*
 * Holds one game item's state (its ItemType, a SyncVector of Attribute effects, counters and a
 * time value) and answers questions about it using a static int table. copy() duplicates the item
 * with fresh Attribute objects, and shiftTo builds on it to re-level a copy by adding a per-kind
 * step to each effect value. The rank, flags and kind checks classify the item against entries of
 * that table. describe() joins the name, the effect labels and formatDate or formatDuration into
 * display text. The static initializer fills the table when the class loads, before any instance
 * exists.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Item
{
   /**
    * Shared lookup table for indexes, effect kinds, range bounds, multipliers and truth values;
    * initConstants fills it once.
    */
   private static int[] constants;
   public boolean active;
   public int column;
   public int row;
   private int level;
   public int turn;
   private int tier;
   public int score;
   public int speed;
   public int bonus;
   public int health;
   public int width;
   public int height;
   public int frame;
   public int counter;
   /**
    * Supplies rank, flags, name and description to the checks and to describe(); the rank and
    * flags checks throw NullPointerException while it is null.
    */
   public ItemType type;
   public Owner owner;
   public int kind;
   public Image icon;
   public boolean flipped;
   public boolean visible;
   /**
    * Holds Attribute objects; null means the item has no effects, and several loops also skip null
    * entries.
    */
   public SyncVector effects;
   /**
    * Read as milliseconds since the epoch by formatDate and as a length of time by formatDuration;
    * zero or below means no time in both.
    */
   public long elapsedMillis;
   public long startTime;
   public long endTime;
   public boolean locked;
   public boolean hidden;
   public int mode;
   public long deadline;

   public Item()
   {
      // Only these fields get explicit starting values, all from the table; the rest keep Java
      // defaults. Class initialization has already filled the table before any constructor runs.
      this.visible = (constants[0] != 0);
      this.startTime = 0L;
      this.endTime = 0L;
      this.locked = (constants[0] != 0);
      this.hidden = (constants[0] != 0);
      this.mode = constants[0];
      this.deadline = 0L;
   }

   /**
    * Copies type by reference, copies the listed scalar fields, and rebuilds effects. Column,
    * counter, owner, icon, visible, startTime, endTime, locked, hidden, mode and deadline are not
    * carried over, so the copy keeps the constructor's values for them.
    */
   public final Item copy()
   {
      Item local = new Item();

      local.type = this.type;
      // Each Attribute is recreated with the same info and value, so later edits to a copy's
      // values (as in shiftTo) leave this item's effects untouched; info objects stay shared.
      if (this.effects != null)
      {
         local.effects = new SyncVector();

         for (int a = constants[0]; a < this.effects.size(); a++)
         {
            Attribute eff = new Attribute();

            eff.info = ((Attribute)this.effects.elementAt(a)).info;

            eff.value = ((Attribute)this.effects.elementAt(a)).value;

            local.effects.addElement(eff);
         }
      }

      local.row = this.row;

      local.level = this.level;

      local.width = this.width;

      local.height = this.height;

      local.elapsedMillis = this.elapsedMillis;

      local.active = this.active;

      local.frame = this.frame;

      local.turn = this.turn;

      local.speed = this.speed;

      local.score = this.score;

      local.bonus = this.bonus;

      local.tier = this.tier;

      local.health = this.health;

      local.kind = this.kind;

      local.flipped = this.flipped;

      return local;
   }

   // Returns an active copy whose effect values are scaled by the turn difference.
   public final Item shiftTo(int turn)
   {
      Item unit = copy();

      // The copy is always marked active; constants[1] is the length of a one-space string, so
      // this is true.
      unit.active = (constants[1] != 0);

      int diff = turn - unit.turn;

      // With no turn difference the copy keeps every effect value unchanged; only active differs
      // from the source.
      if (diff == 0) {
         return unit;
      }

      unit.turn = turn;
      if (unit.effects != null)
         for (int a = constants[0]; a < unit.effects.size(); a++)
         {
            Attribute eff = (Attribute)unit.effects.elementAt(a);

            // Each effect's kind picks one bucket, and value grows by diff times that bucket's
            // multiplier; for example, diff = -2 on kind constants[2] subtracts 2 * constants[12].
            // Only the first matching branch applies, and kinds in no bucket keep their value.
            if ((eff.info.kind == constants[2]) || (eff.info.kind == constants[3]))

               eff.value += diff * constants[12];

            else if ((eff.info.kind == constants[4]) || (eff.info.kind == constants[5]) || (eff.info.kind == constants[6]))

               eff.value += diff * constants[7];

            else if ((eff.info.kind == constants[7]) || (eff.info.kind == constants[8]) || (eff.info.kind == constants[9]) || (eff.info.kind == constants[10]) || (eff.info.kind == constants[11]) || (eff.info.kind == constants[12]) || (eff.info.kind == constants[13]) || (eff.info.kind == constants[14]) || (eff.info.kind == constants[15]))

               eff.value += diff * constants[25];

            else if ((eff.info.kind == constants[16]) || (eff.info.kind == constants[17]) || (eff.info.kind == constants[18]) || (eff.info.kind == constants[19]) || (eff.info.kind == constants[20]) || (eff.info.kind == constants[21]))

               eff.value += diff * constants[24];
            else if (eff.info.kind == constants[22])
               eff.value += diff * constants[23];
         }
      return unit;
   }

   /**
    * True when type.rank lies in the inclusive range 0 to constants[12]. As in the checks below, a
    * match returns constants[1] != 0 (true) and any other case returns constants[0] != 0.
    */
   public final boolean isSmallCategory()
   {
      if ((this.type.rank >= 0) && (this.type.rank <= constants[12]))
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   /**
    * Inclusive rank range from constants[26] to constants[27]; resetTimer uses this check to
    * decide whether the time is kept.
    */
   public final boolean isMediumCategory()
   {
      if ((constants[26] <= this.type.rank) && (this.type.rank <= constants[27]))
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   /**
    * Single rank value constants[28].
    */
   public final boolean isSpecialCategory()
   {
      if (this.type.rank == constants[28])
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   /**
    * Renders elapsedMillis as a calendar date and time; for zero or a negative value it returns
    * Texts.noTime before doing any calendar work.
    */
   public final String formatDate()
   {
      if (this.elapsedMillis <= 0L) {
         return Texts.noTime;
      }

      Calendar c = Calendar.getInstance();

      // Bytes set from table entries are turned into text by TextCodec.bytesToChars, and that text
      // is the time zone id, so the fields read below come from that zone rather than from the
      // device default.
      byte[] rawPattern = new byte[constants[7]];
      rawPattern[constants[0]] = ((byte)constants[0]);
      rawPattern[constants[1]] = ((byte)constants[29]);
      rawPattern[constants[30]] = ((byte)constants[0]);
      rawPattern[constants[23]] = ((byte)constants[31]);
      rawPattern[constants[32]] = ((byte)constants[0]);
      rawPattern[constants[25]] = ((byte)constants[33]);
      rawPattern[constants[2]] = ((byte)constants[0]);
      rawPattern[constants[3]] = ((byte)constants[34]);
      rawPattern[constants[4]] = ((byte)constants[0]);
      rawPattern[constants[5]] = ((byte)constants[35]);
      String timezone = TextCodec.bytesToChars(rawPattern);

      c.setTimeZone(TimeZone.getTimeZone(timezone));

      c.setTime(new Date(this.elapsedMillis));

      // Calendar fields are chosen by table index; the value stored in m gets constants[1] (one)
      // added before display.
      int h = c.get(constants[8]);
      int min = c.get(constants[9]);
      int d = c.get(constants[25]);
      int m = c.get(constants[30]) + constants[1];
      int y = c.get(constants[1]);

      // Each two-byte buffer becomes, through TextCodec.bytesToChars, the separator printed after
      // one number; buf1 and buf2 are built the same way.
      byte[] buf1 = new byte[constants[30]];
      buf1[constants[0]] = ((byte)constants[0]);
      buf1[constants[1]] = ((byte)constants[36]);

      byte[] buf2 = new byte[constants[30]];
      buf2[constants[0]] = ((byte)constants[0]);
      buf2[constants[1]] = ((byte)constants[36]);

      byte[] buf3 = new byte[constants[30]];
      buf3[constants[0]] = ((byte)constants[0]);
      buf3[constants[1]] = ((byte)constants[37]);

      byte[] buf4 = new byte[constants[30]];
      buf4[constants[0]] = ((byte)constants[0]);
      buf4[constants[1]] = ((byte)constants[38]);

      byte[] buf5 = new byte[constants[30]];
      buf5[constants[0]] = ((byte)constants[0]);
      buf5[constants[1]] = ((byte)constants[39]);
      // Output order is d, m, y, h, min, with each number followed by its separator.
      return d + TextCodec.bytesToChars(buf1) + m + TextCodec.bytesToChars(buf2) + y + TextCodec.bytesToChars(buf3) + h + TextCodec.bytesToChars(buf4) + min + TextCodec.bytesToChars(buf5);
   }

   public final String formatDuration()
   {
      String td = "";
      if (this.elapsedMillis <= 0L) {
         return Texts.noTime;
      }

      byte[] buf = new byte[constants[30]];

      buf[constants[0]] = ((byte)constants[0]);
      buf[constants[1]] = ((byte)constants[37]);
      // Uses only the largest unit that fits, with integer division. For example, 90,000,000 ms is
      // 90,000 s, below 604,800 but at least 86,400, so it gives 1 followed by the separator and
      // Texts.days.
      if (this.elapsedMillis / 1000L >= 2592000L)
         td = this.elapsedMillis / 1000L / 2592000L + TextCodec.bytesToChars(buf) + Texts.months;
      else if (this.elapsedMillis / 1000L >= 604800L)
         td = this.elapsedMillis / 1000L / 604800L + TextCodec.bytesToChars(buf) + Texts.weeks;
      else if (this.elapsedMillis / 1000L >= 86400L)
         td = this.elapsedMillis / 1000L / 86400L + TextCodec.bytesToChars(buf) + Texts.days;
      else if (this.elapsedMillis / 1000L >= 3600L)
         td = this.elapsedMillis / 1000L / 3600L + TextCodec.bytesToChars(buf) + Texts.hours;
      else if (this.elapsedMillis / 1000L >= 60L)
         td = this.elapsedMillis / 1000L / 60L + TextCodec.bytesToChars(buf) + Texts.minutes;

      // From 1 to 59,999 ms no branch matches, and td keeps the value it was given at the start.
      return td;
   }

   /**
    * Clears the time for every item outside the medium rank range; medium-range items keep theirs.
    */
   public final void resetTimer()
   {
      if (!isMediumCategory())
         this.elapsedMillis = 0L;
   }

   /**
    * True for four kind values; describe() uses this check to choose plain labels and a date over
    * extended labels and a duration.
    */
   public final boolean isGroupA()
   {
      if ((this.kind == constants[25]) || (this.kind == constants[23]) || (this.kind == constants[32]) || (this.kind == constants[39]))

         return constants[1] != 0;

      return constants[0] != 0;
   }

   /**
    * Group B, or any of the four single-kind checks.
    */
   public final boolean isAnyGroup()
   {
      if (isGroupB())
      {
         return constants[1] != 0;
      }
      if ((isKindFourteen()) || (isKindFifteen()) || (isKindThirtyTwo()) || (isKindThirtyFour()))

         return constants[1] != 0;

      return constants[0] != 0;
   }

   /**
    * Eighteen kind values taken from the table.
    */
   public final boolean isGroupB()
   {
      if ((this.kind == constants[15]) || (this.kind == constants[16]) || (this.kind == constants[17]) || (this.kind == constants[18]) || (this.kind == constants[19]) || (this.kind == constants[20]) || (this.kind == constants[21]) || (this.kind == constants[40]) || (this.kind == constants[41]) || (this.kind == constants[26]) || (this.kind == constants[22]) || (this.kind == constants[13]) || (this.kind == constants[14]) || (this.kind == constants[6]) || (this.kind == constants[30]) || (this.kind == constants[2]) || (this.kind == constants[4]) || (this.kind == constants[28]))

         return constants[1] != 0;

      return constants[0] != 0;
   }

   /**
    * Two kind values, constants[3] and constants[5].
    */
   public final boolean isGroupC()
   {
      if ((this.kind == constants[3]) || (this.kind == constants[5]))

         return constants[1] != 0;

      return constants[0] != 0;
   }

   /**
    * Each of these four checks compares kind with a single table entry.
    */
   public final boolean isKindFourteen()
   {
      if (this.kind == constants[11])
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   public final boolean isKindFifteen()
   {
      if (this.kind == constants[12])
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   public final boolean isKindThirtyTwo()
   {
      if (this.kind == constants[37])
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   public final boolean isKindThirtyFour()
   {
      if (this.kind == constants[28])
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   /**
    * True when the zone derived from type.flags equals turn.
    */
   public final boolean matchesZone()
   {
      if (computeZone() == this.turn)
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   /**
    * Buckets type.flags into half-open ranges: from constants[1] up to constants[15] gives
    * constants[32], then up to constants[42] gives constants[4], then up to constants[43] gives
    * constants[9], then up to constants[44] gives constants[11]. Flags below constants[1] (one),
    * or at constants[44] and above, fall through to constants[22].
    */
   public final int computeZone()
   {
      if ((this.type.flags >= constants[1]) && (this.type.flags < constants[15]))

         return constants[32];
      if ((this.type.flags >= constants[15]) && (this.type.flags < constants[42]))

         return constants[4];
      if ((this.type.flags >= constants[42]) && (this.type.flags < constants[43]))

         return constants[9];
      return (this.type.flags >= constants[43]) && (this.type.flags < constants[44]) ? constants[11] : constants[22];
   }

   /**
    * Written as a negation: true only when rank is 0 or one of constants[30], [32], [2] or [4].
    */
   public final boolean isCategoryA()
   {
      if ((this.type.rank != 0) && (this.type.rank != constants[30]) && (this.type.rank != constants[32]) && (this.type.rank != constants[2]) && (this.type.rank != constants[4]))

         return constants[0] != 0;

      return constants[1] != 0;
   }

   /**
    * Four rank values.
    */
   public final boolean isCategoryB()
   {
      if ((this.type.rank == constants[23]) || (this.type.rank == constants[25]) || (this.type.rank == constants[3]) || (this.type.rank == constants[5]))

         return constants[1] != 0;

      return constants[0] != 0;
   }

   /**
    * Rank equal to constants[1], that is, one.
    */
   public final boolean isCategoryC()
   {
      if (this.type.rank == constants[1])
      {
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   /**
    * Stops at the first effect whose kind is constants[45]; unlike the loops below, it does not
    * skip null entries.
    */
   public final boolean hasFlagEffect()
   {
      if (this.effects != null)
      {
         for (int a = constants[0]; a < this.effects.size(); a++) {
            if (((Attribute)this.effects.elementAt(a)).info.kind == constants[45])
               return constants[1] != 0;
         }
      }
      return constants[0] != 0;
   }

   /**
    * Value of the first effect of kind constants[46]; constants[47] (minus one) means no such
    * effect or no effects list.
    */
   public final int getEffectValue()
   {
      if (this.effects != null)
      {
         for (int a = constants[0]; a < this.effects.size(); a++)
         {
            Attribute eff = (Attribute)this.effects.elementAt(a);

            if ((eff != null) && (eff.info.kind == constants[46]))
            {
               return eff.value;
            }
         }
      }
      return constants[47];
   }

   /**
    * True as soon as any non-null effect has kind id.
    */
   public final boolean hasEffect(int id)
   {
      if (this.effects != null)
      {
         for (int a = constants[0]; a < this.effects.size(); a++)
         {
            Attribute eff = (Attribute)this.effects.elementAt(a);

            if ((eff != null) && (eff.info.kind == id))
            {
               return constants[1] != 0;
            }
         }
      }
      return constants[0] != 0;
   }

   /**
    * Counts effects by info.group, not by kind; null entries are skipped, and a null effects list
    * leaves the count at its starting value.
    */
   public final int countEffects(int category)
   {
      int c = constants[0];

      if (this.effects != null)
      {
         for (int a = constants[0]; a < this.effects.size(); a++)
         {
            Attribute eff = (Attribute)this.effects.elementAt(a);

            if ((eff != null) && (eff.info.group == category))
            {
               c++;
            }
         }
      }
      return c;
   }

   /**
    * The item's text, as the game shows a chosen item: its name (with its upgrade and count), its
    * description, one line per option and its time. An item the player holds (group A) shows its
    * options' plain labels and the date its time runs out; any other shows the options' ranges
    * and how long its time lasts.
    */
   public final String describe()
   {
      // A null type gives an empty name, and the description is skipped in that case. For example,
      // a name "Sword" with turn 3 and height 2 begins "Sword +3 x2".
      StringBuffer text = new StringBuffer(this.type == null ? "" : this.type.name);

      if (this.turn > 0)
         text.append(" +").append(this.turn);
      if (this.height > 1)
         text.append(" x").append(this.height);
      if ((this.type != null) && (this.type.description != null) && (this.type.description.length() > 0))
         text.append('\n').append(this.type.description);
      if (this.effects != null)
      {
         for (int a = constants[0]; a < this.effects.size(); a++)
         {
            Attribute eff = (Attribute)this.effects.elementAt(a);

            // Entries without info are skipped so that the label calls never see a missing info.
            if ((eff != null) && (eff.info != null))
               text.append('\n').append(isGroupA() ? eff.toLabel() : eff.toExtendedLabel());
         }
      }
      // When elapsedMillis is zero or below, both formatters return Texts.noTime, so the label is
      // followed by that text.
      text.append('\n').append(isGroupA() ? Texts.expiresLabel + formatDate() : Texts.lastsLabel + formatDuration());
      return text.toString();
   }

   /**
    * Fills all 48 entries from constant expressions; methods index these entries by position, so
    * changing or reordering one changes every check that reads it.
    */
   private static void initConstants()
   {
      constants = new int[48];
      constants[0] = (0x2b ^ 0x34) << " ".length() & ~((0x26 ^ 0x39) << " ".length());
      constants[1] = " ".length();
      constants[2] = "   ".length() << " ".length();
      constants[3] = 0x96 ^ 0x91;
      constants[4] = " ".length() << "   ".length();
      constants[5] = 0x83 ^ 0x8a;
      constants[6] = 0x4d ^ 0x5e;
      constants[7] = (0x35 ^ 0x30) << " ".length();
      constants[8] = 0x97 ^ 0x9c;
      constants[9] = "   ".length() << (" ".length() << " ".length());
      constants[10] = 0x8d ^ 0x80;
      constants[11] = (0x99 ^ 0x9e) << " ".length();
      constants[12] = 0xbd ^ 0xb2;
      constants[13] = 0x71 ^ 0x60;
      constants[14] = (0x14 ^ 0x1d) << " ".length();
      constants[15] = (0xa6 ^ 0xa3) << (" ".length() << " ".length());
      constants[16] = 0x62 ^ 0x77;
      constants[17] = (0x35 ^ 0x3e) << " ".length();
      constants[18] = 0x3b ^ 0x2c;
      constants[19] = "   ".length() << "   ".length();
      constants[20] = 0x4b ^ 0x52;
      constants[21] = (0x9a ^ 0x97) << " ".length();
      constants[22] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[23] = "   ".length();
      constants[24] = (0x74 ^ 0x3f) << " ".length();
      constants[25] = 0xc2 ^ 0xc7;
      constants[26] = 0x99 ^ 0x84;
      constants[27] = 0x4a ^ 0x6b;
      constants[28] = (0x8c ^ 0x9d) << " ".length();
      constants[29] = 0x14 ^ 0x53;
      constants[30] = " ".length() << " ".length();
      constants[31] = 0x27 ^ 0x6a;
      constants[32] = " ".length() << (" ".length() << " ".length());
      constants[33] = (9 ^ 0x1c) << (" ".length() << " ".length());
      constants[34] = 0xa2 ^ 0x89;
      constants[35] = 0x99 ^ 0xae;
      constants[36] = 0x1f ^ 0x30;
      constants[37] = " ".length() << (0x6b ^ 0x6e);
      constants[38] = (0xce ^ 0xc3) << "   ".length();
      constants[39] = 0x4f ^ 0x68;
      constants[40] = 0x93 ^ 0x88;
      constants[41] = (0x80 ^ 0x87) << (" ".length() << " ".length());
      constants[42] = (0x24 ^ 0x21) << "   ".length();
      constants[43] = (0xbb ^ 0xa2) << " ".length();
      constants[44] = (0x60 ^ 0x6f) << (" ".length() << " ".length());
      constants[45] = 135 + 90 - 149 + 79;
      constants[46] = 0x7b ^ 0x2e;
      // The negative of a one-space string's length, which is minus one; getEffectValue returns it
      // as its not-found result.
      constants[47] = -" ".length();
   }

   /**
    * Runs once at class initialization, before any constructor or method, so constants is filled
    * whenever they read it.
    */
   static
   {
      initConstants();
   }
}
