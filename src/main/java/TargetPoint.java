/**
 * A fixed point on the map that monsters attack (Monster.setBehavior) and missiles fly at
 * (Projectile.spawnTargeted); arrived is set once a monster or a missile has reached it.
 */
public final class TargetPoint {
    public int targetX;
    public int targetY;
    public boolean arrived;
    public String name;

    /**
     * arrived starts false; nothing here sets it.
     */
    public TargetPoint(final int targetX, final int targetY, final String name) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.name = name;
    }
}
