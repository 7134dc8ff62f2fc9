public final class Monster extends Entity {

    // per-type data, attack range, speed, and animation info
    public static MonsterInfo[] maps;
    public int health;
    public int columnIndex;
    public int posX;
    public int posY;
    private int frame;
    public int facing = Monster.constants9[4];
    private int dirY = Monster.constants9[4];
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
    public boolean blocked;
    public boolean airborne;
    public boolean attackable;
    public int typeId;
    private Actor body;
    private Behavior animSet;
    private int animIndex;
    public boolean allied;
    private int animFrame = Monster.constants9[1];
    public boolean active = Monster.constants9[4] != 0;
    private long lastTime;
    public Actor shadowAnim;
    private boolean dying;
    private boolean edgeLeft;
    public Actor nextTarget;
    public boolean arrived;
    private Monster leader;
    private Actor deathAnim;
    private short jumpVelocity;
    private byte aiPhase;
    private byte aiStep;
    private byte animFrame2;
    private static int[] constants9;

    /**
     * Only living monsters are reset. A monster at zero health keeps its countdown and state.
     */
    public final void resetCooldown() {
		if (health > 0) {
			attacking = constants9[2];
			state = constants9[9];
		}
	}

	// resets the AI counters and picks the initial animation frame based on monster type
	public final void setBody(Actor body) {
		// Attaching a body restarts the AI in its starting state with cleared counters.
		active = constants9[4] != 0;
		this.body = body;
		hitPoints = constants9[1];
		modeTimer = constants9[1];
		state = constants9[3];
		if (typeId == constants9[66] || typeId == constants9[67]) {
			animFrame = constants9[1];
		} else if (typeId == constants9[55] || typeId == constants9[68] || typeId == constants9[58] || typeId == constants9[56]) {
			animFrame = constants9[7];
		} else if (typeId == constants9[142] || typeId == constants9[143] || typeId == constants9[144] || typeId == constants9[145]) {
			animFrame = constants9[5];
		} else if (typeId == constants9[57]) {
			animFrame = constants9[9];
		} else if (typeId == constants9[72] || typeId == constants9[74] || typeId == constants9[75] || typeId == constants9[77] || typeId == constants9[76]) {
			animFrame = constants9[3];
		} else if (typeId == constants9[73] || typeId == constants9[80] || typeId == constants9[88]) {
			animFrame = constants9[2];
		} else if (typeId == constants9[87] || typeId == constants9[55] || typeId == constants9[57] || typeId == constants9[68] || typeId == constants9[56] || typeId == constants9[89]) {
			// This uses the global frame counter, so monsters of these types are not in step with
			// each other.
			animFrame = cycleValue(Game.frameCounter);
		} else {
			animFrame = constants9[1];
		}
		animIndex = constants9[1];
	}

	// attaches a behavior and resets the AI counters
	public final void setBehavior(Behavior behavior) {
		this.animSet = behavior;
		hitPoints = constants9[1];
		modeTimer = constants9[1];
		state = constants9[3];
		animIndex = constants9[4];
	}

	// updates the frame, facing direction, and state based on type version
	private void updateFrame() {
		// While chat is muted, frame, countdown and state all stay frozen.
		if (Chat.chatMuted) {
			return;
		}
		frame = (allied ? (getType().version == constants9[128] ? constants9[10] :
				(getType().version == constants9[125] ? constants9[10] :
						(getType().version == constants9[107] ? constants9[2] :
								(getType().version == constants9[115] ? constants9[13] :
										constants9[11])))) : constants9[5]);
		if (getType().version == constants9[66] || getType().version == constants9[67]) {
			frame = constants9[3];
		} else if (getType().version == constants9[111]) {
			frame = constants9[14];
		} else if (getType().version == constants9[142] || getType().version == constants9[80] ||
				getType().version == constants9[143] || getType().version == constants9[144] ||
				getType().version == constants9[145]) {
			frame = constants9[3];
		} else if (getType().version == constants9[55] || getType().version == constants9[68] ||
				getType().version == constants9[58] || getType().version == constants9[56] ||
				getType().version == constants9[69]) {
			frame = constants9[9];
		} else if (getType().version == constants9[78] || getType().version == constants9[79]) {
			frame = constants9[7];
		} else if (getType().version == constants9[72] || getType().version == constants9[71] ||
				getType().version == constants9[74] || getType().version == constants9[59]) {
			frame = constants9[2];
		} else if (getType().version == constants9[89]) {
			frame = constants9[11];
		} else if (getType().version == constants9[73]) {
			frame = constants9[6];
		} else if (getType().version == constants9[57]) {
			frame = constants9[8];
		}
		// attacking counts down once per call, and the branch below runs when it reaches zero or
		// below.
		attacking -= constants9[4];
		if (attacking <= 0) {
			// This groups as (nextTarget != null && arrived) || health == 0, so zero health takes
			// this branch even with no target.
			if (nextTarget != null && arrived || health == 0) {
				state = constants9[4];
				// The mode timer is taken from the target's facing, shifted, so the two stay tied
				// until the timer changes.
				modeTimer = (nextTarget.facing << constants9[3]);
				hitPoints = constants9[146];
				cooldown = constants9[1];
			} else {
				state = constants9[6];
				if (nextTarget != null) {
					facing = -nextTarget.facing;
					if (MathUtil.abs(posX - nextTarget.x) < constants9[25]) {
						state = constants9[5];
					}
				}
				cooldown = (modeTimer = (hitPoints = constants9[1]));
				attacking = constants9[1];
			}
			// The target is cleared after every expiry, so one target drives at most one handoff.
			nextTarget = null;
		} else if (maps[typeId].count != 0 && posX > homeX - maps[typeId].type) {
			maps[typeId].getClass();
		}
	}

	// moves toward the body while acting, then back to the home position
	private void updateMovement() {
		// hitPoints acts as a mode here: zero means chasing the body, and the other checked value
		// means returning home.
		if (hitPoints == 0) {
			int idleFrame = constants9[1];
			int correctType = constants9[1];
			int targetX = body.x;
			int targetY = body.y;
			animIndex = aiPhase;
			if (maps[typeId].flags > 0) {
				facing = (posX >= targetX ? constants9[1] : constants9[4]);
			}
			if (allied) {
				animFrame += constants9[4];
				// The frame wraps before it is used as an index at the end of this branch, so the
				// row lookup stays in bounds.
				if (animFrame >= maps[typeId].rows[animIndex].length) {
					animFrame = constants9[1];
					state = constants9[5];
					leader = null;
					deathAnim = null;
					hitPoints = constants9[1];
					modeTimer = constants9[1];
				}
				// The spawn fires only on the last frame of the row, once per pass through the
				// animation.
				if (animFrame == maps[typeId].rows[animIndex].length - constants9[4]) {
					if (aiStep == 0) {
						Effects.spawnWithDirection(jumpVelocity, targetX, targetY, constants9[4], (byte) ((facing == 0) ? constants9[54] : constants9[4]));
					} else if (aiStep == constants9[4] && jumpVelocity > constants9[54]) {
						Projectiles.spawn(jumpVelocity, targetX, targetY, (byte) constants9[4], (short) constants9[54], ((facing == 0) ? constants9[54] : constants9[4]));
					}
				}
				frame = maps[typeId].rows[aiPhase][animFrame];
			} else {
				Effects.spawnWithDirection(jumpVelocity, targetX, targetY, constants9[4], (byte) ((facing == 0) ? constants9[54] : constants9[4]));
			}
			if (maps[typeId].count != 0 && !blocked && airborne && attackable) {
				// Each call closes a fixed fraction of the gap, so movement eases in. Integer
				// division stops it once the gap is smaller than the divisor.
				posX += (targetX - posX) / constants9[3];
			}
			// Leaving the home range on either side switches to the return mode on the next call.
			if (posX > homeX + maps[typeId].type) {
				hitPoints = constants9[4];
			}
			if (posX < homeX - maps[typeId].type) {
				hitPoints = constants9[4];
			}
		} else if (hitPoints == constants9[4]) {
			if (maps[typeId].count != 0 && !blocked && !airborne && !attackable) {
				posX += (homeX - posX) / constants9[2];
				posY += (groundY - posY) / constants9[2];
			}
			// Arrival uses a tolerance because integer easing never closes the last few pixels.
			if (MathUtil.abs(homeX - posX) < constants9[6] && MathUtil.abs(groundY - posY) < constants9[6]) {
				state = constants9[5];
				animFrame = (hitPoints = constants9[1]);
				modeTimer = constants9[1];
			}
		}
	}

	// integer distance between two points, square root via Newton's method
	public static int distance(int x1, int y1, int x2, int y2) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		int squared;
		// A zero distance returns early, which also keeps the division in the loop from running on
		// a zero estimate. A sum that overflows to a negative value ends here too.
		if ((squared = dx * dx + dy * dy) <= 0) {
			return constants9[1];
		}
		int next = (squared + constants9[4]) / constants9[5];
		int sqrt;
		do {
			sqrt = next;
			// Newton step: the estimate is averaged with squared divided by the estimate. It stops
			// once two successive estimates are within the tolerance, so the result is
			// approximate.
			next = next / constants9[5] + squared / (next * constants9[5]);
		} while (Math.abs(sqrt - next) > constants9[4]);
		return next;
	}

	// moves the monster by its movement mode, turns it at the edges of its range and picks its frame
	private void updateAI() {
		// Any exception thrown below ends this update silently. Fields already written in this
		// call keep their new values.
		try {
			if (Chat.chatMuted) {
				return;
			}
			// An arrival forces the same handoff as the countdown in updateFrame. It reads
			// nextTarget, so it expects a target to be set whenever arrived is true.
			if (arrived) {
				state = constants9[4];
				modeTimer = (nextTarget.facing << constants9[3]);
				hitPoints = constants9[146];
				cooldown = constants9[1];
			}
			// Airborne monsters keep their frame and position; only the arrival handoff above
			// still applies.
			if (airborne) {
				return;
			}
			if (blocked || attackable) {
				frame = constants9[1];
				return;
			}
			int attackRange;
			// A zero count means the monster does not move; it is drawn with the base frame.
			if ((attackRange = maps[typeId].count) == 0) {
				if (typeId == constants9[68]) {
					state = constants9[10];
				}
				frame = constants9[1];
				return;
			}
			if (attackRange == 1 || attackRange == 2 || attackRange == 3) {
				int patrolRange;
				// This flags value moves the monster only on alternate frames.
				if ((patrolRange = maps[typeId].flags) == constants9[4]) {
					if (Game.frameCounter % constants9[5] == constants9[4]) {
						return;
					}
				} else if (patrolRange > constants9[5]) {
					// kind modulo gives monsters of the same type slightly different speeds. The
					// byte cast truncates the sum.
					patrolRange = (byte) (patrolRange + kind % constants9[5]);
				} else if (Game.frameCounter % constants9[5] == constants9[4] && maps[typeId].flags != 0) {
					patrolRange = (byte) (patrolRange - constants9[4]);
				}
				// The step is applied along facing, so reversing facing at the range edges
				// reverses the patrol.
				posX += patrolRange * facing;
				// A random roll sometimes changes state mid-patrol and records when it happened.
				if (MathUtil.randomRange(constants9[1], maps[typeId].type) == maps[typeId].type / constants9[3]) {
					state = constants9[5];
					lastTime = System.currentTimeMillis();
				}
				// Past either edge of the home range, facing is turned back inward. Some types
				// also change state and reset the mode.
				if (posX > homeX + maps[typeId].type) {
					facing = constants9[54];
					if (typeId == constants9[55] || typeId == constants9[58]) {
						state = constants9[10];
						hitPoints = constants9[1];
					}
				} else if (posX < homeX - maps[typeId].type) {
					facing = constants9[4];
					if (typeId == constants9[55] || typeId == constants9[58]) {
						state = constants9[10];
						hitPoints = constants9[1];
					}
				}
				if (!allied) {
					if (typeId < constants9[55]) {
						// Low type ids alternate between two frames using the frame counter;
						// higher ids use walkFrame.
						frame = ((Game.frameCounter % constants9[2] > constants9[4]) ? constants9[1] : constants9[4]);
					} else {
						frame = walkFrame(Game.frameCounter);
					}
				} else {
					frame = maps[typeId].tileData[animFrame];
				}
			} else {
				if (attackRange == 4) {
					if (typeId < constants9[147]) {
						int patrolRange;
						byte verticalStep;
						// The horizontal and vertical steps share one value, including the
						// per-kind offset.
						patrolRange = (verticalStep = (byte) (maps[typeId].flags + kind % constants9[5]));
						posX += patrolRange * facing;
						// Vertical movement happens only on some frames, so the bobbing is slower
						// than the walk. The listed types never move vertically.
						if (Game.frameCounter % constants9[11] > constants9[5]) {
							if (typeId != constants9[148] && typeId != constants9[149] && typeId != constants9[150] && typeId != constants9[151]) {
								animFrame2 = (byte) constants9[54];
								posY += verticalStep * dirY;
							}
						}
						if (posX > homeX + maps[typeId].type) {
							facing = constants9[54];
							if (typeId == constants9[56] || typeId == constants9[57]) {
								state = constants9[10];
							}
							hitPoints = constants9[1];
						} else if (posX < homeX - maps[typeId].type) {
							facing = constants9[4];
							if (typeId == constants9[56] || typeId == constants9[57]) {
								state = constants9[10];
							}
							hitPoints = constants9[1];
						}
						// The upper bound of the bob varies with the frame counter, so the height
						// differs from cycle to cycle.
						if (posY > groundY + constants9[25]) {
							dirY = constants9[54];
						} else if (posY < groundY - (constants9[21] + Game.frameCounter % constants9[11])) {
							dirY = constants9[4];
						}
						if (allied) {
							frame = maps[typeId].tileData[animFrame];
						} else if (typeId < constants9[55]) {
							frame = ((Game.frameCounter % constants9[2] > constants9[4]) ? constants9[1] : constants9[4]);
						} else {
							frame = walkFrame(Game.frameCounter);
						}
					} else if (shadowAnim != null) {
						int step = maps[typeId].flags;
						byte verticalStep = maps[typeId].flags;
						// While the shadow is in the other actions and farther than the range, the
						// monster moves faster to catch up.
						if (shadowAnim.action != constants9[4] && shadowAnim.action != constants9[7]) {
							if (distance(posX, posY, shadowAnim.x, shadowAnim.y) > maps[typeId].type) {
								step = (byte) (maps[typeId].flags + constants9[5]);
							}
						}
						step = (byte) (step + kind % constants9[5]);
						verticalStep += kind % constants9[5];
						// In these shadow actions, reaching an edge latches dying or edgeLeft.
						// That latched flag overrides facing below until the shadow changes
						// action.
						if (shadowAnim.action == constants9[4] || shadowAnim.action == constants9[7]) {
							if (posX - homeX >= maps[typeId].type) {
								dying = constants9[4] != 0;
								edgeLeft = constants9[1] != 0;
							} else if (homeX - posX >= maps[typeId].type) {
								edgeLeft = constants9[4] != 0;
								dying = constants9[1] != 0;
							}
						} else {
							edgeLeft = constants9[1] != 0;
							dying = constants9[1] != 0;
							if (posX <= homeX + maps[typeId].type) {
								if (posX < homeX - maps[typeId].type) {
									facing = constants9[4];
									if (typeId == constants9[56] || typeId == constants9[57]) {
										state = constants9[10];
									}
									hitPoints = constants9[1];
								}
							} else {
								facing = constants9[54];
								if (typeId == constants9[56] || typeId == constants9[57]) {
									state = constants9[10];
								}
								hitPoints = constants9[1];
							}
						}
						if (dying) {
							facing = constants9[54];
						}
						if (edgeLeft) {
							facing = constants9[4];
						}
						posX += step * facing;
						if (Game.frameCounter % constants9[11] > constants9[5]) {
							if (typeId != constants9[148] && typeId != constants9[149] && typeId != constants9[150] && typeId != constants9[151]) {
								animFrame2 = (byte) constants9[54];
								posY += verticalStep * dirY;
							}
						}
						if (posY > groundY + constants9[25]) {
							dirY = constants9[54];
						} else if (posY < groundY - (constants9[21] + Game.frameCounter % constants9[11])) {
							dirY = constants9[4];
						}
						if (!allied) {
							if (typeId < constants9[55]) {
								frame = ((Game.frameCounter % constants9[2] > constants9[4]) ? constants9[1] : constants9[4]);
							} else {
								frame = walkFrame(Game.frameCounter);
							}
						}
					}
				} else if (attackRange == 5) {
					int patrolRange;
					patrolRange = (byte) (maps[typeId].flags + kind % constants9[5]);
					posX += patrolRange * facing;
					// The vertical step adds a per-frame, per-kind offset on top of the horizontal
					// step.
					patrolRange = (byte) (patrolRange + (Game.frameCounter + kind) % constants9[5]);
					if (Game.frameCounter % constants9[11] > constants9[5]) {
						posY += patrolRange * dirY;
					}
					if (posX > homeX + maps[typeId].type) {
						facing = constants9[54];
						if (typeId == constants9[56] || typeId == constants9[57]) {
							state = constants9[10];
						} else {
							state = constants9[5];
						}
						hitPoints = constants9[1];
					} else if (posX < homeX - maps[typeId].type) {
						facing = constants9[4];
						if (typeId == constants9[56] || typeId == constants9[57]) {
							state = constants9[10];
						} else {
							state = constants9[5];
						}
						hitPoints = constants9[1];
					}
					if (posY > groundY + constants9[25]) {
						dirY = constants9[54];
					} else if (posY < groundY - (constants9[21] + Game.frameCounter % constants9[11])) {
						dirY = constants9[4];
					}
					// On a tile with this flag, the vertical direction turns back. On some frames
					// the monster also snaps to the cell origin and changes state.
					if (TileMap.hasFlag(posX, posY, constants9[5])) {
						if (Game.frameCounter % constants9[11] > constants9[6]) {
							posY = TileMap.cellOrigin(posY);
							state = constants9[2];
							hitPoints = constants9[1];
						}
						dirY = constants9[54];
					}
					if (!allied) {
						if (typeId < constants9[55]) {
							frame = ((Game.frameCounter % constants9[2] > constants9[4]) ? constants9[3] : constants9[4]);
						} else {
							frame = walkFrame(Game.frameCounter);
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
	public final MonsterInfo getType() {
		return maps[typeId];
	}

	// returns false when this monster lies outside the view or has no frame to draw
	public final boolean isOffScreen() {
		// Each check returns as soon as it fails. The null and length checks on images must come
		// before the state test so no invalid frame is drawn.
		if (posX < Camera.x) {
			return constants9[1] != 0;
		}
		if (posX > Camera.x + Camera.width) {
			return constants9[1] != 0;
		}
		if (posY < Camera.y) {
			return constants9[1] != 0;
		}
		if (posY > Camera.y + Camera.height + constants9[31]) {
			return constants9[1] != 0;
		}
		if (maps[typeId] == null) {
			return constants9[1] != 0;
		}
		if (!allied) {
			if (frame >= maps[typeId].images.length) {
				return constants9[1] != 0;
			}
			if (maps[typeId].images[frame] == null) {
				return constants9[1] != 0;
			}
			if (typeId == constants9[56] || typeId == constants9[57] || typeId == constants9[59]) {
				if (state == constants9[8]) {
					return constants9[1] != 0;
				}
			} else if (typeId == constants9[68] && (frame == constants9[4] || frame == 0)) {
				return constants9[1] != 0;
			}
		}
		// The result is true only when the monster is in view, has a drawable frame, and has a
		// nonzero state.
		if (state != 0) {
			return constants9[4] != 0;
		}
		return constants9[1] != 0;
	}

}
