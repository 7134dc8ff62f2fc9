/**
 * Turns pointer drags on the MainCanvas pointer fields into scrolling along one axis of a list or
 * grid, with tap, hold selection and fling. configure sets the view rectangle and scroll limit,
 * step reads the pointer once per call and returns a ScrollResult, integrate runs flings and eases
 * the drawn offset, and draw clips and shifts a ScaledGraphics by that offset. Each axis keeps two
 * positions: scrollX/Y is the target, and displayX/Y is what is drawn and may overshoot the limits
 * while dragging. step clears MainCanvas.pointerActive after handling a release, so a release is
 * handled once.
 */
public final class Scroller {
   /**
    * Target offset on each axis; drags, flings and centerOn clamp it to 0..maxScroll.
    */
   private int scrollX;
   private int scrollY;
   /**
    * Offset actually drawn; it trails scrollX/Y through the easing in integrate, and while
    * dragging it follows the finger even past the limits.
    */
   public int displayX;
   public int displayY;
   /**
    * Fixed-point easing step and carried remainder per axis; fractionX/Y keeps the low 4 bits
    * between calls so slow easing still advances.
    */
   private int velocityX;
   private int velocityY;
   private int fractionX;
   private int fractionY;
   public int viewX;
   public int viewY;
   public int viewWidth;
   public int viewHeight;
   /**
    * Largest scroll offset, set by configure and never negative; 0 means the content fits in the
    * view.
    */
   private int maxScrollX;
   private int maxScrollY;
   public static Scroller active;
   /**
    * Frames the pointer has stayed down since tracking began; more than 5 allows a hold selection.
    */
   private int holdTicks;
   /**
    * Pointer coordinate at press, or -1000 once a hold or tap has fired, so the same press cannot
    * match again.
    */
   private int holdState;
   /**
    * Last three pointer coordinates on the scroll axis, newest in slot 0, used for drag deltas and
    * the fling estimate.
    */
   private int[] samples;
   private boolean tracking;
   /**
    * True when the current press landed during a fling; such a press only stops the fling and can
    * neither select nor start a new fling.
    */
   private boolean locked;
   /**
    * Fling speed in hundredths of a pixel per frame; integrate moves by a hundredth of it and
    * decays it.
    */
   private int flingVelocity;
   /**
    * Item index under a tap or hold, or -1 for none.
    */
   private int targetIndex;
   public int itemSize;
   /**
    * Items per row; above 1 in vertical mode, indices are computed from row and column.
    */
   private int columnCount;
   private boolean vertical;
   private static int[] constants;

   static {
      initConstants();
   }

   /**
    * Starts with three samples and vertical mode until configure sets the axis.
    */
   public Scroller() {
      this.samples = new int[constants[0]];
      this.vertical = constants[1] != 0;
   }

   /**
    * Zeroes offsets, speeds, limits and view size; viewX/viewY, itemSize, columnCount and the
    * touch state are left unchanged.
    */
   public final void reset() {
      this.scrollX = constants[2];
      this.scrollY = constants[2];
      this.displayX = constants[2];
      this.displayY = constants[2];
      this.velocityX = constants[2];
      this.velocityY = constants[2];
      this.fractionX = constants[2];
      this.fractionY = constants[2];
      this.maxScrollX = constants[2];
      this.maxScrollY = constants[2];
      this.viewWidth = constants[2];
      this.viewHeight = constants[2];
   }

   /**
    * Clips to the given rectangle minus one pixel of height, then shifts the origin by minus
    * getX/getY and minus the display offset.
    */
   public final void draw(ScaledGraphics graphics, int x, int y, int width, int height) {
      graphics.setClip(x, y, width, height - constants[1]);
      graphics.translate(-graphics.getX(), -graphics.getY());
      graphics.translate(-this.displayX, -this.displayY);
   }

   /**
    * Same as the other draw, using the rectangle stored by configure.
    */
   public final void draw(ScaledGraphics graphics) {
      graphics.setClip(this.viewX, this.viewY, this.viewWidth, this.viewHeight - constants[1]);
      graphics.translate(-graphics.getX(), -graphics.getY());
      graphics.translate(-this.displayX, -this.displayY);
   }

   /**
    * Handles one frame of pointer input on the configured axis; the horizontal branch mirrors the
    * vertical one but never maps grid columns.
    */
   public final ScrollResult step() {
      int left;
      int top;
      int width;
      int height;
      int selected;
      ScrollResult result;
      if(this.vertical) {
         left = this.viewX;
         top = this.viewY;
         width = this.viewWidth;
         height = this.viewHeight;
         if(MainCanvas.pointerDown) {
            // A press inside the view starts tracking: all samples take the press coordinate so
            // the first delta is zero, and any running fling is stopped.
            if(!this.tracking && MainCanvas.isPointerInside(left, top, width, height)) {
               for(int index = constants[2]; index < this.samples.length; ++index) {
                  this.samples[index] = MainCanvas.pointerY;
               }

               this.holdState = MainCanvas.pointerY;
               this.tracking = constants[1] != 0;
               this.targetIndex = constants[3];
               // locked becomes true exactly when this press interrupted a fling.
               this.locked = this.flingVelocity != 0?(constants[1] & 1) != 0:(constants[2] & 1) != 0;
               this.flingVelocity = constants[2];
            } else if(this.tracking) {
               // Held frames counted here are compared with 5 below, and the pointer must sit
               // exactly at its press coordinate.
               this.holdTicks += constants[1];
               // a pointer held still long enough selects the item under it
               if(this.holdTicks > constants[4] && this.holdState == MainCanvas.pointerY && !this.locked) {
                  this.holdState = constants[5];
                  if(this.columnCount > constants[1]) {
                     // With itemSize 40, columnCount 3, scrollY 100, scrollX 0 and the pointer 30
                     // below top and 90 right of left, row is 130/40 = 3 and column 90/40 = 2,
                     // giving index 11.
                     int row = (this.scrollY + MainCanvas.pointerY - top) / this.itemSize;
                     int column = (this.scrollX + MainCanvas.pointerX - left) / this.itemSize;
                     this.targetIndex = row * this.columnCount + column;
                  } else {
                     this.targetIndex = (this.scrollY + MainCanvas.pointerY - top) / this.itemSize;
                  }
               }

               int delta;
               // Any movement since the last sample cancels a pending hold selection.
               if((delta = MainCanvas.pointerY - this.samples[constants[2]]) != 0 && this.targetIndex != constants[3]) {
                  this.targetIndex = constants[3];
               }

               // Shifts the samples one slot older before storing the newest coordinate in slot 0.
               for(int index = this.samples.length - constants[1]; index > 0; --index) {
                  this.samples[index] = this.samples[index - constants[1]];
               }

               this.samples[constants[2]] = MainCanvas.pointerY;
               // The target follows the finger but is clamped, while displayY below is not.
               this.scrollY -= delta;
               if(this.scrollY < 0) {
                  this.scrollY = constants[2];
               }

               if(this.scrollY > this.maxScrollY) {
                  this.scrollY = this.maxScrollY;
               }

               // dragging past the edges moves at half speed
               if(this.displayY < 0 || this.displayY > this.maxScrollY) {
                  delta /= constants[6];
               }

               // Letting displayY pass the limits makes the list visibly overshoot; integrate
               // later eases it back to the clamped scrollY.
               this.displayY -= delta;
            }
         }

         selected = constants[2];
         // pointerActive together with tracking marks the release of this press; the flag is
         // cleared so the release is handled once.
         if(MainCanvas.pointerActive && this.tracking) {
            int moved = MainCanvas.pointerY - this.samples[constants[2]];
            MainCanvas.pointerActive = constants[2] != 0;
            // A tap: less than 20 pixels of movement since the last sample and from the press
            // point, on a press that did not stop a fling; it pins scrollY to displayY and picks
            // the item under the pointer.
            if(GameUtil.abs(moved) < constants[7] && GameUtil.abs(MainCanvas.pointerY - this.holdState) < constants[7] && !this.locked) {
               this.flingVelocity = constants[2];
               this.scrollY = this.displayY;
               this.holdState = constants[5];
               if(this.columnCount > constants[1]) {
                  int row = (this.scrollY + MainCanvas.pointerY - top) / this.itemSize;
                  int column = (this.scrollX + MainCanvas.pointerX - left) / this.itemSize;
                  this.targetIndex = row * this.columnCount + column;
               } else {
                  this.targetIndex = (this.scrollY + MainCanvas.pointerY - top) / this.itemSize;
               }

               this.holdTicks = constants[2];
               selected = constants[1];
            } else if(this.targetIndex != constants[3] && this.holdTicks > constants[4]) {
               this.holdTicks = constants[2];
               selected = constants[1];
            } else if(this.targetIndex == constants[3] && !this.locked) {
               if(this.displayY < 0) {
                  this.scrollY = constants[2];
               } else if(this.displayY > this.maxScrollY) {
                  this.scrollY = this.maxScrollY;
               } else {
                  int travel;
                  int direction;
                  // travel telescopes to the pointer minus samples[2]. Beyond ±10 the fling
                  // becomes 1000 against the drag: a finger moving up 15 gives travel -15,
                  // direction -10 and flingVelocity +1000, scrolling forward.
                  if((travel = MainCanvas.pointerY - this.samples[constants[2]] + (this.samples[constants[2]] - this.samples[constants[1]]) + (this.samples[constants[1]] - this.samples[constants[6]])) > constants[8]) {
                     direction = constants[8];
                  } else if(travel < constants[9]) {
                     direction = constants[9];
                  } else {
                     direction = constants[2];
                  }

                  this.flingVelocity = -direction * constants[10];
               }
            }

            // Tracking ends and the hold count restarts whichever branch ran.
            this.tracking = constants[2] != 0;
            this.holdTicks = constants[2];
            MainCanvas.pointerActive = constants[2] != 0;
         }

         // changed is true only after a tap or a completed hold.
         result = new ScrollResult();
         result.target = this.targetIndex;
         result.changed = (selected & 1) != 0;
         result.tracking = this.tracking;
         return result;
      } else {
         // Horizontal mode repeats the vertical steps on X.
         left = this.viewX;
         top = this.viewY;
         width = this.viewWidth;
         height = this.viewHeight;
         if(MainCanvas.pointerDown) {
            if(!this.tracking && MainCanvas.isPointerInside(left, top, width, height)) {
               for(int index = constants[2]; index < this.samples.length; ++index) {
                  this.samples[index] = MainCanvas.pointerX;
               }

               this.holdState = MainCanvas.pointerX;
               this.tracking = constants[1] != 0;
               this.targetIndex = constants[3];
               this.locked = this.flingVelocity != 0?(constants[1] & 1) != 0:(constants[2] & 1) != 0;
               this.flingVelocity = constants[2];
            } else if(this.tracking) {
               this.holdTicks += constants[1];
               if(this.holdTicks > constants[4] && this.holdState == MainCanvas.pointerX && !this.locked) {
                  this.holdState = constants[5];
                  this.targetIndex = (this.scrollX + MainCanvas.pointerX - left) / this.itemSize;
               }

               int delta;
               if((delta = MainCanvas.pointerX - this.samples[constants[2]]) != 0 && this.targetIndex != constants[3]) {
                  this.targetIndex = constants[3];
               }

               for(int index = this.samples.length - constants[1]; index > 0; --index) {
                  this.samples[index] = this.samples[index - constants[1]];
               }

               this.samples[constants[2]] = MainCanvas.pointerX;
               this.scrollX -= delta;
               if(this.scrollX < 0) {
                  this.scrollX = constants[2];
               }

               if(this.scrollX > this.maxScrollX) {
                  this.scrollX = this.maxScrollX;
               }

               if(this.displayX < 0 || this.displayX > this.maxScrollX) {
                  delta /= constants[6];
               }

               this.displayX -= delta;
            }
         }

         selected = constants[2];
         if(MainCanvas.pointerActive && this.tracking) {
            int moved = MainCanvas.pointerX - this.samples[constants[2]];
            MainCanvas.pointerActive = constants[2] != 0;
            if(GameUtil.abs(moved) < constants[7] && GameUtil.abs(MainCanvas.pointerX - this.holdState) < constants[7] && !this.locked) {
               this.flingVelocity = constants[2];
               this.scrollX = this.displayX;
               this.holdState = constants[5];
               // Horizontal indices are single-column: (scrollX + pointer offset) / itemSize.
               this.targetIndex = (this.scrollX + MainCanvas.pointerX - left) / this.itemSize;
               this.holdTicks = constants[2];
               selected = constants[1];
            } else if(this.targetIndex != constants[3] && this.holdTicks > constants[4]) {
               this.holdTicks = constants[2];
               selected = constants[1];
            } else if(this.targetIndex == constants[3] && !this.locked) {
               if(this.displayX < 0) {
                  this.scrollX = constants[2];
               } else if(this.displayX > this.maxScrollX) {
                  this.scrollX = this.maxScrollX;
               } else {
                  int travel;
                  int direction;
                  // Same three-sample fling estimate as vertical, measured on X.
                  if((travel = MainCanvas.pointerX - this.samples[constants[2]] + (this.samples[constants[2]] - this.samples[constants[1]]) + (this.samples[constants[1]] - this.samples[constants[6]])) > constants[8]) {
                     direction = constants[8];
                  } else if(travel < constants[9]) {
                     direction = constants[9];
                  } else {
                     direction = constants[2];
                  }

                  this.flingVelocity = -direction * constants[10];
               }
            }

            this.tracking = constants[2] != 0;
            this.holdTicks = constants[2];
            MainCanvas.pointerActive = constants[2] != 0;
         }

         result = new ScrollResult();
         result.target = this.targetIndex;
         result.changed = (selected & 1) != 0;
         result.tracking = this.tracking;
         return result;
      }
   }

   /**
    * Runs an active fling and eases the display offsets; neither happens while tracking, since
    * dragging sets the display offset directly.
    */
   public final void integrate() {
      if(this.flingVelocity != 0 && !this.tracking) {
         if(this.vertical) {
            // A fling of 1000 moves the target 10 pixels this call.
            this.scrollY += this.flingVelocity / constants[10];
            // At a limit only scrollY is clamped; displayY reaches the edge through the easing
            // below.
            if(this.scrollY < 0) {
               this.scrollY = constants[2];
            } else if(this.scrollY > this.maxScrollY) {
               this.scrollY = this.maxScrollY;
            } else {
               this.displayY = this.scrollY;
            }
         } else {
            this.scrollX += this.flingVelocity / constants[10];
            if(this.scrollX < 0) {
               this.scrollX = constants[2];
            } else if(this.scrollX > this.maxScrollX) {
               this.scrollX = this.maxScrollX;
            } else {
               this.displayX = this.scrollX;
            }
         }

         // Decays by 9/10 per call, 1000, 900, 810, 729 and so on, until it falls inside (-100,
         // 100) and is zeroed.
         this.flingVelocity = this.flingVelocity * constants[11] / constants[8];
         if(this.flingVelocity < constants[10] && this.flingVelocity > constants[12]) {
            this.flingVelocity = constants[2];
         }
      }

      // ease the displayed position towards the scroll position in fixed point
      if(this.displayX != this.scrollX && !this.tracking) {
         // Covers a quarter of the gap per call in sixteenths: a gap of 10 gives 40, so displayX
         // gains 2 and a remainder of 8 carries to the next call.
         this.velocityX = this.scrollX - this.displayX << constants[6];
         this.fractionX += this.velocityX;
         this.displayX += this.fractionX >> constants[13];
         this.fractionX &= constants[14];
      }

      // Same easing on Y, so both axes settle even when only one is scrolled.
      if(this.displayY != this.scrollY && !this.tracking) {
         this.velocityY = this.scrollY - this.displayY << constants[6];
         this.fractionY += this.velocityY;
         this.displayY += this.fractionY >> constants[13];
         this.fractionY &= constants[14];
      }

   }

   /**
    * Stores the view and item geometry and recomputes the limit for the chosen axis only; the
    * other axis keeps its old limit, and both are floored at 0.
    */
   public final void configure(int itemCount, int itemSize, int viewX, int viewY, int viewWidth, int viewHeight, boolean vertical, int columnCount) {
      this.viewX = viewX;
      this.viewY = viewY;
      this.itemSize = itemSize;
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      this.vertical = vertical;
      this.columnCount = columnCount;
      if(vertical) {
         // Grid rows round up: 7 items in 3 columns of size 40 in a 100-high view give (7+2)/3 = 3
         // rows and a limit of 120 - 100 = 20.
         this.maxScrollY = (columnCount > constants[1] ? (itemCount + columnCount - constants[1]) / columnCount : itemCount) * itemSize - viewHeight;
      } else {
         this.maxScrollX = itemCount * itemSize - viewWidth;
      }

      if(this.maxScrollY < 0) {
         this.maxScrollY = constants[2];
      }

      if(this.maxScrollX < 0) {
         this.maxScrollX = constants[2];
      }

   }

   /**
    * Places the item starting at position mid-view, clamped to the limits, leaving the display
    * offset for integrate to ease: viewHeight 200, itemSize 40 and position 400 give 400 - 80 =
    * 320.
    */
   public final void centerOn(int position) {
      if(this.vertical) {
         this.scrollY = position - (this.viewHeight - this.itemSize) / constants[6];
         if(this.scrollY < 0) {
            this.scrollY = constants[2];
         }

         if(this.scrollY > this.maxScrollY) {
            this.scrollY = this.maxScrollY;
         }
      } else {
         this.scrollX = position - (this.viewWidth - this.itemSize) / constants[6];
         if(this.scrollX < 0) {
            this.scrollX = constants[2];
         }

         if(this.scrollX > this.maxScrollX) {
            this.scrollX = this.maxScrollX;
         }
      }

   }

   /**
    * Fills the shared table: 3, 1, 0, -1, the hold limit 5, marker -1000, divisor 2, tap radius
    * 20, 10, -10, 100, 9, -100, shift 4 and mask 15.
    */
   private static void initConstants() {
      constants = new int[15];
      constants[0] = "   ".length();
      constants[1] = " ".length();
      constants[2] = (0x25 ^ 0x44) & ~(0x3f ^ 0x5e);
      constants[3] = -(" ".length());
      constants[4] = 3 ^ 6;
      constants[5] = -(323 + 324 - 254 + 607);
      constants[6] = " ".length() << " ".length();
      constants[7] = (0xba ^ 0xbf) << (" ".length() << " ".length());
      constants[8] = (0x2b ^ 0x2e) << " ".length();
      constants[9] = -(4 ^ 0xe);
      constants[10] = (0xa2 ^ 0xbb) << (" ".length() << " ".length());
      constants[11] = 0xc9 ^ 0xc0;
      constants[12] = -(0x69 ^ 0xd);
      constants[13] = " ".length() << (" ".length() << " ".length());
      constants[14] = 0x6d ^ 0x62;
   }
}
