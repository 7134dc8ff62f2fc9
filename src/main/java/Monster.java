/**
 * A monster on the map. Per-frame state machine: updateState runs the branch for the current state, then
 * the shared follow-up steps that come after the switch; the movement, attack and drawing methods
 * follow it (the first commit had them in Monster, Monster.2, Actor, Actor.2 and Minion).
 */
public final class Monster extends Entity {

    /**
     * Shared type table indexed by typeId. Each entry supplies the images, the tileData frame
     * cycle, the rows animation sets, the rooms and layers part layouts, count (the movement mode
     * that updateAI and the state 2 branch switch on), flags (the walk speed) and type (the
     * half-width of the patrol range around homeX). updateState and isOffScreen stop early on a
     * null entry; getType and the drawing code index it without a check.
     */
    public static LevelData[] maps;
    /**
     * Current hit points as set by place and takeHit. At or below zero, updateState forces the
     * state held in constants[4] at the start of each update unless kind equals constants[54]. It
     * also makes isAlive false and, with needsReload, removes the monster from GameScreen.units.
     * draw uses it as the numerator of the health bar.
     */
    public int health;
    /**
     * Maximum hit points given to place. draw divides health by it for the bar percentage, first
     * raising it to health when it is smaller, so a monster above its maximum shows a full bar
     * rather than one longer than the frame.
     */
    public int columnIndex;
    /**
     * World position. updateState tests it against GameScreen bounds scaled by constants[25] and
     * against tile flags, isOffScreen compares it with the view rectangle, and each movement
     * routine adds its per-frame step to it.
     */
    public int posX;
    public int posY;
    /**
     * Index of the image or part layout to draw this frame. Non-allied monsters use it to index
     * the type's images, allied ones its rooms. updateState and isOffScreen stop for a non-allied
     * monster whose frame lies past the end of images or names a null image.
     */
    private int frame;
    /**
     * Horizontal direction multiplier: the walking code adds speed times facing to posX and flips
     * it at the patrol edges. draw leaves the sprite untransformed only when it is positive, and
     * the part layouts mirror by it. Some attack paths set it to constants[1] instead of a
     * direction; the effect calls then turn a facing of zero into constants[54].
     */
    public int facing = Monster.constants[4];
    /**
     * Vertical direction multiplier for the hovering modes of updateAI; it flips when posY leaves
     * the band around groundY.
     */
    private int dirY = Monster.constants[4];
    /**
     * Selector for the switch in updateState. Zero means the monster is not on the map:
     * updateState does nothing, isAlive is false and isOffScreen takes its final constants[1]
     * result. place puts the monster into state 5.
     */
    public int state;
    /**
     * Used as a per-state working value rather than a health figure. The state 1 and state 6
     * branches treat it as vertical speed added to posY, the state 2 and state 4 branches count
     * frames in it, and the attack code uses zero for the approach phase and constants[4] for the
     * walk back home.
     */
    private int hitPoints;
    /**
     * Second per-state working value. It is the horizontal speed added to posX in state 1 and the
     * count of approach frames in the attack code, where a strike is forced once it passes
     * constants[13]. It is also the knock-back derived from a facing when the monster is thrown.
     */
    private int modeTimer;
    /**
     * Frames left before a tile bounce can fire again in state 1; set to constants[17] on each
     * bounce and counted down while the monster stays inside the playable area.
     */
    private int cooldown;
    /**
     * Centre of the patrol and attack range, set by place. Movement turns back, or an approach
     * ends, once posX passes homeX plus or minus the type's range, and the return phase walks back
     * to it.
     */
    public int homeX;
    /**
     * Resting height set by place: the falling state stops here, the hovering modes bounce in a
     * band around it, and the return phase walks back to it.
     */
    public int groundY;
    /**
     * Sprite width, used to size the health bar and to offset effects and icons sideways. draw
     * fills it from the first image while it is zero for a non-allied monster and sets it to
     * constants[41] on every frame for an allied one.
     */
    public int barWidth;
    /**
     * Sprite height counterpart of barWidth, filled the same way; the health bar, rank text and
     * status icons are drawn at fractions of it above posY.
     */
    public int barOffset;
    /**
     * Countdown handled by updateFrame. resetCooldown sets it, updateFrame lowers it by
     * constants[4] per frame and resolves the hit once it reaches zero, and most other state
     * branches clear it.
     */
    private int attacking;
    /**
     * Identifier that findById matches. Its remainders (kind % n) add a per-monster offset to
     * pause lengths and walk speeds, so monsters of one type do not move in lockstep. A kind equal
     * to constants[54] also keeps a monster out of the dead state when its health runs out.
     */
    public short kind;
    /**
     * Status flags. The state 1 branch clears all five each frame. blocked and attackable freeze
     * the walk frame in updateAI, airborne stops updateAI's movement, and the approach and return
     * steps test blocked, airborne and attackable. draw paints an icon for each of the last four,
     * while facingLeft only draws a marker above the bar.
     */
    public boolean facingLeft;
    public boolean blocked;
    public boolean jumpPressed;
    public boolean airborne;
    public boolean attackable;
    /**
     * Private and assigned only here, so the non-null test in updateState passes for every
     * instance.
     */
    private SyncVector events = new SyncVector();
    public int typeId;
    /**
     * Actor attacked in state 3 when animIndex is zero. It receives notifyEvent with reward,
     * timeLeft, allied and the type version. updateState delivers that notice and clears body when
     * the monster leaves state constants[3] with the notice still pending. A null body for three
     * particular types forces the state held in constants[8].
     */
    private Actor body;
    /**
     * Target point used instead of body when animIndex is constants[4]. Its targetX and targetY
     * are the aim, and a close strike sets its arrived flag.
     */
    private TargetPoint animSet;
    /**
     * reward and timeLeft are passed unchanged to notifyEvent and to the projectiles; timeLeft
     * also picks the bar colour in spriteForDirection.
     */
    public int reward;
    public int timeLeft;
    /**
     * Chooses the attack target source: zero for body, constants[4] for animSet. updateMovement
     * and updateAttackMovement copy it from aiPhase and use it to pick which rows entry to play.
     */
    private int animIndex;
    /**
     * power picks the rank label and the taller bar in draw, and a positive power sends a removed
     * monster to FrameState.recycle. altPower is the key findActive matches and the strength given
     * to guided projectiles fired by non-allied monsters.
     */
    public short power;
    public short altPower;
    /**
     * Chooses the animation source. Allied monsters take frames from tileData and rows and are
     * drawn from part layouts; the others index images directly.
     */
    public boolean allied;
    /**
     * Stamped by reset. draw shrinks the sprite of types constants[63] and constants[64] over the
     * next 1200 ms, and the state 1 branch waits the same 1200 ms before moving on, so the two
     * stay in step.
     */
    private long lastBlinkTime = 0L;
    /**
     * Position inside tileData or a rows entry. Each reader wraps it to constants[1] once it
     * reaches the array length.
     */
    private int animFrame = Monster.constants[1];
    public static Actor player;  // Global player reference
    /**
     * Shared extra delay added to lastTime. The state 2 branch only ends its pause once the clock
     * has passed lastTime plus this value.
     */
    private static long cooldownBase;
    /**
     * When set and health is at or below zero, updateState removes the monster from
     * GameScreen.units at the end of its update.
     */
    private boolean needsReload;
    /**
     * Marks an attack whose notice is still owed to body. Each strike path clears it. If the
     * monster leaves state constants[3] while it is still set, updateState delivers the notice
     * itself.
     */
    public boolean active = Monster.constants[4] != 0;
    /**
     * Clock time at which updateAI started a random pause; the state 2 branch measures
     * cooldownBase from it.
     */
    private long lastTime;
    /**
     * Actor followed by types at or above constants[147] in movement mode 4.
     */
    public Actor shadowAnim;
    /**
     * dying and edgeLeft latch a forced facing while shadowAnim is in action constants[4] or
     * constants[7]. Both are cleared whenever it is in any other action.
     */
    private boolean dying;
    private boolean edgeLeft;
    /**
     * Attacker recorded by takeHit. updateFrame uses its facing to turn away or to set the
     * knock-back, then clears it.
     */
    public Actor nextTarget;
    /**
     * When set, updateAI moves the monster straight into the thrown state at its next run. reset
     * sets it.
     */
    public boolean arrived;
    /**
     * leader and destination are pursuit targets set by setLeader and setDestination.
     * moveTowardTargets pulls a non-allied monster toward them and updateAttackMovement aims at
     * them. Each is cleared when it is reached.
     */
    private Monster leader;
    private Actor destination;
    /**
     * jumpVelocity, aiPhase and aiStep are set together by setSound. They hold the effect or
     * projectile id to fire, the rows entry to play, and whether to fire an effect (zero) or a
     * projectile (constants[4]). A negative jumpVelocity makes the state 3 branch use its built-in
     * strike instead of updateMovement.
     */
    private short jumpVelocity;
    private byte aiPhase;
    private byte aiStep;
    /**
     * Index into Actor.bobOffsets for the hover bob. draw advances it for four types and adds the
     * offset only while it is above constants[54]. updateAI sets it to constants[54] on frames
     * when it moves the monster vertically.
     */
    private byte animFrame2;
    /**
     * Per-type frame sequences indexed by typeId minus constants[55], read by lookupA, lookupB and
     * lookupC.
     */
    private static byte frameTableA[][];
    private static byte frameTableB[][];
    private static byte frameTableC[][];
    /**
     * Position in tileData for the allied drawing paths, advanced every constants[5]th frame
     * outside state constants[3].
     */
    private int frameCounter;
    /**
     * Table holding most of the numeric values the class uses, filled once by initConstants from
     * the static initializer. Branches and state codes compare against its entries by index.
     */
    private static int[] constants;


    /**
     * Advances the monster by one frame. After the drawability test it delivers any attack notice
     * still owed to body and forces the dead state when health is gone. It then runs the branch
     * for the current state, pursues leader or destination, drops a flagged dead monster from
     * GameScreen.units, and calls cleanupChildren. The two early returns in the state 1 branch
     * skip every one of those follow-up steps for that frame.
     */
    public final void updateState() {
        // Only update when the type and the current frame image exist and the state is set.
        int canUpdate;
        // canUpdate becomes constants[4] only when the type entry and its images exist and the
        // state is not zero. For non-allied monsters, frame must also name a non-null image inside
        // the images array. Allied monsters skip the frame test because they draw from part
        // layouts.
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
            // A monster of these three types with no body attached is put into the state held in
            // constants[8] before the switch runs.
            if (this.body == null && (this.typeId == constants[55] || this.typeId == constants[56]
                    || this.typeId == constants[57])) {
                this.state = constants[8];
            }

            if (this.events != null || maps[this.typeId].type == 0) {
                // Delivers a notice still owed from an attack once the monster has left state
                // constants[3]. body is notified and then cleared and active is dropped, so the
                // notice is not sent again on the next frame.
                if (this.state != constants[3] && this.active) {
                    if (this.body != null) {
                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                        this.body = null;
                    }
                    this.active = constants[1] != 0;
                }

                // Running out of health overrides whatever state was set, on every frame, for
                // every kind except constants[54].
                if (this.health <= 0 && this.kind != constants[54]) {
                    this.state = constants[4];
                }

                switch (this.state) {
                    case 1:
                        // In this branch every status flag is cleared. For all types except
                        // constants[63] and constants[64], hitPoints acts as a vertical speed that
                        // grows by constants[4] per frame and is added to posY. modeTimer is a
                        // sideways speed, adjusted below from the player's altitude.
                        this.facingLeft = constants[1] != 0;
                        this.blocked = constants[1] != 0;
                        this.jumpPressed = constants[1] != 0;
                        this.airborne = constants[1] != 0;
                        this.attackable = constants[1] != 0;
                        if (this.typeId != constants[63] && this.typeId != constants[64]) {
                            this.hitPoints += constants[4];
                            this.posY += this.hitPoints;

                            // The static player reference takes precedence. When it is unset, the
                            // hero returned by Actor.getPlayer() supplies the level instead. Both
                            // paths apply the same rule.
                            if (player == null) {
                                // The rule: when the altitude is above constants[65], every
                                // constants[10]th frame a sideways speed above constants[4] or
                                // below constants[54] grows in size by constants[6]. Otherwise,
                                // every constants[5]th frame such a speed moves back toward zero
                                // by constants[4]. Speeds between those two limits are left alone
                                // in both cases.
                                if (Actor.getPlayer() != null) {
                                    if (Actor.getPlayer().altitude > constants[65]) {
                                        if (MainCanvas.frameCounter % constants[10] == 0) {
                                            if (this.modeTimer > constants[4]) {
                                                this.modeTimer += constants[6];
                                            } else if (this.modeTimer < constants[54]) {
                                                this.modeTimer -= constants[6];
                                            }
                                        }
                                    } else if (MainCanvas.frameCounter % constants[5] == 0) {
                                        if (this.modeTimer > constants[4]) {
                                            this.modeTimer -= constants[4];
                                        } else if (this.modeTimer < constants[54]) {
                                            this.modeTimer += constants[4];
                                        }
                                    }
                                }
                            } else {
                                if (player.altitude > constants[65]) {
                                    if (MainCanvas.frameCounter % constants[10] == 0) {
                                        if (this.modeTimer > constants[4]) {
                                            this.modeTimer += constants[6];
                                        } else if (this.modeTimer < constants[54]) {
                                            this.modeTimer -= constants[6];
                                        }
                                    }
                                } else if (MainCanvas.frameCounter % constants[5] == 0) {
                                    if (this.modeTimer > constants[4]) {
                                        this.modeTimer -= constants[4];
                                    } else if (this.modeTimer < constants[54]) {
                                        this.modeTimer += constants[4];
                                    }
                                }
                            }

                            // The sideways speed is applied after the adjustment, so a change
                            // takes effect in the same frame.
                            this.posX += this.modeTimer;
                            // The frame in this state depends only on the type. Two types use
                            // constants[7], each listed group has a fixed frame, and any other
                            // type takes constants[11] when allied or constants[5] otherwise.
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

                            // posY must not exceed boundMaxY, and posX must lie between boundMinX
                            // and boundMaxX, all scaled by constants[25]. Otherwise the monster is
                            // reset and the update ends.
                            if (this.posY <= GameScreen.boundMaxY * constants[25]) {
                                if (this.posX >= GameScreen.boundMinX * constants[25] &&
                                        this.posX <= GameScreen.boundMaxX * constants[25]) {
                                    if (this.cooldown == 0) {
                                        // A bounce needs cooldown at zero and the tile under posX,
                                        // posY having every bit of constants[5] set. The vertical
                                        // speed is then reversed: it is replaced by constants[90]
                                        // when it exceeds constants[2] and negated otherwise.
                                        // cooldown is set to constants[17], so no second bounce
                                        // fires until it runs out.
                                        if ((TileMap.flagsAtPixel(this.posX, this.posY) & constants[5]) == constants[5]) {
                                            this.hitPoints = this.hitPoints > constants[2] ?
                                                    constants[90] : -this.hitPoints;
                                            this.cooldown = constants[17];
                                        }
                                    }

                                    if (this.cooldown > 0) {
                                        this.cooldown -= constants[4];
                                    }
                                } else {
                                    // Left the playable area: reset and skip the rest of this update.
                                    this.hitPoints = constants[1];
                                    this.modeTimer = constants[1];
                                    this.posX = this.posY = constants[1];
                                    // health is refilled from the type's size. frame is set to
                                    // constants[1] for types below constants[55] and taken from
                                    // lookupB for the rest.
                                    this.health = this.getType().size;
                                    this.state = constants[1];
                                    if (this.typeId < constants[55]) {
                                        this.frame = constants[1];
                                    } else {
                                        this.frame = this.lookupB(MainCanvas.frameCounter);
                                    }

                                    this.attacking = constants[1];
                                    return;
                                }
                            } else {
                                // Same reset when posY is past boundMaxY. Returning here skips
                                // moveTowardTargets, the removal check and cleanupChildren for
                                // this frame.
                                this.hitPoints = constants[1];
                                this.modeTimer = constants[1];
                                this.posX = this.posY = constants[1];
                                this.health = this.getType().size;
                                this.state = constants[1];
                                if (this.typeId < constants[55]) {
                                    this.frame = constants[1];
                                } else {
                                    this.frame = this.lookupB(MainCanvas.frameCounter);
                                }

                                this.attacking = constants[1];
                                return;
                            }
                        } else {
                            // Types constants[63] and constants[64] only wait here. 1200 ms after
                            // reset stamped lastBlinkTime they move to the state in constants[1],
                            // and draw shows their shrinking sprite over that same interval.
                            // Example: 700 ms after the stamp the state is kept.
                            if (System.currentTimeMillis() - this.lastBlinkTime > 1200L) {
                                this.state = constants[1];
                            }
                        }
                        break;
                    case 2:
                        // This branch is a pause. Allied types above constants[67] with tileData
                        // count frames in hitPoints, step animFrame every constants[5]th frame and
                        // wrap it at the end of tileData. They leave for constants[6] once the
                        // count passes constants[11] + kind % constants[11] and the clock has
                        // passed lastTime + cooldownBase.
                        this.attacking = constants[1];
                        if (this.allied && this.typeId > constants[67]) {
                            if (maps[this.typeId].tileData != null) {
                                this.hitPoints += constants[4];
                                if (MainCanvas.frameCounter % constants[5] == 0) {
                                    this.animFrame += constants[4];
                                }

                                if (this.animFrame >= maps[this.typeId].tileData.length) {
                                    this.animFrame = constants[1];
                                }

                                this.frame = maps[this.typeId].tileData[this.animFrame];
                                if (this.hitPoints > constants[11] + this.kind % constants[11] && System.currentTimeMillis() - (this.lastTime + cooldownBase) >= 0L) {
                                    this.state = constants[6];
                                    this.hitPoints = constants[1];
                                }
                            }
                        } else {
                            // Other monsters pick their pause frame by the type's movement mode.
                            // Modes 0 to 3 use a fixed or blinking frame and modes 4 and 5 a
                            // cycling one. Any other mode leaves the frame alone and never ends
                            // the pause from here.
                            switch (maps[this.typeId].count) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    if (this.typeId != constants[66] && this.typeId != constants[67]) {

                                        // Frame choice for modes 0 to 3. The two special types and
                                        // the listed types take constants[4], type constants[55]
                                        // takes constants[7], type constants[89] takes
                                        // constants[2], and every other type takes constants[1].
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
                                    if (this.hitPoints > constants[11] + this.kind % constants[11] && System.currentTimeMillis() - (this.lastTime + cooldownBase) >= 0L) {
                                        this.state = constants[6];
                                    }

                                    // Allied monsters reaching this branch blink between two
                                    // frames, switching as frameCounter % constants[91] passes
                                    // constants[4].
                                    if (this.allied) {
                                        this.frame = MainCanvas.frameCounter % constants[91] > constants[4] ? constants[1] : constants[4];
                                    }
                                    break;
                                case 4:
                                case 5:
                                    if (!this.allied) {
                                        if (this.typeId < constants[55]) {
                                            this.frame = MainCanvas.frameCounter % constants[2] > constants[4] ? constants[1] : constants[4];
                                        } else {
                                            this.frame = this.lookupA(MainCanvas.frameCounter);
                                        }
                                    } else {
                                        // Allied monsters show the tileData frame at animFrame;
                                        // nothing advances animFrame in this branch.
                                        this.frame = maps[this.typeId].tileData[this.animFrame];
                                    }

                                    // Modes 4 and 5 end the pause once the count exceeds kind %
                                    // constants[3], with no clock test.
                                    this.hitPoints += constants[4];
                                    if (this.hitPoints > this.kind % constants[3]) {
                                        this.state = constants[6];
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // This branch is the attack. With no leader or destination and a negative
                    // jumpVelocity, the built-in strike below runs. With no pursuit target and a
                    // jumpVelocity of zero or more, updateMovement plays the effect set by
                    // setSound. With a leader or destination, updateAttackMovement runs.
                    case 3:
                        if (this.leader == null && this.destination == null) {
                            if (this.jumpVelocity < 0) {
                                // Allied types above constants[67] with rows play
                                // rows[constants[4]] in the approach phase while far from the
                                // target, and rows[constants[1]] when near. They switch to the
                                // return phase when the chosen row wraps, and the return phase
                                // walks home. The break after this block skips the generic code
                                // below for these types, even when rows is missing.
                                if (this.allied && this.typeId > constants[67]) {
                                    if (maps[this.typeId].rows != null) {
                                        if (this.hitPoints == 0) {
                                            int targetX = constants[1];
                                            int targetY = constants[1];
                                            if (this.animIndex == 0) {
                                                targetX = this.body.x;
                                                targetY = this.body.y;
                                            } else if (this.animIndex == constants[4]) {
                                                targetX = this.animSet.targetX;
                                                targetY = this.animSet.targetY;
                                            }

                                            if (MainCanvas.frameCounter % constants[5] == 0) {
                                                this.animFrame += constants[4];
                                            }

                                            // Far means far on both axes: the horizontal gap is at
                                            // least constants[49] and the vertical gap at least
                                            // constants[11]. A target close on either axis uses
                                            // the near row.
                                            if (GameUtil.abs(targetX - this.posX) >= constants[49] && GameUtil.abs(targetY - this.posY) >= constants[11]) {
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
                                                // The return step moves a fraction of the remaining
                                                // gap. With a gap g, each frame adds g /
                                                // constants[2], truncated toward zero, so the
                                                // monster slows as it nears home and stops moving
                                                // once g is smaller than the divisor. Arrival is
                                                // tested with a tolerance of constants[6].
                                                this.posX += (this.homeX - this.posX) / constants[2];
                                                this.posY += (this.groundY - this.posY) / constants[2];
                                            }

                                            // Home reached: the monster goes back to the state in
                                            // constants[5] with the animation, the phase counter
                                            // and the step timer cleared.
                                            if (GameUtil.abs(this.homeX - this.posX) < constants[6] && GameUtil.abs(this.groundY - this.posY) < constants[6]) {
                                                this.state = constants[5];
                                                this.animFrame = constants[1];
                                                this.hitPoints = constants[1];
                                                this.modeTimer = constants[1];
                                            }
                                        }
                                    }
                                    break;
                                }

                                // Attack frames by type. Most remaining types alternate by
                                // frameCounter % constants[2], using constants[3] instead of
                                // constants[1] for movement mode constants[6]. A few cycle through
                                // cycleValue.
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
                                        this.frame = MainCanvas.frameCounter % constants[2] > constants[4] ? (maps[this.typeId].count == constants[6] ? constants[3] : constants[1]) : constants[4];
                                    } else {
                                        this.frame = this.cycleValue(MainCanvas.frameCounter);
                                    }
                                } else {
                                    this.frame = constants[7];
                                }

                                // Approach phase. The target is body for animIndex zero or animSet
                                // for constants[4]. For any other animIndex it stays at
                                // constants[1] on both axes.
                                if (this.hitPoints == 0) {
                                    int targetX = constants[1];
                                    int targetY = constants[1];
                                    if (this.animIndex == 0) {
                                        targetX = this.body.x;
                                        targetY = this.body.y;
                                    } else if (this.animIndex == constants[4]) {
                                        targetX = this.animSet.targetX;
                                        targetY = this.animSet.targetY;
                                    }

                                    // Once the monster is close horizontally, or for movement mode
                                    // zero, the attack pose frame replaces the one chosen above.
                                    if (GameUtil.abs(targetX - this.posX) < constants[25] || GameUtil.abs(targetX - this.posX) < constants[6] || maps[this.typeId].count == 0) {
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
                                            this.frame = this.cycleValue(MainCanvas.frameCounter);
                                        } else {
                                            this.frame = maps[this.typeId].images.length == constants[3] ? constants[1] : constants[3];
                                        }
                                    }

                                    // Allied monsters near horizontally, or in mode zero, take
                                    // frame constants[1] when the type has exactly constants[3]
                                    // images and constants[3] otherwise.
                                    if (this.allied && (GameUtil.abs(targetX - this.posX) < constants[49] || GameUtil.abs(targetX - this.posX) < constants[11] || maps[this.typeId].count == 0)) {
                                        this.frame = maps[this.typeId].images.length == constants[3] ? constants[1] : constants[3];
                                    }

                                    // Allied monsters then replace that frame with the next frame
                                    // of a rows entry, advancing on every frame and wrapping at
                                    // its end. The far or near row is chosen with the same
                                    // both-axes test used above.
                                    if (this.allied) {
                                        this.animFrame += constants[4];
                                        if (GameUtil.abs(targetX - this.posX) >= constants[49] && GameUtil.abs(targetY - this.posY) >= constants[11]) {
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

                                    // Reaching one of these three frames ends the approach, and
                                    // the strike below fires in the same frame.
                                    if (this.frame == constants[3] || this.frame == constants[7] || this.frame == constants[9]) {
                                        this.hitPoints = constants[4];
                                    }

                                    // The horizontal approach step is a 1/constants[3] share of
                                    // the gap. It is taken only in a moving mode, and only when
                                    // blocked is clear while airborne and attackable are both set.
                                    if (maps[this.typeId].count != 0 && !this.blocked && this.airborne && this.attackable) {
                                        this.posX += (targetX - this.posX) / constants[3];
                                    }

                                    // Passing homeX plus or minus the type's range on either side
                                    // ends the approach, so the chase is cut off at the patrol
                                    // range.
                                    if (this.posX > this.homeX + maps[this.typeId].type) {
                                        this.hitPoints = constants[4];
                                    }

                                    if (this.posX < this.homeX - maps[this.typeId].type) {
                                        this.hitPoints = constants[4];
                                    }

                                    // Only movement modes constants[2] and constants[6] track the
                                    // target vertically, by a 1/constants[21] share of the gap per
                                    // frame.
                                    if ((maps[this.typeId].count == constants[2] || maps[this.typeId].count == constants[6]) && !this.blocked) {
                                        this.posY += (targetY - this.posY) / constants[21];
                                    }

                                    // modeTimer counts approach frames. The strike fires when any
                                    // one of these holds: an allied monster is within
                                    // constants[49] by constants[16]; any monster is within
                                    // constants[13] on both axes; more than constants[13] frames
                                    // have passed; the approach has ended; or, for versions
                                    // constants[92] and constants[93], the near row has reached
                                    // index length minus constants[5].
                                    this.modeTimer += constants[4];
                                    if (this.allied && GameUtil.abs(targetX - this.posX) < constants[49] && GameUtil.abs(targetY - this.posY) < constants[16]
                                            || GameUtil.abs(targetX - this.posX) < constants[13] && GameUtil.abs(targetY - this.posY) < constants[13]
                                            || this.modeTimer > constants[13] || this.hitPoints == constants[4] || maps != null && maps[this.typeId].rows != null
                                            && this.animFrame == maps[this.typeId].rows[constants[1]].length - constants[5]
                                            && (this.getType().version == constants[92] || this.getType().version == constants[93])) {
                                        // Strike resolution. hitPoints is set to constants[4]
                                        // first, so the next frame starts the return phase
                                        // whichever branch runs below.
                                        this.hitPoints = constants[4];
                                        if (this.animIndex == 0) {
                                            if (this.allied && GameUtil.abs(targetX - this.posX) < constants[49] && GameUtil.abs(targetY - this.posY) < constants[16]) {
                                                // Close range: hit the target directly and show the matching effects.
                                                this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                this.active = constants[1] != 0;
                                                // Each version picks its own effects. An effect
                                                // aimed at the target uses spawn when body is to the
                                                // right of the monster, and spawnWithDirection with
                                                // constants[54] otherwise, so it faces the target.
                                                // Offsets of barWidth / constants[5] start it at the
                                                // sprite's edge.
                                                if (this.getType().version == constants[67]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[94], this.posX, this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[94], this.posX, this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[66]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[95], this.posX, this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[95], this.posX, this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[96]) {
                                                    Effect.spawnAttached(constants[97], this.body, constants[3]);
                                                } else if (this.getType().version == constants[98]) {
                                                    // When the target is the local player, some versions
                                                    // also change GameScreen.hudMode. In this version
                                                    // hudFlag is reset for any target.
                                                    if (this.body == Actor.getPlayer()) {
                                                        GameScreen.hudMode = constants[4];
                                                    }

                                                    GameScreen.hudFlag = constants[1];
                                                    // A row of three effects across the target, one at
                                                    // body.x and one constants[41] to each side, placed
                                                    // at groundY plus one tile.
                                                    Effect.spawn(constants[99], this.body.x, this.groundY + TileMap.tileSize, constants[5]);
                                                    Effect.spawn(constants[99], this.body.x - constants[41], this.groundY + TileMap.tileSize, constants[5]);
                                                    Effect.spawn(constants[99], this.body.x + constants[41], this.groundY + TileMap.tileSize, constants[5]);
                                                } else if (this.getType().version == constants[100]) {
                                                    if (this.body == Actor.getPlayer()) {
                                                        GameScreen.hudMode = constants[4];
                                                        GameScreen.hudFlag = constants[1];
                                                    }

                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[101], this.posX, this.posY - this.barOffset / constants[5] + constants[6], constants[4]);
                                                    } else {
                                                        Effect.spawn(constants[102], this.posX, this.posY - this.barOffset / constants[5] + constants[6], constants[4]);
                                                    }

                                                    // Effects placed half the body's height above
                                                    // body.y, spread like the row above.
                                                    Effect.spawn(constants[103], this.body.x, this.body.y - this.body.height / constants[5], constants[5]);
                                                    Effect.spawn(constants[103], this.body.x - constants[41], this.body.y - this.body.height / constants[5], constants[5]);
                                                    Effect.spawn(constants[103], this.body.x + constants[41], this.body.y - this.body.height / constants[5], constants[5]);
                                                } else if (this.getType().version == constants[104]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[105], this.posX + this.barWidth / constants[5], this.posY - this.barOffset / constants[5] - constants[6], constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[105], this.posX - this.barWidth / constants[5], this.posY - this.barOffset / constants[5] - constants[6], constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnAttached(constants[106], this.body, constants[5]);
                                                } else if (this.getType().version == constants[107]) {
                                                    if (this.body == Actor.getPlayer()) {
                                                        GameScreen.hudMode = constants[4];
                                                        GameScreen.hudFlag = constants[1];
                                                    }

                                                    Effect.spawnAttached(constants[108], this.body, constants[5]);
                                                } else if (this.getType().version == constants[109] || this.getType().version == constants[110]) {
                                                    if (this.body == Actor.getPlayer()) {
                                                        GameScreen.hudMode = constants[4];
                                                        GameScreen.hudFlag = constants[1];
                                                    }

                                                    // A burst around the target. One effect is attached
                                                    // to it; two more sit constants[41] up and across on
                                                    // each side, and two at constants[21] to either side
                                                    // at body.y.
                                                    Effect.spawnAttached(constants[129], this.body, constants[5]);
                                                    Effect.spawn(constants[130], this.body.x - constants[41], this.body.y - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.x + constants[41], this.body.y - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.x - constants[21], this.body.y, constants[5]);
                                                    Effect.spawn(constants[130], this.body.x + constants[21], this.body.y, constants[5]);
                                                } else if (this.getType().version == constants[111] || this.getType().version == constants[112]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[95], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[95], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }

                                                    // This effect takes the monster's own facing as its
                                                    // direction rather than the side the target is on.
                                                    Effect.spawnWithDirection(constants[131], this.posX, this.posY, constants[4], (byte) this.facing);
                                                    Effect.spawnAttached(constants[108], this.body, constants[4]);
                                                } else if (this.getType().version == constants[113] || this.getType().version == constants[114]) {
                                                    if (this.body == Actor.getPlayer()) {
                                                        GameScreen.hudMode = constants[4];
                                                        GameScreen.hudFlag = constants[1];
                                                    }

                                                    Effect.spawnAttached(constants[129], this.body, constants[5]);
                                                    Effect.spawn(constants[130], this.body.x - constants[41], this.body.y - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.x + constants[41], this.body.y - constants[41], constants[4]);
                                                    Effect.spawn(constants[130], this.body.x - constants[21], this.body.y, constants[5]);
                                                    Effect.spawn(constants[130], this.body.x + constants[21], this.body.y, constants[5]);
                                                } else if (this.getType().version == constants[115]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[116], this.posX + this.barWidth / constants[5], this.posY - constants[6], constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[116], this.posX - this.barWidth / constants[5], this.posY - constants[6], constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnAttached(constants[108], this.body, constants[4]);
                                                } else if (this.getType().version == constants[117] || this.getType().version == constants[118]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[119], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[119], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }

                                                    Effect.spawnAttached(constants[106], this.body, constants[4]);
                                                } else if (this.getType().version == constants[93]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[119], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[119], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[92]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[95], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[95], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[120]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[121], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[121], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[122]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[113], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[113], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[123]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[94], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[94], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[124]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[113], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[113], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[125]) {
                                                    // The second effect lands on the target, with its
                                                    // direction argument turned to constants[54] when
                                                    // the target is on the left.
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[126], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                        Effect.spawn(constants[127], this.body.x, this.body.y, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[126], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                        Effect.spawn(constants[127], this.body.x, this.body.y, constants[54]);
                                                    }
                                                } else if (this.getType().version == constants[128]) {
                                                    if (this.body.x > this.posX) {
                                                        Effect.spawn(constants[126], this.posX + this.barWidth / constants[5], this.posY, constants[4]);
                                                        Effect.spawn(constants[78], this.body.x, this.body.y, constants[4]);
                                                    } else {
                                                        Effect.spawnWithDirection(constants[126], this.posX - this.barWidth / constants[5], this.posY, constants[4], (byte) constants[54]);
                                                        Effect.spawn(constants[78], this.body.x, this.body.y, constants[54]);
                                                    }
                                                }
                                            } else if (GameUtil.abs(targetX - this.posX) >= constants[25] || GameUtil.abs(targetY - this.posY) >= constants[16]) {
                                                // Out of reach: attack from a distance.
                                                if (this.allied) {
                                                    // Allied ranged attacks either resolve at once, with
                                                    // effects on the target, active cleared and
                                                    // notifyEvent sent, or, for the guided versions,
                                                    // hand reward, timeLeft and body to
                                                    // Projectile.spawnGuided instead of notifying here.
                                                    // A guided shot starts offset horizontally by
                                                    // (facing - constants[4]) times a fixed distance,
                                                    // above posY.
                                                    if (this.getType().version == constants[67]) {
                                                        if (this.body.x > this.posX) {
                                                            Effect.spawn(constants[71], this.body.x, this.body.y, constants[4]);
                                                        } else {
                                                            Effect.spawnWithDirection(constants[71], this.body.x, this.body.y, constants[4], (byte) constants[54]);
                                                        }
                                                    } else if (this.getType().version == constants[66]) {
                                                        if (this.body.x > this.posX) {
                                                            Effect.spawn(constants[56], this.body.x, this.body.y, constants[4]);
                                                        } else {
                                                            Effect.spawnWithDirection(constants[56], this.body.x, this.body.y, constants[4], (byte) constants[54]);
                                                        }
                                                    } else if (this.getType().version == constants[96] || this.getType().version == constants[98]) {
                                                        Projectile.spawnGuided(this.posX + (this.facing - constants[4]) * constants[16], this.posY - constants[21], this.allied, this.power, this.getType().version, this.reward, this.timeLeft, this.body);
                                                    } else if (this.getType().version == constants[100]) {
                                                        Effect.spawnAttached(constants[132], this.body, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[104]) {
                                                        if (this.body == Actor.getPlayer()) {
                                                            GameScreen.hudMode = constants[4];
                                                            GameScreen.hudFlag = constants[1];
                                                        }

                                                        Effect.spawnAttached(constants[133], this.body, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[107]) {
                                                        Projectile.spawnGuided(this.posX + (this.facing - constants[4]) * constants[31], this.posY - constants[31], this.allied, this.power, this.getType().version, this.reward, this.timeLeft, this.body);
                                                    } else if (this.getType().version == constants[109] || this.getType().version == constants[110]) {
                                                        if (this.body == Actor.getPlayer()) {
                                                            GameScreen.hudMode = constants[4];
                                                            GameScreen.hudFlag = constants[1];
                                                        }

                                                        Effect.spawnAttached(constants[140], this.body, constants[5]);
                                                        Effect.spawn(constants[141], this.body.x - constants[21], this.body.y, constants[5]);
                                                        Effect.spawn(constants[141], this.body.x + constants[21], this.body.y, constants[5]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[111] || this.getType().version == constants[112]) {
                                                        if (this.body == Actor.getPlayer()) {
                                                            GameScreen.hudMode = constants[4];
                                                            GameScreen.hudFlag = constants[1];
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
                                                        // Three copies of one effect: one constants[6] to
                                                        // either side of the target and one attached to it.
                                                        Effect.spawn(constants[129], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[129], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[129], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[92]) {
                                                        Effect.spawn(constants[135], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[135], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[135], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[120]) {
                                                        Effect.spawn(constants[94], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[94], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[94], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[122]) {
                                                        Effect.spawn(constants[121], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[121], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[121], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[123]) {
                                                        Effect.spawn(constants[113], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[113], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[113], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[124]) {
                                                        Effect.spawn(constants[95], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[95], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[95], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[125]) {
                                                        Effect.spawn(constants[136], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[136], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[136], this.body, constants[4]);
                                                        Effect.spawnAttached(constants[127], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    } else if (this.getType().version == constants[128]) {
                                                        Effect.spawn(constants[137], this.body.x + constants[6], this.body.y, constants[4]);
                                                        Effect.spawn(constants[137], this.body.x - constants[6], this.body.y, constants[4]);
                                                        Effect.spawnAttached(constants[137], this.body, constants[4]);
                                                        Effect.spawnAttached(constants[78], this.body, constants[4]);
                                                        this.active = constants[1] != 0;
                                                        this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                    }
                                                } else {
                                                    // Non-allied monsters fire a guided projectile
                                                    // carrying altPower as its strength. It starts
                                                    // vertically offset from posY by facing times
                                                    // constants[11].
                                                    Projectile.spawnGuided(this.posX - constants[6], this.posY + this.facing * constants[11], this.allied, this.altPower, this.getType().version, this.reward, this.timeLeft, this.body);
                                                }

                                                // Cleared on every ranged path, so updateState does
                                                // not send the notice a second time.
                                                this.active = constants[1] != 0;
                                            } else {
                                                // Within reach but not the allied close case: the
                                                // plain hit is delivered directly.
                                                this.body.notifyEvent(this.reward, this.timeLeft, this.allied, this.getType().version);
                                                this.active = constants[1] != 0;
                                            }
                                        } else if (this.animIndex == constants[4]) {
                                            if (GameUtil.abs(targetX - this.posX) < constants[25] && GameUtil.abs(targetY - this.posY) < constants[16]) {
                                                this.animSet.arrived = constants[4] != 0;
                                            } else if (this.allied) {
                                                Projectile.spawnTargeted(this.posX - constants[6], this.posY + this.facing * constants[11] - constants[21], this.animSet);
                                            } else {
                                                Projectile.spawnTargeted(this.posX - constants[6], this.posY + this.facing * constants[11], this.animSet);
                                            }

                                            this.active = constants[1] != 0;
                                        }
                                    }
                                    // Facing is recomputed after the strike logic, on every
                                    // approach frame, toward the target's side.
                                    this.facing = this.posX < targetX ? constants[4] : constants[54];
                                } else if (this.hitPoints == constants[4]) {
                                    if (maps[this.typeId].count != 0 && !this.blocked && !this.airborne && !this.attackable) {
                                        this.posX += (this.homeX - this.posX) / constants[2];
                                        this.posY += (this.groundY - this.posY) / constants[2];
                                    }

                                    if (GameUtil.abs(this.homeX - this.posX) < constants[6] && GameUtil.abs(this.groundY - this.posY) < constants[6]) {
                                        this.state = constants[5];
                                        this.hitPoints = constants[1];
                                        this.modeTimer = constants[1];
                                    }
                                }
                                break;
                            }
                            // A jumpVelocity of zero or more: updateMovement handles the whole
                            // attack with the effect set by setSound.
                            this.updateMovement();
                            break;
                        }
                        // A leader or destination is set: updateAttackMovement plays the attack
                        // toward it.
                        this.updateAttackMovement();
                        break;
                    case 4:
                        // This branch holds frame constants[1] while hitPoints counts up each
                        // frame. Once it exceeds constants[41] + kind % constants[6], posY is
                        // lifted by constants[5], the state becomes constants[6] and the counter
                        // restarts. reset and updateFrame set hitPoints to constants[146] when
                        // they throw the monster.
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
                        // updateAI still runs.
                        try {
                            if (MainCanvas.frameCounter % constants[2] == 0 && this.allied) {
                                this.animFrame += constants[4];
                                if (this.animFrame > maps[this.typeId].tileData.length - constants[4]) {
                                    this.animFrame = constants[1];
                                }
                            }
                        } catch (Exception e) {}
                        this.attacking = constants[1];
                        this.updateAI();
                        break;
                    case 6:
                        // A fall to groundY. The vertical speed grows by constants[4] per frame
                        // and is added to posY, so the fall accelerates. On reaching or passing
                        // groundY the monster is clamped to it, the speed is zeroed and the state
                        // set to constants[6].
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
                        // updateFrame counts down attacking and resolves the hit when it runs out.
                        this.updateFrame();
                        break;
                    case 8:
                        this.frame = constants[1];
                        break;
                    case 9:
                        // Plays the lookupC sequence and switches state once it returns the
                        // matching frame, or at once when no sequence table exists.
                        this.frame = this.lookupC(MainCanvas.frameCounter);
                        if (this.frame == constants[4] || frameTableC == null) {
                            this.state = constants[8];
                        }
                        break;
                    default:
                        break;
                }

                // Follow-up steps for every branch that did not return early. Pursuit runs first,
                // then the removal of a flagged dead monster, recycled through FrameState when
                // power is positive, then cleanupChildren with the state just set.
                this.moveTowardTargets();
                if (this.needsReload && this.health <= 0) {
                    GameScreen.units.removeElement(this);
                    if (this.power > 0) {
                        FrameState.recycle(this);
                    }
                }

                this.cleanupChildren((byte) constants[4], this.state);
            }
        }
    }

    /**
     * Starts a stagger only when hit points remain: attacking is set to constants[2] frames for
     * updateFrame to count down, and the state becomes constants[9]. takeHit calls it after
     * storing the attacker.
     */
    public final void resetCooldown() {
		if (health > 0) {
			attacking = constants[2];
			state = constants[9];
		}
	}

	// resets the AI counters and picks the initial animation frame based on monster type
	public final void setBody(Actor body) {
		active = constants[4] != 0;
		this.body = body;
		hitPoints = constants[1];
		modeTimer = constants[1];
		state = constants[3];
		if (typeId == constants[66] || typeId == constants[67]) {
			animFrame = constants[1];
		} else if (typeId == constants[55] || typeId == constants[68] || typeId == constants[58] || typeId == constants[56]) {
			animFrame = constants[7];
		} else if (typeId == constants[142] || typeId == constants[143] || typeId == constants[144] || typeId == constants[145]) {
			animFrame = constants[5];
		} else if (typeId == constants[57]) {
			animFrame = constants[9];
		} else if (typeId == constants[72] || typeId == constants[74] || typeId == constants[75] || typeId == constants[77] || typeId == constants[76]) {
			animFrame = constants[3];
		} else if (typeId == constants[73] || typeId == constants[80] || typeId == constants[88]) {
			animFrame = constants[2];
		} else if (typeId == constants[87] || typeId == constants[55] || typeId == constants[57] || typeId == constants[68] || typeId == constants[56] || typeId == constants[89]) {
			animFrame = cycleValue(MainCanvas.frameCounter);
		} else {
			animFrame = constants[1];
		}
		animIndex = constants[1];
	}

	// attaches a behavior and resets the AI counters
	public final void setBehavior(TargetPoint behavior) {
		this.animSet = behavior;
		hitPoints = constants[1];
		modeTimer = constants[1];
		state = constants[3];
		animIndex = constants[4];
	}

	// updates the frame, facing direction, and state based on type version
	private void updateFrame() {
		if (ChatHistory.muted) {
			return;
		}
		frame = (allied ? (getType().version == constants[128] ? constants[10] :
				(getType().version == constants[125] ? constants[10] :
						(getType().version == constants[107] ? constants[2] :
								(getType().version == constants[115] ? constants[13] :
										constants[11])))) : constants[5]);
		if (getType().version == constants[66] || getType().version == constants[67]) {
			frame = constants[3];
		} else if (getType().version == constants[111]) {
			frame = constants[14];
		} else if (getType().version == constants[142] || getType().version == constants[80] ||
				getType().version == constants[143] || getType().version == constants[144] ||
				getType().version == constants[145]) {
			frame = constants[3];
		} else if (getType().version == constants[55] || getType().version == constants[68] ||
				getType().version == constants[58] || getType().version == constants[56] ||
				getType().version == constants[69]) {
			frame = constants[9];
		} else if (getType().version == constants[78] || getType().version == constants[79]) {
			frame = constants[7];
		} else if (getType().version == constants[72] || getType().version == constants[71] ||
				getType().version == constants[74] || getType().version == constants[59]) {
			frame = constants[2];
		} else if (getType().version == constants[89]) {
			frame = constants[11];
		} else if (getType().version == constants[73]) {
			frame = constants[6];
		} else if (getType().version == constants[57]) {
			frame = constants[8];
		}
		attacking -= constants[4];
		if (attacking <= 0) {
			if (nextTarget != null && arrived || health == 0) {
				state = constants[4];
				modeTimer = (nextTarget.facing << constants[3]);
				hitPoints = constants[146];
				cooldown = constants[1];
			} else {
				state = constants[6];
				if (nextTarget != null) {
					facing = -nextTarget.facing;
					if (GameUtil.abs(posX - nextTarget.x) < constants[25]) {
						state = constants[5];
					}
				}
				cooldown = (modeTimer = (hitPoints = constants[1]));
				attacking = constants[1];
			}
			nextTarget = null;
		} else if (maps[typeId].count != 0 && posX > homeX - maps[typeId].type) {
			maps[typeId].getClass();
		}
	}

	// moves toward the body while acting, then back to the home position
	private void updateMovement() {
		if (hitPoints == 0) {
			int idleFrame = constants[1];
			int correctType = constants[1];
			int targetX = body.x;
			int targetY = body.y;
			animIndex = aiPhase;
			// facing is turned toward the body only for types with positive flags. The effect
			// direction below is constants[54] when facing is zero and constants[4] otherwise.
			if (maps[typeId].flags > 0) {
				facing = (posX >= targetX ? constants[1] : constants[4]);
			}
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
				// Fired on a single index, so the effect (aiStep zero) or the projectile (aiStep
				// constants[4] with jumpVelocity above constants[54]) goes off once per pass
				// through the row.
				if (animFrame == maps[typeId].rows[animIndex].length - constants[4]) {
					if (aiStep == 0) {
						Effect.spawnWithDirection(jumpVelocity, targetX, targetY, constants[4], (byte) ((facing == 0) ? constants[54] : constants[4]));
					} else if (aiStep == constants[4] && jumpVelocity > constants[54]) {
						Projectiles.launch(jumpVelocity, targetX, targetY, (byte) constants[4], (short) constants[54], ((facing == 0) ? constants[54] : constants[4]));
					}
				}
				frame = maps[typeId].rows[aiPhase][animFrame];
			} else {
				Effect.spawnWithDirection(jumpVelocity, targetX, targetY, constants[4], (byte) ((facing == 0) ? constants[54] : constants[4]));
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
			if (GameUtil.abs(homeX - posX) < constants[6] && GameUtil.abs(groundY - posY) < constants[6]) {
				state = constants[5];
				animFrame = (hitPoints = constants[1]);
				modeTimer = constants[1];
			}
		}
	}

	// integer distance between two points, square root via Newton's method
	public static int distance(int x1, int y1, int x2, int y2) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		int squared;
		if ((squared = dx * dx + dy * dy) <= 0) {
			return constants[1];
		}
		int next = (squared + constants[4]) / constants[5];
		int sqrt;
		do {
			sqrt = next;
			next = next / constants[5] + squared / (next * constants[5]);
		} while (Math.abs(sqrt - next) > constants[4]);
		return next;
	}

	// moves the monster by its movement mode, turns it at the edges of its range and picks its frame
	private void updateAI() {
		try {
			if (ChatHistory.muted) {
				return;
			}
			if (arrived) {
				state = constants[4];
				modeTimer = (nextTarget.facing << constants[3]);
				hitPoints = constants[146];
				cooldown = constants[1];
			}
			if (airborne) {
				return;
			}
			if (blocked || attackable) {
				frame = constants[1];
				return;
			}
			int attackRange;
			// Mode zero: the monster stands on frame constants[1]; type constants[68] also
			// switches to the state in constants[10].
			if ((attackRange = maps[typeId].count) == 0) {
				if (typeId == constants[68]) {
					state = constants[10];
				}
				frame = constants[1];
				return;
			}
			if (attackRange == 1 || attackRange == 2 || attackRange == 3) {
				int patrolRange;
				// Walk speed comes from the type's flags. A speed of exactly constants[4] moves
				// only on frames where frameCounter % constants[5] is not constants[4]. A speed
				// above constants[5] gets kind % constants[5] added. A smaller speed loses
				// constants[4] on those same frames.
				if ((patrolRange = maps[typeId].flags) == constants[4]) {
					if (MainCanvas.frameCounter % constants[5] == constants[4]) {
						return;
					}
				} else if (patrolRange > constants[5]) {
					patrolRange = (byte) (patrolRange + kind % constants[5]);
				} else if (MainCanvas.frameCounter % constants[5] == constants[4] && maps[typeId].flags != 0) {
					patrolRange = (byte) (patrolRange - constants[4]);
				}
				posX += patrolRange * facing;
				// GameUtil.randomRange draws a value between constants[1] and the range. A draw
				// equal to type / constants[3] starts a pause in the state in constants[5] and
				// stamps lastTime, which the pause branch of updateState compares with
				// cooldownBase.
				if (GameUtil.randomRange(constants[1], maps[typeId].type) == maps[typeId].type / constants[3]) {
					state = constants[5];
					lastTime = System.currentTimeMillis();
				}
				// Past either edge of homeX plus or minus the range the monster turns around.
				// Types constants[55] and constants[58] also switch to the state in constants[10]
				// and reset hitPoints.
				if (posX > homeX + maps[typeId].type) {
					facing = constants[54];
					if (typeId == constants[55] || typeId == constants[58]) {
						state = constants[10];
						hitPoints = constants[1];
					}
				} else if (posX < homeX - maps[typeId].type) {
					facing = constants[4];
					if (typeId == constants[55] || typeId == constants[58]) {
						state = constants[10];
						hitPoints = constants[1];
					}
				}
				// Allied monsters take their patrol frame from tileData at animFrame; this method
				// itself never advances animFrame.
				if (!allied) {
					if (typeId < constants[55]) {
						// Low type ids alternate between two frames using the frame counter;
						// higher ids use lookupA.
						frame = ((MainCanvas.frameCounter % constants[2] > constants[4]) ? constants[1] : constants[4]);
					} else {
						frame = lookupA(MainCanvas.frameCounter);
					}
				} else {
					frame = maps[typeId].tileData[animFrame];
				}
			} else {
				// Hover mode for types below constants[147]: one step, flags + kind %
				// constants[5], drives both axes. The vertical move happens when frameCounter %
				// constants[11] exceeds constants[5], except for four types that draw bobs on its
				// own. It sets animFrame2 to constants[54], so draw adds no bob offset that frame.
				if (attackRange == 4) {
					if (typeId < constants[147]) {
						int patrolRange;
						byte verticalStep;
						patrolRange = (verticalStep = (byte) (maps[typeId].flags + kind % constants[5]));
						posX += patrolRange * facing;
						if (MainCanvas.frameCounter % constants[11] > constants[5]) {
							if (typeId != constants[148] && typeId != constants[149] && typeId != constants[150] && typeId != constants[151]) {
								animFrame2 = (byte) constants[54];
								posY += verticalStep * dirY;
							}
						}
						if (posX > homeX + maps[typeId].type) {
							facing = constants[54];
							if (typeId == constants[56] || typeId == constants[57]) {
								state = constants[10];
							}
							hitPoints = constants[1];
						} else if (posX < homeX - maps[typeId].type) {
							facing = constants[4];
							if (typeId == constants[56] || typeId == constants[57]) {
								state = constants[10];
							}
							hitPoints = constants[1];
						}
						// Vertical band: when posY exceeds groundY + constants[25] the direction
						// turns to constants[54]. When it falls under groundY - (constants[21] +
						// frameCounter % constants[11]) the direction turns to constants[4]. The
						// frame-counter term moves the upper edge every frame, so the turning
						// points vary.
						if (posY > groundY + constants[25]) {
							dirY = constants[54];
						} else if (posY < groundY - (constants[21] + MainCanvas.frameCounter % constants[11])) {
							dirY = constants[4];
						}
						if (allied) {
							frame = maps[typeId].tileData[animFrame];
						} else if (typeId < constants[55]) {
							frame = ((MainCanvas.frameCounter % constants[2] > constants[4]) ? constants[1] : constants[4]);
						} else {
							frame = lookupA(MainCanvas.frameCounter);
						}
					} else if (shadowAnim != null) {
						int step = maps[typeId].flags;
						byte verticalStep = maps[typeId].flags;
						if (shadowAnim.action != constants[4] && shadowAnim.action != constants[7]) {
							if (distance(posX, posY, shadowAnim.x, shadowAnim.y) > maps[typeId].type) {
								step = (byte) (maps[typeId].flags + constants[5]);
							}
						}
						step = (byte) (step + kind % constants[5]);
						verticalStep += kind % constants[5];
						if (shadowAnim.action == constants[4] || shadowAnim.action == constants[7]) {
							if (posX - homeX >= maps[typeId].type) {
								dying = constants[4] != 0;
								edgeLeft = constants[1] != 0;
							} else if (homeX - posX >= maps[typeId].type) {
								edgeLeft = constants[4] != 0;
								dying = constants[1] != 0;
							}
						} else {
							edgeLeft = constants[1] != 0;
							dying = constants[1] != 0;
							if (posX <= homeX + maps[typeId].type) {
								if (posX < homeX - maps[typeId].type) {
									facing = constants[4];
									if (typeId == constants[56] || typeId == constants[57]) {
										state = constants[10];
									}
									hitPoints = constants[1];
								}
							} else {
								facing = constants[54];
								if (typeId == constants[56] || typeId == constants[57]) {
									state = constants[10];
								}
								hitPoints = constants[1];
							}
						}
						if (dying) {
							facing = constants[54];
						}
						if (edgeLeft) {
							facing = constants[4];
						}
						posX += step * facing;
						if (MainCanvas.frameCounter % constants[11] > constants[5]) {
							if (typeId != constants[148] && typeId != constants[149] && typeId != constants[150] && typeId != constants[151]) {
								animFrame2 = (byte) constants[54];
								posY += verticalStep * dirY;
							}
						}
						if (posY > groundY + constants[25]) {
							dirY = constants[54];
						} else if (posY < groundY - (constants[21] + MainCanvas.frameCounter % constants[11])) {
							dirY = constants[4];
						}
						if (!allied) {
							if (typeId < constants[55]) {
								frame = ((MainCanvas.frameCounter % constants[2] > constants[4]) ? constants[1] : constants[4]);
							} else {
								frame = lookupA(MainCanvas.frameCounter);
							}
						}
					}
				} else if (attackRange == 5) {
					// Swoop mode. The horizontal step is flags + kind % constants[5], and the
					// vertical step is that plus (frameCounter + kind) % constants[5]. At an edge
					// the monster turns and enters the state in constants[5], or constants[10] for
					// two types.
					int patrolRange;
					patrolRange = (byte) (maps[typeId].flags + kind % constants[5]);
					posX += patrolRange * facing;
					patrolRange = (byte) (patrolRange + (MainCanvas.frameCounter + kind) % constants[5]);
					if (MainCanvas.frameCounter % constants[11] > constants[5]) {
						posY += patrolRange * dirY;
					}
					if (posX > homeX + maps[typeId].type) {
						facing = constants[54];
						if (typeId == constants[56] || typeId == constants[57]) {
							state = constants[10];
						} else {
							state = constants[5];
						}
						hitPoints = constants[1];
					} else if (posX < homeX - maps[typeId].type) {
						facing = constants[4];
						if (typeId == constants[56] || typeId == constants[57]) {
							state = constants[10];
						} else {
							state = constants[5];
						}
						hitPoints = constants[1];
					}
					if (posY > groundY + constants[25]) {
						dirY = constants[54];
					} else if (posY < groundY - (constants[21] + MainCanvas.frameCounter % constants[11])) {
						dirY = constants[4];
					}
					// On a tile with flag constants[5] the direction always turns to
					// constants[54]. On frames where frameCounter % constants[11] is above
					// constants[6], the monster also lands: posY snaps to the cell origin and the
					// state becomes constants[2].
					if (TileMap.hasFlag(posX, posY, constants[5])) {
						if (MainCanvas.frameCounter % constants[11] > constants[6]) {
							posY = TileMap.cellOrigin(posY);
							state = constants[2];
							hitPoints = constants[1];
						}
						dirY = constants[54];
					}
					if (!allied) {
						if (typeId < constants[55]) {
							frame = ((MainCanvas.frameCounter % constants[2] > constants[4]) ? constants[3] : constants[4]);
						} else {
							frame = lookupA(MainCanvas.frameCounter);
						}
					} else {
						frame = maps[typeId].tileData[animFrame];
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	// returns the MonsterInfo type record for this monster
	public final LevelData getType() {
		return maps[typeId];
	}

	// returns false when this monster lies outside the view or has no frame to draw
	public final boolean isOffScreen() {
		if (posX < GameScreen.x) {
			return constants[1] != 0;
		}
		if (posX > GameScreen.x + GameScreen.width) {
			return constants[1] != 0;
		}
		if (posY < GameScreen.y) {
			return constants[1] != 0;
		}
		if (posY > GameScreen.y + GameScreen.height + constants[31]) {
			return constants[1] != 0;
		}
		if (maps[typeId] == null) {
			return constants[1] != 0;
		}
		if (!allied) {
			if (frame >= maps[typeId].images.length) {
				return constants[1] != 0;
			}
			if (maps[typeId].images[frame] == null) {
				return constants[1] != 0;
			}
			if (typeId == constants[56] || typeId == constants[57] || typeId == constants[59]) {
				if (state == constants[8]) {
					return constants[1] != 0;
				}
			} else if (typeId == constants[68] && (frame == constants[4] || frame == 0)) {
				return constants[1] != 0;
			}
		}
		if (state != 0) {
			return constants[4] != 0;
		}
		return constants[1] != 0;
	}

    /**
     * Picks the bar fill colour from timeLeft: constants[169] up to constants[4], constants[170]
     * at constants[5], constants[171] at constants[3], and constants[169] for any other value.
     * draw passes the result to setColor.
     */
    public final int spriteForDirection() {
        if (timeLeft <= constants[4]) {
            return constants[169];
        } else if (timeLeft == constants[5]) {
            return constants[170];
        } else {
            return timeLeft == constants[3] ? constants[171] : constants[169];
        }
    }

    /**
     * Called by takeHit when no hit points remain. health is set to constants[1] and lastBlinkTime
     * is stamped, which starts the 1200 ms timed draw and wait. arrived is set in both branches,
     * so updateAI throws the monster at its next run. With no attacker recorded it is thrown at
     * once, with knock-back equal to its own facing negated and shifted left by constants[5].
     * takeHit clears nextTarget first, so calls from there always take this second branch.
     */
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

    /**
     * Pursuit target read by moveTowardTargets and updateAttackMovement; cleared when reached.
     */
    public final void setLeader(Monster unit) {
        leader = unit;
    }

    /**
     * When both are set, destination replaces leader as the aim in updateAttackMovement.
     */
    public final void setDestination(Actor nexttarget) {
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
                        || (GameUtil.abs(deltaX) < constants[21] && GameUtil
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
                        Projectiles.launch(jumpVelocity,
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
                int deltaX = destination.x - posX;
                int deltaY = destination.y - posY;
                posX += (deltaX / constants[2]);
                posY += (deltaY / constants[2]);
                facing = (posX >= destination.x) ? constants[1]
                        : constants[4];
                if (destination.state == constants[6]
                        || destination.state == constants[15]
                        || (GameUtil.abs(deltaX) < constants[21] && GameUtil
                                .abs(deltaY) < constants[21])) {
                    if (aiStep == 0) {
                        Effect
                                .spawn(jumpVelocity == constants[54] ? constants[172]
                                        : jumpVelocity,
                                        destination.x,
                                        destination.y,
                                        facing == 0 ? constants[54]
                                                : constants[4]);
                    } else if (aiStep == constants[4]
                            && jumpVelocity > constants[54]) {
                        Projectiles.launch(jumpVelocity,
                                destination.x,
                                destination.y,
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

    /**
     * Only stores the values; updateMovement, updateAttackMovement and moveTowardTargets fire them
     * later.
     */
    public final void setSound(short sound, byte action, byte repeat) {
        jumpVelocity = sound;
        aiPhase = action;
        aiStep = repeat;
    }

    /**
     * Spawns one effect attached to the player for the listed typeIds. Types constants[117] and
     * constants[118], and type constants[92], attach theirs to body instead. Any other type spawns
     * nothing.
     */
    public final void playSoundForType() {
        if (typeId == constants[100]) {
            Effect.spawnAttached(constants[132],
                    Actor.getPlayer(), constants[4]);
        } else if (typeId == constants[98]) {
            Effect.spawnAttached(constants[99], Actor.getPlayer(),
                    constants[4]);
        } else if (typeId == constants[104]) {
            Effect.spawnAttached(constants[106],
                    Actor.getPlayer(), constants[4]);
        } else if (typeId == constants[107]) {
            Effect.spawnAttached(constants[108],
                    Actor.getPlayer(), constants[4]);
        } else if (typeId == constants[109] || typeId == constants[110]) {
            Effect.spawnAttached(constants[140],
                    Actor.getPlayer(), constants[5]);
        } else if (typeId == constants[111] || typeId == constants[112]) {
            Effect.spawnAttached(constants[139],
                    Actor.getPlayer(), constants[4]);
        } else if (typeId == constants[113] || typeId == constants[114]) {
            Effect.spawnAttached(constants[139],
                    Actor.getPlayer(), constants[4]);
        } else if (typeId == constants[115]) {
            Effect.spawnAttached(constants[134], Actor.getPlayer(),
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

    /**
     * Callers reach it only for typeId at or above constants[55], the first row of the table. The
     * value wraps by the row length, so any frame count maps to a frame. Six types get
     * constants[1] whatever the table holds.
     */
    private int lookupA(int value) {
        // No code builds the three frame tables; like lookupB and lookupC, give frame 0 without them.
        if (frameTableA == null) return constants[1];
        int normalized = value
                % frameTableA[typeId - constants[55]].length;
        return typeId != constants[120] && typeId != constants[122]
                && typeId != constants[123] && typeId != constants[124]
                && typeId != constants[125] && typeId != constants[128] ? frameTableA[typeId
                - constants[55]][normalized]
                : constants[1];
    }

    /**
     * Same row scheme as lookupA. Any failure, such as a missing table or a typeId without a row,
     * yields constants[1].
     */
    private int lookupB(int value) {
        try {
            value %= frameTableB[typeId - constants[55]].length;
            return frameTableB[typeId - constants[55]][value];
        } catch (Exception e) {
            return constants[1];
        }
    }

    /**
     * Hard-coded frame cycles for seven types, stepped by value % constants[6]. A type not listed,
     * or a remainder with no case (type constants[71] lists four), returns constants[1].
     */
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

    /**
     * Same row scheme and fallback as lookupB, over the third table.
     */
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
                targetX = destination.x;
                targetY = destination.y;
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
                                .spawnWithDirection(jumpVelocity == constants[54] ? constants[172]
                                        : jumpVelocity,
                                        targetX,
                                        targetY,
                                        constants[4],
                                        (byte) (facing == 0 ? constants[54]
                                                : constants[4]));
                    } else if (aiStep == constants[4]
                            && jumpVelocity > constants[54]) {
                        Projectiles.launch(jumpVelocity,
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
            if (GameUtil.abs(homeX - posX) < constants[6]
                    && GameUtil.abs(groundY - posY) < constants[6]) {
                state = constants[5];
                animFrame = constants[1];
                hitPoints = constants[1];
                modeTimer = constants[1];
            }
        }
    }

    /**
     * The newest match wins, since units is scanned from the end. Null entries are skipped, but
     * every other element is cast to Monster, so the list must hold only Monster objects. No match
     * returns null.
     */
    public static Monster findById(int baseid) {
        for (int i = GameScreen.units.size()
                - constants[4]; i >= 0; i--) {
            Monster unit;
            if ((unit = (Monster) GameScreen.units.elementAt(i)) != null
                    && unit.kind == baseid) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Draws the front parts (non-zero vertexPixels) of the current part layout from the type's
     * first image. Outside state constants[3], every constants[5]th frame the layout index steps
     * through tileData. Each part is drawn with transform constants[5] at x - (tx + qw). Any
     * exception is printed with the typeId, and the rest of the draw is abandoned.
     */
    public final void render(ScaledGraphics gunit, int x, int y) {
        try {
            if (MainCanvas.frameCounter % constants[5] == 0 && state != constants[3]) {
                frameCounter = frameCounter + constants[4];
                // frameCounter wraps to constants[1] after the last tileData index.
                if (frameCounter > getType().tileData.length - constants[4]) {
                    frameCounter = constants[1];
                }
                frame = getType().tileData[frameCounter];
            }
            VertexData baset = getType().rooms[frame];
            for (int i = constants[1]; i < baset.vertexXs.length; i++) {
                if (baset.vertexPixels[i] != 0) {
                    Insets module = getType().layers[baset.vertexWidths[i]];
                    int qx = module.left;
                    int qy = module.top;
                    int qw = module.right;
                    int qh = module.bottom;
                    int tx = baset.vertexXs[i];
                    int ty = (int) baset.vertexYs[i];
                    // Clamp the source rectangle to the sheet: an origin past the edge is reset to
                    // constants[1], and a size running past the edge is cut. Example: sheet width
                    // 100, qx 90 and qw 20 give qw 10.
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
            System.err.println(TextCodec.decryptString("") + typeId);
        }
    }

    /**
     * Back-layer counterpart of render: draws the parts whose vertexPixels is zero, with the same
     * clamping and placement, and does not advance the frame.
     */
    public final void renderBehind(ScaledGraphics gunit, int x,
                                   int y) {
        try {
            VertexData baset = getType().rooms[frame];
            for (int i = constants[1]; i < baset.vertexXs.length; i++) {
                if (baset.vertexPixels[i] == 0) {
                    Insets module = getType().layers[baset.vertexWidths[i]];
                    int qx = module.left;
                    int qy = module.top;
                    int qw = module.right;
                    int qh = module.bottom;
                    int tx = baset.vertexXs[i];
                    int ty = (int) baset.vertexYs[i];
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
            System.err.println(TextCodec.decryptString("")
                    + typeId);
        }
    }

    /**
     * Draws the monster only when isOffScreen returns true. It applies the bob offset, draws the
     * sprite as a timed shrink, a part layout or a whole image, then adds the health bar for the
     * focused monster, and the rank label and status icons.
     */
    public final void draw(ScaledGraphics graphics) {
        if (this.isOffScreen()) {
            int drawY = this.posY;
            // Four types bob continuously: animFrame2 steps through Actor.bobOffsets and wraps.
            // For other types it stays where updateAI left it.
            if (this.typeId == constants[148] || this.typeId == constants[149] || this.typeId == constants[150] || this.typeId == constants[151]) {
                this.animFrame2 = (byte) (this.animFrame2 + constants[4]);
                if (this.animFrame2 > (Actor.bobOffsets.length - constants[4])) {
                    this.animFrame2 = (byte) constants[1];
                }
            }
            if (this.animFrame2 > constants[54]) {
                drawY += Actor.bobOffsets[this.animFrame2];
            }
            LevelData spriteType = maps[this.typeId];
            // For non-allied monsters, barWidth and barOffset are measured from the first image
            // while they are zero. Allied monsters use constants[41] for both.
            if (!this.allied) {
                if (this.barWidth == 0) {
                    this.barWidth = ScaledGraphics.getImageWidth(spriteType.images[constants[1]]);
                }
                if (this.barOffset == 0) {
                    this.barOffset = ScaledGraphics.getImageHeight(spriteType.images[constants[1]]);
                }
            } else {
                this.barWidth = constants[41];
                this.barOffset = constants[41];
            }
            this.renderOverlay(graphics, this.posX, drawY, constants[1]);
            try {
                // A positive facing draws untransformed and any other facing uses transform
                // constants[5]; type constants[152] is never transformed.
                int flip = this.facing > 0 ? constants[1] : constants[5];
                if (this.typeId == constants[152]) {
                    flip = constants[1];
                }
                if ((this.typeId == constants[63] || this.typeId == constants[64]) && this.state == constants[4]) {
                    // The sprite is cut shorter in steps as time passes since lastBlinkTime
                    long currentTimeMillis = System.currentTimeMillis();
                    // Each band shows less of the image from its top. Example: 600 ms after the
                    // stamp falls in the second band and shows constants[3]/constants[6] of the
                    // height. From 1200 ms on, nothing is drawn.
                    if (currentTimeMillis - this.lastBlinkTime < 400L) {
                        graphics.drawRegion(spriteType.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(spriteType.images[this.frame]), ScaledGraphics.getImageHeight(spriteType.images[this.frame]), flip, this.posX, drawY, GameConfig.spawnRow);
                    } else if (currentTimeMillis - this.lastBlinkTime < 800L) {
                        graphics.drawRegion(spriteType.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(spriteType.images[this.frame]), constants[3] * ScaledGraphics.getImageHeight(spriteType.images[this.frame]) / constants[6], flip, this.posX, drawY, GameConfig.spawnRow);
                    } else if (currentTimeMillis - this.lastBlinkTime < 1200L) {
                        graphics.drawRegion(spriteType.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(spriteType.images[this.frame]), ScaledGraphics.getImageHeight(spriteType.images[this.frame]) / constants[3], flip, this.posX, drawY, GameConfig.spawnRow);
                    }
                    // An overlay sprite cycles through three atlas regions by frameCounter %
                    // constants[8].
                    if (MainCanvas.frameCounter % constants[8] < constants[5]) {
                        SpriteAtlas.drawRegion(graphics, constants[153], this.posX, drawY, constants[1], GameConfig.spawnRow);
                    } else if (MainCanvas.frameCounter % constants[8] < constants[2]) {
                        SpriteAtlas.drawRegion(graphics, constants[154], this.posX, drawY, constants[1], GameConfig.spawnRow);
                    } else if (MainCanvas.frameCounter % constants[8] < constants[7]) {
                        SpriteAtlas.drawRegion(graphics, constants[155], this.posX, drawY, constants[1], GameConfig.spawnRow);
                    }
                } else if (this.allied) {
                    if (this.getType().rooms != null) {
                        // Allied types below constants[147] draw every part of rooms[frame]
                        // without clamping. A positive facing uses no transform at posX plus the
                        // part offset; any other facing uses transform constants[5] at posX minus
                        // it.
                        if (this.typeId < constants[147]) {
                            VertexData layout = this.getType().rooms[this.frame];
                            for (int idx = constants[1]; idx < layout.vertexXs.length; ++idx) {
                                LevelData type = this.getType();
                                byte layer = layout.vertexWidths[idx];
                                Insets rect = type.layers[layer];
                                if (this.facing > 0) {
                                    graphics.drawRegion(this.getType().images[constants[1]], rect.left, rect.top, rect.right, rect.bottom, constants[1], this.posX + layout.vertexXs[idx], drawY + layout.vertexYs[idx] - constants[4], constants[21]);
                                    continue;
                                }
                                graphics.drawRegion(this.getType().images[constants[1]], rect.left, rect.top, rect.right, rect.bottom, constants[5], this.posX - layout.vertexXs[idx], drawY + layout.vertexYs[idx] - constants[4], constants[25]);
                            }
                        } else {
                            // Other allied types draw their front parts with per-part mirroring,
                            // advancing frame through tileData as render does, and then drawTiles
                            // draws the back parts.
                            ScaledGraphics graphicsCopy = graphics;
                            Monster self = this;


                            try {
                                if (MainCanvas.frameCounter % constants[5] == 0 && self.state != constants[3]) {
                                    self.frameCounter = self.frameCounter + constants[4];
                                    if (self.frameCounter > self.getType().tileData.length - constants[4]) {
                                        self.frameCounter = constants[1];
                                    }
                                    self.frame = self.getType().tileData[self.frameCounter];
                                }

                                VertexData tileFrame = self.getType().rooms[self.frame];

                                for (int idx = constants[1]; idx < tileFrame.vertexXs.length; ++idx) {
                                    if (tileFrame.vertexPixels[idx] != 0) {
                                        LevelData type = self.getType();
                                        byte layer = tileFrame.vertexWidths[idx];
                                        Insets rect = type.layers[layer];
                                        int srcX = rect.left;
                                        int srcY = rect.top;
                                        int srcWidth = rect.right;
                                        int srcHeight = rect.bottom;
                                        int offsetX = tileFrame.vertexXs[idx];
                                        short offsetY = tileFrame.vertexYs[idx];
                                        // Clamp the source region to the image bounds
                                        if (srcX > self.getType().images[constants[1]].getWidth()) {
                                            srcX = constants[1];
                                        }

                                        if (srcY > self.getType().images[constants[1]].getHeight()) {
                                            srcY = constants[1];
                                        }

                                        if (srcX + srcWidth > self.getType().images[constants[1]].getWidth()) {
                                            srcWidth = self.getType().images[constants[1]].getWidth() - srcX;
                                        }

                                        if (srcY + srcHeight > self.getType().images[constants[1]].getHeight()) {
                                            srcHeight = self.getType().images[constants[1]].getHeight() - srcY;
                                        }

                                        // A part flagged constants[4] in vertexHeights is drawn
                                        // with transform constants[5]. Facing constants[4] inverts
                                        // each part's transform. A transformed part then shifts
                                        // right by its width; an untransformed one is mirrored
                                        // around posX. Example: offsetX 6 and width 10 give
                                        // offsetX -16, covering the mirror of 6 to 16.
                                        int transform = tileFrame.vertexHeights[idx] == constants[4] ? constants[5] : constants[1];
                                        if (self.facing == constants[4]) {
                                            if (transform == constants[5]) {
                                                transform = constants[1];
                                                offsetX += srcWidth;
                                            } else {
                                                transform = constants[5];
                                                offsetX = -(offsetX + srcWidth);
                                            }
                                        }

                                        graphicsCopy.drawRegion(self.getType().images[constants[1]], srcX, srcY, srcWidth, srcHeight, transform, self.posX + offsetX, self.posY + offsetY, constants[1]);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.err.println(new StringBuilder(TextCodec.decryptString("")).append(self.typeId).toString());
                            }

                            this.drawTiles(graphics);
                        }
                    }
                } else if (this.typeId == constants[55] && this.state != constants[8]) {
                    graphics.drawRegion(spriteType.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(spriteType.images[this.frame]), ScaledGraphics.getImageHeight(spriteType.images[this.frame]), flip, this.posX, drawY, GameConfig.spawnRow);
                } else {
                    graphics.drawRegion(spriteType.images[this.frame], constants[1], constants[1], ScaledGraphics.getImageWidth(spriteType.images[this.frame]), ScaledGraphics.getImageHeight(spriteType.images[this.frame]), flip, this.posX, drawY, GameConfig.spawnRow);
                }
                this.render(graphics, this.posX, drawY, constants[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int barY = drawY;
            int maxHp;
            int percent;
            int width;
            int barHeight;
            int fillWidth;
            // Health bar is shown only for the current target
            if (Actor.getPlayer().focus != null && Actor.getPlayer().focus.equals(this) && this.state != constants[4]) {
                if (this.allied) {
                    if ((maxHp = this.columnIndex) < this.health) {
                        maxHp = this.health;
                    }

                    percent = (int) ((long) this.health * 100L / maxHp);
                    width = this.barWidth;
                    barHeight = constants[2];
                    // Ranked monsters (power constants[4], constants[5] or constants[3]) and
                    // allied ones get the taller constants[7] bar, widened by width /
                    // constants[5]. 2 is then added to the width.
                    if (this.power == constants[4] || this.power == constants[5] || this.power == constants[3] || this.allied) {
                        barHeight = constants[7];
                        width += width / constants[5];
                    }

                    width += 2;
                    // The fill width is width * percent / constants[60], raised to constants[5]
                    // when smaller, so a nearly empty bar still shows a sliver.
                    if ((fillWidth = width * percent / constants[60]) < constants[5]) {
                        fillWidth = constants[5];
                    }

                    // Types constants[109] and constants[115] draw their bar constants[21] higher.
                    if (this.typeId == constants[109] || this.typeId == constants[115]) {
                        barY = drawY - constants[21];
                    }

                    // The background, the fill in the timeLeft colour and an outline in
                    // constants[1] all use the same rectangle centred on posX. Two types show an
                    // atlas sprite instead of a bar.
                    if (this.typeId != constants[94] && this.typeId != constants[121]) {
                        graphics.setColor(constants[156]);
                        graphics.fillRect(this.posX - width / constants[5] - constants[4], barY - this.barOffset - constants[13], width, barHeight);
                        graphics.setColor(this.spriteForDirection());
                        graphics.fillRect(this.posX - width / constants[5] - constants[4], barY - this.barOffset - constants[13], fillWidth, barHeight);
                        graphics.setColor(constants[1]);
                        graphics.drawRect(this.posX - width / constants[5] - constants[4], barY - this.barOffset - constants[13], width, barHeight);
                    } else {
                        SpriteAtlas.drawRegion(graphics, constants[157], this.posX, barY - this.barOffset, constants[1], constants[34]);
                    }
                } else {
                    if ((maxHp = this.columnIndex) < this.health) {
                        maxHp = this.health;
                    }

                    percent = (int) ((long) this.health * 100L / maxHp);
                    width = this.barWidth;
                    // Non-allied types above constants[93] start from barWidth / constants[5]
                    // instead of the full width.
                    if (this.typeId > constants[93]) {
                        width = this.barWidth / constants[5];
                    }

                    barHeight = constants[2];
                    if (this.power == constants[4] || this.power == constants[5] || this.power == constants[3] || this.allied) {
                        barHeight = constants[7];
                        width += width / constants[5];
                    }

                    width += 2;
                    if ((fillWidth = width * percent / constants[60]) < constants[5]) {
                        fillWidth = constants[5];
                    }

                    if (this.typeId == constants[109] || this.typeId == constants[115]) {
                        barY = drawY - constants[21];
                    }

                    if (this.typeId != constants[94] && this.typeId != constants[121]) {
                        graphics.setColor(constants[156]);
                        graphics.fillRect(this.posX - width / constants[5] - constants[4], barY - this.barOffset - constants[13], width, barHeight);
                        graphics.setColor(this.spriteForDirection());
                        graphics.fillRect(this.posX - width / constants[5] - constants[4], barY - this.barOffset - constants[13], fillWidth, barHeight);
                        graphics.setColor(constants[1]);
                        graphics.drawRect(this.posX - width / constants[5] - constants[4], barY - this.barOffset - constants[13], width, barHeight);
                    } else {
                        SpriteAtlas.drawRegion(graphics, constants[157], this.posX, barY - this.barOffset, constants[1], constants[34]);
                    }
                }

                // The rank label is Texts.rankNames[power] for the three rank values, in the
                // accent font for constants[3]. facingLeft adds a marker above it.
                if (this.power > 0) {
                    if (this.power == constants[4]) {
                        BitmapFont.defaultFont.drawGlyphsShadowed(graphics, Texts.rankNames[this.power], this.posX, barY - this.barOffset - constants[27], constants[5], BitmapFont.shadowColor);
                    } else if (this.power == constants[5]) {
                        BitmapFont.defaultFont.drawGlyphsShadowed(graphics, Texts.rankNames[this.power], this.posX, barY - this.barOffset - constants[27], constants[5], BitmapFont.shadowColor);
                    } else if (this.power == constants[3]) {
                        BitmapFont.accentFont.drawGlyphsShadowed(graphics, Texts.rankNames[this.power], this.posX, barY - this.barOffset - constants[27], constants[5], BitmapFont.shadowColor);
                    }

                    if (this.facingLeft) {
                        SpriteAtlas.drawRegion(graphics, constants[158], this.posX, barY - this.barOffset - constants[29], constants[1], constants[34]);
                    }
                } else if (this.facingLeft) {
                    SpriteAtlas.drawRegion(graphics, constants[158], this.posX, barY - this.barOffset - constants[16], constants[1], constants[34]);
                }
            } else if (this.power > 0) {
                if (this.power == constants[4]) {
                    BitmapFont.defaultFont.drawGlyphsShadowed(graphics, Texts.rankNames[this.power], this.posX, drawY - this.barOffset - constants[21], constants[5], BitmapFont.shadowColor);
                } else if (this.power == constants[5]) {
                    BitmapFont.defaultFont.drawGlyphsShadowed(graphics, Texts.rankNames[this.power], this.posX, drawY - this.barOffset - constants[21], constants[5], BitmapFont.shadowColor);
                } else if (this.power == constants[3]) {
                    BitmapFont.accentFont.drawGlyphsShadowed(graphics, Texts.rankNames[this.power], this.posX, drawY - this.barOffset - constants[21], constants[5], BitmapFont.shadowColor);
                }

                if (this.facingLeft) {
                    SpriteAtlas.drawRegion(graphics, constants[158], this.posX, drawY - this.barOffset - constants[23], constants[1], constants[34]);
                }
            } else if (this.facingLeft) {
                SpriteAtlas.drawRegion(graphics, constants[158], this.posX, drawY - this.barOffset - constants[6], constants[1], constants[34]);
            }

            // Status icons: blocked alternates two sprites on alternate frames, airborne shows
            // one, attackable cycles three, and jumpPressed moves four sprites around the sprite.
            if (this.blocked) {
                if (MainCanvas.frameCounter % constants[5] == 0) {
                    SpriteAtlas.drawRegion(graphics, constants[159], this.posX, drawY - this.barOffset / constants[5], constants[1], constants[3]);
                } else {
                    SpriteAtlas.drawRegion(graphics, constants[160], this.posX, drawY - this.barOffset / constants[5], constants[1], constants[3]);
                }
            }

            if (this.airborne) {
                SpriteAtlas.drawRegion(graphics, constants[161], this.posX, drawY, constants[1], constants[34]);
            }

            if (this.attackable) {
                // Remainders zero and constants[4] show constants[164], constants[5] and
                // constants[3] show constants[163], constants[2] and constants[6] show
                // constants[162]; any other remainder draws nothing.
                if ((percent = MainCanvas.frameCounter % constants[7]) != 0 && percent != constants[4]) {
                    if (percent != constants[5] && percent != constants[3]) {
                        if (percent == constants[2] || percent == constants[6]) {
                            SpriteAtlas.drawRegion(graphics, constants[162], this.posX, drawY - this.barOffset - constants[6], constants[1], constants[3]);
                        }
                    } else {
                        SpriteAtlas.drawRegion(graphics, constants[163], this.posX, drawY - this.barOffset - constants[6], constants[1], constants[3]);
                    }
                } else {
                    SpriteAtlas.drawRegion(graphics, constants[164], this.posX, drawY - this.barOffset - constants[6], constants[1], constants[3]);
                }
            }

            if (this.jumpPressed) {
                // Over each constants[17]-frame cycle, four remainders each place a sprite at the
                // left upper side, the right top, the left base and the right upper side. Other
                // remainders draw nothing.
                if ((percent = MainCanvas.frameCounter % constants[17]) == 0) {
                    SpriteAtlas.drawRegion(graphics, constants[165], this.posX - this.barWidth / constants[5], drawY - this.barOffset + this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[4]) {
                    SpriteAtlas.drawRegion(graphics, constants[166], this.posX - this.barWidth / constants[5], drawY - this.barOffset + this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[5]) {
                    SpriteAtlas.drawRegion(graphics, constants[167], this.posX - this.barWidth / constants[5], drawY - this.barOffset + this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[3]) {
                    SpriteAtlas.drawRegion(graphics, constants[168], this.posX - this.barWidth / constants[5], drawY - this.barOffset + this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[2]) {
                    SpriteAtlas.drawRegion(graphics, constants[165], this.posX + this.barWidth / constants[5], drawY - this.barOffset, constants[1], constants[3]);
                } else if (percent == constants[6]) {
                    SpriteAtlas.drawRegion(graphics, constants[166], this.posX + this.barWidth / constants[5], drawY - this.barOffset, constants[1], constants[3]);
                } else if (percent == constants[7]) {
                    SpriteAtlas.drawRegion(graphics, constants[167], this.posX + this.barWidth / constants[5], drawY - this.barOffset, constants[1], constants[3]);
                } else if (percent == constants[9]) {
                    SpriteAtlas.drawRegion(graphics, constants[168], this.posX + this.barWidth / constants[5], drawY - this.barOffset, constants[1], constants[3]);
                } else if (percent == constants[8]) {
                    SpriteAtlas.drawRegion(graphics, constants[165], this.posX - this.barWidth / constants[5], drawY, constants[1], constants[3]);
                } else if (percent == constants[10]) {
                    SpriteAtlas.drawRegion(graphics, constants[166], this.posX - this.barWidth / constants[5], drawY, constants[1], constants[3]);
                } else if (percent == constants[11]) {
                    SpriteAtlas.drawRegion(graphics, constants[167], this.posX - this.barWidth / constants[5], drawY, constants[1], constants[3]);
                } else if (percent == constants[12]) {
                    SpriteAtlas.drawRegion(graphics, constants[168], this.posX - this.barWidth / constants[5], drawY, constants[1], constants[3]);
                } else if (percent == constants[13]) {
                    SpriteAtlas.drawRegion(graphics, constants[165], this.posX + this.barWidth / constants[5], drawY - this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[14]) {
                    SpriteAtlas.drawRegion(graphics, constants[166], this.posX + this.barWidth / constants[5], drawY - this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[15]) {
                    SpriteAtlas.drawRegion(graphics, constants[167], this.posX + this.barWidth / constants[5], drawY - this.barOffset / constants[2], constants[1], constants[3]);
                } else if (percent == constants[16]) {
                    SpriteAtlas.drawRegion(graphics, constants[168], this.posX + this.barWidth / constants[5], drawY - this.barOffset / constants[2], constants[1], constants[3]);
                }
            }
        }

    }

  /**
   * Back-part pass for the allied layout path. It skips parts with non-zero vertexPixels, clamps
   * each source rectangle to the sheet, and mirrors by the part's own flag and by facing, as the
   * front pass in draw does. Errors are printed with the typeId.
   */
  private void drawTiles(ScaledGraphics bufferG) {
    try {

			VertexData f=this.getType().rooms[this.frame];
			for ( int i=constants[1]; i<f.vertexXs.length; i++ ) {
				if ( f.vertexPixels[i]!=0 ) continue;
				Insets b=this.getType().layers[f.vertexWidths[i]];
				int x1=b.left;
				int y1=b.top;
				
				int x2=b.right;
				int y2=b.bottom;
				
				int transX=f.vertexXs[i];
				int transY=f.vertexYs[i];
				// Keep the source region inside the sheet image
				if ( x1>this.getType().images[constants[1]].getWidth() ) x1=constants[1];
				if ( y1>this.getType().images[constants[1]].getHeight() ) y1=constants[1];
				
				if ( x1+x2>this.getType().images[constants[1]].getWidth() ) x2=this.getType().images[constants[1]].getWidth()-x1;
				if ( y1+y2>this.getType().images[constants[1]].getHeight() ) y2=this.getType().images[constants[1]].getHeight()-y1;
				
				int flipType = f.vertexHeights[i] == constants[4] ? constants[5] : constants[1];
				// Mirror the tile when facing the other way
				if ( this.facing==constants[4] ) {
					if ( flipType==constants[5] ) {
						flipType=constants[1];
						transX+=x2;
					}
					else {
						flipType=constants[5];
						transX=-(transX+x2);
					}
				}
				
				bufferG.drawRegion ( this.getType().images[constants[1]],x1,y1,x2,y2,flipType,this.posX+transX,this.posY+transY,constants[1] );
			}
			
			
			
    }
    catch ( Exception e ) {
      e.printStackTrace();
      System.err.println(new StringBuilder(TextCodec.decryptString("")).append(this.typeId).toString());
    }
  }

  /**
   * Returns the newest non-allied monster whose altPower equals id, scanning from the end, or null
   * when there is none.
   */
  public static Monster findActive ( int id ) {
    for ( int i = GameScreen.units.size()-constants[4];i>=0;i-- ) {
      Monster o = ( Monster ) GameScreen.units.elementAt(i);
      if ( o!=null && o.altPower==id && (!o.allied) ) {
        return o;
      }
      
    }
    return null;
  }

  // Fills the constant table used throughout the class
  private static void initConstants() {
    constants = new int[175];
    constants[0] = 0x4d ^ 0x78;
    constants[1] = (0x44 ^ 0xd) & ~(0xe1 ^ 0xa8);
    constants[2] = " ".length() << (" ".length() << " ".length());
    constants[3] = "   ".length();
    constants[4] = " ".length();
    constants[5] = " ".length() << " ".length();
    constants[6] = 0x20 ^ 0x25;
    constants[7] = "   ".length() << " ".length();
    constants[8] = " ".length() << "   ".length();
    constants[9] = 0x6b ^ 0x6c;
    constants[10] = 0xcf ^ 0xc6;
    constants[11] = (1 ^ 4) << " ".length();
    constants[12] = 0x46 ^ 0x4d;
    constants[13] = "   ".length() << (" ".length() << " ".length());
    constants[14] = 0x9a ^ 0x97;
    constants[15] = (0x7f ^ 0x78) << " ".length();
    constants[16] = 0x36 ^ 0x39;
    constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[18] = 0xd6 ^ 0xc7;
    constants[19] = (0x5f ^ 0x56) << " ".length();
    constants[20] = 0x42 ^ 0x51;
    constants[21] = (0x89 ^ 0x8c) << (" ".length() << " ".length());
    constants[22] = 0xb3 ^ 0xa6;
    constants[23] = (0x8a ^ 0x81) << " ".length();
    constants[24] = 0xd4 ^ 0xc3;
    constants[25] = "   ".length() << "   ".length();
    constants[26] = 0x6a ^ 0x73;
    constants[27] = (0x33 ^ 0x3e) << " ".length();
    constants[28] = 0x9a ^ 0x81;
    constants[29] = (0x3d ^ 0x3a) << (" ".length() << " ".length());
    constants[30] = 5 ^ 0x18;
    constants[31] = (3 ^ 0xc) << " ".length();
    constants[32] = 0x33 ^ 0x2c;
    constants[33] = " ".length() << (0x1c ^ 0x19);
    constants[34] = 0xba ^ 0x9b;
    constants[35] = (0x88 ^ 0x99) << " ".length();
    constants[36] = 0x4e ^ 0x6d;
    constants[37] = (0x4c ^ 0x45) << (" ".length() << " ".length());
    constants[38] = 0x1e ^ 0x3b;
    constants[39] = (0x4a ^ 0x59) << " ".length();
    constants[40] = 0x80 ^ 0xa7;
    constants[41] = (0x3a ^ 0x3f) << "   ".length();
    constants[42] = 0x66 ^ 0x4f;
    constants[43] = (0xb5 ^ 0xa0) << " ".length();
    constants[44] = 0x84 ^ 0xaf;
    constants[45] = (0x3a ^ 0x31) << (" ".length() << " ".length());
    constants[46] = 0xbe ^ 0x93;
    constants[47] = (0x7f ^ 0x68) << " ".length();
    constants[48] = 0x67 ^ 0x48;
    constants[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[50] = 0x73 ^ 0x42;
    constants[51] = (0x2f ^ 0x36) << " ".length();
    constants[52] = 0x7c ^ 0x4f;
    constants[53] = (0x7c ^ 0x71) << (" ".length() << " ".length());
    constants[54] = -" ".length();
    constants[55] = (0x23 ^ 0x36) << "   ".length();
    constants[56] = 40 + 66 - 3 + 76;
    constants[57] = 162 + 148 - 281 + 146;
    constants[58] = 99 + 31 - 107 + 154;
    constants[59] = (0x7c ^ 0x19) << " ".length();
    constants[60] = (5 ^ 0x1c) << (" ".length() << " ".length());
    constants[61] = (0x3e ^ 0x43) << (" ".length() << (" ".length() << " ".length()));
    constants[62] = 632 + 199 - 523 + 567 << (" ".length() << " ".length());
    constants[63] = (0x73 ^ 0x42) << " ".length();
    constants[64] = 0x2f ^ 0x4c;
    constants[65] = (0xb9 ^ 0xb0) << "   ".length();
    constants[66] = 7 + 116 - 91 + 177;
    constants[67] = (0x38 ^ 0x51) << " ".length();
    constants[68] = (0x57 ^ 0x5c) << (" ".length() << (" ".length() << " ".length()));
    constants[69] = (0x33 ^ 0x1e) << (" ".length() << " ".length());
    constants[70] = 164 + 141 - 167 + 53;
    constants[71] = (0xe0 ^ 0xb9) << " ".length();
    constants[72] = 94 + 79 - 25 + 33;
    constants[73] = 132 + 25 - -4 + 22;
    constants[74] = 81 + 98 - 107 + 113;
    constants[75] = (0x62 ^ 0x4d) << (" ".length() << " ".length());
    constants[76] = "   ".length() << ("   ".length() << " ".length());
    constants[77] = (0x7a ^ 0x1b) << " ".length();
    constants[78] = 41 + 15 - -38 + 79;
    constants[79] = (5 ^ 0x12) << "   ".length();
    constants[80] = (0xcd ^ 0x98) << " ".length();
    constants[81] = 129 + 38 - 31 + 59;
    constants[82] = (0x7b ^ 0x4a) << (" ".length() << " ".length());
    constants[83] = 43 + 193 - 98 + 59;
    constants[84] = (0xd8 ^ 0x85) << " ".length();
    constants[85] = 186 + 113 - 221 + 111;
    constants[86] = (0x19 ^ 0x46) << " ".length();
    constants[87] = 93 + 38 - 80 + 136;
    constants[88] = 24 + 177 - 41 + 33;
    constants[89] = (0x73 ^ 0x24) << " ".length();
    constants[90] = -(0x9a ^ 0x9e);
    constants[91] = 0xf0 ^ 0x95;
    constants[92] = (0xca ^ 0x99) << " ".length();
    constants[93] = 117 + 53 - 33 + 30;
    constants[94] = (0xa ^ 0x4d) << " ".length();
    constants[95] = (0x75 ^ 0x6e) << (" ".length() << " ".length());
    constants[96] = (0x97 ^ 0xae) << " ".length();
    constants[97] = 0x17 ^ 0x58;
    constants[98] = 0x38 ^ 0x4b;
    constants[99] = 0x39 ^ 0x68;
    constants[100] = (0x25 ^ 0x38) << (" ".length() << " ".length());
    constants[101] = (0x78 ^ 0x53) << " ".length();
    constants[102] = (0x97 ^ 0x9c) << "   ".length();
    constants[103] = 0x72 ^ 0x25;
    constants[104] = (0x4f ^ 0xa) << " ".length();
    constants[105] = 0x3d ^ 0x64;
    constants[106] = (0x4f ^ 0x62) << " ".length();
    constants[107] = 91 + 32 - -10 + 6;
    constants[108] = 0x34 ^ 0x6f;
    constants[109] = (0x3b ^ 0x18) << (" ".length() << " ".length());
    constants[110] = 157 + 14 - 150 + 140;
    constants[111] = 134 + 73 - 91 + 25;
    constants[112] = (0x7b ^ 0x2a) << " ".length();
    constants[113] = (0x10 ^ 0x19) << (" ".length() << (" ".length() << " ".length()));
    constants[114] = 161 + 1 - 91 + 92;
    constants[115] = (0x2b ^ 0x2e) << (0xa2 ^ 0xa7);
    constants[116] = 0xbc ^ 0xc7;
    constants[117] = (0xb5 ^ 0x9c) << (" ".length() << " ".length());
    constants[118] = 24 + 116 - 7 + 32;
    constants[119] = 0xbe ^ 0xc3;
    constants[120] = (0x79 ^ 0x1a) << " ".length();
    constants[121] = 120 + 117 - 220 + 126;
    constants[122] = 11 + 177 - 26 + 37;
    constants[123] = (0xb8 ^ 0xa1) << "   ".length();
    constants[124] = 4 + 130 - 21 + 88;
    constants[125] = 90 + 40 - 127 + 200;
    constants[126] = 158 + 58 - 170 + 113;
    constants[127] = (0xa2 ^ 0x85) << (" ".length() << " ".length());
    constants[128] = (0x44 ^ 0x77) << (" ".length() << " ".length());
    constants[129] = (0x79 ^ 0x7e) << (" ".length() << (" ".length() << " ".length()));
    constants[130] = 0xdf ^ 0xb2;
    constants[131] = (0x29 ^ 0x14) << " ".length();
    constants[132] = (0xe ^ 0x1b) << (" ".length() << " ".length());
    constants[133] = 0x65 ^ 0x36;
    constants[134] = (0x82 ^ 0x9d) << (" ".length() << " ".length());
    constants[135] = (0x15 ^ 2) << (" ".length() << " ".length());
    constants[136] = 80 + 107 - 124 + 86;
    constants[137] = 117 + 27 - 45 + 54;
    constants[138] = (0x12 ^ 0x2d) << " ".length();
    constants[139] = 6 ^ 0x7f;
    constants[140] = (0x31 ^ 6) << " ".length();
    constants[141] = (0xc9 ^ 0xc4) << "   ".length();
    constants[142] = 142 + 121 - 136 + 42;
    constants[143] = 77 + 103 - 121 + 112;
    constants[144] = (4 ^ 0x2f) << (" ".length() << " ".length());
    constants[145] = (0xc2 ^ 0x99) << " ".length();
    constants[146] = -(0xc ^ 9);
    constants[147] = (0xb ^ 0x30) << (" ".length() << " ".length());
    constants[148] = 82 + 204 - 183 + 102;
    constants[149] = (0xc7 ^ 0xa0) << " ".length();
    constants[150] = 73 + 78 - 76 + 132;
    constants[151] = (0xcf ^ 0xc2) << (" ".length() << (" ".length() << " ".length()));
    constants[152] = 83 + 99 - -17 + 20;
    constants[153] = 280 + 69 - -52 + 56;
    constants[154] = 91 + 153 - 139 + 124 << " ".length();
    constants[155] = 311 + 75 - 24 + 97;
    constants[156] = 6459788 + 14093514 - 20019994 + 16243907;
    constants[157] = 13 + 2 - -200 + 32 << (" ".length() << " ".length());
    constants[158] = 73 + 0 - -118 + 56 << " ".length();
    constants[159] = 158 + 177 - 260 + 466 << " ".length();
    constants[160] = 59 + 47 - 46 + 211 << (" ".length() << " ".length());
    constants[161] = 20 + 53 - 14 + 86 << " ".length();
    constants[162] = (0xbd ^ 0xc0) << "   ".length();
    constants[163] = 5 + 957 - 955 + 992;
    constants[164] = 240 + 311 - 258 + 206 << " ".length();
    constants[165] = 482 + 585 - 518 + 464;
    constants[166] = 232 + 51 - -87 + 137 << " ".length();
    constants[167] = 104 + 91 - -110 + 710;
    constants[168] = 103 + 11 - 14 + 27 << "   ".length();
    constants[169] = 86 + 229 - 276 + 216 << (" ".length() << (" ".length() << (" ".length() << " ".length())));
    constants[170] = 9839 + 25816 - 31700 + 29068;
    constants[171] = 807561 + 6802574 - 431981 + 265657;
    constants[172] = 0xb0 ^ 0x8b;
    constants[173] = 0x23 ^ 0x44;
    constants[174] = 0xaf ^ 0xc6;
  }

    static {
        // Instance field initialisers such as facing, dirY, animFrame and active read the table,
        // so it must be filled when the class loads, before any instance exists.
        initConstants();
    }

    /**
     * Puts the monster (back) where the server placed it: that point is its home and its ground,
     * its hit points are as given, no blow or knock-back is pending, and it walks its round
     * (state 5).
     */
    public final void place(final int x, final int y, final int hp, final int maxHp) {
        // Body, leader and destination are cleared, so moveTowardTargets and the attack code have
        // nothing left to chase. columnIndex becomes the bar's maximum.
        posX = homeX = x;
        posY = groundY = y;
        health = hp;
        columnIndex = maxHp;
        arrived = false;
        nextTarget = null;
        body = null;
        leader = null;
        destination = null;
        hitPoints = modeTimer = cooldown = attacking = 0;
        state = 5;
    }

    /**
     * The server's count after a hit: the hit points left. With some left the monster staggers
     * (resetCooldown) facing away from the attacker; with none it is thrown off (reset) and falls
     * out of the map, gone until the server places it again.
     */
    public final void takeHit(final Actor attacker, final int hp) {
        // With hit points left, the attacker is stored for updateFrame's turn. With none,
        // nextTarget is cleared first, so reset takes its own-facing branch.
        if (hp > 0) {
            health = hp;
            nextTarget = attacker;
            resetCooldown();
        } else {
            nextTarget = null;
            reset();
        }
    }

    /** Whether the monster is on the map and can be fought: placed (state not 0) with hit points left. */
    public final boolean isAlive() {
        // A placed monster whose health has run out fails the second test; frameAt uses this
        // filter.
        return state != 0 && health > 0;
    }

    /** The live monster on the map nearest to x, y (the one an auto task fights), or null. */
    public static Monster frameAt(final int x, final int y) {
        Monster nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < GameScreen.units.size(); ++i) {
            final Object o = GameScreen.units.elementAt(i);
            if (o instanceof Monster && ((Monster) o).isAlive()) {
                final Monster m = (Monster) o;
                // The distance is Manhattan: |dx| + |dy|. Example: a monster at (10, 20) against x
                // 13, y 16 gives 3 + 4 = 7. Only a strictly smaller distance replaces the best, so
                // on ties the earlier unit in the list is kept. An empty list, or no live monster,
                // returns null.
                final int d = Math.abs(m.posX - x) + Math.abs(m.posY - y);
                if (d < best) {
                    best = d;
                    nearest = m;
                }
            }
        }
        return nearest;
    }
}
