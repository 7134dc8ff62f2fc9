public final class Minion extends GameEntity {
    public static SpriteData maps[];
    public int health;
    public int columnIndex;
    public int posX;
    public int posY;
    private int frame;
    public int facing = constants[4];
    public int state;
    private int hitPoints;
    private int modeTimer;
    private int cooldown;
    public int homeX;
    public int groundY;
    public int barOffset;
    private int attacking;
    public short kind;
    public boolean blocked;
    public boolean airborne;
    public boolean attackable;
    public int typeId;
    private Combatant body;
    public int reward;
    public int direction;
    private int animIndex;
    public boolean allied;
    private long lastBlinkTime = 0L;
    private int animFrame = constants[1];
    public Combatant nextTarget;
    public boolean arrived;
    private Minion leader;
    private Combatant destination;
    private short jumpVelocity;
    private byte aiPhase;
    private byte aiStep;
    private static byte frameTableA[][];
    private static byte frameTableB[][];
    private static byte frameTableC[][];
    private int frameCounter;
    private static int constants[];

    public final int spriteForDirection() {
        if (direction <= constants[4]) {
            return constants[169];
        } else if (direction == constants[5]) {
            return constants[170];
        } else {
            return direction == constants[3] ? constants[171] : constants[169];
        }
    }

    public final void reset() {
        health = constants[1];
        lastBlinkTime = System.currentTimeMillis();
        if (nextTarget != null) {
            arrived = constants[4] != 0;
        } else {
            arrived = constants[4] != 0;
            health = constants[1];
            state = constants[4];
            hitPoints = constants[146];
            modeTimer = -facing << constants[5];
            cooldown = constants[1];
        }
    }

    public final void setLeader(Minion unit) {
        leader = unit;
    }

    public final void setDestination(Combatant nexttarget) {
        destination = nexttarget;
    }

    // Steps toward the leader or destination; on arrival triggers the hit effect and drops the target.
    private void moveTowardTargets() {
        if (leader != null) {
            if (allied) {
                state = constants[3];
            } else {
                int deltaX = leader.posX - posX;
                int deltaY = leader.posY - posY;
                posX += (deltaX / constants[2]);
                posY += (deltaY / constants[2]);
                facing = (posX >= leader.posX) ? constants[1]
                        : constants[4];
                if (leader.state == constants[4] || leader.state == 0
                        || (MathUtil.abs(deltaX) < constants[21] && MathUtil
                                .abs(deltaY) < constants[21])) {
                    if (aiStep == 0) {
                        Effect
                                .spawn(jumpVelocity == constants[54] ? constants[172]
                                        : jumpVelocity,
                                        leader.posX,
                                        leader.posY,
                                        facing == 0 ? constants[54]
                                                : constants[4]);
                    } else if (aiStep == constants[4]
                            && jumpVelocity > constants[54]) {
                        Projectile.launch(jumpVelocity,
                                leader.posX,
                                leader.posY,
                                (byte) constants[4],
                                (short) constants[54],
                                facing == 0 ? constants[54]
                                        : constants[4]);
                    }
                    leader = null;
                }
            }
        }
        if (destination != null) {
            if (allied) {
                state = constants[3];
            } else {
                int deltaX = destination.posX - posX;
                int deltaY = destination.posY - posY;
                posX += (deltaX / constants[2]);
                posY += (deltaY / constants[2]);
                facing = (posX >= destination.posX) ? constants[1]
                        : constants[4];
                if (destination.state == constants[6]
                        || destination.state == constants[15]
                        || (MathUtil.abs(deltaX) < constants[21] && MathUtil
                                .abs(deltaY) < constants[21])) {
                    if (aiStep == 0) {
                        Effect
                                .spawn(jumpVelocity == constants[54] ? constants[172]
                                        : jumpVelocity,
                                        destination.posX,
                                        destination.posY,
                                        facing == 0 ? constants[54]
                                                : constants[4]);
                    } else if (aiStep == constants[4]
                            && jumpVelocity > constants[54]) {
                        Projectile.launch(jumpVelocity,
                                destination.posX,
                                destination.posY,
                                (byte) constants[4],
                                (short) constants[54],
                                facing == 0 ? constants[54]
                                        : constants[4]);
                    }
                    destination = null;
                }
            }
        }
    }

    public final void setSound(short sound, byte action, byte repeat) {
        jumpVelocity = sound;
        aiPhase = action;
        aiStep = repeat;
    }

    public final void playSoundForType() {
        if (typeId == constants[100]) {
            Effect.spawnAttached(constants[132],
                    Combatant.getActive(), constants[4]);
        } else if (typeId == constants[98]) {
            Effect.spawnAttached(constants[99], Combatant.getActive(),
                    constants[4]);
        } else if (typeId == constants[104]) {
            Effect.spawnAttached(constants[106],
                    Combatant.getActive(), constants[4]);
        } else if (typeId == constants[107]) {
            Effect.spawnAttached(constants[108],
                    Combatant.getActive(), constants[4]);
        } else if (typeId == constants[109] || typeId == constants[110]) {
            Effect.spawnAttached(constants[140],
                    Combatant.getActive(), constants[5]);
        } else if (typeId == constants[111] || typeId == constants[112]) {
            Effect.spawnAttached(constants[139],
                    Combatant.getActive(), constants[4]);
        } else if (typeId == constants[113] || typeId == constants[114]) {
            Effect.spawnAttached(constants[139],
                    Combatant.getActive(), constants[4]);
        } else if (typeId == constants[115]) {
            Effect.spawnAttached(constants[134], Combatant.getActive(),
                    constants[4]);
        } else if (typeId != constants[117] && typeId != constants[118]) {
            if (typeId == constants[92]) {
                Effect.spawnAttached(constants[173], body,
                        constants[4]);
            } else if (typeId == constants[92]) {
                Effect.spawnAttached(constants[174], body,
                        constants[4]);
            }
        } else {
            Effect.spawnAttached(constants[138], body,
                    constants[4]);
        }
    }

    private int lookupA(int value) {
        int normalized = value
                % frameTableA[typeId - constants[55]].length;
        return typeId != constants[120] && typeId != constants[122]
                && typeId != constants[123] && typeId != constants[124]
                && typeId != constants[125] && typeId != constants[128] ? frameTableA[typeId
                - constants[55]][normalized]
                : constants[1];
    }

    private int lookupB(int value) {
        try {
            value %= frameTableB[typeId - constants[55]].length;
            return frameTableB[typeId - constants[55]][value];
        } catch (Exception e) {
            return constants[1];
        }
    }

    private int cycleValue(int value) {
        int type = value % constants[6];
        if (typeId == constants[71]) {
            switch (type) {
            case 0:
                return constants[6];

            case 1:
                return constants[7];

            case 2:
                return constants[9];

            case 3:
                return constants[8];
            }
        } else if (typeId == constants[55]) {
            switch (type) {
            case 0:
                return constants[4];

            case 1:
                return constants[5];

            case 2:
                return constants[3];

            case 3:
                return constants[2];

            case 4:
                return constants[6];
            }
        } else if (typeId == constants[56]) {
            switch (type) {
            case 0:
                return constants[1];

            case 1:
                return constants[5];

            case 2:
                return constants[3];

            case 3:
                return constants[2];

            case 4:
                return constants[6];
            }
        } else if (typeId == constants[57]) {
            switch (type) {
            case 0:
                return constants[1];

            case 1:
                return constants[5];

            case 2:
                return constants[3];

            case 3:
                return constants[2];

            case 4:
                return constants[6];
            }
        } else if (typeId == constants[68]) {
            switch (type) {
            case 0:
                return constants[5];

            case 1:
                return constants[3];

            case 2:
                return constants[2];

            case 3:
                return constants[6];

            case 4:
                return constants[7];
            }
        } else if (typeId == constants[58]) {
            switch (type) {
            case 0:
                return constants[4];

            case 1:
                return constants[5];

            case 2:
                return constants[3];

            case 3:
                return constants[2];

            case 4:
                return constants[6];
            }
        } else if (typeId == constants[89]) {
            switch (type) {
            case 0:
                return constants[6];

            case 1:
                return constants[7];

            case 2:
                return constants[9];

            case 3:
                return constants[8];

            case 4:
                return constants[10];
            }
        }
        return constants[1];
    }

    private int lookupC(int value) {
        try {
            int normalized = value
                    % frameTableC[typeId - constants[55]].length;
            return frameTableC[typeId - constants[55]][normalized];
        } catch (Exception e) {
            return constants[1];
        }
    }

    // Plays the attack animation near the target, then walks back to the home position.
    private void updateAttackMovement() {
        if (hitPoints == constants[1]) {
            int targetX = constants[1];
            int targetY = constants[1];
            if (leader != null) {
                targetX = leader.posX;
                targetY = leader.posY;
            }
            if (destination != null) {
                targetX = destination.posX;
                targetY = destination.posY;
            }
            animIndex = aiPhase;
            facing = (posX >= targetX) ? constants[1] : constants[4];
            if (allied) {
                animFrame += constants[4];
                if (animFrame >= maps[typeId].rows[animIndex].length) {
                    animFrame = constants[1];
                    state = constants[5];
                    leader = null;
                    destination = null;
                    hitPoints = constants[1];
                    modeTimer = constants[1];
                }
                if (animFrame == maps[typeId].rows[animIndex].length
                        - constants[5]) {
                    if (aiStep == 0) {
                        Effect
                                .spawnWithFacing(jumpVelocity == constants[54] ? constants[172]
                                        : jumpVelocity,
                                        targetX,
                                        targetY,
                                        constants[4],
                                        (byte) (facing == 0 ? constants[54]
                                                : constants[4]));
                    } else if (aiStep == constants[4]
                            && jumpVelocity > constants[54]) {
                        Projectile.launch(jumpVelocity,
                                targetX,
                                targetY,
                                (byte) constants[4],
                                (short) constants[54],
                                facing == 0 ? constants[54]
                                        : constants[4]);
                    }
                }
                frame = maps[typeId].rows[aiPhase][animFrame];
            }
            if (maps[typeId].count != 0 && !blocked && airborne && attackable) {
                posX += (targetX - posX) / constants[3];
            }
            if (posX > homeX + maps[typeId].type) {
                hitPoints = constants[4];
            }
            if (posX < homeX - maps[typeId].type) {
                hitPoints = constants[4];
            }
        } else if (hitPoints == constants[4]) {
            if (maps[typeId].count != 0 && !blocked && !airborne && !attackable) {
                posX += (homeX - posX) / constants[2];
                posY += (groundY - posY) / constants[2];
            }
            if (MathUtil.abs(homeX - posX) < constants[6]
                    && MathUtil.abs(groundY - posY) < constants[6]) {
                state = constants[5];
                animFrame = constants[1];
                hitPoints = constants[1];
                modeTimer = constants[1];
            }
        }
    }

    public static Minion findById(int baseid) {
        for (int i = Battle.minions.size()
                - constants[4]; i >= 0; i--) {
            Minion unit;
            if ((unit = (Minion) Battle.minions.elementAt(i)) != null
                    && unit.kind == baseid) {
                return unit;
            }
        }
        return null;
    }

    public final void render(GraphicsContext gunit, int x, int y) {
        try {
            if (Game.frameCounter % constants[5] == 0 && state != constants[3]) {
                frameCounter = frameCounter + constants[4];
                if (frameCounter > getType().tileData.length - constants[4]) {
                    frameCounter = constants[1];
                }
                frame = getType().tileData[frameCounter];
            }
            SpriteFrame baset = getType().rooms[frame];
            for (int i = constants[1]; i < baset.xs.length; i++) {
                if (baset.pixels[i] != 0) {
                    SpriteModule module = getType().layers[baset.widths[i]];
                    int qx = module.left;
                    int qy = module.top;
                    int qw = module.right;
                    int qh = module.bottom;
                    int tx = baset.xs[i];
                    int ty = (int) baset.ys[i];
                    if (qx > getType().images[constants[1]].getWidth()) {
                        qx = constants[1];
                    }
                    if (qy > getType().images[constants[1]].getHeight()) {
                        qy = constants[1];
                    }
                    if (qx + qw > getType().images[constants[1]].getWidth()) {
                        qw = getType().images[constants[1]].getWidth()
                                - qx;
                    }
                    if (qy + qh > getType().images[constants[1]].getHeight()) {
                        qh = getType().images[constants[1]].getHeight()
                                - qy;
                    }
                    gunit.drawRegion(getType().images[constants[1]],
                            qx,
                            qy,
                            qw,
                            qh,
                            constants[5],
                            x - (tx + qw),
                            y + ty,
                            constants[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(StringCodec.decryptString("") + typeId);
        }
    }

    public final void renderBehind(GraphicsContext gunit, int x,
                                   int y) {
        try {
            SpriteFrame baset = getType().rooms[frame];
            for (int i = constants[1]; i < baset.xs.length; i++) {
                if (baset.pixels[i] == 0) {
                    SpriteModule module = getType().layers[baset.widths[i]];
                    int qx = module.left;
                    int qy = module.top;
                    int qw = module.right;
                    int qh = module.bottom;
                    int tx = baset.xs[i];
                    int ty = (int) baset.ys[i];
                    if (qx > getType().images[constants[1]].getWidth()) {
                        qx = constants[1];
                    }
                    if (qy > getType().images[constants[1]].getHeight()) {
                        qy = constants[1];
                    }
                    if (qx + qw > getType().images[constants[1]].getWidth()) {
                        qw = getType().images[constants[1]].getWidth()
                                - qx;
                    }
                    if (qy + qh > getType().images[constants[1]].getHeight()) {
                        qh = getType().images[constants[1]].getHeight()
                                - qy;
                    }
                    gunit.drawRegion(getType().images[constants[1]],
                            qx,
                            qy,
                            qw,
                            qh,
                            constants[5],
                            x - (tx + qw),
                            y + ty,
                            constants[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(StringCodec.decryptString("")
                    + typeId);
        }
    }
}
