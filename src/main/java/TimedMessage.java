/**
 * Holds one on-screen message that shows an image beside text, or text alone, optionally with a
 * countdown. The constructor fixes the expiry time, draw is called with a position and chooses a
 * layout from kind and style, and checkExpired is polled separately and only sets expired to true
 * for countdown messages (style 1). When kind is not -1 the image comes from the shared
 * SpriteAtlas.cache keyed by the imageId string; if it cannot be built locally it is requested
 * through PacketSender, and requested again at most once a minute while still missing. formatTime
 * turns remaining seconds into the countdown text.
 */
public final class TimedMessage {
   /**
    * For style 1, milliseconds since the epoch at which the countdown ends; for style 0, the raw
    * duration passed in.
    */
   long expiryTime;
   public String text;
   /**
    * checkExpired only ever sets this to true.
    */
   public boolean expired;
   public short imageId;
   /**
    * -1 selects the text-only layouts in draw; any other value draws the image for imageId.
    */
   public short kind;
   /**
    * In the image layout, 0 shows plain text and 1 shows a countdown, and any other value draws
    * nothing.
    */
   private byte style;
   /**
    * Filled by initLookup: index 0 is -1, 1 is 1, 3 is 0, 8 is 4, 9 is 5 and 10 is 60; indices 4,
    * 7 and 11 feed only the byte arrays given to TextCodec.bytesToChars.
    */
   private static int[] constants;

   static {
      initLookup();
   }

   /**
    * duration * 1000L is computed as a long, so a duration of 90 puts the expiry 90000 ms after
    * the current time.
    */
   public TimedMessage(short imageId, short kind, long duration, String text, byte style) {
      this.expiryTime = System.currentTimeMillis() + duration * 1000L;
      this.text = text;
      this.imageId = imageId;
      this.kind = kind;
      this.style = style;
      // style 0 keeps the given value as it is instead of treating it as seconds from now
      if(this.style == 0) {
         this.expiryTime = duration;
      }

   }

   /**
    * An image message waits for its image and draws nothing at all until the image exists, so its
    * text never shows alone.
    */
   public final void draw(ScaledGraphics painter, int x, int y) {
      if(this.kind != constants[0]) {
         CachedImage entry;
         // A miss stores the new CachedImage before loading, so a failed load leaves an entry with
         // a null image that the branch below throttles instead of requesting again on every call.
         if((entry = (CachedImage)SpriteAtlas.cache.get(String.valueOf(this.imageId))) == null) {
            entry = new CachedImage();
            SpriteAtlas.cache.put(String.valueOf(this.imageId), entry);
            entry.image = ImageCache.createImage(Limit.loadBytes(String.valueOf(this.imageId)));
            if(entry.image == null) {
               // lastUsed marks when the request went out, starting the 60-second wait.
               entry.lastUsed = System.currentTimeMillis();
               PacketSender.getInstance().sendIntAE(this.imageId);
            }
         } else if(entry.image == null && System.currentTimeMillis() - entry.lastUsed > 60000L) {
            // the image is still missing, ask for it again at most once a minute
            entry.lastUsed = System.currentTimeMillis();
            PacketSender.getInstance().sendIntAE(this.imageId);
         }

         if(entry != null && entry.image != null) {
            if(this.style == 0) {
               // x moves left by the measured width of the text with its suffix, so the caller's x
               // acts as the right edge; the image goes at x minus twice its getWidth(), and the
               // text starts after the image's scaled width, a quarter of its scaled height lower.
               x -= BitmapFont.shadowFont.measure(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(this.text))).append(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[4], (byte)constants[3], (byte)constants[7], (byte)constants[3], (byte)constants[4]})))));
               painter.drawImage(entry.image, x - (entry.image.getWidth() << constants[1]), y + ScaledGraphics.getImageHeight(entry.image) / constants[8], constants[3]);
               // The shadow copy is drawn first, one pixel right and down, so the textFont copy
               // drawn next lies over it.
               BitmapFont.shadowFont.drawGlyphs(painter, this.text, x - (entry.image.getWidth() << constants[1]) + constants[1] + ScaledGraphics.getImageWidth(entry.image), y + constants[1] + ScaledGraphics.getImageHeight(entry.image) / constants[8], constants[3]);
               BitmapFont.textFont.drawGlyphs(painter, this.text, x - (entry.image.getWidth() << constants[1]) + ScaledGraphics.getImageWidth(entry.image), y + ScaledGraphics.getImageHeight(entry.image) / constants[8], constants[3]);
            } else if(this.style == constants[1]) {
               // Integer division truncates toward zero, so 1999 ms left shows 1, and an overdue
               // message gives zero or a negative value that formatTime still prints.
               int secondsLeft = (int)((this.expiryTime - System.currentTimeMillis()) / 1000L);
               x -= BitmapFont.shadowFont.measure(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(formatTime(secondsLeft)))).append(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[7]})))));
               painter.drawImage(entry.image, x - (entry.image.getWidth() << constants[1]), y + ScaledGraphics.getImageHeight(entry.image) / constants[8], constants[3]);
               BitmapFont.shadowFont.drawGlyphs(painter, String.valueOf(String.valueOf((new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[4], (byte)constants[3], (byte)constants[7], (byte)constants[3], (byte)constants[4]}))).append(formatTime(secondsLeft)))), x - (entry.image.getWidth() << constants[1]) + constants[1] + ScaledGraphics.getImageWidth(entry.image), y + constants[1] + ScaledGraphics.getImageHeight(entry.image) / constants[8], constants[3]);
               BitmapFont.textFont.drawGlyphs(painter, String.valueOf(String.valueOf((new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[4], (byte)constants[3], (byte)constants[7], (byte)constants[3], (byte)constants[4]}))).append(formatTime(secondsLeft)))), x - (entry.image.getWidth() << constants[1]) + ScaledGraphics.getImageWidth(entry.image), y + ScaledGraphics.getImageHeight(entry.image) / constants[8], constants[3]);
            }
         }
      } else if(this.style != constants[1]) {
         // Text-only layout: shadow one pixel right and down, main text at x, y.
         BitmapFont.shadowFont.drawGlyphs(painter, this.text, x + constants[1], y + constants[1], constants[1]);
         BitmapFont.textFont.drawGlyphs(painter, this.text, x, y, constants[1]);
      } else {
         int secondsLeft;
         // The countdown vanishes once less than one whole second remains, because secondsLeft
         // then truncates to 0.
         if((secondsLeft = (int)((this.expiryTime - System.currentTimeMillis()) / 1000L)) > 0) {
            // The shadow sits at x - 5 and the main copy at x - 4, so here the shadow falls one
            // pixel left and one down.
            BitmapFont.shadowFont.drawGlyphs(painter, String.valueOf(String.valueOf((new StringBuilder(String.valueOf(this.text))).append(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[4], (byte)constants[3], (byte)constants[7], (byte)constants[3], (byte)constants[4]})).append(formatTime(secondsLeft)))), x - constants[9], y + constants[1], constants[1]);
            BitmapFont.textFont.drawGlyphs(painter, String.valueOf(String.valueOf((new StringBuilder(String.valueOf(this.text))).append(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[4], (byte)constants[3], (byte)constants[7], (byte)constants[3], (byte)constants[4]})).append(formatTime(secondsLeft)))), x - constants[8], y, constants[1]);
         }
      }

   }

   public final void checkExpired() {
      // A style 0 message is never marked, and a countdown is marked from the first call at or
      // after expiryTime.
      if(this.style == constants[1] && System.currentTimeMillis() - this.expiryTime >= 0L) {
         this.expired = constants[1] != 0;
      }

   }

   /**
    * Splits with Java's sign-keeping % and / by 60: 3725 gives seconds 5, minutes 2 and hours 1,
    * so hours and minutes are returned and the seconds dropped; 125 gives minutes 2 and seconds 5
    * with no zero padding; 42 gives just 42.
    */
   private static String formatTime(int seconds) {
      int secondPart = seconds % constants[10];
      int minutePart = (seconds /= constants[10]) % constants[10];
      if((seconds /= constants[10]) > 0) {
         return String.valueOf(String.valueOf((new StringBuilder(String.valueOf(seconds))).append(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[7]})).append(minutePart)));
      } else if(minutePart > 0) {
         return String.valueOf(String.valueOf((new StringBuilder(String.valueOf(minutePart))).append(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[7]})).append(secondPart)));
      } else {
         // Every negative input ends here, since its hour and minute parts are zero or negative;
         // -65 gives secondPart -5, returned after a fixed prefix.
         return secondPart < 0?String.valueOf(String.valueOf((new StringBuilder(String.valueOf(TextCodec.bytesToChars(new byte[]{(byte)constants[3], (byte)constants[11], (byte)constants[3], (byte)constants[7]})))).append(secondPart))):String.valueOf(secondPart);
      }
   }

   /**
    * 0x74 ^ 0x6f and 0xaa ^ 0xb1 are both 0x1b, so index 3 is 0; 0x2c ^ 0x29 is 5, so index 4 is
    * 32; 0x6b ^ 0x64 is 15, shifted left by 2 to give 60.
    */
   private static void initLookup() {
      constants = new int[12];
      constants[0] = -" ".length();
      constants[1] = " ".length();
      constants[2] = "   ".length() << " ".length();
      constants[3] = (0x74 ^ 0x6f) & ~(0xaa ^ 0xb1);
      constants[4] = " ".length() << (0x2c ^ 0x29);
      constants[5] = " ".length() << " ".length();
      constants[6] = "   ".length();
      constants[7] = (0x2d ^ 0x30) << " ".length();
      constants[8] = " ".length() << (" ".length() << " ".length());
      constants[9] = 0x66 ^ 0x63;
      constants[10] = (0x6b ^ 0x64) << (" ".length() << " ".length());
      constants[11] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
   }
}
