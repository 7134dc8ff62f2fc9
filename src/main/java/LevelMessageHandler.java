/**
 * Maps a text message to a numbered state, using the stored level to decide which texts count.
 * dispatchMatch first requires the message to begin with a fixed prefix. It then runs the checks
 * of at most one level window, asking whether each of that window's texts appears in the message,
 * and keeps the id from the last match. If that id is positive, it hands a new NumberedState
 * carrying it to Scheduler.pushStateCopy. Every text, level bound and id is read from the static
 * constants table, which the static initializer fills once before any instance is used; update
 * does nothing, and toString reports a fixed label plus the level.
 */
public final class LevelMessageHandler extends FrameState
{
    /**
     * Set only by the constructor and never reassigned afterwards. It selects which window of
     * checks dispatchMatch runs, and toString appends it. No range is enforced, so any int is
     * accepted.
     */
    private int level;
    // Lookup table for the encoded text bytes, level bounds and state ids.
    private static int[] constants;

    static {
        // Runs once when the class is initialized, so the table is filled before any constructor,
        // dispatchMatch or toString call reads it. Every method here indexes the table directly
        // without checking it.
        initConstants();
    }

    /**
     * Stores the level exactly as given. With no validation, a level below 40 leaves dispatchMatch
     * with no window to run, so such a handler can never push a state.
     */
    public LevelMessageHandler(final int level) {
        this.level = level;
    }

    // Picks a state id from the message text; which texts are checked depends on the level.
    public final void dispatchMatch(final String s) {
        // Starts at constants[64], which is -1 (initConstants negates a length of 1). It stays -1
        // unless some check below matches, and the n > 0 test at the end then skips the push, so
        // -1 stands for no match.
        int n = LevelMessageHandler.constants[64];
        // Every other step sits inside this test: a message that does not start with the decoded
        // prefix makes the method return without pushing anything. The prefix and all texts below
        // are rebuilt from fresh byte arrays on each call. Calling startsWith on a null s throws
        // NullPointerException.
        if (s.startsWith(TextCodec.bytesToChars(new byte[]
       {
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[3],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[6],
        (byte)LevelMessageHandler.constants[8],
        (byte)LevelMessageHandler.constants[10],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[13],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[19],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[6],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[24],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16],
        (byte)LevelMessageHandler.constants[2],
        (byte)LevelMessageHandler.constants[26],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[31],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[36],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[39],
        (byte)LevelMessageHandler.constants[8],
        (byte)LevelMessageHandler.constants[42],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[19],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[6],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[49],
        (byte)LevelMessageHandler.constants[8],
        (byte)LevelMessageHandler.constants[52],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[13],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[19],
        (byte)LevelMessageHandler.constants[8],
        (byte)LevelMessageHandler.constants[61],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[49]
      }))) {
            // First level window, 40 inclusive to 50 exclusive (constants[53] = 5 << 3 = 40,
            // constants[0] = 25 << 1 = 50). The later windows reuse each upper bound as the next
            // lower bound and never overlap, so for one level at most one block of checks runs.
            // Level 45 runs only this block; level 50 skips it and runs the next.
            if (this.level >= LevelMessageHandler.constants[53] && this.level < LevelMessageHandler.constants[0]) {
                // Each check asks whether the decoded text occurs after index 0 of s. indexOf
                // returns -1 when the text is absent and 0 when s begins with it, and neither of
                // these counts as a match.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[65],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[67],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[68],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[69],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49]
              })) > 0) {
                    // The checks in a window are separate if statements rather than an else-if
                    // chain, so a later match in the same window overwrites this id.
                    n = LevelMessageHandler.constants[45];
                }
                // Runs whether or not the previous text matched: if s contains both texts, n ends
                // up as constants[46], because this assignment runs second.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[67],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[72],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[68],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[73],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66]
              })) > 0) {
                    // constants[46] is 0xa9 ^ 0x8a = 35. It becomes the pushed id only if no later
                    // text in this window also matches.
                    n = LevelMessageHandler.constants[46];
                }
                // Third text of the 40 to 49 window. It is searched with the same after-index-0
                // rule, and only its id differs from the other checks.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[74],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[75],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[76],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[77],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[77],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70]
              })) > 0) {
                    // constants[78] is (0x3a ^ 0x37) << 2 = 13 << 2 = 52.
                    n = LevelMessageHandler.constants[78];
                }
                // Its byte array shares its first eleven table entries with the previous check's
                // array but differs after that. A message can therefore satisfy one, both or
                // neither check; when both match, this later assignment wins.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[74],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[75],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[79],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[80],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[73],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70]
              })) > 0) {
                    // constants[22] is (0x8a ^ 0x8d) << 1 = 7 << 1 = 14.
                    n = LevelMessageHandler.constants[22];
                }
                // Fifth check in the 40 to 49 window. Like every check here, it is never evaluated
                // for levels outside the window, because the whole block sits behind the range
                // test.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[81],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[82],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[83],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[24],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[84],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[19],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66]
              })) > 0) {
                    // constants[23] is 0x4f ^ 0x40 = 15.
                    n = LevelMessageHandler.constants[23];
                }
                // Its byte array opens with the same nine table entries as the first check of the
                // 50 to 59 window. The two are never tested for the same level, because their
                // windows are disjoint.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[85],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[24],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[79],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[86],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[68],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13]
              })) > 0) {
                    // constants[87] is (0x43 ^ 0x52) << 2 = 17 << 2 = 68.
                    n = LevelMessageHandler.constants[87];
                }
                // Last check of the 40 to 49 window. If its text is present, the id below replaces
                // any earlier match in this block.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[3],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[39],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[88],
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[3],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[73],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70]
              })) > 0) {
                    // Being assigned last in the block, this id takes priority over every other
                    // match at levels 40 to 49.
                    n = LevelMessageHandler.constants[25];
                }
            }
            // Second window, 50 to 59: constants[0] = 50 and constants[89] = (0x8b ^ 0x84) << 2 =
            // 15 << 2 = 60. Only two texts are checked here.
            if (this.level >= LevelMessageHandler.constants[0] && this.level < LevelMessageHandler.constants[89]) {
                // First text for levels 50 to 59. If neither this text nor the next is present, n
                // keeps -1 and nothing is pushed.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[85],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[24],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[90],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[19],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[80],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[68]
              })) > 0) {
                    // Overwritten by the next check's id if s also contains the second text of
                    // this window.
                    n = LevelMessageHandler.constants[91];
                }
                // Its byte array shares its first eleven table entries with a check in the 60 to
                // 69 window. Changing one of those entries therefore alters texts in both windows.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[92],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[90],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[80],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[93],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70]
              })) > 0) {
                    // constants[57] is (4 ^ 0xf) << 2 = 11 << 2 = 44.
                    n = LevelMessageHandler.constants[57];
                }
            }
            // Third window, 60 to 69, bounded by constants[89] = 60 and constants[94] = 70. Four
            // texts are checked.
            if (this.level >= LevelMessageHandler.constants[89] && this.level < LevelMessageHandler.constants[94]) {
                // Like every check, it converts a new byte array through TextCodec.bytesToChars
                // before searching. Each text therefore costs a conversion on every call, even
                // when an earlier check has already matched.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[76],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[39],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[26],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[82],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[26],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[95],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[79],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[80],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49]
              })) > 0) {
                    // constants[54] is 0x67 ^ 0x4e = 41.
                    n = LevelMessageHandler.constants[54];
                }
                // Second of four checks for levels 60 to 69. Its id survives only when neither of
                // the two checks after it matches.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[72],
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[67],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[68]
              })) > 0) {
                    // constants[96] is 0xbb ^ 0x80 = 59.
                    n = LevelMessageHandler.constants[96];
                }
                // This byte array includes constants[97], the same entry that supplies the level
                // bound of 100. Editing that entry changes this text and that bound together.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[92],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[84],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[83],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[97],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49]
              })) > 0) {
                    // constants[34] is 3 << 3 = 24.
                    n = LevelMessageHandler.constants[34];
                }
                // Final check for levels 60 to 69, so a match here settles n for this window
                // whatever the earlier three checks found.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[67],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[24],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[76],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[39],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[73],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49]
              })) > 0) {
                    // constants[58] is 0xba ^ 0x97 = 45.
                    n = LevelMessageHandler.constants[58];
                }
            }
            // Fourth window, 70 to 79: constants[94] = 70 and constants[98] = 5 << 4 = 80. Three
            // texts are checked.
            if (this.level >= LevelMessageHandler.constants[94] && this.level < LevelMessageHandler.constants[98]) {
                // First of three texts for levels 70 to 79. As in every window, presence is
                // decided with indexOf rather than a prefix test, so the text may sit anywhere
                // after the start of s.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[85],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[99],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[26],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[100],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[90],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[73],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[83],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[6],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49]
              })) > 0) {
                    // constants[28] is 0x25 ^ 0x36 = 19.
                    n = LevelMessageHandler.constants[28];
                }
                // Second text of this window. It is tested whether or not the first one matched,
                // because the checks are independent if statements.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[101],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[71],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[76],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[102],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[68],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[49]
              })) > 0) {
                    // constants[47] is (0xb ^ 2) << 2 = 9 << 2 = 36.
                    n = LevelMessageHandler.constants[47];
                }
                // Last check for levels 70 to 79, so its id overrides the two above whenever its
                // text is present.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[100],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[67],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[70],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[73],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[39],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[93],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[19],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66]
              })) > 0) {
                    // constants[103] is (0x9f ^ 0x84) << 1 = 27 << 1 = 54.
                    n = LevelMessageHandler.constants[103];
                }
            }
            // Fifth window, 90 to 99: constants[104] = 90 and constants[97] = (0x3c ^ 0x25) << 2 =
            // 25 << 2 = 100. It holds a single check.
            if (this.level >= LevelMessageHandler.constants[104] && this.level < LevelMessageHandler.constants[97]) {
                // The only text for levels 90 to 99. When it is absent, n stays -1 and nothing is
                // pushed at these levels.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[61],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[105],
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[61],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[13]
              })) > 0) {
                    // constants[106] is 131 + 113 - 163 + 60 = 141.
                    n = LevelMessageHandler.constants[106];
                }
            }
            // Sixth window, 100 to 109: lower bound constants[97] = 100 and upper bound
            // constants[13] = 110. Its single check never runs together with the open-ended test
            // below, which starts at exactly 110.
            if (this.level >= LevelMessageHandler.constants[97] && this.level < LevelMessageHandler.constants[13]) {
                // Same indexOf > 0 rule as every other check: a text found only at index 0 of s is
                // ignored.
                if (s.indexOf(TextCodec.bytesToChars(new byte[]
               {
                (byte)LevelMessageHandler.constants[2],
                (byte)LevelMessageHandler.constants[25],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[65],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[66],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[16],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[107],
                (byte)LevelMessageHandler.constants[1],
                (byte)LevelMessageHandler.constants[39],
                (byte)LevelMessageHandler.constants[8],
                (byte)LevelMessageHandler.constants[108]
              })) > 0) {
                    // constants[109] is (0xf7 ^ 0xb0) << 1 = 71 << 1 = 142.
                    n = LevelMessageHandler.constants[109];
                }
            }
            // Open-ended case for levels of 110 and up, written as one condition. && evaluates
            // left to right, so for lower levels the text is never built or searched. Level 250
            // runs only this check, since there is no upper bound.
            if (this.level >= LevelMessageHandler.constants[13] && s.indexOf(TextCodec.bytesToChars(new byte[]
           {
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[105],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[49],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[13],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[6],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[16],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[3],
            (byte)LevelMessageHandler.constants[8],
            (byte)LevelMessageHandler.constants[110],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[16],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[76],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[49],
            (byte)LevelMessageHandler.constants[8],
            (byte)LevelMessageHandler.constants[100],
            (byte)LevelMessageHandler.constants[1],
            (byte)LevelMessageHandler.constants[39]
          })) > 0) {
                // constants[111] is 117 + 8 - 55 + 73 = 143.
                n = LevelMessageHandler.constants[111];
            }
            // Guards against the -1 start value: only a positive id reaches the scheduler. A
            // message with the prefix but no matching text for the level therefore pushes nothing.
            if (n > 0) {
                // At most one state is pushed per call, carrying the id from the last match.
                // Repeated calls with the same message call pushStateCopy again each time.
                Scheduler.pushStateCopy(new NumberedState(n));
            }
        }
    }
    
    /**
     * Overridden with an empty body, so calling update changes nothing. All of this class's work
     * happens in dispatchMatch, which has to be called directly.
     */
    @Override
    protected final void update() {
    }
    
    /**
     * Builds a label from a fixed decoded prefix followed by the level. For a handler built with
     * level 45, the result is the prefix followed by 45.
     */
    @Override
    public final String toString() {
        // The prefix bytes are converted on every call. StringBuilder.append(int) writes the level
        // in decimal, with a minus sign for negative levels.
        return new StringBuilder(TextCodec.bytesToChars(new byte[]
       {
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[91],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[6],
        (byte)LevelMessageHandler.constants[8],
        (byte)LevelMessageHandler.constants[112],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[69],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[66],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[102],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[102],
        (byte)LevelMessageHandler.constants[1],
        (byte)LevelMessageHandler.constants[16]
      })).append(this.level).toString();
    }

    /**
     * Fills all 113 entries, each from a small expression of XORs, shifts, negation, additions and
     * string lengths, where " ".length() is 1 and "   ".length() is 3. Entry 0 is (0xf ^ 0x16) <<
     * 1 = 25 << 1 = 50, the bound shared by the first two level windows. Entries are shared: one
     * index may serve as a byte in several texts, as a level bound or as a state id. Changing a
     * single value can therefore alter several checks at once.
     */
    private static void initConstants() {
        (constants = new int[113])[0] = (0xf ^ 0x16) << " ".length();
        // Entry 1 appears in the prefix array, in toString's array and in the arrays of every
        // window. Any change to it alters nearly every decoded text, including the prefix that
        // gates dispatchMatch.
        LevelMessageHandler.constants[1] = (0x76 ^ 0x2d) & ~(0x50 ^ 0xb);
        LevelMessageHandler.constants[2] = " ".length();
        LevelMessageHandler.constants[3] = (0x3f ^ 0x2a) << (" ".length() << " ".length());
        LevelMessageHandler.constants[4] = " ".length() << " ".length();
        LevelMessageHandler.constants[5] = "   ".length();
        LevelMessageHandler.constants[6] = (6 ^ 0xb) << "   ".length();
        LevelMessageHandler.constants[7] = " ".length() << (" ".length() << " ".length());
        LevelMessageHandler.constants[8] = (0x57 ^ 0x58) << " ".length();
        LevelMessageHandler.constants[9] = 0x6b ^ 0x6e;
        LevelMessageHandler.constants[10] = -(0x38 ^ 0x61);
        LevelMessageHandler.constants[11] = "   ".length() << " ".length();
        LevelMessageHandler.constants[12] = 0x4d ^ 0x4a;
        // Entry 13 is (5 ^ 0x32) << 1 = 55 << 1 = 110: the upper bound of the 100 to 109 window
        // and the start of the open-ended one. It is also a byte in many texts, so it cannot be
        // changed as a bound without altering those texts.
        LevelMessageHandler.constants[13] = (5 ^ 0x32) << " ".length();
        LevelMessageHandler.constants[14] = " ".length() << "   ".length();
        LevelMessageHandler.constants[15] = 0xae ^ 0xa7;
        LevelMessageHandler.constants[16] = " ".length() << (0x78 ^ 0x7d);
        LevelMessageHandler.constants[17] = (0xbf ^ 0xba) << " ".length();
        LevelMessageHandler.constants[18] = 0xe ^ 5;
        LevelMessageHandler.constants[19] = (0x39 ^ 0x24) << (" ".length() << " ".length());
        LevelMessageHandler.constants[20] = "   ".length() << (" ".length() << " ".length());
        LevelMessageHandler.constants[21] = 0xad ^ 0xa0;
        LevelMessageHandler.constants[22] = (0x8a ^ 0x8d) << " ".length();
        LevelMessageHandler.constants[23] = 0x4f ^ 0x40;
        LevelMessageHandler.constants[24] = -(6 ^ 0);
        LevelMessageHandler.constants[25] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        LevelMessageHandler.constants[26] = 0xd3 ^ 0xc2;
        LevelMessageHandler.constants[27] = (0x85 ^ 0x8c) << " ".length();
        LevelMessageHandler.constants[28] = 0x25 ^ 0x36;
        LevelMessageHandler.constants[29] = (0x61 ^ 0x64) << (" ".length() << " ".length());
        LevelMessageHandler.constants[30] = 0x53 ^ 0x46;
        LevelMessageHandler.constants[31] = -(0xa5 ^ 0xb8);
        LevelMessageHandler.constants[32] = (0x82 ^ 0x89) << " ".length();
        LevelMessageHandler.constants[33] = 0x5d ^ 0x4a;
        LevelMessageHandler.constants[34] = "   ".length() << "   ".length();
        LevelMessageHandler.constants[35] = 0x57 ^ 0x4e;
        LevelMessageHandler.constants[36] = (0xa0 ^ 0xaf) << "   ".length();
        LevelMessageHandler.constants[37] = (0xb7 ^ 0xba) << " ".length();
        LevelMessageHandler.constants[38] = 0x50 ^ 0x4b;
        LevelMessageHandler.constants[39] = 9 ^ 0x7c;
        LevelMessageHandler.constants[40] = (0x99 ^ 0x9e) << (" ".length() << " ".length());
        LevelMessageHandler.constants[41] = 0x28 ^ 0x35;
        LevelMessageHandler.constants[42] = -(0xc ^ 0x57);
        LevelMessageHandler.constants[43] = 0x88 ^ 0x97;
        LevelMessageHandler.constants[44] = 0x3d ^ 0x1c;
        LevelMessageHandler.constants[45] = (0x1e ^ 0xf) << " ".length();
        LevelMessageHandler.constants[46] = 0xa9 ^ 0x8a;
        LevelMessageHandler.constants[47] = (0xb ^ 2) << (" ".length() << " ".length());
        LevelMessageHandler.constants[48] = 0x7e ^ 0x5b;
        LevelMessageHandler.constants[49] = 0x6d ^ 4;
        LevelMessageHandler.constants[50] = (0x8d ^ 0x9e) << " ".length();
        LevelMessageHandler.constants[51] = 8 ^ 0x2f;
        LevelMessageHandler.constants[52] = -(0xbc ^ 0x85);
        // Entry 53 is (0x45 ^ 0x40) << 3 = 5 << 3 = 40, the lowest level at which any check runs.
        LevelMessageHandler.constants[53] = (0x45 ^ 0x40) << "   ".length();
        LevelMessageHandler.constants[54] = 0x67 ^ 0x4e;
        LevelMessageHandler.constants[55] = (0x3e ^ 0x2b) << " ".length();
        LevelMessageHandler.constants[56] = 0x1d ^ 0x36;
        LevelMessageHandler.constants[57] = (4 ^ 0xf) << (" ".length() << " ".length());
        LevelMessageHandler.constants[58] = 0xba ^ 0x97;
        LevelMessageHandler.constants[59] = (0xbf ^ 0xa8) << " ".length();
        LevelMessageHandler.constants[60] = 0x15 ^ 0x3a;
        LevelMessageHandler.constants[61] = -(0x52 ^ 0xd);
        LevelMessageHandler.constants[62] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        LevelMessageHandler.constants[63] = 0x95 ^ 0xa4;
        // Entry 64 is -1, the negated length of a one-space string. dispatchMatch uses it as the
        // start value for n, meaning no match.
        LevelMessageHandler.constants[64] = -" ".length();
        LevelMessageHandler.constants[65] = -(0x54 ^ 9);
        LevelMessageHandler.constants[66] = 0x48 ^ 0x27;
        LevelMessageHandler.constants[67] = (0x6a ^ 0x63) << "   ".length();
        LevelMessageHandler.constants[68] = 0x5f ^ 0x3a;
        LevelMessageHandler.constants[69] = (0x3d ^ 0xc) << " ".length();
        LevelMessageHandler.constants[70] = 0x2b ^ 0x4a;
        LevelMessageHandler.constants[71] = 0x38 ^ 0x5f;
        LevelMessageHandler.constants[72] = 0x18 ^ 0x55;
        LevelMessageHandler.constants[73] = (0x68 ^ 0x51) << " ".length();
        LevelMessageHandler.constants[74] = (0x3f ^ 0x16) << " ".length();
        LevelMessageHandler.constants[75] = -(0xaa ^ 0xbf);
        LevelMessageHandler.constants[76] = 0x58 ^ 0x13;
        LevelMessageHandler.constants[77] = (0x84 ^ 0x83) << (" ".length() << (" ".length() << " ".length()));
        LevelMessageHandler.constants[78] = (0x3a ^ 0x37) << (" ".length() << " ".length());
        LevelMessageHandler.constants[79] = 0x84 ^ 0xc5;
        LevelMessageHandler.constants[80] = 0xd7 ^ 0xbc;
        LevelMessageHandler.constants[81] = (0x92 ^ 0xb9) << " ".length();
        LevelMessageHandler.constants[82] = -(0x9b ^ 0x84);
        LevelMessageHandler.constants[83] = 0x1e ^ 0x7d;
        LevelMessageHandler.constants[84] = 0xdb ^ 0x92;
        LevelMessageHandler.constants[85] = (0xe1 ^ 0xc6) << " ".length();
        LevelMessageHandler.constants[86] = (8 ^ 0x35) << " ".length();
        LevelMessageHandler.constants[87] = (0x43 ^ 0x52) << (" ".length() << " ".length());
        LevelMessageHandler.constants[88] = (0x36 ^ 0x2d) << (" ".length() << " ".length());
        // Entry 89 is (0x8b ^ 0x84) << 2 = 15 << 2 = 60. It closes the 50 to 59 window and opens
        // the 60 to 69 one.
        LevelMessageHandler.constants[89] = (0x8b ^ 0x84) << (" ".length() << " ".length());
        LevelMessageHandler.constants[90] = 0x2c ^ 0x63;
        LevelMessageHandler.constants[91] = 0x2c ^ 0x6f;
        LevelMessageHandler.constants[92] = -(0x9a ^ 0xad);
        LevelMessageHandler.constants[93] = 0xaf ^ 0xc2;
        // Entry 94 is (0x68 ^ 0x4b) << 1 = 35 << 1 = 70, the upper bound of the 60 to 69 window
        // and the lower bound of the next.
        LevelMessageHandler.constants[94] = (0x68 ^ 0x4b) << " ".length();
        LevelMessageHandler.constants[95] = -(0x7f ^ 0x4e);
        LevelMessageHandler.constants[96] = 0xbb ^ 0x80;
        // Entry 97 is (0x3c ^ 0x25) << 2 = 25 << 2 = 100. It bounds two windows and also appears
        // as a byte in one text of the 60 to 69 window.
        LevelMessageHandler.constants[97] = (0x3c ^ 0x25) << (" ".length() << " ".length());
        // Entry 98 is 5 << (1 << (1 << 1)). The parentheses give 1 << 1 = 2, then 1 << 2 = 4, so
        // the result is 5 << 4 = 80.
        LevelMessageHandler.constants[98] = (0x34 ^ 0x31) << (" ".length() << (" ".length() << " ".length()));
        LevelMessageHandler.constants[99] = -(0x66 ^ 0x6a);
        LevelMessageHandler.constants[100] = -(0x8b ^ 0xb4);
        LevelMessageHandler.constants[101] = -(1 ^ 0x2c);
        LevelMessageHandler.constants[102] = 0x1f ^ 0x6c;
        LevelMessageHandler.constants[103] = (0x9f ^ 0x84) << " ".length();
        // Entry 104 is (0x6e ^ 0x43) << 1 = 45 << 1 = 90, the lower bound of the single-check 90
        // to 99 window.
        LevelMessageHandler.constants[104] = (0x6e ^ 0x43) << " ".length();
        LevelMessageHandler.constants[105] = 0x53 ^ 0;
        // Plain arithmetic rather than XOR: 131 + 113 = 244, minus 163 is 81, plus 60 gives 141,
        // the id for the 90 to 99 match.
        LevelMessageHandler.constants[106] = 131 + 113 - 163 + 60;
        LevelMessageHandler.constants[107] = 0x16 ^ 0x47;
        LevelMessageHandler.constants[108] = -(0x35 ^ 0x3c);
        LevelMessageHandler.constants[109] = (0xf7 ^ 0xb0) << " ".length();
        LevelMessageHandler.constants[110] = -(0x5d ^ 0x4e);
        // 117 + 8 = 125, minus 55 is 70, plus 73 gives 143, the id for the open-ended check at
        // level 110 and above.
        LevelMessageHandler.constants[111] = 117 + 8 - 55 + 73;
        LevelMessageHandler.constants[112] = -(0x3e ^ 0x1d);
    }
}
