/*
 * Moves and draws projectiles that fly toward either an Actor or a TargetPoint. Each projectile
 * removes itself from SceneObject.active when it arrives or when an age limit passes. The two
 * static spawn methods build an instance through one of two private constructors and add it to
 * that active list. Each frame, update() leaves a trail particle, turns the heading a bounded
 * amount toward the goal and moves the position, and paint() draws the result. The static power,
 * set by spawnGuided, is shared by all instances and picks both the particle type and the drawn
 * region, and every instance's update advances one shared particle list.
 */
import java.util.Vector;

public final class Projectile extends SceneObject {
   /**
    * Heading in the units GameUtil.cos, sin and atan2 use; velocityX and velocityY are derived
    * from it together with speed.
    */
   private int angle;
   private int velocityX;
   private int velocityY;
   /**
    * Grows in update while below constants[51]; it is stored as a short.
    */
   private short speed;
   private int posX;
   private int posY;
   /**
    * Frames counted in update; once it passes constants[48] the projectile is treated as arrived
    * even if it is still far away.
    */
   private int age;
   private boolean active;
   /**
    * slotX and slotY are carried unchanged and handed to target.notifyEvent on arrival.
    */
   private int slotX;
   private int slotY;
   /**
    * Chooses the arrival handling in update: the Actor constructor stores constants[0] and the
    * TargetPoint constructor stores constants[2].
    */
   private int mode;
   /**
    * Set only by the Actor constructor; update dereferences it in that mode, so it must be
    * non-null there.
    */
   private Actor target;
   private TargetPoint targetStation;
   /**
    * Selects the starting-heading rule in the constructor and which drawing path paint takes.
    */
   private boolean guided;
   private int kind;
   private int spawnCount;
   /**
    * Static, so the latest spawnGuided call sets it for every live projectile; spawnTargeted
    * leaves it unchanged.
    */
   private static int power;
   /**
    * One trail list shared by all projectiles: each update appends to it and advances every entry,
    * and unguided paint draws all of them.
    */
   private static Vector particles;
   /**
    * Static; written by whichever projectile last ran the homing block and passed to drawRegion by
    * every unguided paint.
    */
   private static int frameIndex;
   private int animFrame;
   /**
    * Band index chosen in update; it indexes both frameTable and frameIds.
    */
   private int tableIndex;
   /**
    * Lookup tables built by the static initializer: frameTable and frameIds are indexed by band,
    * and angleBands holds the boundaries the movement direction is compared against.
    */
   private static byte[] frameTable;
   private static int[] frameIds;
   private static int[] angleBands;
   private static int[] constants;

   /**
    * Stores the heading and recomputes each velocity component as speed times the cosine or sine,
    * shifted right by constants[9]. Because it reads speed, speed must be set before the call, as
    * both constructors do.
    */
   private void setAngle(int angle) {
      this.angle = angle;
      this.velocityX = this.speed * GameUtil.cos(angle) >> constants[9];
      this.velocityY = this.speed * GameUtil.sin(angle) >> constants[9];
   }

   /**
    * Power is set before the instance is created, so every projectile, including ones already
    * flying, uses this value from the next update and paint on. target must be non-null, because
    * update reads it in this mode.
    */
   public static void spawnGuided(int posX, int posY, boolean guided, short power, int kind, int slotX, int slotY, Actor target) {
      Projectile.power = power;
      SceneObject.active.addElement(new Projectile(posX, posY, guided, power, kind, slotX, slotY, target));
   }

   /**
    * Creates a TargetPoint-mode projectile; power keeps whatever value the last spawnGuided call
    * left.
    */
   public static void spawnTargeted(int posX, int posY, TargetPoint targetStation) {
      SceneObject.active.addElement(new Projectile(posX, posY, targetStation));
   }

   private Projectile(int posX, int posY, boolean guided, short power, int kind, int slotX, int slotY, Actor target) {
      // Speed is assigned first because setAngle below reads it.
      this.speed = (short)constants[40];
      this.active = constants[0] != 0;
      this.spawnCount = constants[2];
      this.animFrame = constants[0];
      this.mode = constants[0];
      this.posX = posX;
      this.posY = posY;
      this.guided = guided;
      this.kind = kind;
      this.slotX = slotX;
      this.slotY = slotY;
      this.target = target;
      // Guided projectiles take their starting heading from spawnCount times constants[41].
      // spawnCount then steps by constants[2] and wraps back to constants[2] after exceeding
      // constants[4].
      if(guided) {
         this.setAngle(this.spawnCount * constants[41]);
         this.spawnCount += constants[2];
         if(this.spawnCount > constants[4]) {
            this.spawnCount = constants[2];
         }
      } else if(posX > target.x) {
         this.setAngle(constants[42]);
      } else {
         this.setAngle(constants[43]);
      }

   }

   private Projectile(int posX, int posY, TargetPoint targetStation) {
      this.speed = (short)constants[40];
      this.active = constants[0] != 0;
      this.spawnCount = constants[2];
      this.animFrame = constants[0];
      // constants[2] routes update to the TargetPoint arrival check.
      this.mode = constants[2];
      this.posX = posX;
      this.posY = posY;
      this.targetStation = targetStation;
      if(posX > targetStation.targetX) {
         this.setAngle(constants[42]);
      } else {
         this.setAngle(constants[43]);
      }

      // Speed and heading are assigned again, so the projectile starts at heading constants[44]
      // whichever side the station is on. Velocity is recomputed to match that heading.
      this.speed = (short)constants[40];
      this.angle = constants[44];
      this.velocityX = this.speed * GameUtil.cos(this.angle) >> constants[9];
      this.velocityY = this.speed * GameUtil.sin(this.angle) >> constants[9];
   }

   @Override
   public final void update() {
      Particle particle;
      // Adds one trail particle per frame. Its type depends on the power tier: above
      // constants[45], then two lower ranges, then from 1 up to constants[47]. A power of zero or
      // less adds none.
      if(power > constants[45]) {
         particle = new Particle(this.posX, this.posY, constants[3]);
         particles.addElement(particle);
      } else if(power > constants[46] && power <= constants[45]) {
         particle = new Particle(this.posX, this.posY, constants[5]);
         particles.addElement(particle);
      } else if(power > constants[47] && power <= constants[46]) {
         particle = new Particle(this.posX, this.posY, constants[21]);
         particles.addElement(particle);
      } else if(power > 0 && power <= constants[47]) {
         particle = new Particle(this.posX, this.posY, constants[4]);
         particles.addElement(particle);
      }

      // Homing block, run only for Actor projectiles. It aims at target.y minus target.height
      // shifted right by constants[2].
      if(this.target != null) {
         int dx = this.target.x - this.posX;
         int dy = this.target.y - (this.target.height >> constants[2]) - this.posY;
         this.age += constants[2];
         // Turning and moving here stop once the projectile is within constants[20] on both axes,
         // or once age exceeds constants[48].
         if((GameUtil.abs(dx) >= constants[20] || GameUtil.abs(dy) >= constants[20]) && this.age <= constants[48]) {
            int heading;
            // Turns only when the target direction is within constants[41] of the current heading,
            // or the squared distance exceeds constants[49]. A close target that lies well off the
            // current heading leaves the heading unchanged this frame.
            if(Math.abs((heading = GameUtil.atan2(dx, dy)) - this.angle) < constants[41] || dx * dx + dy * dy > constants[49]) {
               // A difference under constants[13] snaps straight to the target direction.
               // Otherwise the heading rotates by exactly constants[13] toward the side chosen by
               // the sign test, and the result is passed through normalizeAngle.
               if(Math.abs(heading - this.angle) < constants[13]) {
                  this.angle = heading;
               } else if((heading - this.angle < 0 || heading - this.angle >= constants[44]) && heading - this.angle >= constants[50]) {
                  this.angle = GameUtil.normalizeAngle(this.angle - constants[13]);
               } else {
                  this.angle = GameUtil.normalizeAngle(this.angle + constants[13]);
               }
            }

            // Adds constants[52] per frame only while below constants[51], so speed can end above
            // that bound by less than one step.
            if(this.speed < constants[51]) {
               this.speed += constants[52];
            }

            this.velocityX = this.speed * GameUtil.cos(this.angle) >> constants[9];
            this.velocityY = this.speed * GameUtil.sin(this.angle) >> constants[9];
            // The + binds tighter than >>, so offset and velocity are summed before the shift.
            // Each step moves a shifted share of the remaining distance plus the velocity term.
            int stepX = dx + this.velocityX >> constants[9];
            this.posX += stepX;
            int stepY = dy + this.velocityY >> constants[9];
            this.posY += stepY;

            // Pick the angle band that contains the current movement direction
            int band;
            findBand: {
               // Direction of the step just taken, with y negated before atan2; it selects the
               // animation band.
               int direction = GameUtil.atan2(stepX, -stepY);
               int index = constants[0];

               while(true) {
                  // Scans adjacent boundary pairs, and the first pair enclosing the direction
                  // wins. An index at or above constants[20] falls back to band constants[0],
                  // which keeps the frameIds lookup inside its constants[20]-slot array. No match
                  // also gives band constants[0].
                  if(index < angleBands.length - constants[2]) {
                     if(direction < angleBands[index] || direction > angleBands[index + constants[2]]) {
                        ++index;
                        continue;
                     }

                     if(index >= constants[20]) {
                        band = constants[0];
                        break findBand;
                     }

                     band = index;
                     break findBand;
                  }

                  band = constants[0];
                  break;
               }
            }

            // The band sets both this projectile's animFrame and the shared frameIndex.
            this.tableIndex = band;
            this.animFrame = frameTable[this.tableIndex];
            frameIndex = frameIds[this.tableIndex];
         }
      }

      int offsetX = constants[0];
      int offsetY = constants[0];
      // Arrival handling for the current mode; the offsets stay at constants[0] if mode matches
      // neither value.
      if(this.mode != constants[0]) {
         if(this.mode == constants[2]) {
            // Aims constants[9] units above targetY. On reaching that point or timing out, it sets
            // arrived, leaves the active list and returns, skipping the movement below.
            offsetX = this.targetStation.targetX - this.posX;
            offsetY = this.targetStation.targetY - constants[9] - this.posY;
            this.age += constants[2];
            if(GameUtil.abs(offsetX) < constants[20] && GameUtil.abs(offsetY) < constants[20] || this.age > constants[48]) {
               this.targetStation.arrived = constants[2] != 0;
               SceneObject.active.removeElement(this);
               return;
            }
         }
      } else {
         offsetX = this.target.x - this.posX;
         offsetY = this.target.y - constants[9] - this.posY;
         // For Actor projectiles age was already incremented in the homing block, so it advances
         // twice per frame and reaches the constants[48] limit in half as many frames.
         this.age += constants[2];
         // When the target's state equals constants[5] or constants[12], the projectile is also
         // pulled part of the way toward the target's exact position, with the gap divided by
         // constants[3].
         if(this.target.state == constants[5] || this.target.state == constants[12]) {
            this.posX += (this.target.x - this.posX) / constants[3];
            this.posY += (this.target.y - this.posY) / constants[3];
         }

         // On arrival or timeout, the target is notified with the stored slot, guided flag and
         // kind before removal. Returning here skips the steering and particle update below for
         // this frame.
         if(GameUtil.abs(offsetX) < constants[20] && GameUtil.abs(offsetY) < constants[20] || this.age > constants[48]) {
            this.target.notifyEvent(this.slotX, this.slotY, this.guided, this.kind);
            SceneObject.active.removeElement(this);
            return;
         }
      }

      int heading;
      // Second steering pass for both modes, using the offsets computed just above. Velocity is
      // not recomputed here, so a TargetPoint projectile keeps the velocity set in its
      // constructor.
      if(Math.abs((heading = GameUtil.atan2(offsetX, offsetY)) - this.angle) < constants[41] || offsetX * offsetX + offsetY * offsetY > constants[49]) {
         if(Math.abs(heading - this.angle) < constants[13]) {
            this.angle = heading;
         } else if((heading - this.angle < 0 || heading - this.angle >= constants[44]) && heading - this.angle >= constants[50]) {
            this.angle = GameUtil.normalizeAngle(this.angle - constants[13]);
         } else {
            this.angle = GameUtil.normalizeAngle(this.angle + constants[13]);
         }
      }

      // Moves again by the same rule as the homing step, so an Actor projectile advances twice per
      // frame.
      int stepX = offsetX + this.velocityX >> constants[9];
      this.posX += stepX;
      int stepY = offsetY + this.velocityY >> constants[9];
      this.posY += stepY;

      // Advances every particle in the shared list and drops those whose age exceeds constants[4].
      for(int index = constants[0]; index < particles.size(); ++index) {
         (particle = (Particle)particles.elementAt(index)).update();
         if(particle.age > constants[4]) {
            particles.removeElementAt(index);
         }
      }

   }

   @Override
   public final void paint(ScaledGraphics renderer) {
      // Unguided projectiles draw a region of missileImage sized by the power tier, with the
      // shared frameIndex as the transform argument. The top tier also passes animFrame times
      // constants[19] as an offset. Power of zero or less draws nothing.
      if(!this.guided) {
         if(power > constants[45]) {
            renderer.drawRegion(GameScreen.missileImage, constants[0], this.animFrame * constants[19], constants[71], constants[19], frameIndex, this.posX, this.posY, constants[0]);
         } else if(power > constants[46] && power <= constants[45]) {
            renderer.drawRegion(GameScreen.missileImage, constants[0], constants[0], constants[12], constants[12], frameIndex, this.posX, this.posY, constants[0]);
         } else if(power > constants[47] && power <= constants[46]) {
            renderer.drawRegion(GameScreen.missileImage, constants[0], constants[0], constants[22], constants[22], frameIndex, this.posX, this.posY, constants[0]);
         } else if(power > 0 && power <= constants[47]) {
            renderer.drawRegion(GameScreen.missileImage, constants[0], constants[0], constants[22], constants[22], frameIndex, this.posX, this.posY, constants[0]);
         }

         // Trail particles are drawn only here, so they appear only while an unguided projectile
         // is painted; null entries are skipped.
         for(int index = constants[0]; index < particles.size(); ++index) {
            Particle particle;
            if((particle = (Particle)particles.elementAt(index)) != null) {
               particle.draw(renderer);
            }
         }
      } else {
         // Guided projectiles cycle sprite ids with MainCanvas.frameCounter taken modulo a period
         // chosen per kind, and each phase range picks one SpriteAtlas id. A kind matching none of
         // the tested constants draws nothing.
         int phase = MainCanvas.frameCounter % constants[7];
         if(this.kind == constants[53]) {
            if(phase < constants[21]) {
               SpriteAtlas.drawRegion(renderer, constants[54], this.posX, this.posY, constants[0], constants[4]);
            } else {
               SpriteAtlas.drawRegion(renderer, constants[55], this.posX, this.posY, constants[0], constants[4]);
            }
         } else if(this.kind == constants[56]) {
            if((phase = MainCanvas.frameCounter % constants[57]) < constants[21]) {
               SpriteAtlas.drawRegion(renderer, constants[58], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[22]) {
               SpriteAtlas.drawRegion(renderer, constants[59], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[23]) {
               SpriteAtlas.drawRegion(renderer, constants[58], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[20]) {
               SpriteAtlas.drawRegion(renderer, constants[60], this.posX, this.posY, constants[0], constants[4]);
            }
         } else if(this.kind == constants[61]) {
            if((phase = MainCanvas.frameCounter % constants[14]) < constants[21]) {
               SpriteAtlas.drawRegion(renderer, constants[62], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[22]) {
               SpriteAtlas.drawRegion(renderer, constants[63], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[23]) {
               SpriteAtlas.drawRegion(renderer, constants[64], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[20]) {
               SpriteAtlas.drawRegion(renderer, constants[65], this.posX, this.posY, constants[0], constants[4]);
            }
         } else if(this.kind == constants[66]) {
            if((phase = MainCanvas.frameCounter % constants[57]) < constants[21]) {
               SpriteAtlas.drawRegion(renderer, constants[67], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[22]) {
               SpriteAtlas.drawRegion(renderer, constants[59], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[23]) {
               SpriteAtlas.drawRegion(renderer, constants[68], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[20]) {
               SpriteAtlas.drawRegion(renderer, constants[60], this.posX, this.posY, constants[0], constants[4]);
            }
         } else if(this.kind == constants[69] || this.kind == constants[70]) {
            if((phase = MainCanvas.frameCounter % constants[57]) < constants[21]) {
               SpriteAtlas.drawRegion(renderer, constants[67], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[22]) {
               SpriteAtlas.drawRegion(renderer, constants[59], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[23]) {
               SpriteAtlas.drawRegion(renderer, constants[68], this.posX, this.posY, constants[0], constants[4]);
            } else if(phase < constants[20]) {
               SpriteAtlas.drawRegion(renderer, constants[60], this.posX, this.posY, constants[0], constants[4]);
            }
         }
      }

   }

   // Fills the table of encoded integer constants used throughout this class
   private static void initConstants() {
      // Each entry is computed from XOR, shifts, string lengths and arithmetic. Every table size
      // and index in this class depends on these exact values, so changing one entry changes every
      // place that reads it.
      constants = new int[72];
      constants[0] = (0x42 ^ 0x67) << " ".length() & ~((0x9D ^ 0xB8) << " ".length());
      constants[1] = 0x6F ^ 0x76;
      constants[2] = " ".length();
      constants[3] = " ".length() << " ".length();
      constants[4] = "   ".length();
      constants[5] = 0xAF ^ 0xAA;
      constants[6] = "   ".length() << " ".length();
      constants[7] = 0x25 ^ 0x22;
      constants[8] = 0x7B ^ 0x72;
      constants[9] = (0xB1 ^ 0xB4) << " ".length();
      constants[10] = 0xBF ^ 0xB4;
      constants[11] = 0x37 ^ 0x3A;
      constants[12] = (0x76 ^ 0x71) << " ".length();
      constants[13] = 0x55 ^ 0x5A;
      constants[14] = 0x66 ^ 0x77;
      constants[15] = (0x93 ^ 0x9A) << " ".length();
      constants[16] = 0x37 ^ 0x24;
      constants[17] = 0x26 ^ 0x33;
      constants[18] = (0x4F ^ 0x44) << " ".length();
      constants[19] = 0x96 ^ 0x81;
      constants[20] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[21] = " ".length() << (" ".length() << " ".length());
      constants[22] = " ".length() << "   ".length();
      constants[23] = "   ".length() << (" ".length() << " ".length());
      constants[24] = 0xB3 ^ 0x96;
      constants[25] = (0xA2 ^ 0xAF) << (" ".length() << " ".length());
      constants[26] = 0xD ^ 0x46;
      constants[27] = 0x7E ^ 0x17;
      constants[28] = 113 + 25 - 94 + 83;
      constants[29] = (0x43 ^ 4) << " ".length();
      constants[30] = 164 + 161 - 189 + 29;
      constants[31] = 90 + 101 - 91 + 95;
      constants[32] = 84 + 199 - 95 + 29;
      constants[33] = (0x44 ^ 0x59) << "   ".length();
      constants[34] = 210 + 32 - 224 + 237;
      constants[35] = 255 + 246 - 270 + 54;
      constants[36] = 1 + 184 - -64 + 58;
      constants[37] = 27 + 111 - 40 + 63 << " ".length();
      constants[38] = 339 + 161 - 485 + 330;
      constants[39] = 64 + 129 - 123 + 115 << " ".length();
      constants[40] = " ".length() << (" ".length() << "   ".length());
      constants[41] = (0x89 ^ 0xA4) << " ".length();
      constants[42] = (0x49 ^ 0x46) << (" ".length() << (" ".length() << " ".length()));
      constants[43] = (0xDE ^ 0x95) << (" ".length() << " ".length());
      constants[44] = (0x8F ^ 0xA2) << (" ".length() << " ".length());
      constants[45] = (0x72 ^ 0x6B) << (" ".length() << " ".length());
      constants[46] = (0x66 ^ 0x7F) << " ".length();
      constants[47] = (0xB4 ^ 0xBB) << " ".length();
      constants[48] = (0x90 ^ 0x9F) << (" ".length() << " ".length());
      constants[49] = " ".length() << ("   ".length() << (" ".length() << " ".length()));
      constants[50] = -(106 + 43 - 125 + 156);
      constants[51] = " ".length() << (0x59 ^ 0x54);
      constants[52] = " ".length() << ((0x96 ^ 0x93) << " ".length());
      constants[53] = (0x37 ^ 0xE) << " ".length();
      constants[54] = 928 + 490 - 1274 + 1155;
      constants[55] = 279 + 229 - 250 + 1049;
      constants[56] = 0x6F ^ 0x1C;
      constants[57] = (0x9E ^ 0x9B) << (" ".length() << " ".length());
      constants[58] = 898 + 923 - 727 + 285;
      constants[59] = 29 + 157 - 57 + 216 << (" ".length() << " ".length());
      constants[60] = 176 + 595 - 401 + 321 << " ".length();
      constants[61] = (0x56 ^ 0x4B) << (" ".length() << " ".length());
      constants[62] = 999 + 631 - 1373 + 1142;
      constants[63] = 171 + 131 - 251 + 124 << "   ".length();
      constants[64] = 1027 + 1362 - 2180 + 1192;
      constants[65] = 297 + 303 - -88 + 13 << " ".length();
      constants[66] = 120 + 34 - 93 + 78;
      constants[67] = 1184 + 1382 - 1405 + 298;
      constants[68] = 211 + 1405 - 1088 + 933;
      constants[69] = (0x81 ^ 0x88) << (" ".length() << (" ".length() << " ".length()));
      constants[70] = 65 + 63 - -33 + 2;
      constants[71] = 0x92 ^ 0x8D;
   }

   static {
      // Must run first, since every table size, index and value below reads from constants.
      initConstants();
      particles = new Vector();
      frameIndex = constants[0];
      // Only the listed indices get a value; all other slots keep Java's default of 0.
      byte[] frames = new byte[constants[1]];
      frames[constants[2]] = (byte)constants[2];
      frames[constants[3]] = (byte)constants[3];
      frames[constants[4]] = (byte)constants[2];
      frames[constants[5]] = (byte)constants[2];
      frames[constants[6]] = (byte)constants[3];
      frames[constants[7]] = (byte)constants[2];
      frames[constants[8]] = (byte)constants[2];
      frames[constants[9]] = (byte)constants[3];
      frames[constants[10]] = (byte)constants[2];
      frames[constants[11]] = (byte)constants[2];
      frames[constants[12]] = (byte)constants[3];
      frames[constants[13]] = (byte)constants[2];
      frames[constants[14]] = (byte)constants[2];
      frames[constants[15]] = (byte)constants[3];
      frames[constants[16]] = (byte)constants[2];
      frames[constants[17]] = (byte)constants[2];
      frames[constants[18]] = (byte)constants[3];
      frames[constants[19]] = (byte)constants[2];
      frameTable = frames;
      // Has constants[20] slots, the bound that the band search in update stays under.
      int[] ids = new int[constants[20]];
      ids[constants[4]] = constants[7];
      ids[constants[21]] = constants[6];
      ids[constants[5]] = constants[6];
      ids[constants[6]] = constants[6];
      ids[constants[7]] = constants[3];
      ids[constants[22]] = constants[3];
      ids[constants[8]] = constants[4];
      ids[constants[9]] = constants[4];
      ids[constants[10]] = constants[21];
      ids[constants[23]] = constants[5];
      ids[constants[11]] = constants[5];
      ids[constants[12]] = constants[5];
      ids[constants[13]] = constants[2];
      frameIds = ids;
      // Boundaries scanned pairwise in update; any slot not assigned here stays 0.
      int[] bands = new int[constants[15]];
      bands[constants[2]] = constants[13];
      bands[constants[3]] = constants[24];
      bands[constants[4]] = constants[25];
      bands[constants[21]] = constants[26];
      bands[constants[5]] = constants[27];
      bands[constants[6]] = constants[28];
      bands[constants[7]] = constants[29];
      bands[constants[22]] = constants[30];
      bands[constants[8]] = constants[31];
      bands[constants[9]] = constants[32];
      bands[constants[10]] = constants[33];
      bands[constants[23]] = constants[34];
      bands[constants[11]] = constants[35];
      bands[constants[12]] = constants[36];
      bands[constants[13]] = constants[37];
      bands[constants[20]] = constants[38];
      bands[constants[14]] = constants[39];
      angleBands = bands;
   }
}
