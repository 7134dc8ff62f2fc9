/**
 * Holds a screen point and tests whether it should be shown. isOutside compares x and y with the
 * GameScreen view box, allowing 30 extra pixels below it, and also fails while the shared nearest
 * Monster is in state 8. Each constructor call rescans GameScreen.units to refresh that static
 * nearest.
 */
public final class Marker {

  public int x;
  public int y;
  public int phase = intConstants[0];
  public byte mode = (byte) intConstants[0];
  public int index;
  /**
   * Shared by every marker; a scan that finds no unit of type 202 leaves the earlier value in
   * place.
   */
  public static Monster nearest;
  private static int[] intConstants;

  // True only while the point lies inside the current view and the tracked entity is not in state 8.
  public final boolean isOutside() {
    if (x < GameScreen.x) return intConstants[0] != 0;
    if (x > GameScreen.x + GameScreen.width) return intConstants[0] != 0;
    if (y < GameScreen.y) return intConstants[0] != 0;
    if (y > GameScreen.y + GameScreen.height + intConstants[1]) return intConstants[0] != 0;
    if (nearest != null && nearest.state == intConstants[2]) return intConstants[0] != 0;
    return intConstants[3] != 0;
  }

  public Marker(int i, int j) {
    x = i;
    y = j;
    // Keeps the last unit of type 202 in list order, so a later match overwrites an earlier one.
    for (int k = intConstants[0]; k < GameScreen.units.size(); k++) {
      Monster entity = (Monster) GameScreen.units.elementAt(k);
      if (entity.typeId == intConstants[4]) nearest = entity;
    }
  }

  private static final void initConstants() {
    intConstants = new int[5];
    intConstants[0] = (0xdc ^ 0xc1) & ~(0x43 ^ 0x5e);
    intConstants[1] = (0x55 ^ 0x5a) << " ".length();
    intConstants[2] = " ".length() << "   ".length();
    intConstants[3] = " ".length();
    intConstants[4] = (0x25 ^ 0x40) << " ".length();
  }

  static {
    initConstants();
  }
}
