/*
 * Implements a single-line text entry widget for a MIDP game screen: it takes phone-keypad
 * multi-tap input, direct character codes, caret movement and deletion, and it can hand editing to
 * a native TextBox. handleKey edits text and caretPos through insertChar and deleteChar. Each edit
 * then rebuilds maskedText for password mode and recomputes scrollOffset so the caret stays inside
 * the field. update must run once per tick: it counts down the multi-tap and blink timers and
 * opens the native editor when the pointer lands inside the field. paint or paintPlain then draws
 * from that shared state, and every numeric constant is read from the static lookup array, which
 * the static initializer fills before anything else runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The constructor passes this instance as the listener of the Button it creates, so onMessage is
 * the route by which that button's messages reach deleteChar.
 */
public final class TextInputField implements MessageListener {
    public int positionX;
    public int positionY;
    public int width;
    public int height;
    /**
     * update sets this false when the pointer lands outside the field; both paint methods draw the
     * caret only while it is true.
     */
    public boolean focused;
    public String hintText = "";
    /**
     * Shown in place of the entered text by both paint methods whenever the chosen display string
     * is empty.
     */
    public String defaultText = "";
    /**
     * The raw entered string. insertChar and the multi-tap path refuse to grow it past maxLength,
     * but setText stores any non-null value as given.
     */
    private String text = "";
    /**
     * Rebuilt only by updateMaskedText, and only in the lookup[0] mode, where it has one mask
     * string per character of text; in other modes it keeps whatever it last held.
     */
    private String maskedText = "";
    /**
     * Scratch string that updateScroll and both paint methods overwrite before measuring or
     * drawing, so its value between calls carries no meaning.
     */
    private String displayText = "";
    /**
     * Index into text where the next character goes; every editing path keeps it between zero and
     * text.length(), which the substring calls depend on.
     */
    private int caretPos = lookup[2];
    /**
     * Incremented once per update; its quotient by lookup[11] sets the caret blink phase.
     */
    private int tickCount = lookup[2];
    /**
     * Insertion limit, also passed to the native TextBox as its maximum size.
     */
    private int maxLength = lookup[169];
    /**
     * Horizontal pixel shift added to the text's x position. updateScroll never lets it rise above
     * lookup[2], so text can only be pushed left of its home position.
     */
    private int scrollOffset = lookup[2];
    /**
     * Key whose multi-tap cycle is still pending; every path that ends a cycle resets it to
     * lookup[170], so a later press of the same key starts a new character instead of cycling.
     */
    private int lastKey = lookup[170];
    /**
     * Ticks left in the multi-tap window. While it is positive, a repeat press cycles the last
     * character, the caret is hidden, and in password mode that character is shown unmasked.
     */
    private int repeatTimer = lookup[2];
    /**
     * Position inside the current key's character string; it is reset whenever a cycle ends or a
     * different key starts.
     */
    private int charIndex = lookup[2];
    /**
     * Ticks for which the caret is drawn solid after a caret move, whatever the blink phase.
     */
    private int blinkTimer = lookup[22];
    /**
     * Compared against zero, lookup[0], lookup[4] and lookup[7] to choose input filtering, the
     * character table, masking and the native TextBox constraints.
     */
    private int inputMode = lookup[2];
    /**
     * Static, so one flag is shared by every field. It is persisted through Limit under the key
     * built in both the constructor and handleKey; once set, handleKey inserts codes at or above
     * lookup[13] directly.
     */
    public static boolean initialised;
    private static int sessionFlag;
    private boolean cursorBlink;
    /**
     * Cycled from lookup[2] up to lookup[7] by the lastKeyCode key. lookup[2] gives lowercase,
     * lookup[4] and lookup[0] give uppercase, and any other value picks the last character of the
     * key's string; lookup[4] reverts to lookup[2] after one character.
     */
    private int caseMode;
    /**
     * Tick counts for the multi-tap window; every cycle start reads the single entry chosen by
     * tableIndex.
     */
    private static final int[] repeatDelays;
    private static int tableIndex;
    /**
     * Caret height in pixels. It is static but recomputed by each constructor from the current
     * font, so the most recently built field decides it for all fields.
     */
    private static int lineHeight;
    /**
     * Twelve strings indexed by keyCode - lookup[14]; used when inputMode is neither lookup[0] nor
     * lookup[7].
     */
    private static String[] charSetLower;
    /**
     * Twelve strings under the same indexing, used in the lookup[0] and lookup[7] modes.
     */
    private static String[] charSetUpper;
    /**
     * Key code that cycles caseMode instead of typing a character.
     */
    private static int lastKeyCode;
    public static Canvas canvas;
    public String label = "";
    public Button commandMenu;
    public boolean selected;
    /**
     * Source of every constant in the class. The static initializer fills it before any instance
     * exists, which the instance field initializers above rely on.
     */
    private static int[] lookup;
    public static MIDlet midlet;

    /**
     * Replaces the current screen with a native TextBox preloaded with the field's label, text and
     * limit, with one OK command and one second command; inputMode decides its constraints.
     */
    public final void showTextBox() {
        // The box is created empty and filled by setString further down, after its constraints are
        // final.
        TextBox textBox = new TextBox(label, "", maxLength, lookup[2]);
        textBox.addCommand(new Command(Texts.okLabel, lookup[9], lookup[2]));
        // The second command's label is assembled from a byte array through
        // TextCodec.bytesToChars, the same pattern the class uses for all its strings.
        byte[] keyBytes = new byte[lookup[12]];
        keyBytes[lookup[2]] = (byte) lookup[2];
        keyBytes[lookup[4]] = (byte) lookup[75];
        keyBytes[lookup[0]] = (byte) lookup[2];
        keyBytes[lookup[7]] = (byte) lookup[80];
        keyBytes[lookup[9]] = (byte) lookup[2];
        keyBytes[lookup[11]] = (byte) lookup[124];
        keyBytes[lookup[10]] = (byte) lookup[2];
        keyBytes[lookup[1]] = (byte) lookup[82];
        keyBytes[lookup[20]] = (byte) lookup[2];
        keyBytes[lookup[8]] = (byte) lookup[100];
        keyBytes[lookup[22]] = (byte) lookup[2];
        keyBytes[lookup[6]] = (byte) lookup[122];
        textBox.addCommand(new Command(TextCodec.bytesToChars(keyBytes), lookup[7], lookup[2]));
        // All commands from the box go to a TextBoxListener built with this field and the box.
        textBox.setCommandListener(new TextBoxListener(this, textBox));
        // TextBox.setConstraints throws IllegalArgumentException for a constraint value it
        // rejects. Catching it here lets the box still open with the constraints it was created
        // with.
        try {
            if (inputMode == lookup[0]) {
                textBox.setConstraints(lookup[167]);
            } else if (inputMode == lookup[4]) {
                textBox.setConstraints(lookup[0]);
            } else {
                textBox.setConstraints(lookup[2]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // setString and setMaxSize are outside the try block, so if either rejects the current
        // text, the exception propagates to the caller and the box is not shown.
        textBox.setString(text);
        textBox.setMaxSize(maxLength);
        // The box is shown on the Display of GameMidlet.instance, not of the midlet field of this
        // class.
        Display.getDisplay(GameMidlet.instance).setCurrent(textBox);
    }

    /**
     * The result differs between a code inside any of three inclusive ranges and one outside all
     * of them. insertChar applies the same three ranges to filter input in the lookup[0] and
     * lookup[7] modes.
     */
    public static boolean isAllowedChar(char c) {
        if (c >= lookup[14] && c <= lookup[68]) {
            return lookup[4] != 0;
        }
        if (c >= lookup[73] && c <= lookup[168]) {
            return lookup[4] != 0;
        }
        if (c >= lookup[80] && c <= lookup[158]) {
            return lookup[4] != 0;
        }
        return lookup[2] != 0;
    }

    public TextInputField() {
        cursorBlink = lookup[2] != 0;
        caseMode = lookup[2];
        text = "";
        // Font height plus lookup[4] gives the caret height; every field shares this value because
        // it is static.
        lineHeight = BitmapFont.current.getHeight() + lookup[4];
        // The delete button is given this field as its listener, so its message is handled by
        // onMessage.
        commandMenu = new Button(Texts.deleteLabel, this, lookup[171], null);
        sessionFlag = lookup[2];
        // Builds the persistence key string; handleKey builds identical bytes, so both methods
        // read and write the same stored value.
        byte[] keyBytes = new byte[lookup[12]];
        keyBytes[lookup[2]] = (byte) lookup[2];
        keyBytes[lookup[4]] = (byte) lookup[141];
        keyBytes[lookup[0]] = (byte) lookup[2];
        keyBytes[lookup[7]] = (byte) lookup[155];
        keyBytes[lookup[9]] = (byte) lookup[2];
        keyBytes[lookup[11]] = (byte) lookup[100];
        keyBytes[lookup[10]] = (byte) lookup[2];
        keyBytes[lookup[1]] = (byte) lookup[142];
        keyBytes[lookup[20]] = (byte) lookup[2];
        keyBytes[lookup[8]] = (byte) lookup[144];
        keyBytes[lookup[22]] = (byte) lookup[2];
        keyBytes[lookup[6]] = (byte) lookup[157];
        String key = TextCodec.bytesToChars(keyBytes);
        // Only a stored value equal to lookup[4] turns the flag on. Any other value leaves the
        // static flag unchanged, and it may already be true from another instance.
        if (Limit.loadInt(key) == (lookup[4])) {
            initialised = lookup[4] != 0;
        }
    }

    /**
     * Removes the character just left of the caret by joining the part ending at caretPos - 1 with
     * the part from caretPos on, then moves the caret back one. With the caret at zero, or with
     * empty text, nothing happens.
     */
    public final void deleteChar() {
        if (caretPos > 0 && text.length() > 0) {
            text = new StringBuilder(String.valueOf(text.substring(lookup[2], caretPos - lookup[4]))).append(text.substring(caretPos, text.length())).toString();
            --caretPos;
            // Scrolling is recomputed before the mask is rebuilt, so in password mode updateScroll
            // measures the old mask, which is one character longer. This stays in range because
            // caretPos has already shrunk.
            updateScroll();
            updateMaskedText();
        }
    }

    /**
     * Keeps the caret visible by adjusting scrollOffset, measuring pixel widths of displayText
     * with the current BitmapFont; the masked string is measured in the lookup[0] mode.
     */
    private void updateScroll() {
        if (inputMode == lookup[0]) {
            displayText = maskedText;
        } else {
            displayText = text;
        }

        // When the text has been scrolled left and its end now falls well inside the field, for
        // example after deletions, the text is shifted right so its end sits near the right edge.
        if (scrollOffset < lookup[2] && BitmapFont.current.measure(displayText) + scrollOffset < width - lookup[9] - lookup[24]) {
            scrollOffset = width - lookup[22] - BitmapFont.current.measure(displayText);
        }

        // Caret at or left of the visible start: scroll so the caret lands at the left edge, then
        // add lookup[38] pixels so some of the preceding text stays in view.
        if (scrollOffset + BitmapFont.current.measure(displayText.substring(lookup[2], caretPos)) <= 0) {
            scrollOffset = -BitmapFont.current.measure(displayText.substring(lookup[2], caretPos));
            scrollOffset += lookup[38];
        } else if (scrollOffset + BitmapFont.current.measure(displayText.substring(lookup[2], caretPos)) >= width - lookup[12]) {
            scrollOffset = width - lookup[22] - BitmapFont.current.measure(displayText.substring(lookup[2], caretPos)) - lookup[20];
        }

        // Final clamp, applied after both adjustments, so short text never drifts right of its
        // home position.
        if (scrollOffset > lookup[2]) {
            scrollOffset = lookup[2];
        }
    }

    /**
     * Inserts the key code itself as a character at the caret. In the lookup[0] and lookup[7]
     * modes, codes outside the three ranges of isAllowedChar are dropped, and once text reaches
     * maxLength any further input is dropped without notice.
     */
    private void insertChar(int keyCode) {
        if (inputMode == lookup[0] || inputMode == lookup[7]) {
            if (keyCode < lookup[14] || keyCode > lookup[68]) {
                if (keyCode < lookup[73] || keyCode > lookup[168]) {
                    if (keyCode < lookup[80] || keyCode > lookup[158]) {
                        return;
                    }
                }
            }
        }

        if (text.length() < this.maxLength) {
            // Splices the new character between the part before the caret and, when the caret is
            // not at the end, the rest of the text.
            String updated = new StringBuilder(String.valueOf(text.substring(lookup[2], caretPos))).append((char) keyCode).toString();
            if (caretPos < text.length()) {
                updated = new StringBuilder(String.valueOf(updated)).append(text.substring(caretPos, text.length())).toString();
            }

            text = updated;
            ++caretPos;
            // Here the mask is rebuilt before scrolling, so updateScroll measures the new, longer
            // mask in password mode.
            updateMaskedText();
            updateScroll();
        }
    }

    // Multi-tap input: repeated presses of the same key within the repeat delay cycle through its characters.
    public final boolean handleKey(int keyCode) {
        // Dispatch runs in a fixed order: delete keys first, then the one-time persisted flag,
        // then direct input, the case key, caret keys and finally multi-tap. Because of this
        // order, the three delete codes work in every mode and never reach the multi-tap state.
        if (keyCode == lookup[20] || keyCode == lookup[172] || keyCode == lookup[173]) {
            deleteChar();
            return lookup[4] != 0;
        }

        // The first key in the lookup[73] to lookup[158] range turns the shared flag on and stores
        // lookup[4] under the constructor's key, so later fields and later sessions start with
        // direct input enabled.
        if (keyCode >= lookup[73] && keyCode <= lookup[158]) {
            if (!initialised) {
                initialised = lookup[4] != 0;
                sessionFlag = lookup[2];
                byte[] keyBytes = new byte[lookup[12]];
                keyBytes[lookup[2]] = (byte) lookup[2];
                keyBytes[lookup[4]] = (byte) lookup[141];
                keyBytes[lookup[0]] = (byte) lookup[2];
                keyBytes[lookup[7]] = (byte) lookup[155];
                keyBytes[lookup[9]] = (byte) lookup[2];
                keyBytes[lookup[11]] = (byte) lookup[100];
                keyBytes[lookup[10]] = (byte) lookup[2];
                keyBytes[lookup[1]] = (byte) lookup[142];
                keyBytes[lookup[20]] = (byte) lookup[2];
                keyBytes[lookup[8]] = (byte) lookup[144];
                keyBytes[lookup[22]] = (byte) lookup[2];
                keyBytes[lookup[6]] = (byte) lookup[157];
                String key = TextCodec.bytesToChars(keyBytes);
                Limit.storeInt(key, lookup[4]);
            }
        }

        // Once the flag is set, codes at or above lookup[13] go straight to insertChar and skip
        // the multi-tap tables below.
        if (initialised) {
            // The lookup[35] key has a double-press rule. If it is pressed again inside the repeat
            // window and the character left of the caret equals the key code, that character is
            // replaced by the lookup[23] character in place, and lastKey is cleared so a third
            // press starts fresh.
            if (keyCode == lookup[35]) {
                if (keyCode == lastKey && repeatTimer > 0 && caretPos > 0 && text.charAt(caretPos - lookup[4]) == keyCode) {
                    text = new StringBuilder(String.valueOf(text.substring(lookup[2], caretPos - lookup[4]))).append((char) lookup[23]).append(text.substring(caretPos, text.length())).toString();
                    displayText = text;
                    updateMaskedText();
                    updateScroll();
                    lastKey = lookup[170];
                    return lookup[2] != 0;
                }

                // On a first press, the key is remembered and the window started, so that a quick
                // second press is recognised; the code then falls through and is inserted
                // directly.
                lastKey = lookup[35];
                repeatTimer = repeatDelays[tableIndex];
            }

            if (keyCode >= lookup[13]) {
                insertChar(keyCode);
                return lookup[2] != 0;
            }
        }

        // The case key cycles caseMode, wrapping past lookup[7] back to lookup[2]. lastKey is set
        // to this key so that update's expiry check keeps a one-shot uppercase state alive, and
        // the short repeatTimer makes that expiry run soon.
        if (keyCode == lastKeyCode) {
            ++caseMode;
            if (caseMode > lookup[7]) {
                caseMode = lookup[2];
            }

            repeatTimer = lookup[4];
            lastKey = keyCode;
            return lookup[2] != 0;
        }

        // Two key codes are remapped before the range check, so they index the character tables
        // like the keys they are mapped to.
        if (keyCode == lookup[47]) {
            keyCode = lookup[44];
        }

        if (keyCode == lookup[52]) {
            keyCode = lookup[58];
        }

        // Codes outside lookup[14] to lookup[58] are not multi-tap keys. Any pending cycle is
        // ended here before the caret keys are checked.
        if (keyCode < lookup[14] || keyCode > lookup[58]) {
            charIndex = lookup[2];
            lastKey = lookup[170];
            // Moving the caret restarts blinkTimer, so the caret is drawn solid at once instead of
            // waiting for the blink phase.
            if (keyCode == lookup[5]) {
                if (caretPos > 0) {
                    --caretPos;
                    updateScroll();
                    blinkTimer = lookup[22];
                    return lookup[2] != 0;
                }
            } else if (keyCode == lookup[26]) {
                // Moves right only while the caret is before the end of the text; at the end, the
                // key falls through to the final return.
                if (caretPos < text.length()) {
                    ++caretPos;
                    updateScroll();
                    blinkTimer = lookup[22];
                    return lookup[2] != 0;
                }
            } else if (keyCode == lookup[31]) {
                // A fourth delete code is handled only here, after the direct-input and case
                // checks.
                deleteChar();
                return lookup[2] != 0;
            } else {
                // Any other key outside the range is only recorded as lastKey.
                lastKey = keyCode;
            }

            return lookup[4] != 0;
        }

        // Modes other than zero, lookup[0] and lookup[7] bypass the tables. Only the lookup[4]
        // mode inserts the raw code, which does not pass through insertChar's range filter, and it
        // sets a short window; other modes ignore the key.
        if (inputMode != 0 && inputMode != lookup[0] && inputMode != lookup[7]) {
            if (inputMode == lookup[4]) {
                insertChar(keyCode);
                repeatTimer = lookup[4];
            }

            return lookup[4] != 0;
        }

        String[] charSet;
        // The lookup[0] and lookup[7] modes use charSetUpper, and every other mode that reaches
        // this point uses charSetLower.
        if (inputMode != lookup[0] && inputMode != lookup[7]) {
            charSet = charSetLower;
        } else {
            charSet = charSetUpper;
        }

        // Same key again: charIndex advances modulo the string length, and the character just left
        // of the caret is replaced without moving the caret. For example, with a four-character
        // string and charIndex 3, (3 + 1) % 4 wraps to 0. This relies on the previous press having
        // inserted that character; every path that does not insert clears lastKey.
        if (keyCode == lastKey) {
            charIndex = (charIndex + 1) % charSet[keyCode - lookup[14]].length();
            char nextChar = charSet[keyCode - lookup[14]].charAt(charIndex);
            // Case rules for a cycled character: lookup[2] forces lowercase, lookup[4] and
            // lookup[0] force uppercase.
            if (caseMode == lookup[2]) {
                nextChar = Character.toLowerCase(nextChar);
            } else if (caseMode == lookup[4]) {
                nextChar = Character.toUpperCase(nextChar);
            } else if (caseMode == lookup[0]) {
                nextChar = Character.toUpperCase(nextChar);
            } else {
                // Any other caseMode always takes the last character of the key's string, so
                // repeated presses give the same character whatever charIndex is.
                nextChar = charSet[keyCode - lookup[14]].charAt(charSet[keyCode - lookup[14]].length() - lookup[4]);
            }

            String cycled = new StringBuilder(String.valueOf(text.substring(lookup[2], caretPos - lookup[4]))).append(nextChar).toString();
            if (caretPos < text.length()) {
                cycled = new StringBuilder(String.valueOf(cycled)).append(text.substring(caretPos, text.length())).toString();
            }

            text = cycled;
            // The window restarts on every cycle, so rapid presses keep cycling the same slot.
            repeatTimer = repeatDelays[tableIndex];
            updateMaskedText();
        } else if (text.length() < this.maxLength) {
            // The one-shot lookup[4] case ends when a new character starts while a different key's
            // cycle is still pending. update ends it when a timer runs out without the case key
            // being last.
            if (caseMode == lookup[4] && lastKey != lookup[170]) {
                caseMode = lookup[2];
            }

            charIndex = lookup[2];
            // A new character always starts from the first character of the key's string.
            char firstChar = charSet[keyCode - lookup[14]].charAt(charIndex);
            if (caseMode == lookup[2]) {
                firstChar = Character.toLowerCase(firstChar);
            } else if (caseMode == lookup[4]) {
                firstChar = Character.toUpperCase(firstChar);
            } else if (caseMode == lookup[0]) {
                firstChar = Character.toUpperCase(firstChar);
            } else {
                firstChar = charSet[keyCode - lookup[14]].charAt(charSet[keyCode - lookup[14]].length() - lookup[4]);
            }

            // Inserted at the caret, which then advances past it, so a repeat press of the same
            // key will replace exactly this character.
            String inserted = new StringBuilder(String.valueOf(text.substring(lookup[2], caretPos))).append(firstChar).toString();
            if (caretPos < text.length()) {
                inserted = new StringBuilder(String.valueOf(inserted)).append(text.substring(caretPos, text.length())).toString();
            }

            text = inserted;
            repeatTimer = repeatDelays[tableIndex];
            ++caretPos;
            updateMaskedText();
            updateScroll();
        } else {
            // At maxLength the press is dropped and any pending cycle is cleared.
            lastKey = lookup[170];
            return lookup[4] != 0;
        }

        // Recorded only after a successful insert or cycle, so the next press of this key inside
        // the window cycles.
        lastKey = keyCode;
        return lookup[4] != 0;
    }

    /**
     * Draws the field's frame and text with UiPainter, then the caret on top.
     */
    public final void paint(ScaledGraphics graphics) {
        // A full-screen clip is set first, so the frame and label can draw outside the field
        // rectangle whatever clip an earlier draw left behind.
        graphics.setClip(lookup[2], lookup[2], MainCanvas.screenWidth, MainCanvas.screenHeight);

        boolean wasFocused = focused;
        if (inputMode == lookup[0]) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        // Empty text falls back to defaultText. Caret measurement then uses this fallback up to
        // caretPos, which stays in range because caretPos is zero while text is empty.
        if (displayText.equals("")) {
            displayText = defaultText;
        }

        // The text starts at positionX + lookup[9] + scrollOffset, and its y value centres the
        // font height within height.
        UiPainter.drawLabeledFrame(graphics, wasFocused, positionX, positionY, width, height, lookup[9] + scrollOffset + positionX, positionY + (height - BitmapFont.current.getHeight()) / lookup[0], displayText);
        // The clip is narrowed only after the frame and text are drawn, so it limits just the
        // caret to the field's interior.
        graphics.setClip(positionX + lookup[7], positionY + lookup[4], width - lookup[9], height - lookup[9]);
        graphics.setColor(lookup[2]);

        // The caret shows when the field is focused, no multi-tap window is open, and either
        // blinkTimer is running or tickCount / lookup[11] is even under % lookup[0], which makes
        // it blink on a period of lookup[11] ticks.
        if (focused && repeatTimer == 0 && (blinkTimer > 0 || tickCount / lookup[11] % lookup[0] == 0)) {
            graphics.setColor(lookup[174]);
            // Caret x equals positionX + lookup[11] + scrollOffset plus the pixel width of the
            // text before the caret, minus lookup[4]. It is drawn as a bar lookup[4] wide and
            // lineHeight tall, vertically centred.
            graphics.fillRect(lookup[11] + scrollOffset + positionX + BitmapFont.current.measure(displayText.substring(lookup[2], caretPos)) - lookup[4], positionY + (height - lineHeight) / lookup[0] + lookup[4], lookup[4], lineHeight);
        }
    }

    /**
     * Same text, fallback and caret rules as paint, but drawn through drawSimpleFrame with no
     * height and without changing the clip, so the caret is not limited to the field.
     */
    public final void paintPlain(ScaledGraphics graphics) {
        int focusFlag = this.focused ? 1 : 0;
        if (inputMode == lookup[0]) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = defaultText;
        }

        UiPainter.drawSimpleFrame(graphics, focusFlag != 0, this.positionX, this.positionY, width, lookup[9] + scrollOffset + positionX, positionY + (height - BitmapFont.current.getHeight()) / lookup[0], displayText);
        graphics.setColor(lookup[2]);

        if (focused && repeatTimer == 0 && (blinkTimer > 0 || tickCount / lookup[11] % lookup[0] == 0)) {
            graphics.setColor(lookup[174]);
            graphics.fillRect(lookup[11] + scrollOffset + positionX + BitmapFont.current.measure(displayText.substring(lookup[2], caretPos)) - lookup[4], positionY + (height - lineHeight) / lookup[0] + lookup[4], lookup[4], lineHeight);
        }
    }

    // In password mode every character is masked, except the one still being typed.
    private void updateMaskedText() {
        // Rebuilt from scratch on every call with one mask string per character, so the cost grows
        // with text length; any mode other than lookup[0] leaves maskedText untouched.
        if (inputMode == lookup[0]) {
            maskedText = "";

            for (int i = lookup[2]; i < text.length(); ++i) {
                byte[] maskBytes = new byte[lookup[0]];
                maskBytes[lookup[2]] = (byte) lookup[2];
                maskBytes[lookup[4]] = (byte) lookup[47];
                maskedText = new StringBuilder(String.valueOf(maskedText)).append(TextCodec.bytesToChars(maskBytes)).toString();
            }

            // While the multi-tap window is open, the character just left of the caret is shown in
            // clear. For example, with three characters and the caret at 3, the first two stay
            // masked and the third is shown; update calls this again when the window closes, which
            // hides it.
            if (repeatTimer > 0 && caretPos > 0) {
                maskedText = new StringBuilder(String.valueOf(maskedText.substring(lookup[2], caretPos - lookup[4]))).append(text.charAt(caretPos - lookup[4])).append(maskedText.substring(caretPos, maskedText.length())).toString();
            }
        }
    }

    public final void update() {
        // tickCount only ever grows; paint uses it for the blink phase.
        ++tickCount;

        // When the window runs out, the pending cycle is committed: charIndex resets, lastKey is
        // cleared so the next press of the same key inserts a new character, and the mask is
        // rebuilt to hide the revealed character.
        if (repeatTimer > 0) {
            --repeatTimer;
            if (repeatTimer == 0) {
                charIndex = lookup[2];
                // One-shot uppercase ends here, unless the last key pressed was the case key
                // itself, which leaves it in force for the next character.
                if (caseMode == lookup[4] && lastKey != lastKeyCode) {
                    caseMode = lookup[2];
                }

                lastKey = lookup[170];
                updateMaskedText();
            }
        }

        if (blinkTimer > 0) {
            --blinkTimer;
        }

        // Pointer input is checked on every tick while MainCanvas reports it active.
        if (MainCanvas.pointerActive) {
            // On the form screen the content is scrolled, so the field's y is shifted by the
            // scroller's displayY before hit-testing.
            if (MainCanvas.currentScreen == FormScreen.instance) {
                if (FormScreen.instance == null) {
                    FormScreen.instance = new FormScreen();
                }

                int scrollY = FormScreen.instance.scroller.displayY;
                // A touch outside the field removes focus and ends the pointer handling for this
                // tick.
                if (!MainCanvas.isPointerInside(positionX, positionY - scrollY, width, height)) {
                    this.focused = lookup[2] != 0;
                    return;
                }

                // A touch inside opens the native editor; focused is not changed on this path.
                this.showTextBox();
            } else if (MainCanvas.isPointerInside(this.positionX, this.positionY, this.width, this.height)) {
                this.showTextBox();
            } else {
                this.focused = lookup[2] != 0;
            }
        }
    }

    public final String getText() {
        return text;
    }

    /**
     * A null value is ignored. The multi-tap state is cleared before the mask is rebuilt, so no
     * character is revealed, and the caret is placed at the end of the new text before scrolling.
     */
    public final void setText(String value) {
        if (value != null) {
            lastKey = lookup[170];
            repeatTimer = lookup[2];
            charIndex = lookup[2];
            text = value;
            displayText = text;
            updateMaskedText();
            caretPos = value.length();
            updateScroll();
        }
    }

    /**
     * Does not trim text that is already longer. The new limit applies to later insertions and to
     * the next showTextBox.
     */
    public final void setMaxLength(int value) {
        maxLength = value;
    }

    /**
     * maskedText is not rebuilt here; the new mode shows in the mask only after the next edit or
     * setText.
     */
    public final void setInputMode(int value) {
        inputMode = value;
    }

    @Override
    public final void onMessage(int messageType, Object data) {
        // Message type 1000 deletes the character before the caret; every other type is ignored.
        switch (messageType) {
            case 1000:
                deleteChar();
                break;
            default:
                break;
        }
    }

    /**
     * Fills all 175 entries that the rest of the class reads as constants. It must run before any
     * other static or instance initializer touches lookup, which the static block below ensures by
     * calling it first.
     */
    private static void initLookupTable() {
        lookup = new int[175];

        lookup[0] = " ".length() << " ".length();
        lookup[1] = 0x96 ^ 0x91;
        lookup[2] = (0x3f ^ 0x72) & ~(9 ^ 0x44);
        lookup[3] = (0 ^ 9) << " ".length();
        lookup[4] = " ".length();
        lookup[5] = (0x50 ^ 0x57) << " ".length();
        lookup[6] = 0xae ^ 0xa5;
        lookup[7] = "   ".length();
        lookup[8] = 0x6e ^ 0x67;
        lookup[9] = " ".length() << (" ".length() << " ".length());
        lookup[10] = "   ".length() << " ".length();
        lookup[11] = 0x93 ^ 0x96;
        lookup[12] = "   ".length() << (" ".length() << " ".length());
        lookup[13] = " ".length() << (0x84 ^ 0x81);
        lookup[14] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        lookup[15] = (0xab ^ 0xa2) << "   ".length();
        lookup[16] = (0x9b ^ 0x8c) << " ".length();
        lookup[17] = (0x45 ^ 0x4e) << (" ".length() << " ".length());
        lookup[18] = " ".length() << ("   ".length() << " ".length());
        lookup[19] = 0xb3 ^ 0x8c;
        lookup[20] = " ".length() << "   ".length();
        lookup[21] = 0xbb ^ 0x9a;
        lookup[22] = (0x16 ^ 0x13) << " ".length();
        lookup[23] = 0xdf ^ 0x80;
        lookup[24] = 0x7c ^ 0x71;
        lookup[25] = 0x8e ^ 0xbf;
        lookup[26] = 0x8f ^ 0x80;
        lookup[27] = (0x68 ^ 0x79) << " ".length();
        lookup[28] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        lookup[29] = 0x73 ^ 0x62;
        lookup[30] = 0x56 ^ 0x79;
        lookup[31] = 0x84 ^ 0x97;
        lookup[32] = (0x4f ^ 0x46) << (" ".length() << " ".length());
        lookup[33] = (0x92 ^ 0x97) << (" ".length() << " ".length());
        lookup[34] = 0x35 ^ 0x20;
        lookup[35] = 0x70 ^ 0x5d;
        lookup[36] = (0 ^ 0xb) << " ".length();
        lookup[37] = 0x5f ^ 0x48;
        lookup[38] = (0x21 ^ 0x24) << "   ".length();
        lookup[39] = "   ".length() << "   ".length();
        lookup[40] = 0xdc ^ 0xc5;
        lookup[41] = 0x2c ^ 5;
        lookup[42] = (0x25 ^ 0x28) << " ".length();
        lookup[43] = 0x1c ^ 7;
        lookup[44] = (0x48 ^ 0x55) << " ".length();
        lookup[45] = (0x6a ^ 0x6d) << (" ".length() << " ".length());
        lookup[46] = 0xda ^ 0xc7;
        lookup[47] = (8 ^ 0x1d) << " ".length();
        lookup[48] = (0x45 ^ 0x4a) << " ".length();
        lookup[49] = 0x86 ^ 0x99;
        lookup[50] = 0x46 ^ 0x6d;
        lookup[51] = (0xa7 ^ 0xa8) << (" ".length() << " ".length());
        lookup[52] = 0x24 ^ 7;
        lookup[53] = 0x9d ^ 0xa0;
        lookup[54] = 0x32 ^ 0x17;
        lookup[55] = (0x5c ^ 0x43) << " ".length();
        lookup[56] = (0xaa ^ 0xb9) << " ".length();
        lookup[57] = 0xbc ^ 0x9b;
        lookup[58] = 0x6a ^ 0x51;
        lookup[59] = (0x14 ^ 0x2b) << " ".length();
        lookup[60] = (0x75 ^ 0x6c) << " ".length();
        lookup[61] = 0xab ^ 0x98;
        lookup[62] = (0x40 ^ 0x6f) << " ".length();
        lookup[63] = (0x93 ^ 0x9e) << (" ".length() << " ".length());
        lookup[64] = 0x22 ^ 0x17;
        lookup[65] = (0xbc ^ 0xa7) << " ".length();
        lookup[66] = 0x28 ^ 0x1f;
        lookup[67] = (0x69 ^ 0x6e) << "   ".length();
        lookup[68] = 0x6e ^ 0x57;
        lookup[69] = 0xc1 ^ 0xba;
        lookup[70] = 0xdc ^ 0xa1;
        lookup[71] = 0x5a ^ 1;
        lookup[72] = 0x73 ^ 0x2e;
        lookup[73] = 0x30 ^ 0x71;
        lookup[74] = (0x67 ^ 0x46) << " ".length();
        lookup[75] = 0xa ^ 0x49;
        lookup[76] = (0x8c ^ 0x9d) << (" ".length() << " ".length());
        lookup[77] = 0xe5 ^ 0xa0;
        lookup[78] = (0x6f ^ 0x4c) << " ".length();
        lookup[79] = 0xe6 ^ 0xa1;
        lookup[80] = 0x5c ^ 0x3d;
        lookup[81] = (0x8a ^ 0xbb) << " ".length();
        lookup[82] = 0x41 ^ 0x22;
        lookup[83] = -(0xaf ^ 0xb0);
        lookup[84] = -(0x2a ^ 0xa);
        lookup[85] = -(0xfa ^ 0xa7);
        lookup[86] = -(0xda ^ 0xc7);
        lookup[87] = -(0xc1 ^ 0x9e);
        lookup[88] = -(1 ^ 0x1f);
        lookup[89] = -(0x55 ^ 0xe);
        lookup[90] = -(0x76 ^ 0x2f);
        lookup[91] = -(0x15 ^ 0x42);
        lookup[92] = -(0xf6 ^ 0xa3);
        lookup[93] = -(0 ^ 0x53);
        lookup[94] = -(0xf5 ^ 0xa4);
        lookup[95] = -(0xeb ^ 0xa4);
        lookup[96] = -(0x4b ^ 6);
        lookup[97] = -(0xdf ^ 0x94);
        lookup[98] = -(4 ^ 0x4d);
        lookup[99] = (0x34 ^ 0x2d) << (" ".length() << " ".length());
        lookup[100] = 0x21 ^ 0x44;
        lookup[101] = (0x43 ^ 0x70) << " ".length();
        lookup[102] = -(0x96 ^ 0x81);
        lookup[103] = -(0x8b ^ 0x93);
        lookup[104] = -(0x65 ^ 0x20);
        lookup[105] = -(0xda ^ 0x99);
        lookup[106] = -(0xc4 ^ 0x83);
        lookup[107] = -(0x5a ^ 0x4c);
        lookup[108] = -(0xea ^ 0xab);
        lookup[109] = -(0xb6 ^ 0x89);
        lookup[110] = -(0x88 ^ 0xb5);
        lookup[111] = -(0x4c ^ 0x77);
        lookup[112] = -(0x7f ^ 0x46);
        lookup[113] = 0x41 ^ 0x26;
        lookup[114] = (0x5d ^ 0x50) << "   ".length();
        lookup[115] = 0x60 ^ 9;
        lookup[116] = -(0x10 ^ 3);
        lookup[117] = -(0x91 ^ 0x85);
        lookup[118] = -(0xbb ^ 0x8c);
        lookup[119] = -(0x38 ^ 0xd);
        lookup[120] = (0x88 ^ 0xbd) << " ".length();
        lookup[121] = 0x42 ^ 0x29;
        lookup[122] = (0x10 ^ 0xb) << (" ".length() << " ".length());
        lookup[123] = 0x7f ^ 0x12;
        lookup[124] = (0x42 ^ 0x75) << " ".length();
        lookup[125] = 0x1a ^ 0x75;
        lookup[126] = -(0x15 ^ 0x18);
        lookup[127] = -(0xc8 ^ 0xc6);
        lookup[128] = -(0x72 ^ 0x43);
        lookup[129] = -(0xae ^ 0xa5);
        lookup[130] = -(0x91 ^ 0xa2);
        lookup[131] = -(0x95 ^ 0x99);
        lookup[132] = -(0x44 ^ 0x6b);
        lookup[133] = -(0x26 ^ 0xb);
        lookup[134] = -(0x16 ^ 0x3d);
        lookup[135] = -(0x47 ^ 0x6e);
        lookup[136] = -(0x7b ^ 0x5c);
        lookup[137] = -(0x9f ^ 0xba);
        lookup[138] = -(0x78 ^ 0x5b);
        lookup[139] = -(0x6e ^ 0x4f);
        lookup[140] = (0x34 ^ 0x33) << (" ".length() << (" ".length() << " ".length()));
        lookup[141] = 0x36 ^ 0x47;
        lookup[142] = (0x8e ^ 0xb7) << " ".length();
        lookup[143] = 0xc7 ^ 0xb4;
        lookup[144] = (0x6f ^ 0x72) << (" ".length() << " ".length());
        lookup[145] = 0xdc ^ 0xa9;
        lookup[146] = (0x13 ^ 0x28) << " ".length();
        lookup[147] = -(0x63 ^ 0x65);
        lookup[148] = -(0xba ^ 0xbd);
        lookup[149] = -(0x4a ^ 0x53);
        lookup[150] = -(0xa1 ^ 0xba);
        lookup[151] = -(0x3b ^ 0x6b);
        lookup[152] = -(0x72 ^ 0x67);
        lookup[153] = -(0xaa ^ 0xbb);
        lookup[154] = -(3 ^ 0xc);
        lookup[155] = 0xf6 ^ 0x81;
        lookup[156] = (0xf ^ 0) << "   ".length();
        lookup[157] = 0x5c ^ 0x25;
        lookup[158] = (5 ^ 0x38) << " ".length();
        lookup[159] = -"   ".length();
        lookup[160] = -(0x5f ^ 0x56);
        lookup[161] = (0x33 ^ 0x26) << (" ".length() << " ".length());
        lookup[162] = 0x30 ^ 0x65;
        lookup[163] = (0x7e ^ 0x5b) << " ".length();
        lookup[164] = 0x74 ^ 0x39;
        lookup[165] = " ".length() << (0x6f ^ 0x68);
        lookup[166] = 70 + 19 - 55 + 103;
        lookup[167] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        lookup[168] = (0x2e ^ 3) << " ".length();
        lookup[169] = (0x62 ^ 0x1f) << (" ".length() << " ".length());
        lookup[170] = -(20 + 752 - -365 + 847);
        lookup[171] = (0x1e ^ 0x63) << "   ".length();
        lookup[172] = -(0xca ^ 0xc2);
        lookup[173] = (0xb5 ^ 0x86) << (" ".length() << " ".length());
        lookup[174] = 5252694 + 1445111 - 5772763 + 4667363 << " ".length();
    }

    static {
        // Runs first because every initializer that follows, including the instance field
        // initializers, indexes lookup.
        initLookupTable();
        // Fixes which key code cycles caseMode in handleKey and update.
        lastKeyCode = lookup[6];
        // Each string is decoded by TextCodec from byte pairs; handleKey picks one by keyCode -
        // lookup[14] and cycles through its characters.
        charSetLower = new String[]{
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[13], (byte) lookup[2], (byte) lookup[14]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[16], (byte) lookup[2], (byte) lookup[17],
                        (byte) lookup[2], (byte) lookup[18], (byte) lookup[2], (byte) lookup[19],
                        (byte) lookup[2], (byte) lookup[21], (byte) lookup[2], (byte) lookup[23],
                        (byte) lookup[2], (byte) lookup[25], (byte) lookup[2], (byte) lookup[27],
                        (byte) lookup[2], (byte) lookup[30], (byte) lookup[2], (byte) lookup[32],
                        (byte) lookup[2], (byte) lookup[35], (byte) lookup[2], (byte) lookup[38],
                        (byte) lookup[2], (byte) lookup[41], (byte) lookup[2], (byte) lookup[44],
                        (byte) lookup[2], (byte) lookup[47], (byte) lookup[2], (byte) lookup[50],
                        (byte) lookup[2], (byte) lookup[51], (byte) lookup[2], (byte) lookup[53],
                        (byte) lookup[2], (byte) lookup[55], (byte) lookup[2], (byte) lookup[58],
                        (byte) lookup[2], (byte) lookup[54], (byte) lookup[2], (byte) lookup[56],
                        (byte) lookup[2], (byte) lookup[59], (byte) lookup[2], (byte) lookup[52],
                        (byte) lookup[2], (byte) lookup[54], (byte) lookup[2], (byte) lookup[62],
                        (byte) lookup[2], (byte) lookup[56], (byte) lookup[2], (byte) lookup[47],
                        (byte) lookup[2], (byte) lookup[69], (byte) lookup[2], (byte) lookup[70],
                        (byte) lookup[2], (byte) lookup[71], (byte) lookup[2], (byte) lookup[72],
                        (byte) lookup[2], (byte) lookup[58], (byte) lookup[2], (byte) lookup[57],
                        (byte) lookup[2], (byte) lookup[30], (byte) lookup[2], (byte) lookup[25]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[80], (byte) lookup[2], (byte) lookup[81],
                        (byte) lookup[2], (byte) lookup[82], (byte) lookup[2], (byte) lookup[60],
                        (byte) lookup[2], (byte) lookup[83], (byte) lookup[2], (byte) lookup[84],
                        (byte) lookup[48], (byte) lookup[85], (byte) lookup[2], (byte) lookup[86],
                        (byte) lookup[48], (byte) lookup[87], (byte) lookup[2], (byte) lookup[88],
                        (byte) lookup[48], (byte) lookup[89], (byte) lookup[48], (byte) lookup[90],
                        (byte) lookup[48], (byte) lookup[91], (byte) lookup[48], (byte) lookup[92],
                        (byte) lookup[48], (byte) lookup[93], (byte) lookup[4], (byte) lookup[7],
                        (byte) lookup[48], (byte) lookup[94], (byte) lookup[48], (byte) lookup[95],
                        (byte) lookup[48], (byte) lookup[96], (byte) lookup[48], (byte) lookup[97],
                        (byte) lookup[48], (byte) lookup[98], (byte) lookup[2], (byte) lookup[60]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[99], (byte) lookup[2], (byte) lookup[100],
                        (byte) lookup[2], (byte) lookup[101], (byte) lookup[2], (byte) lookup[61],
                        (byte) lookup[4], (byte) lookup[29], (byte) lookup[2], (byte) lookup[102],
                        (byte) lookup[2], (byte) lookup[103], (byte) lookup[48], (byte) lookup[104],
                        (byte) lookup[48], (byte) lookup[105], (byte) lookup[48], (byte) lookup[106],
                        (byte) lookup[2], (byte) lookup[107], (byte) lookup[48], (byte) lookup[108],
                        (byte) lookup[48], (byte) lookup[109], (byte) lookup[48], (byte) lookup[110],
                        (byte) lookup[48], (byte) lookup[111], (byte) lookup[48], (byte) lookup[112],
                        (byte) lookup[2], (byte) lookup[61]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[113], (byte) lookup[2], (byte) lookup[114],
                        (byte) lookup[2], (byte) lookup[115], (byte) lookup[2], (byte) lookup[63],
                        (byte) lookup[2], (byte) lookup[116], (byte) lookup[2], (byte) lookup[117],
                        (byte) lookup[48], (byte) lookup[118], (byte) lookup[4], (byte) lookup[41],
                        (byte) lookup[48], (byte) lookup[119], (byte) lookup[2], (byte) lookup[63]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[120], (byte) lookup[2], (byte) lookup[121],
                        (byte) lookup[2], (byte) lookup[122], (byte) lookup[2], (byte) lookup[64]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[123], (byte) lookup[2], (byte) lookup[124],
                        (byte) lookup[2], (byte) lookup[125], (byte) lookup[2], (byte) lookup[65],
                        (byte) lookup[2], (byte) lookup[126], (byte) lookup[2], (byte) lookup[127],
                        (byte) lookup[48], (byte) lookup[128], (byte) lookup[2], (byte) lookup[129],
                        (byte) lookup[48], (byte) lookup[130], (byte) lookup[2], (byte) lookup[131],
                        (byte) lookup[48], (byte) lookup[132], (byte) lookup[48], (byte) lookup[133],
                        (byte) lookup[48], (byte) lookup[134], (byte) lookup[48], (byte) lookup[135],
                        (byte) lookup[48], (byte) lookup[136], (byte) lookup[4], (byte) lookup[87],
                        (byte) lookup[48], (byte) lookup[137], (byte) lookup[48], (byte) lookup[138],
                        (byte) lookup[48], (byte) lookup[139], (byte) lookup[48], (byte) lookup[83],
                        (byte) lookup[48], (byte) lookup[86], (byte) lookup[2], (byte) lookup[65]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[140], (byte) lookup[2], (byte) lookup[141],
                        (byte) lookup[2], (byte) lookup[142], (byte) lookup[2], (byte) lookup[143],
                        (byte) lookup[2], (byte) lookup[66]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[144], (byte) lookup[2], (byte) lookup[145],
                        (byte) lookup[2], (byte) lookup[146], (byte) lookup[2], (byte) lookup[67],
                        (byte) lookup[2], (byte) lookup[147], (byte) lookup[2], (byte) lookup[148],
                        (byte) lookup[48], (byte) lookup[149], (byte) lookup[4], (byte) lookup[115],
                        (byte) lookup[48], (byte) lookup[150], (byte) lookup[4], (byte) lookup[151],
                        (byte) lookup[48], (byte) lookup[102], (byte) lookup[48], (byte) lookup[152],
                        (byte) lookup[48], (byte) lookup[116], (byte) lookup[48], (byte) lookup[153],
                        (byte) lookup[48], (byte) lookup[154], (byte) lookup[2], (byte) lookup[67]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[155], (byte) lookup[2], (byte) lookup[156],
                        (byte) lookup[2], (byte) lookup[157], (byte) lookup[2], (byte) lookup[158],
                        (byte) lookup[2], (byte) lookup[68], (byte) lookup[2], (byte) lookup[159],
                        (byte) lookup[48], (byte) lookup[126], (byte) lookup[48], (byte) lookup[160],
                        (byte) lookup[48], (byte) lookup[148], (byte) lookup[48], (byte) lookup[129],
                        (byte) lookup[2], (byte) lookup[68]}),
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[47]}),
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[52]})};
        // Also twelve entries under the same indexing, so the lookup[0] and lookup[7] modes accept
        // the same key range.
        charSetUpper = new String[]{
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[14]}),
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[25]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[80], (byte) lookup[2], (byte) lookup[81],
                        (byte) lookup[2], (byte) lookup[82], (byte) lookup[2], (byte) lookup[60]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[99], (byte) lookup[2], (byte) lookup[100],
                        (byte) lookup[2], (byte) lookup[101], (byte) lookup[2], (byte) lookup[61]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[113], (byte) lookup[2], (byte) lookup[114],
                        (byte) lookup[2], (byte) lookup[115], (byte) lookup[2], (byte) lookup[63]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[120], (byte) lookup[2], (byte) lookup[121],
                        (byte) lookup[2], (byte) lookup[122], (byte) lookup[2], (byte) lookup[64]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[123], (byte) lookup[2], (byte) lookup[124],
                        (byte) lookup[2], (byte) lookup[125], (byte) lookup[2], (byte) lookup[65]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[140], (byte) lookup[2], (byte) lookup[141],
                        (byte) lookup[2], (byte) lookup[142], (byte) lookup[2], (byte) lookup[143],
                        (byte) lookup[2], (byte) lookup[66]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[144], (byte) lookup[2], (byte) lookup[145],
                        (byte) lookup[2], (byte) lookup[146], (byte) lookup[2], (byte) lookup[67]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[155], (byte) lookup[2], (byte) lookup[156],
                        (byte) lookup[2], (byte) lookup[157], (byte) lookup[2], (byte) lookup[158],
                        (byte) lookup[2], (byte) lookup[68]}),
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[14]}),
                TextCodec.bytesToChars(new byte[]{(byte) lookup[2], (byte) lookup[14]})};
        String[] extraSets = new String[]{
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[80], (byte) lookup[2], (byte) lookup[81],
                        (byte) lookup[2], (byte) lookup[82]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[73], (byte) lookup[2], (byte) lookup[81],
                        (byte) lookup[2], (byte) lookup[82]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[73], (byte) lookup[2], (byte) lookup[74],
                        (byte) lookup[2], (byte) lookup[75]}),
                TextCodec.bytesToChars(new byte[]{
                        (byte) lookup[2], (byte) lookup[25], (byte) lookup[2], (byte) lookup[60],
                        (byte) lookup[2], (byte) lookup[61]})};
        // Seven window lengths; tableIndex selects the one used for every multi-tap timer.
        repeatDelays = new int[]{lookup[3], lookup[5], lookup[6], lookup[8], lookup[10], lookup[9], lookup[0]};
        tableIndex = lookup[0];
        // Reset here, but each constructor recomputes it from the current font before anything is
        // drawn.
        lineHeight = lookup[2];
        int[][] keyMap = new int[lookup[29]][];
        keyMap[lookup[2]] = new int[]{lookup[13], lookup[14]};
        keyMap[lookup[4]] = new int[]{lookup[25], lookup[77]};
        keyMap[lookup[0]] = new int[]{lookup[60], lookup[161]};
        keyMap[lookup[7]] = new int[]{lookup[61], lookup[162]};
        keyMap[lookup[9]] = new int[]{lookup[63], lookup[76]};
        keyMap[lookup[11]] = new int[]{lookup[64], lookup[79]};
        keyMap[lookup[10]] = new int[]{lookup[65], lookup[163]};
        keyMap[lookup[1]] = new int[]{lookup[66], lookup[75]};
        keyMap[lookup[20]] = new int[]{lookup[67], lookup[74]};
        keyMap[lookup[8]] = new int[]{lookup[68], lookup[164]};
        keyMap[lookup[22]] = new int[]{lookup[47], lookup[165]};
        keyMap[lookup[6]] = new int[]{lookup[52], lookup[166]};
        keyMap[lookup[12]] = new int[]{lookup[21], lookup[141]};
        keyMap[lookup[24]] = new int[]{lookup[19], lookup[80]};
        keyMap[lookup[5]] = new int[]{lookup[18], lookup[157], lookup[158]};
        keyMap[lookup[26]] = new int[]{lookup[16], lookup[125]};
        keyMap[lookup[28]] = new int[]{lookup[17], lookup[122]};
    }
}
