/**
 * Runs one static ticker bar. enqueueText queues a message or merges it into the shown or last
 * queued one; update advances a per-frame state machine that slides the current message in, holds
 * it, scrolls it out and pops the next; paint draws the current message clipped to the bar. All
 * three share the static position, state and queue fields, and a message's duration counts update
 * calls.
 */
public final class Marquee {

    private static int state = 5;
    private static int targetX = 2;
    private static int textX = 0;
    private static int textWidth = 0;
    static TickerMessage current = null;
    private static SyncVector history = new SyncVector();
    private static int frame = 0;
    public static int barHeight = 15;

    public static void paint(ScaledGraphics g) {

        // The bar sits 16 pixels lower when music is enabled.
        int topY = MainCanvas.musicEnabled ? 16 : 0;
        int width = MainCanvas.screenWidth;
        if (current != null) {
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            //fillrect
            if (!MainCanvas.touchMode) {
                UiPainter.drawBox(-6, topY - 4, width + 10, barHeight + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(0, topY, width, barHeight);
            }
            // Text is clipped to the bar height plus five pixels.
            g.setClip(0, topY, width, barHeight + 5);
            current.font.drawGlyphs(g, current.text, textX, topY + 5, 0);
        }
    }

    public static void update() {
        if (MainCanvas.touchMode) {
            barHeight = 20;
        }
        // new -> pause -> move -> pause -> old
        if (state == 0) {
            // Eases in by a third of the remaining gap: with screenWidth 240 and targetX 2, textX
            // goes 240, 161, 108 and so on until within 3 of the target, then snaps to targetX +
            // 2.
            textX += (targetX - textX) / 3;
            if (textX - targetX < 3) {
                textX = targetX + 2;
                state = 2;
                frame = 0;
            }
        } else if (state == 2) {
            frame += 1;
            if (frame > current.duration) {
                state = 3;
                frame = 0;
            }
        } else if (state == 3) {
            // Scrolls 2 pixels per frame while the text's right end is right of targetX +
            // screenWidth - 160, then 6; the message is done once its right end passes targetX.
            if (textX + textWidth < targetX + MainCanvas.screenWidth - 160) {
                textX -= 6;
            } else {
                textX -= 2;
            }
            if (textX + textWidth < targetX) {
                state = 4;
                frame = 0;
            }
        } else if (state == 4) {
            frame += 1;
            if (frame > 10) {
                state = 5;
                frame = 0;
            }
        } else if (state == 5) {
            // A dequeued message equal to the shown text is discarded and the state stays 5, so
            // the next one is tried on the following call.
            if (history.size() > 0) {
                TickerMessage next = (TickerMessage) history.firstElement();
                history.removeElementAt(0);
                if (current != null
                        && next.text.equals(current.text)) {
                    return;
                }
                current = next;
                //paint text
                textWidth = next.font.measure(current.text);
                frame = 0;
                state = 0;
                // Each new message starts just off the right edge.
                textX = MainCanvas.screenWidth;
                return;
            }
            // nothing queued: hide
            current = null;
            if (MainCanvas.touchMode) {
                barHeight = 0;
            }
        }
    }

    public static void enqueueText(String text, int duration, BitmapFont imageFont) {
        boolean merge;

        // An identical text, shown or last queued, is merged by simply dropping it.
        if (current != null && current.text != null && text.equals(current.text)) {//same
            merge = true;
        } else if (history.size() > 0 && text.equals(((TickerMessage) history.lastElement()).text)) {//same
            merge = true;
        } else if (text.length() >= 8) {
            // Merging into the shown text is allowed only before it starts scrolling out (state
            // below 3), and its hold restarts. Example: shown Received 5 gold and new Received 3
            // wood share eight characters; the scan from index 7 stops at 9, and the tail 3 wood
            // is appended after a separator.
            if (current != null && current.text != null && state < 3
                    && current.text.length() >= 8
                    && text.substring(0, 8).equals(current.text.substring(0, 8))) {
                // same prefix as the shown text: append the differing tail to it
                int i;
                for (i = 7;
                     i < text.length()
                             && i < current.text.length()
                             && text.charAt(i) == current.text.charAt(i);
                     i++) {
                }
                String s1 = text.substring(i, text.length());
                current.text = new StringBuilder(String.valueOf(current.text)).append(TextCodec.bytesToChars(new byte[]{0, 44, 0, 32})).append(s1).toString();
                state = 2;
                frame = 0;
                merge = true;
            } else {
                String last;
                if (history.size() > 0
                        && (last = ((TickerMessage) history.lastElement()).text).length() >= 8
                        && text.substring(0, 8).equals(last.substring(0, 8))) {
                    // same prefix as the last queued text: append the differing tail to it
                    int i;
                    for (i = 7;
                         i < text.length()
                                 && i < last.length()
                                 && text.charAt(i) == last.charAt(i);
                         i++) {
                    }
                    String s1 = text.substring(i, text.length());
                    StringBuffer sb = new StringBuffer(String.valueOf(last));
                    sb.append(TextCodec.bytesToChars(new byte[]{0, 44, 0, 32}));
                    sb.append(s1);
                    ((TickerMessage) history.lastElement()).text = sb.toString();//set text again
                    merge = true;
                } else {
                    merge = false;
                }
            }
        } else {
            merge = false;
        }

        if (!merge) {
            if (MainCanvas.screenWidth == 128) {
                targetX = 1;
            }
            // Dropping the oldest when more than 10 are queued keeps the queue at no more than 11
            // entries.
            if (history.size() > 10) {
                history.removeElementAt(0);
            }
            history.addElement(new TickerMessage(text, imageFont, duration));
        }
    }
}
