/**
 * Counts calls to reset and, on every call once the previous count exceeds 5, reads a stored int
 * and routes to the first real screen. A negative value shows the dialog screen; otherwise the HUD
 * is shown after the wording index is set and the strings are rebuilt.
 */
public final class StartupScreen extends BaseScreen
{
  private static int[] constants14;
  /**
   * Static and never reset here, so the branch fires on the seventh reset call (previous value 6)
   * and on every call after it.
   */
  public static int counter = 0;
  
  private static void initConstants14()
  {
    constants14 = new int[31];
    constants14[0] = 1;
    constants14[1] = 5;
    constants14[2] = 22;
    constants14[3] = 0;
    constants14[4] = 105;
    constants14[5] = " ".length() << " ".length();
    constants14[6] = "   ".length();
    constants14[7] = 110;
    constants14[8] = 4;
    constants14[9] = 100;
    constants14[10] = 6;
    constants14[11] = 7;
    constants14[12] = 76;
    constants14[13] = 8;
    constants14[14] = 9;
    constants14[15] = 97;
    constants14[16] = 10;
    constants14[17] = 11;
    constants14[18] = 12;
    constants14[19] = 13;
    constants14[20] = 103;
    constants14[21] = 14;
    constants14[22] = 15;
    constants14[23] = 117;
    constants14[24] = 16;
    constants14[25] = 17;
    constants14[26] = 18;
    constants14[27] = 19;
    constants14[28] = 20;
    constants14[29] = 21;
    constants14[30] = 101;
  }
  
  static
  {
    initConstants14();
  }
  
  @Override
  public final void reset()
  {
    int i = counter;
    counter = (i + constants14[0]);
    // after a few calls, pick the next screen from a stored value
    if (i > constants14[1])
    {
      // A 22-byte buffer that TextCodec.bytesToChars turns into the storage key read by
      // Limit.loadInt.
      byte[] key = new byte[constants14[2]];
      key[constants14[3]] = ((byte)constants14[3]);
      key[constants14[0]] = ((byte)constants14[4]);
      key[constants14[5]] = ((byte)constants14[3]);
      key[constants14[6]] = ((byte)constants14[7]);
      key[constants14[8]] = ((byte)constants14[3]);
      key[constants14[1]] = ((byte)constants14[9]);
      key[constants14[10]] = ((byte)constants14[3]);
      key[constants14[11]] = ((byte)constants14[12]);
      key[constants14[13]] = ((byte)constants14[3]);
      key[constants14[14]] = ((byte)constants14[15]);
      key[constants14[16]] = ((byte)constants14[3]);
      key[constants14[17]] = ((byte)constants14[7]);
      key[constants14[18]] = ((byte)constants14[3]);
      key[constants14[19]] = ((byte)constants14[20]);
      key[constants14[21]] = ((byte)constants14[3]);
      key[constants14[22]] = ((byte)constants14[23]);
      key[constants14[24]] = ((byte)constants14[3]);
      key[constants14[25]] = ((byte)constants14[15]);
      key[constants14[26]] = ((byte)constants14[3]);
      key[constants14[27]] = ((byte)constants14[20]);
      key[constants14[28]] = ((byte)constants14[3]);
      key[constants14[29]] = ((byte)constants14[30]);
      // No stored language (-1) shows the language choice; a stored one sets the wording and
      // shows the server menu. Both paths rebuild the screens first.
      int j = Limit.loadInt(TextCodec.bytesToChars(key));
      if (j < 0)
      {
        MainCanvas.initScreens();
        MainCanvas.dialogScreen.show();
      }
      else
      {
        // The stored value becomes Texts.index before initStrings and initScreens run.
        Texts.index = j;
        Texts.initStrings();
        MainCanvas.initScreens();
        MainCanvas.hud.show();
      }
    }
  }
}
