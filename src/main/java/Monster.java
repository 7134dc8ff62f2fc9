/**
 * Per-frame state machine for one monster; updateState runs the branch for the current state, then
 * the shared follow-up steps that come after the switch.
 */
public final class Monster extends Entity {

    /**
     * Type table indexed by typeId; every update reads maps[typeId], so typeId must stay within
     * this array's bounds.
     */
    public static MonsterType[] maps;
    public int health;
    public int columnIndex;
    public int posX;
    public int posY;
    private int frame;
    public int facing = Monster.constants[4];
    public int state;
    private int hitPoints;
    private int modeTimer;
    private int cooldown;
    public int homeX;
    public int groundY;
    public int barWidth;
    public int barOffset;
    private int attacking;
    public short kind;
    public boolean facingLeft;
    public boolean blocked;
    public boolean jumpPressed;
    public boolean airborne;
    public boolean attackable;
    private EventList events = new EventList();
    public int typeId;
    private Hero body;
    private TargetPoint animSet;
    public int reward;
    public int timeLeft;
    private int animIndex;
    public short power;
    public short altPower;
    public boolean allied;
    private long lastBlinkTime = 0L;
    private int animFrame = Monster.constants[1];
    public static Hero player;  // Global player reference
    private static long cooldownBase;
    private boolean needsReload;
    public boolean active = Monster.constants[4] != 0;
    private long lastTime;
    private Monster leader;
    private Hero deathAnim;
    private short jumpVelocity;
    /**
     * Shared lookup table for the numeric values used throughout this class; every index read here
     * must exist in it.
     */
    private static int[] constants;

    /**
     * Advances this monster by one tick. It returns early when the type, its image list or the
     * current frame image is missing, and when state is zero. When the monster leaves the playable
     * area it resets and returns before the shared follow-up steps.
     */
    public final void updateState() {
        // Only update when the type and the current frame image exist and the state is set.
        int canUpdate;
        // The checks run in this order so each later lookup only runs once the earlier reference
        // is known to be non-null.
        if (maps[this.typeId] == null) {
            canUpdate = constants[1];
        } else if (maps[this.typeId].images == null) {
            canUpdate = constants[1];
        } else if (!this.allied) {
            if (this.frame >= maps[this.typeId].images.length) {
                canUpdate = constants[1];
            } else if (maps[this.typeId].images[this.frame] == null) {
                canUpdate = constants[1];
            } else {
                if (this.state != 0) {
                    canUpdate = constants[4];
                } else {
                    canUpdate = constants[1];
                }
            }
        } else if (this.state != 0) {
            canUpdate = constants[4];
        } else {
            canUpdate = constants[1];
        }

        if (canUpdate != 0) {
            // Some types need a body. Without one, their state is forced before the switch, so
            // they never enter a branch that reads body.
            if (this.body == null && (this.typeId == constants[55] || this.typeId == constants[56]
                    || this.typeId == constants[57])) {
                this.state = constants[8];
            }

            // The update goes ahead when an event list exists or the type's type field is zero.
            // events is assigned at construction and never cleared here, so this holds while that
            // remains true.
            if (this.events != null || maps[this.typeId].type == 0) {
                // Leaving the shown state while still active sends one last notification and drops
                // the body, so the notification fires once and later branches cannot reach the old
                // body through this field.
                if (this.state != constants[3] && this.active) {
                    if (this.body != null) {
                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                        this.body = null;
                    }
                    this.active = constants[1] != 0;
                }

                // A monster with no health switches state unless its kind has the exempt value.
                // This runs before the switch, so the new state takes effect on this same tick.
                if (this.health <= 0 && this.kind != constants[54]) {
                    this.state = constants[4];
                }

                switch (this.state) {
                    // Falling or knocked-back branch. It clears all movement flags, and the
                    // counter in hitPoints grows by one step per tick and is added to posY. That
                    // speeds the fall each tick, for example 1, 2, 3 gives offsets of 1, 3, 6 if
                    // the step is 1.
                    case 1:
                        this.facingLeft = constants[1] != 0;
                        this.blocked = constants[1] != 0;
                        this.jumpPressed = constants[1] != 0;
                        this.airborne = constants[1] != 0;
                        this.attackable = constants[1] != 0;
                        // Two types skip the physics and only time out: 1200 ms after
                        // lastBlinkTime they reset their state.
                        if (this.typeId != constants[63] && this.typeId != constants[64]) {
                            this.hitPoints += constants[4];
                            this.posY += this.hitPoints;

                            // The static player reference takes precedence. When it is unset, the
                            // hero returned by Hero.getPlayer() supplies the level instead. Both
                            // paths apply the same rule.
                            if (player == null) {
                                if (Hero.getPlayer() != null && Hero.getPlayer().controller != null) {
                                    // Above the level threshold, horizontal speed in modeTimer
                                    // grows away from zero every few frames. At or below it,
                                    // modeTimer decays toward zero on a different frame interval.
                                    // Values between the two bounds are left as they are.
                                    if (Hero.getPlayer().controller.config.level > constants[65]) {
                                        if (Game.frameCounter % constants[10] == 0) {
                                            if (this.modeTimer > constants[4]) {
                                                this.modeTimer += constants[6];
                                            } else if (this.modeTimer < constants[54]) {
                                                this.modeTimer -= constants[6];
                                            }
                                        }
                                    } else if (Game.frameCounter % constants[5] == 0) {
                                        if (this.modeTimer > constants[4]) {
                                            this.modeTimer -= constants[4];
                                        } else if (this.modeTimer < constants[54]) {
                                            this.modeTimer += constants[4];
                                        }
                                    }
                                }
                            } else if (player.controller != null) {
                                if (player.controller.config.level > constants[65]) {
                                    if (Game.frameCounter % constants[10] == 0) {
                                        if (this.modeTimer > constants[4]) {
                                            this.modeTimer += constants[6];
                                        } else if (this.modeTimer < constants[54]) {
                                            this.modeTimer -= constants[6];
                                        }
                                    }
                                } else if (Game.frameCounter % constants[5] == 0) {
                                    if (this.modeTimer > constants[4]) {
                                        this.modeTimer -= constants[4];
                                    } else if (this.modeTimer < constants[54]) {
                                        this.modeTimer += constants[4];
                                    }
                                }
                            }

                            // Horizontal drift adds the current modeTimer each tick, so its sign
                            // sets the direction.
                            this.posX += this.modeTimer;
                            // The pose frame chosen while falling depends on the type group. Two
                            // types always use the same fixed frame, and any other allied type
                            // uses the allied default.
                            if (this.typeId != constants[66] && this.typeId != constants[67]) {

                                if (this.typeId == constants[55] ||
                                        this.typeId == constants[68] ||
                                        this.typeId == constants[58] ||
                                        this.typeId == constants[56] ||
                                        this.typeId == constants[69] ||
                                        this.typeId == constants[70]) {

                                    this.frame = constants[9];
                                } else if (this.typeId == constants[71] ||
                                        this.typeId == constants[72] ||
                                        this.typeId == constants[73] ||
                                        this.typeId == constants[74] ||
                                        this.typeId == constants[75] ||
                                        this.typeId == constants[76] ||
                                        this.typeId == constants[77]) {

                                    this.frame = constants[2];
                                } else if (this.typeId == constants[78] ||
                                        this.typeId == constants[79]) {

                                    this.frame = constants[7];
                                } else if (this.typeId == constants[57]) {

                                    this.frame = constants[8];
                                } else if (this.typeId == constants[80] ||
                                        this.typeId == constants[81] ||
                                        this.typeId == constants[82] ||
                                        this.typeId == constants[83] ||
                                        this.typeId == constants[84] ||
                                        this.typeId == constants[85] ||
                                        this.typeId == constants[86]) {

                                    this.frame = constants[3];
                                } else if (this.typeId == constants[87]) {
                                    this.frame = constants[10];
                                } else if (this.typeId == constants[88]) {
                                    this.frame = constants[6];
                                } else if (this.typeId == constants[89]) {
                                    this.frame = constants[11];
                                } else if (this.allied) {
                                    this.frame = constants[11];
                                } else {
                                    this.frame = constants[5];
                                }
                            } else {
                                this.frame = constants[7];
                            }

                            // The bounds are in level units scaled by a constant, so posX and posY
                            // are compared in the scaled space. Anything below boundMaxY or
                            // outside the X range is treated as out of play.
                            if (this.posY <= Level.boundMaxY * constants[25]) {
                                if (this.posX >= Level.boundMinX * constants[25] &&
                                        this.posX <= Level.boundMaxX * constants[25]) {
                                    // While cooldown is zero, touching a tile whose flags contain
                                    // the mask either reflects the vertical counter or sets it to
                                    // a fixed value when it is large. The cooldown then blocks
                                    // repeated bounces on the next ticks.
                                    if (this.cooldown == 0) {
                                        if ((TileMap.flagsAtPixel(this.posX, this.posY) & constants[5]) == constants[5]) {
                                            this.hitPoints = this.hitPoints > constants[2] ?
                                                    constants[90] : -this.hitPoints;
                                            this.cooldown = constants[17];
                                        }
                                    }

                                    // Cooldown counts down only while the monster is inside the
                                    // horizontal bounds.
                                    if (this.cooldown > 0) {
                                        this.cooldown -= constants[4];
                                    }
                                } else {
                                    // Left the playable area: reset and skip the rest of this update.
                                    this.hitPoints = constants[1];
                                    this.modeTimer = constants[1];
                                    this.posX = this.posY = constants[1];
                                    // Health is refilled from the type's size, so a reset monster
                                    // starts at full health.
                                    this.health = this.getType().size;
                                    this.state = constants[1];
                                    // Lower type ids reset to a fixed frame. Higher ids pick a
                                    // frame from lookupB using the global frame counter.
                                    if (this.typeId < constants[55]) {
                                        this.frame = constants[1];
                                    } else {
                                        this.frame = this.lookupB(Game.frameCounter);
                                    }

                                    this.attacking = constants[1];
                                    return;
                                }
                            } else {
                                // Same reset as the out-of-bounds case, used when the monster
                                // falls below the bottom bound.
                                this.hitPoints = constants[1];
                                this.modeTimer = constants[1];
                                this.posX = this.posY = constants[1];
                                this.health = this.getType().size;
                                this.state = constants[1];
                                if (this.typeId < constants[55]) {
                                    this.frame = constants[1];
                                } else {
                                    this.frame = this.lookupB(Game.frameCounter);
                                }

                                this.attacking = constants[1];
                                return;
                            }
                        } else {
                            if (System.currentTimeMillis() - this.lastBlinkTime > 1200L) {
                                this.state = constants[1];
                            }
                        }
                        break;
                    // Stunned or recovering branch. The attack flag is cleared and hitPoints
                    // counts ticks until the state changes.
                    case 2:
                        this.attacking = constants[1];
                        // Allied types above the threshold animate from tileData. animFrame
                        // advances every few frames and wraps to the start at the array length, so
                        // the index stays valid.
                        if (this.allied && this.typeId > constants[67]) {
                            if (maps[this.typeId].tileData != null) {
                                this.hitPoints += constants[4];
                                if (Game.frameCounter % constants[5] == 0) {
                                    this.animFrame += constants[4];
                                }

                                if (this.animFrame >= maps[this.typeId].tileData.length) {
                                    this.animFrame = constants[1];
                                }

                                this.frame = maps[this.typeId].tileData[this.animFrame];
                                // Leaving this state needs both enough ticks, where the kind adds
                                // a per-monster offset, and the wall clock to reach lastTime plus
                                // cooldownBase.
                                if (this.hitPoints > constants[11] + this.kind % constants[11] && System.currentTimeMillis() - (this.lastTime + cooldownBase) >= 0L) {
                                    this.state = constants[6];
                                    this.hitPoints = constants[1];
                                }
                            }
                        } else {
                            // The type's count field picks the recovery style. Values from 0 to 3
                            // use a fixed pose, 4 and 5 use a blinking or lookup frame, and any
                            // other value does nothing this tick.
                            switch (maps[this.typeId].count) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    if (this.typeId != constants[66] && this.typeId != constants[67]) {

                                        if (this.typeId != constants[78] &&
                                                this.typeId != constants[57] &&
                                                this.typeId != constants[68] &&
                                                this.typeId != constants[58] &&
                                                this.typeId != constants[56] &&
                                                this.typeId != constants[69] &&
                                                this.typeId != constants[72] &&
                                                this.typeId != constants[73] &&
                                                this.typeId != constants[79] &&
                                                this.typeId != constants[74]) {
                                            if (this.typeId != constants[55] && this.typeId != constants[56]) {
                                                if (this.typeId == constants[89]) {
                                                    this.frame = constants[2];
                                                } else {
                                                    int type = this.typeId;
                                                    int step = constants[4];
                                                    this.frame = constants[1];
                                                }
                                            } else {
                                                this.frame = constants[7];
                                            }
                                        } else {
                                            this.frame = constants[4];
                                        }
                                    } else {
                                        this.frame = constants[4];
                                    }

                                    this.hitPoints += constants[4];
                                    // Unlike the allied path, hitPoints is not reset here when the
                                    // state changes.
                                    if (this.hitPoints > constants[11] + this.kind % constants[11] && System.currentTimeMillis() - (this.lastTime + cooldownBase) >= 0L) {
                                        this.state = constants[6];
                                    }

                                    // Allied monsters override the pose with a blink between two
                                    // frames driven by frameCounter.
                                    if (this.allied) {
                                        this.frame = Game.frameCounter % constants[91] > constants[4] ? constants[1] : constants[4];
                                    }
                                    break;
                                case 4:
                                case 5:
                                    if (!this.allied) {
                                        if (this.typeId < constants[55]) {
                                            this.frame = Game.frameCounter % constants[2] > constants[4] ? constants[1] : constants[4];
                                        } else {
                                            this.frame = this.lookupA(Game.frameCounter);
                                        }
                                    } else {
                                        // This reads tileData without a null check, so allied
                                        // types with count 4 or 5 need tileData.
                                        this.frame = maps[this.typeId].tileData[this.animFrame];
                                    }

                                    this.hitPoints += constants[4];
                                    // The threshold comes from kind alone, with no time gate,
                                    // unlike the branch above.
                                    if (this.hitPoints > this.kind % constants[3]) {
                                        this.state = constants[6];
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Chase and attack branch. It runs only with no leader and no death animation,
                    // and only while jumpVelocity is negative. Otherwise the jump or follow update
                    // runs instead.
                    case 3:
                        if (this.leader == null && this.deathAnim == null) {
                            if (this.jumpVelocity < 0) {
                                // Allied high-type monsters animate from rows. rows[1] is the
                                // far-movement animation and rows[0] the near one. hitPoints 0
                                // means approaching and 1 means returning home.
                                if (this.allied && this.typeId > constants[67]) {
                                    if (maps[this.typeId].rows != null) {
                                        if (this.hitPoints == 0) {
                                            int targetX = constants[1];
                                            int targetY = constants[1];
                                            // animIndex picks the target: 0 follows body and 1
                                            // follows animSet's target point. Any other value
                                            // leaves the target at zero.
                                            if (this.animIndex == 0) {
                                                targetX = this.body.posX;
                                                targetY = this.body.posY;
                                            } else if (this.animIndex == constants[4]) {
                                                targetX = this.animSet.targetX;
                                                targetY = this.animSet.targetY;
                                            }

                                            if (Game.frameCounter % constants[5] == 0) {
                                                this.animFrame += constants[4];
                                            }

                                            // Far from the target on both axes, it plays rows[1].
                                            // Finishing the sequence sets hitPoints to 1, which
                                            // ends the approach.
                                            if (MathUtil.abs(targetX - this.posX) >= constants[49] && MathUtil.abs(targetY - this.posY) >= constants[11]) {
                                                if (this.animFrame >= maps[this.typeId].rows[constants[4]].length) {
                                                    this.hitPoints = constants[4];
                                                    this.animFrame = constants[1];
                                                }

                                                this.frame = maps[this.typeId].rows[constants[4]][this.animFrame];
                                            } else {
                                                if (this.animFrame >= maps[this.typeId].rows[constants[1]].length) {
                                                    this.hitPoints = constants[4];
                                                    this.animFrame = constants[1];
                                                }

                                                this.frame = maps[this.typeId].rows[constants[1]][this.animFrame];
                                            }
                                        } else if (this.hitPoints == constants[4]) {
                                            if (maps[this.typeId].count != 0 && !this.blocked && !this.airborne && !this.attackable) {
                                                // The return home closes a fraction of the remaining
                                                // gap each tick, so the monster slows as it nears
                                                // home. With integer division, a gap smaller than
                                                // the divisor never closes, which is why arrival
                                                // uses the tolerance test below.
                                                this.posX += (this.homeX - this.posX) / constants[2];
                                                this.posY += (this.groundY - this.posY) / constants[2];
                                            }

                                            // Arrival within the tolerance on both axes switches
                                            // state and clears the counters and animation index.
                                            if (MathUtil.abs(this.homeX - this.posX) < constants[6] && MathUtil.abs(this.groundY - this.posY) < constants[6]) {
                                                this.state = constants[5];
                                                this.animFrame = constants[1];
                                                this.hitPoints = constants[1];
                                                this.modeTimer = constants[1];
                                            }
                                        }
                                    }
                                    // The allied high-type path handles the whole tick itself and
                                    // skips the generic chase below.
                                    break;
                                }

                                // Picks the generic chase pose by type group. The final fallback
                                // blinks between frames, and a type whose count equals the given
                                // value uses a different alternate frame.
                                if (this.typeId != constants[66] && this.typeId != constants[67]) {
                                    if (this.typeId == constants[68] ||
                                            this.typeId == constants[58] ||
                                            this.typeId == constants[56]) {

                                        this.frame = constants[7];
                                    } else if (this.typeId == constants[57]) {

                                        this.frame = constants[9];
                                    } else if (this.typeId == constants[69] ||
                                            this.typeId == constants[72] ||
                                            this.typeId == constants[73] ||
                                            this.typeId == constants[79] ||
                                            this.typeId == constants[78] ||
                                            this.typeId == constants[75] ||
                                            this.typeId == constants[76] ||
                                            this.typeId == constants[77] ||
                                            this.typeId == constants[59]) {

                                        this.frame = constants[3];
                                    } else if (this.typeId == constants[88]) {
                                        this.frame = constants[2];
                                    } else if (this.typeId != constants[87] && this.typeId != constants[55] && this.typeId != constants[57] && this.typeId != constants[68] && this.typeId != constants[56] && this.typeId != constants[89]) {
                                        this.frame = Game.frameCounter % constants[2] > constants[4] ? (maps[this.typeId].count == constants[6] ? constants[3] : constants[1]) : constants[4];
                                    } else {
                                        this.frame = this.cycleValue(Game.frameCounter);
                                    }
                                } else {
                                    this.frame = constants[7];
                                }

                                // Approach phase. It aims at the target, then decides whether this
                                // tick ends with a hit, a ranged shot or a return home.
                                if (this.hitPoints == 0) {
                                    int targetX = constants[1];
                                    int targetY = constants[1];
                                    if (this.animIndex == 0) {
                                        targetX = this.body.posX;
                                        targetY = this.body.posY;
                                    } else if (this.animIndex == constants[4]) {
                                        targetX = this.animSet.targetX;
                                        targetY = this.animSet.targetY;
                                    }

                                    // Close to the target, or with a count of zero meaning no
                                    // movement, the pose switches to the attack frame for the type
                                    // group.
                                    if (MathUtil.abs(targetX - this.posX) < constants[25] || MathUtil.abs(targetX - this.posX) < constants[6] || maps[this.typeId].count == 0) {
                                        if (this.typeId == constants[55] ||
                                                this.typeId == constants[68] ||
                                                this.typeId == constants[58] ||
                                                this.typeId == constants[56]) {
                                            this.frame = constants[7];
                                        } else if (this.typeId == constants[57]) {
                                            this.frame = constants[9];
                                        } else if (this.typeId == constants[69] ||
                                                this.typeId == constants[72] ||
                                                this.typeId == constants[73] ||
                                                this.typeId == constants[79] ||
                                                this.typeId == constants[78] ||
                                                this.typeId == constants[59]) {
                                            this.frame = constants[3];
                                        } else if (this.typeId == constants[87] || this.typeId == constants[55] || this.typeId == constants[56] || this.typeId == constants[89]) {
                                            this.frame = this.cycleValue(Game.frameCounter);
                                        } else {
                                            // The attack frame index depends on how many images
                                            // the type has, so types with fewer images use an
                                            // earlier frame.
                                            this.frame = maps[this.typeId].images.length == constants[3] ? constants[1] : constants[3];
                                        }
                                    }

                                    if (this.allied && (MathUtil.abs(targetX - this.posX) < constants[49] || MathUtil.abs(targetX - this.posX) < constants[11] || maps[this.typeId].count == 0)) {
                                        this.frame = maps[this.typeId].images.length == constants[3] ? constants[1] : constants[3];
                                    }

                                    // Allied monsters animate from rows here as well. rows must be
                                    // non-null for allied types that reach this path, since it is
                                    // read without a check.
                                    if (this.allied) {
                                        this.animFrame += constants[4];
                                        if (MathUtil.abs(targetX - this.posX) >= constants[49] && MathUtil.abs(targetY - this.posY) >= constants[11]) {
                                            if (this.animFrame >= maps[this.typeId].rows[constants[4]].length) {
                                                this.animFrame = constants[1];
                                            }

                                            this.frame = maps[this.typeId].rows[constants[4]][this.animFrame];
                                        } else {
                                            if (this.animFrame >= maps[this.typeId].rows[constants[1]].length) {
                                                this.animFrame = constants[1];
                                            }

                                            this.frame = maps[this.typeId].rows[constants[1]][this.animFrame];
                                        }
                                    }

                                    // Reaching one of the attack frames ends the approach on this
                                    // tick.
                                    if (this.frame == constants[3] || this.frame == constants[7] || this.frame == constants[9]) {
                                        this.hitPoints = constants[4];
                                    }

                                    // Horizontal closing only happens when the monster is airborne
                                    // and attackable but not blocked. This differs from the
                                    // return-home movement, which needs all three flags to be
                                    // false.
                                    if (maps[this.typeId].count != 0 && !this.blocked && this.airborne && this.attackable) {
                                        this.posX += (targetX - this.posX) / constants[3];
                                    }

                                    // The type's type field acts as a leash radius around homeX.
                                    // Moving past it either way ends the approach, so the monster
                                    // returns home instead of chasing far.
                                    if (this.posX > this.homeX + maps[this.typeId].type) {
                                        this.hitPoints = constants[4];
                                    }

                                    if (this.posX < this.homeX - maps[this.typeId].type) {
                                        this.hitPoints = constants[4];
                                    }

                                    // Only count values of 2 or 6 close the vertical gap, and more
                                    // slowly than horizontally because of the larger divisor.
                                    if ((maps[this.typeId].count == constants[2] || maps[this.typeId].count == constants[6]) && !this.blocked) {
                                        this.posY += (targetY - this.posY) / constants[21];
                                    }

                                    // modeTimer counts approach ticks. Going past the limit forces
                                    // the attack to resolve so the chase cannot last forever.
                                    this.modeTimer += constants[4];
                                    // The hit resolves when any one of these holds: an allied
                                    // monster is in close range, any monster is very close, the
                                    // approach timed out, the approach already ended, or two
                                    // versions reach the second-to-last frame of rows[0].
                                    if (this.allied && MathUtil.abs(targetX - this.posX) < constants[49] && MathUtil.abs(targetY - this.posY) < constants[16]
                                            || MathUtil.abs(targetX - this.posX) < constants[13] && MathUtil.abs(targetY - this.posY) < constants[13]
                                            || this.modeTimer > constants[13] || this.hitPoints == constants[4] || maps != null && maps[this.typeId].rows != null
                                            && this.animFrame == maps[this.typeId].rows[constants[1]].length - constants[5]
                                            && (this.getType().version == constants[92] || this.getType().version == constants[93])) {
                                        this.hitPoints = constants[4];
                                        // Attack on body. This branch reads body without a null
                                        // check, so animIndex 0 relies on a body being set.
                                        if (this.animIndex == 0) {
                                            // An allied monster in close range damages the target
                                            // at once. Each version then spawns its own impact
                                            // effects, mirrored with the direction byte when the
                                            // target is on the left.
                                            if (this.allied && MathUtil.abs(targetX - this.posX) < constants[49] && MathUtil.abs(targetY - this.posY) < constants[16]) {
                                                // Close range: hit the target directly and show the matching effects.
                                                this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                this.active = constants[1] != 0;
                                                if (this.getType().version == constants[67]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[94], this.posX, this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[94], this.posX, this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[66]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[95], this.posX, this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[95], this.posX, this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[96]) {
                                                    Effect.spawnAttached(constants[97], this.body, constants[3]);
                                                } else if (this.getType().version == constants[98]) {
                                                    // Some versions change the HUD only when the target
                                                    // is the player. For this version the HUD flag is
                                                    // cleared for any target.
                                                    if (this.body == Hero.getPlayer()) {
                                                        Level.hudMode = constants[4];
                                                    }

                                                    Level.hudFlag = constants[1];
                                                    // Three effects spread symmetrically around the
                                                    // target at ground height, offset by the same fixed
                                                    // distance.
                                                    Effect.spawn(constants[99], this.body.posX, this.groundY + TileMap.tileSize, constants[5]);
                                                    Effect.spawn(constants[99], this.body.posX - constants[41], this.groundY + TileMap.tileSize, constants[5]);
                                                    Effect.spawn(constants[99], this.body.posX + constants[41], this.groundY + TileMap.tileSize, constants[5]);
                                                } else if (this.getType().version == constants[100]) {
                                                    if (this.body == Hero.getPlayer()) {
                                                        Level.hudMode = constants[4];
                                                        Level.hudFlag = constants[1];
                                                    }

                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[101], this.posX, this.posY - this.barOffset / constants[5] + constants[6], constants[4]);
                                                    } else {
                                                        Effect.spawn(constants[102], this.posX, this.posY - this.barOffset / constants[5] + constants[6], constants[4]);
                                                    }

                                                    Effect.spawn(constants[103], this.body.posX, this.body.posY - this.body.bodyHeight / constants[5], constants[5]);
                                                    Effect.spawn(constants[103], this.body.posX - constants[41], this.body.posY - this.body.bodyHeight / constants[5], constants[5]);
                                                    Effect.spawn(constants[103], this.body.posX + constants[41], this.body.posY - this.body.bodyHeight / constants[5], constants[5]);
                                                } else if (this.getType().version == constants[104]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[105], this.posX + this.barWidth / constants[5], this.posY - this.barOffset / constants[5] - constants[6], constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[105], this.posX - this.barWidth / constants[5], this.posY - this.barOffset / constants[5] - constants[6], constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnAttached(constants[106], this.body, constants[5]);
                                                } else if (this.getType().version == constants[107]) {
                                                    if (this.body == Hero.getPlayer()) {
                                                        Level.hudMode = constants[4];
                                                        Level.hudFlag = constants[1];
                                                    }

                                                    Effect.spawnAttached(constants[108], this.body, constants[5]);
                                                } else if (this.getType().version == constants[109] || this.getType().version == constants[110]) {
                                                    if (this.body == Hero.getPlayer()) {
                                                        Level.hudMode = constants[4];
                                                        Level.hudFlag = constants[1];
                                                    }

                                                    Effect.spawnAttached(constants[129], this.body, constants[5]);
                                                    Effect.spawn(constants[130], this.body.posX - constants[41], this.body.posY - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.posX + constants[41], this.body.posY - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.posX - constants[21], this.body.posY, constants[5]);
                                                    Effect.spawn(constants[130], this.body.posX + constants[21], this.body.posY, constants[5]);
                                                } else if (this.getType().version == constants[111] || this.getType().version == constants[112]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[95], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[95], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnWithDirection(constants[131], this.posX, this.posY, constants[4], (byte) this.facing);
                                                    Effect.spawnAttached(constants[108], this.body, constants[4]);
                                                } else if (this.getType().version == constants[113] || this.getType().version == constants[114]) {
                                                    if (this.body == Hero.getPlayer()) {
                                                        Level.hudMode = constants[4];
                                                        Level.hudFlag = constants[1];
                                                    }

                                                    Effect.spawnAttached(constants[129], this.body, constants[5]);
                                                    Effect.spawn(constants[130], this.body.posX - constants[41], this.body.posY - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.posX + constants[41], this.body.posY - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.posX - constants[21], this.body.posY, constants[5]);
                                                    Effect.spawn(constants[130], this.body.posX + constants[21], this.body.posY, constants[5]);
                                                } else if (this.getType().version == constants[115]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[116], this.posX + this.barWidth / constants[5], this.posY - constants[6], constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[116], this.posX - this.barWidth / constants[5], this.posY - constants[6], constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnAttached(constants[108], this.body, constants[4]);
                                                } else if (this.getType().version == constants[117] || this.getType().version == constants[118]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[119], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[119], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnAttached(constants[106], this.body, constants[4]);
                                                } else if (this.getType().version == constants[93]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[119], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[119], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[92]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[95], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[95], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[120]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[121], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[121], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[122]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[113], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[113], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[123]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[94], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[94], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[124]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[113], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[113], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[125]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[126], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                        Effect.spawn(constants[127], this.body.posX, this.body.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[126], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                        Effect.spawn(constants[127], this.body.posX, this.body.posY, constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[128]) {
                                                    if (this.body.posX > this.posX) {
                                                        Effect.spawn(constants[126], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                        Effect.spawn(constants[78], this.body.posX, this.body.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[126], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                        Effect.spawn(constants[78], this.body.posX, this.body.posY, constants[54]);
                                                    }
                                                }
                                            } else if (MathUtil.abs(targetX - this.posX) >= constants[25] || MathUtil.abs(targetY - this.posY) >= constants[16]) {
                                                // Out of reach: attack from a distance.
                                                if (this.allied) {
                                                    if (this.getType().version == constants[67]) {
                                                        if (this.body.posX > this.posX) {
                                                            Effect.spawn(constants[71], this.body.posX, this.body.posY, constants[4]);
                                                        } else {
                                                            Effect.spawnWithDirection(constants[71], this.body.posX, this.body.posY, constants[4], (byte) constants[54]);
                                                        }
                                                    } else if (this.getType().version == constants[66]) {
                                                        if (this.body.posX > this.posX) {
                                                            Effect.spawn(constants[56], this.body.posX, this.body.posY, constants[4]);
                                                        } else {
                                                            Effect.spawnWithDirection(constants[56], this.body.posX, this.body.posY, constants[4], (byte) constants[54]);
                                                        }
                                                    } else if (this.getType().version == constants[96] || this.getType().version == constants[98]) {
                                                        // The spawn point is shifted by facing minus the
                                                        // base step, so the projectile starts ahead of the
                                                        // monster on the side it faces.
                                                        Projectile.spawnGuided(this.posX + (this.facing - constants[4]) * constants[16], this.posY - constants[21], this.allied, this.power, this.getType().version, this.reward, this.timeLeft, this.body);
                                                    } else if (this.getType().version == constants[100]) {
                                                        Effect.spawnAttached(constants[132], this.body, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[104]) {
                                                        if (this.body == Hero.getPlayer()) {
                                                            Level.hudMode = constants[4];
                                                            Level.hudFlag = constants[1];
                                                        }

                                                        Effect.spawnAttached(constants[133], this.body, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[107]) {
                                                        Projectile.spawnGuided(this.posX + (this.facing - constants[4]) * constants[31], this.posY - constants[31], this.allied, this.power, this.getType().version, this.reward, this.timeLeft, this.body);
                                                    } else if (this.getType().version == constants[109] || this.getType().version == constants[110]) {
                                                        if (this.body == Hero.getPlayer()) {
                                                            Level.hudMode = constants[4];
                                                            Level.hudFlag = constants[1];
                                                        }

                                                        Effect.spawnAttached(constants[140], this.body, constants[5]);
                                                        Effect.spawn(constants[141], this.body.posX - constants[21], this.body.posY, constants[5]);
                                                        Effect.spawn(constants[141], this.body.posX + constants[21], this.body.posY, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[111] || this.getType().version == constants[112]) {
                                                        if (this.body == Hero.getPlayer()) {
                                                            Level.hudMode = constants[4];
                                                            Level.hudFlag = constants[1];
                                                        }

                                                        Effect.spawnAttached(constants[139], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[113] || this.getType().version == constants[114]) {
                                                        Projectile.spawnGuided(this.posX + (this.facing - constants[4]) * constants[16], this.posY - constants[21], this.allied, this.power, this.getType().version, this.reward, this.timeLeft, this.body);
                                                    } else if (this.getType().version == constants[115]) {
                                                        Effect.spawnAttached(constants[134], this.body, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[117] || this.getType().version == constants[118]) {
                                                        Effect.spawnAttached(constants[138], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[93]) {
                                                        Effect.spawn(constants[129], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[129], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[129], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[92]) {
                                                        Effect.spawn(constants[135], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[135], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[135], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[120]) {
                                                        Effect.spawn(constants[94], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[94], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[94], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[122]) {
                                                        Effect.spawn(constants[121], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[121], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[121], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[123]) {
                                                        Effect.spawn(constants[113], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[113], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[113], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[124]) {
                                                        Effect.spawn(constants[95], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[95], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[95], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[125]) {
                                                        Effect.spawn(constants[136], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[136], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[136], this.body, constants[4]);
                                                        Effect.spawnAttached(constants[127], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[128]) {
                                                        Effect.spawn(constants[137], this.body.posX + constants[6], this.body.posY, constants[4]);
                                                        Effect.spawn(constants[137], this.body.posX - constants[6], this.body.posY, constants[4]);
                                                        Effect.spawnAttached(constants[137], this.body, constants[4]);
                                                        Effect.spawnAttached(constants[78], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    }
                                                } else {
                                                    // Non-allied monsters always fire a guided
                                                    // projectile using altPower rather than power.
                                                    Projectile.spawnGuided(this.posX - constants[6], this.posY + this.facing * constants[11], this.allied, this.altPower, this.getType().version, this.reward, this.timeLeft, this.body);
                                                }

                                                // Every ranged path deactivates the monster after
                                                // firing, including the versions that already did
                                                // so.
                                                this.active = constants[1] != 0;
                                            } else {
                                                // In mid range the target is notified directly with
                                                // no effect.
                                                this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                this.active = constants[1] != 0;
                                            }
                                        } else if (this.animIndex == constants[4]) {
                                            if (MathUtil.abs(targetX - this.posX) < constants[25] && MathUtil.abs(targetY - this.posY) < constants[16]) {
                                                this.animSet.arrived = constants[4] != 0;
                                            } else if (this.allied) {
                                                // Allied shots start higher than non-allied ones by
                                                // a fixed offset.
                                                Projectile.spawnTargeted(this.posX - constants[6], this.posY + this.facing * constants[11] - constants[21], this.animSet);
                                            } else {
                                                Projectile.spawnTargeted(this.posX - constants[6], this.posY + this.facing * constants[11], this.animSet);
                                            }

                                            this.active = constants[1] != 0;
                                        }
                                    }
                                    // Facing is updated after movement so it points at the target
                                    // for the next tick.
                                    this.facing = this.posX < targetX ? constants[4] : constants[54];
                                } else if (this.hitPoints == constants[4]) {
                                    // Return phase, the same as the allied return above but
                                    // without resetting animFrame.
                                    if (maps[this.typeId].count != 0 && !this.blocked && !this.airborne && !this.attackable) {
                                        this.posX += (this.homeX - this.posX) / constants[2];
                                        this.posY += (this.groundY - this.posY) / constants[2];
                                    }

                                    if (MathUtil.abs(this.homeX - this.posX) < constants[6] && MathUtil.abs(this.groundY - this.posY) < constants[6]) {
                                        this.state = constants[5];
                                        this.hitPoints = constants[1];
                                        this.modeTimer = constants[1];
                                    }
                                }
                                break;
                            }
                            // jumpVelocity was not negative, so the jump update runs instead of
                            // the chase.
                            this.updateJump();
                            break;
                        }
                        // A leader or death animation is present, so the monster follows it
                        // instead of acting alone.
                        this.updateFollow();
                        break;
                    // A timed pause. Once the count passes a kind-dependent limit, it lifts the
                    // monster slightly and changes state.
                    case 4:
                        this.attacking = constants[1];
                        this.frame = constants[1];
                        this.hitPoints += constants[4];
                        if (this.hitPoints > constants[41] + this.kind % constants[6]) {
                            this.posY -= constants[5];
                            this.state = constants[6];
                            this.hitPoints = constants[1];
                        }
                        break;
                    case 5:
                        // Allied monsters cycle animFrame through tileData. A type without
                        // tileData throws here, and the catch leaves the frame as it was so
                        // updateFrame still runs.
                        try {
                            if (Game.frameCounter % constants[2] == 0 && this.allied) {
                                this.animFrame += constants[4];
                                if (this.animFrame > maps[this.typeId].tileData.length - constants[4]) {
                                    this.animFrame = constants[1];
                                }
                            }
                        } catch (Exception e) {}
                        this.attacking = constants[1];
                        this.updateFrame();
                        break;
                    case 6:
                        // Drop to the ground. Speed grows each tick, and posY is clamped to
                        // groundY on landing so the monster never sinks below it.
                        this.attacking = constants[1];
                        this.hitPoints += constants[4];
                        this.posY += this.hitPoints;
                        if (this.posY >= this.groundY) {
                            this.posY = this.groundY;
                            this.hitPoints = constants[1];
                            this.state = constants[6];
                        }
                        break;
                    case 7:
                        this.updateMovement2();
                        break;
                    case 8:
                        this.frame = constants[1];
                        break;
                    case 9:
                        // Plays the lookupC sequence and switches state once it returns the
                        // matching frame.
                        this.frame = this.lookupC(Game.frameCounter);
                        if (this.frame == constants[4]) {
                            this.state = constants[8];
                        }
                        break;
                    default:
                        break;
                }

                // Shared step after every state branch, skipped only by the out-of-bounds early
                // returns.
                this.moveTowardTargets();
                // A monster marked for reload is removed from the level once its health is gone.
                // Only those with positive power go back to the pool for reuse.
                if (this.needsReload && this.health <= 0) {
                    Level.objects.removeElement(this);
                    if (this.power > 0) {
                        MonsterPool.recycle(this);
                    }
                }

                // Children are cleaned up with the state as it is after this tick's changes.
                this.cleanupChildren((byte) constants[4], this.state);
            }
        }
    }
}
