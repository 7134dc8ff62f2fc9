/*
 * Runs the account screen of the game: a login form with username and password fields that
 * switches to a registration form by adding confirm and email fields. The constructor lays out the
 * fields and soft keys, reset advances per-frame state (field updates, scroll easing, a bounce
 * animation, tip rotation), and handleInput and onKey move focus and route keys to the focused
 * field. Every command arrives through onMessage as an integer id, which either validates and
 * sends the form, persists a setting through Limit or opens dialogs and menus. Most numbers come
 * from the static constants table, which must be filled before any other static or instance code
 * reads it.
 */
import javax.microedition.lcdui.Image;

public final class LoginScreen extends BaseScreen implements MessageListener {
	private TextInputField usernameField;
	private TextInputField passwordField;
	private TextInputField confirmField;
	private TextInputField emailField;
	/**
	 * Most recently constructed screen, handed out by initLayout; it stays null until the
	 * constructor has run once.
	 */
	private static LoginScreen instance;
	/**
	 * Row chosen by keys or touch; 0 is the username field, and handleInput wraps it between 0 and
	 * constants[21].
	 */
	private int selectedIndex;
	private int panelWidth;
	/**
	 * Current vertical scroll position, eased toward scrollTarget a fraction at a time in reset.
	 */
	private int scrollOffset;
	private int scrollTarget;
	private boolean rememberMe;
	/**
	 * True while the registration form is shown, which adds the confirm and email fields to
	 * updating, painting, key routing and touch hit-testing.
	 */
	private boolean extended;
	private Button primaryCommand;
	private Button alternateCommand;
	private Button extendedCommand;
	/**
	 * Left soft-key button kept so command 10021 can put it back after leaving the registration
	 * form.
	 */
	private Button activeCommand;
	public static Image logo;
	/**
	 * Running y position during layout; each field after the first is placed constants[22] below
	 * the previous one, so after the constructor it holds the email row.
	 */
	private int panelTop;
	/**
	 * Current tip wrapped to the screen width; paint only draws it when a dialog is up, and it is
	 * null until reset or tryLogin first wraps a tip.
	 */
	private String[] helpLines;
	/**
	 * Index into Texts.tips; reset only rotates tips while this is zero or more.
	 */
	private int textIndex;
	private int waveStep;
	/**
	 * The bounce animation in reset runs only while this is zero or more.
	 */
	private int waveAmplitude;
	private int waveOffset;
	private int waveDirection;
	public static boolean musicOn;
	/**
	 * Text taken from the input panel by command 20041 and later sent by 200421 or quoted by
	 * 200422.
	 */
	private String lastInput;
	/**
	 * Global login mode, set from the table at class load and changed by tryLogin when one of two
	 * particular name and password pairs is entered.
	 */
	public static int mode;
	/**
	 * Numeric table used for layout sizes, flags, key indexes and command ids throughout the
	 * class.
	 */
	private static int[] constants;

	static {
		// The table must be filled first, because the next two lines and every later member read
		// from it.
		initConstants();
		LoginScreen.logo = MainCanvas.loadImage(TextCodec.decryptString(""));
		LoginScreen.mode = LoginScreen.constants[0];
	}

	@Override
	public final void activate() {
		// On the first activation, when nothing is stored under this key, a string of random
		// digits from MainMenuScreen is stored so later runs find it.
		if (Limit.loadString(TextCodec.decryptString("")) == null) {
			Limit.storeString(TextCodec.decryptString(""), MainMenuScreen.randomDigits());
		}
		scrollOffset = LoginScreen.constants[1];
		extended = false;
		// Activation and restart share the same reset steps: scroll back to its start position,
		// full-height game area, stage choice, cleared cache, rebuilt menu and unpaused canvas.
		GameScreen.height = MainCanvas.screenHeight;
		// One stage value is mapped to the table's first value; any other stage is replaced by the
		// value the constructor drew into TileMap.extraCount.
		if (MainCanvas.stage == LoginScreen.constants[2]) {
			MainCanvas.setStage(LoginScreen.constants[0]);
		} else {
			MainCanvas.setStage(TileMap.extraCount);
		}
		super.activate();
		// Dropping the game screen cache leaves it for the game screen to rebuild when it is next
		// used.
		if (GameScreen.cache != null) {
			GameScreen.cache = null;
		}
		// The horizontal menu is only replaced when one already exists, so a fresh instance starts
		// with no items.
		if (MainCanvas.menu != null) {
			MainCanvas.menu = new HorizontalMenu();
		}
		MainCanvas.paused = false;
		// The same button becomes both the left soft key and activeCommand, so the registration
		// back command can restore it.
		this.leftKey = (this.activeCommand = new Button(Texts.menuLabel, this, LoginScreen.constants[3], null));
		GameScreen.pendingMessages.removeAllElements();
	}

	/**
	 * Like activate, but takes the extended flag from the table and uses a different left-key
	 * label and command id; it does not store the random digits or clear pending game messages.
	 */
	public final void restart(final boolean flag) {
		extended = (LoginScreen.constants[4] != 0);
		scrollOffset = LoginScreen.constants[1];
		GameScreen.height = MainCanvas.screenHeight;
		if (MainCanvas.stage == LoginScreen.constants[2]) {
			MainCanvas.setStage(LoginScreen.constants[0]);
		} else {
			MainCanvas.setStage(TileMap.extraCount);
		}
		super.activate();
		if (GameScreen.cache != null) {
			GameScreen.cache = null;
		}
		if (MainCanvas.menu != null) {
			MainCanvas.menu = new HorizontalMenu();
		}
		MainCanvas.paused = false;
		this.leftKey = (this.activeCommand = new Button(TextCodec.decryptString(""), this, LoginScreen.constants[5], null));
	}

	/**
	 * Builds the form once: picks a random stage, sizes the panel to the screen, stacks the four
	 * fields, prefills them from MainMenuScreen, creates the command buttons and assigns soft keys
	 * by input mode and screen width.
	 */
	public LoginScreen() {
		this.rememberMe = (LoginScreen.constants[0] != 0);
		this.extended = (LoginScreen.constants[0] != 0);
		this.textIndex = LoginScreen.constants[6];
		this.waveStep = LoginScreen.constants[2];
		this.waveAmplitude = LoginScreen.constants[0];
		this.waveOffset = LoginScreen.constants[7];
		this.waveDirection = LoginScreen.constants[4];
		this.lastInput = "";
		// Registered here so initLayout can return this screen to other code.
		LoginScreen.instance = this;
		this.extended = (LoginScreen.constants[0] != 0);
		// The value is the current millisecond time modulo 9, so it is 0 to 8; for example 1234567
		// ms gives 1. If it equals either of two table entries, a third entry is used instead.
		TileMap.extraCount = (byte) (System.currentTimeMillis() % 9L);
		if (TileMap.extraCount == LoginScreen.constants[8] || TileMap.extraCount == LoginScreen.constants[9]) {
			TileMap.extraCount = (byte) LoginScreen.constants[10];
		}
		GameScreen.setEnabled(LoginScreen.constants[4] != 0);
		GameScreen.scrollX = LoginScreen.constants[11];
		// Taller screens use a different offset from the cell height for the scroll target.
		if (MainCanvas.screenHeight > LoginScreen.constants[12]) {
			this.scrollTarget = MainCanvas.cellHeight - LoginScreen.constants[13];
		} else {
			this.scrollTarget = MainCanvas.cellHeight - LoginScreen.constants[14];
		}
		this.scrollOffset = LoginScreen.constants[1];
		// Panel width follows the screen width minus a margin and is clamped to the range
		// constants[16] through constants[17], so very narrow or very wide screens keep a usable
		// field size.
		this.panelWidth = MainCanvas.screenWidth - LoginScreen.constants[15];
		if (this.panelWidth < LoginScreen.constants[16]) {
			this.panelWidth = LoginScreen.constants[16];
		}
		if (this.panelWidth > LoginScreen.constants[17]) {
			this.panelWidth = LoginScreen.constants[17];
		}
		// On short screens the computed top is replaced by a fixed table value.
		this.panelTop = MainCanvas.cellHeight - BaseScreen.baseX - LoginScreen.constants[8];
		if (MainCanvas.screenHeight <= LoginScreen.constants[18]) {
			this.panelTop = LoginScreen.constants[19];
		}
		(this.usernameField = new TextInputField()).label = Texts.usernameLabel;
		this.usernameField.positionX = MainCanvas.cellWidth - LoginScreen.constants[19] - LoginScreen.constants[20];
		this.usernameField.positionY = this.panelTop;
		this.usernameField.width = this.panelWidth;
		this.usernameField.height = BaseScreen.baseX + LoginScreen.constants[2];
		this.usernameField.focused = (LoginScreen.constants[4] != 0);
		this.usernameField.setInputMode(LoginScreen.constants[21]);
		// Shared static hooks for every text field, set before the remaining fields are built.
		TextInputField.midlet = GameMidlet.instance;
		TextInputField.canvas = GameCanvas.instance;
		(this.passwordField = new TextInputField()).label = Texts.passwordLabel;
		this.passwordField.positionX = MainCanvas.cellWidth - LoginScreen.constants[19] - LoginScreen.constants[20];
		// The compound assignment moves panelTop down one row and places this field there in one
		// step; the next two fields repeat it.
		this.passwordField.positionY = (this.panelTop += LoginScreen.constants[22]);
		this.passwordField.width = this.panelWidth;
		this.passwordField.height = BaseScreen.baseX + LoginScreen.constants[2];
		this.passwordField.focused = (LoginScreen.constants[0] != 0);
		this.passwordField.setInputMode(LoginScreen.constants[2]);
		(this.confirmField = new TextInputField()).label = Texts.confirmLabel;
		this.confirmField.positionX = MainCanvas.cellWidth - LoginScreen.constants[19] - LoginScreen.constants[20];
		this.confirmField.positionY = (this.panelTop += LoginScreen.constants[22]);
		this.confirmField.width = this.panelWidth;
		this.confirmField.height = BaseScreen.baseX + LoginScreen.constants[2];
		this.confirmField.focused = (LoginScreen.constants[0] != 0);
		this.confirmField.setInputMode(LoginScreen.constants[2]);
		(this.emailField = new TextInputField()).label = TextCodec.decryptString("");
		this.emailField.positionX = MainCanvas.cellWidth - LoginScreen.constants[19] - LoginScreen.constants[20];
		this.emailField.positionY = (this.panelTop += LoginScreen.constants[22]);
		this.emailField.width = this.panelWidth;
		this.emailField.height = BaseScreen.baseX + LoginScreen.constants[2];
		this.emailField.focused = (LoginScreen.constants[0] != 0);
		this.emailField.setInputMode(LoginScreen.constants[21]);
		this.rememberMe = (LoginScreen.constants[4] != 0);
		// An activation code whose text starts with a particular prefix clears both fields; any
		// other code prefills the username with the code and the password with the URL.
		if (MainMenuScreen.activationCode != null) {
			if (MainMenuScreen.activationCode.startsWith(TextCodec.decryptString(""))) {
				this.usernameField.setText("");
				this.passwordField.setText("");
			} else {
				this.usernameField.setText(MainMenuScreen.activationCode);
				this.passwordField.setText(MainMenuScreen.activationUrl);
			}
		}
		this.selectedIndex = LoginScreen.constants[0];
		this.primaryCommand = new Button(Texts.okLabel, this, LoginScreen.constants[23], null);
		this.alternateCommand = new Button(Texts.rememberOffLabel, this, LoginScreen.constants[24], null);
		this.extendedCommand = new Button(Texts.registerLabel, this, LoginScreen.constants[25], null);
		new Button(Texts.menuLabel, this, LoginScreen.constants[26], null);
		// The left key depends on the extended flag: the menu button normally, or a back button in
		// registration mode.
		if (!this.extended) {
			this.leftKey = (this.activeCommand = new Button(Texts.menuLabel, this, LoginScreen.constants[3], null));
		} else {
			this.leftKey = (this.activeCommand = new Button(Texts.backLabel, this, LoginScreen.constants[5], null));
		}
		// Wide touch screens have no center key and put OK on the right key; otherwise OK is the
		// center key and the right key opens the username field's command menu.
		if (MainCanvas.touchMode && MainCanvas.screenWidth >= LoginScreen.constants[27]) {
			this.centerKey = null;
			this.rightKey = this.primaryCommand;
		} else {
			this.centerKey = this.primaryCommand;
			this.rightKey = this.usernameField.commandMenu;
		}
	}

	/**
	 * Returns the instance registered by the constructor, not a newly built screen.
	 */
	public static LoginScreen initLayout() {
		return LoginScreen.instance;
	}

	/**
	 * Sets the canvas pause flag and persists it as one of two table values, so it can be restored
	 * on a later run.
	 */
	private static void saveSoundSetting(final boolean paused) {
		MainCanvas.paused = paused;
		Limit.storeInt(TextCodec.decryptString(""), paused ? LoginScreen.constants[4] : LoginScreen.constants[2]);
	}

	/**
	 * Sends the registration: it shows two wait messages around a status report, sends client
	 * info, then sends the given name with the password and email field text.
	 */
	private void startSession(final String s) {
		GameMidlet.emptyText = Languages.names[LoginScreen.constants[0]];
		MainCanvas.showQuestion(Texts.waitText);
		MainCanvas.reportStatus();
		MainCanvas.showQuestion(Texts.registerWaitText);
		PacketSender.getInstance().sendClientInfo();
		PacketSender.getInstance().sendNamedTriple(s, this.passwordField.getText(), this.emailField.getText());
	}

	@Override
	public final void reset() {
		// Scrolls the background one step per frame and wraps back to the start after screenWidth
		// times constants[21] plus the start value.
		if (++GameScreen.scrollX > MainCanvas.screenWidth * LoginScreen.constants[21] + LoginScreen.constants[11]) {
			GameScreen.scrollX = LoginScreen.constants[11];
		}
		this.usernameField.update();
		this.passwordField.update();
		// Hidden registration fields are not updated in login mode.
		if (this.extended) {
			this.confirmField.update();
			this.emailField.update();
		}
		// The arithmetic shift moves the offset by a fraction of the remaining gap; with a shift
		// of 2, a gap of 40 gives a step of 10 and leaves 30. A positive gap smaller than two to
		// the power of the shift gives a step of 0, so the offset can stop short of the target.
		if (this.scrollTarget != this.scrollOffset) {
			this.scrollOffset += this.scrollTarget - this.scrollOffset >> LoginScreen.constants[4];
		}
		// Soft keys are recomputed every frame: touch mode uses the right key only, while key mode
		// puts the register, remember toggle or OK command on the center key depending on mode and
		// selected row.
		if (MainCanvas.touchMode) {
			this.centerKey = null;
			if (this.extended) {
				this.rightKey = this.extendedCommand;
			} else {
				this.rightKey = this.primaryCommand;
			}
		} else if (this.extended) {
			this.centerKey = this.extendedCommand;
		} else if (this.selectedIndex == LoginScreen.constants[2]) {
			this.centerKey = this.alternateCommand;
			// The toggle's title shows the current rememberMe value each frame, so command 2001
			// needs no title update of its own.
			if (this.rememberMe) {
				this.centerKey.title = Texts.rememberOnLabel;
			} else {
				this.centerKey.title = Texts.rememberOffLabel;
			}
		} else {
			this.centerKey = this.primaryCommand;
		}
		// bouncing offset animation
		if (this.waveAmplitude >= 0) {
			// Offset accumulates the signed amplitude, and the amplitude grows or shrinks by the
			// step in the same direction. The direction flips when the amplitude reaches zero or
			// the offset passes zero; the latter also takes twice the step off the amplitude, so
			// the bounce dies out and stops once the amplitude goes negative.
			this.waveOffset += this.waveDirection * this.waveAmplitude;
			this.waveAmplitude += this.waveDirection * this.waveStep;
			if (this.waveAmplitude <= 0) {
				this.waveDirection = -this.waveDirection;
			}
			if (this.waveOffset > 0) {
				this.waveDirection = -this.waveDirection;
				this.waveAmplitude -= LoginScreen.constants[2] * this.waveStep;
			}
		}
		// switch to the next tip periodically
		if (this.textIndex >= 0 && MainCanvas.frameCounter % LoginScreen.constants[11] == 0) {
			// Wraps back to the first tip after the last one and rewraps it to the screen width
			// less a margin.
			if (++this.textIndex >= Texts.tips.length) {
				this.textIndex = LoginScreen.constants[0];
			}
			this.helpLines = BitmapFont.messageFont.wrapLines(Texts.tips[this.textIndex], MainCanvas.screenWidth - LoginScreen.constants[28]);
		}
	}

	@Override
	public final void onKey(final int n) {
		// A key goes to the first focused field in the order username, password, confirm, email;
		// confirm and email only take keys in registration mode. The base class then sees every
		// key too.
		if (this.usernameField.focused) {
			this.usernameField.handleKey(n);
		} else if (this.passwordField.focused) {
			this.passwordField.handleKey(n);
		} else if (this.extended && this.confirmField.focused) {
			this.confirmField.handleKey(n);
		} else if (this.extended && this.emailField.focused) {
			this.emailField.handleKey(n);
		}
		super.onKey(n);
	}

	@Override
	public final void deactivate() {
		super.deactivate();
	}

	@Override
	public final void paint(final ScaledGraphics graphics) {
		// Clears the screen to the table colour and paints the shared scene before the form.
		graphics.setColor(LoginScreen.constants[0]);
		graphics.fillRect(LoginScreen.constants[0], LoginScreen.constants[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.paintScene(graphics);
		// The logo sits a fixed distance above the username field, moved 5 pixels lower on short
		// screens.
		int logoY = this.usernameField.positionY - LoginScreen.constants[29];
		if (MainCanvas.screenHeight <= LoginScreen.constants[30]) {
			logoY += 5;
		}
		// The form only shows when no dialog is active; during a dialog, such as the wait messages
		// sent while logging in, the rotating tip lines show instead.
		if (MainCanvas.activeDialog == null) {
			if (this.extended) {
				// The background box is taller in registration mode so it covers the two extra
				// fields.
				UiPainter.drawBox(MainCanvas.cellWidth - LoginScreen.constants[31], this.usernameField.positionY - LoginScreen.constants[32], LoginScreen.constants[33], LoginScreen.constants[34], graphics);
			} else {
				UiPainter.drawBox(MainCanvas.cellWidth - LoginScreen.constants[31], this.usernameField.positionY - LoginScreen.constants[32], LoginScreen.constants[33], LoginScreen.constants[35], graphics);
			}
			if (MainCanvas.screenHeight > LoginScreen.constants[18] && LoginScreen.logo != null) {
				graphics.drawImage(LoginScreen.logo, MainCanvas.cellWidth, logoY - LoginScreen.constants[2], LoginScreen.constants[21]);
			}
			this.usernameField.paint(graphics);
			this.passwordField.paint(graphics);
			if (this.extended) {
				this.confirmField.paint(graphics);
				this.emailField.paint(graphics);
			}
			// Resets the clip to the whole screen before the labels are drawn.
			graphics.setClip(LoginScreen.constants[0], LoginScreen.constants[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
			int lineIndex = LoginScreen.constants[0];
			// Wide screens draw each label inside its field while the field is empty, using the
			// highlight font when it has focus; narrow screens draw short labels to the left of
			// the fields.
			if (MainCanvas.screenWidth > LoginScreen.constants[12]) {
				if (this.usernameField.getText().equals("")) {
					if (!this.usernameField.focused) {
						BitmapFont.labelFont.drawGlyphs(graphics, Texts.usernameLabel, this.usernameField.positionX + LoginScreen.constants[8], this.usernameField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
					} else {
						BitmapFont.highlightFont.drawGlyphs(graphics, Texts.usernameLabel, this.usernameField.positionX + LoginScreen.constants[8], this.usernameField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
					}
				}
				if (this.passwordField.getText().equals("")) {
					if (!this.passwordField.focused) {
						BitmapFont.labelFont.drawGlyphs(graphics, Texts.passwordLabel, this.passwordField.positionX + LoginScreen.constants[8], this.passwordField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
					} else {
						BitmapFont.highlightFont.drawGlyphs(graphics, Texts.passwordLabel, this.passwordField.positionX + LoginScreen.constants[8], this.passwordField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
					}
				}
				if (this.extended) {
					if (this.confirmField.getText().equals("")) {
						if (!this.confirmField.focused) {
							// The confirm label is drawn in two parts, a prefix and the password
							// label offset by constants[37].
							BitmapFont.labelFont.drawGlyphs(graphics, Texts.confirmPrefix, this.confirmField.positionX + LoginScreen.constants[8], this.confirmField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
							BitmapFont.labelFont.drawGlyphs(graphics, Texts.passwordLabel, this.confirmField.positionX + LoginScreen.constants[37], this.confirmField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
						} else {
							BitmapFont.highlightFont.drawGlyphs(graphics, Texts.confirmPrefix, this.confirmField.positionX + LoginScreen.constants[8], this.confirmField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
							BitmapFont.highlightFont.drawGlyphs(graphics, Texts.passwordLabel, this.confirmField.positionX + LoginScreen.constants[37], this.confirmField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
						}
					}
					if (this.emailField.getText().equals("")) {
						if (!this.emailField.focused) {
							BitmapFont.labelFont.drawGlyphs(graphics, TextCodec.decryptString(""), this.emailField.positionX + LoginScreen.constants[8], this.emailField.positionY + LoginScreen.constants[8], LoginScreen.constants[0]);
						} else {
							BitmapFont.highlightFont.drawGlyphs(graphics, TextCodec.decryptString(""), this.emailField.positionX + LoginScreen.constants[8], this.emailField.positionY + LoginScreen.constants[8], LoginScreen.constants[0]);
						}
					}
				}
			} else {
				if (this.usernameField.getText().equals("")) {
					BitmapFont.labelFont.drawGlyphs(graphics, Texts.usernameShortLabel, this.usernameField.positionX - LoginScreen.constants[22], this.usernameField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
				}
				if (this.passwordField.getText().equals("")) {
					BitmapFont.labelFont.drawGlyphs(graphics, Texts.passwordShortLabel, this.passwordField.positionX - LoginScreen.constants[22], this.passwordField.positionY + LoginScreen.constants[36], LoginScreen.constants[0]);
				}
				if (this.extended) {
					// On narrow screens the confirm and email labels are drawn whether or not
					// those fields hold text.
					BitmapFont.labelFont.drawGlyphs(graphics, Texts.confirmShortLabel, this.confirmField.positionX - LoginScreen.constants[22], this.confirmField.positionY - LoginScreen.constants[4], LoginScreen.constants[0]);
					BitmapFont.labelFont.drawGlyphs(graphics, Texts.passwordShortLabel, this.confirmField.positionX - LoginScreen.constants[22], this.confirmField.positionY + LoginScreen.constants[38], LoginScreen.constants[0]);
					BitmapFont.labelFont.drawGlyphs(graphics, TextCodec.decryptString(""), this.emailField.positionX - LoginScreen.constants[22], this.emailField.positionY + LoginScreen.constants[8], LoginScreen.constants[0]);
				}
			}
		} else if (this.helpLines != null) {
			for (int i = LoginScreen.constants[0]; i < this.helpLines.length; ++i) {
				// Each tip line is drawn with a shadow, horizontally at screenWidth divided by a
				// table entry, and spaced constants[39] apart starting just above the username
				// field.
				BitmapFont.messageFont.drawGlyphsShadowed(graphics, this.helpLines[i], MainCanvas.screenWidth / LoginScreen.constants[2], this.usernameField.positionY - LoginScreen.constants[32] + i * LoginScreen.constants[39], LoginScreen.constants[2], BitmapFont.highlightFont);
			}
		}
		final String cornerText = TextCodec.decryptString("");
		// Drawn on every frame, dialog or not, near the top-right corner.
		BitmapFont.highlightFont.drawGlyphs(graphics, cornerText, MainCanvas.screenWidth - LoginScreen.constants[8], LoginScreen.constants[8], LoginScreen.constants[4]);
		// The base class paints last, over the form.
		super.paint(graphics);
	}

	@Override
	public final void handleInput() {
		// Up and down keys step selectedIndex with wraparound; from 0 going up it wraps to
		// constants[21], and past constants[21] going down it wraps back.
		if (MainCanvas.keyPressed[LoginScreen.constants[2]]) {
			if (--this.selectedIndex < 0) {
				this.selectedIndex = LoginScreen.constants[21];
			}
		} else if (MainCanvas.keyPressed[LoginScreen.constants[40]] && ++this.selectedIndex > LoginScreen.constants[21]) {
			this.selectedIndex = LoginScreen.constants[0];
		}
		// After a move, focus goes to exactly one field matching the row and the right key opens
		// that field's command menu; confirm and email rows only take focus in registration mode.
		if (MainCanvas.keyPressed[LoginScreen.constants[2]] || MainCanvas.keyPressed[LoginScreen.constants[40]]) {
			MainCanvas.clearKeys();
			if (this.selectedIndex == LoginScreen.constants[4]) {
				this.usernameField.focused = (LoginScreen.constants[0] != 0);
				this.passwordField.focused = (LoginScreen.constants[4] != 0);
				this.confirmField.focused = (LoginScreen.constants[0] != 0);
				this.emailField.focused = (LoginScreen.constants[0] != 0);
				this.rightKey = this.passwordField.commandMenu;
			} else if (this.selectedIndex == 0) {
				this.usernameField.focused = (LoginScreen.constants[4] != 0);
				this.passwordField.focused = (LoginScreen.constants[0] != 0);
				this.confirmField.focused = (LoginScreen.constants[0] != 0);
				this.emailField.focused = (LoginScreen.constants[0] != 0);
				this.rightKey = this.usernameField.commandMenu;
			} else {
				this.usernameField.focused = (LoginScreen.constants[0] != 0);
				this.passwordField.focused = (LoginScreen.constants[0] != 0);
				if (this.extended) {
					if (this.selectedIndex == LoginScreen.constants[2]) {
						this.confirmField.focused = (LoginScreen.constants[4] != 0);
						this.emailField.focused = (LoginScreen.constants[0] != 0);
						this.rightKey = this.confirmField.commandMenu;
					} else if (this.selectedIndex == LoginScreen.constants[21]) {
						this.emailField.focused = (LoginScreen.constants[4] != 0);
						this.confirmField.focused = (LoginScreen.constants[0] != 0);
						this.rightKey = this.emailField.commandMenu;
					}
				}
			}
		}
		// A touch inside a field selects its row. Touches elsewhere run the registration checks
		// or, in login mode, may toggle rememberMe through the area below the fields, and then
		// always leave selectedIndex at constants[2].
		if (MainCanvas.pointerActive) {
			if (MainCanvas.isPointerInside(this.usernameField.positionX, this.usernameField.positionY, this.usernameField.width, this.usernameField.height)) {
				this.selectedIndex = LoginScreen.constants[0];
			} else if (MainCanvas.isPointerInside(this.passwordField.positionX, this.passwordField.positionY, this.passwordField.width, this.passwordField.height)) {
				this.selectedIndex = LoginScreen.constants[4];
			} else {
				if (this.extended) {
					if (MainCanvas.isPointerInside(this.confirmField.positionX, this.confirmField.positionY, this.confirmField.width, this.confirmField.height)) {
						this.selectedIndex = LoginScreen.constants[2];
					} else if (MainCanvas.isPointerInside(this.emailField.positionX, this.emailField.positionY, this.emailField.width, this.emailField.height)) {
						this.selectedIndex = LoginScreen.constants[21];
					}
				} else if (MainCanvas.isPointerInside(this.usernameField.positionX - LoginScreen.constants[19], MainCanvas.cellHeight + LoginScreen.constants[28], LoginScreen.constants[13], LoginScreen.constants[19])) {
					// Flips rememberMe using the low bits of the two flag entries.
					this.rememberMe = (this.rememberMe ? ((LoginScreen.constants[0] & 0x1) != 0x0) : ((LoginScreen.constants[4] & 0x1) != 0x0));
				}
				this.selectedIndex = LoginScreen.constants[2];
			}
		}
		// Keys are cleared after the base class has handled them, so a press is acted on only
		// once.
		super.handleInput();
		MainCanvas.clearKeys();
	}

	@Override
	public final void onMessage(final int commandId, final Object o) {
		switch (commandId) {
			case 200421: {
				// Sends the text saved by command 20041, after the same wait-message sequence used
				// by the login and registration paths.
				MainCanvas.clearPanels();
				final String lastInput = this.lastInput;
				GameMidlet.emptyText = Languages.names[LoginScreen.constants[0]];
				MainCanvas.showQuestion(Texts.waitText);
				MainCanvas.reportStatus();
				MainCanvas.showQuestion(Texts.loginWaitText);
				PacketSender.getInstance().sendSingleText(lastInput);
				return;
			}
			case 200422: {
				MainCanvas.showMessage(Texts.concat(Texts.declinedTemplate, this.lastInput));
				return;
			}
			case 20051: {
				GameScreen.getInstance().activate();
				return;
			}
			case 20052: {
				GameMidlet.openUrl(TextCodec.decryptString(""));
				return;
			}
			case 1002: {
				this.extended = (LoginScreen.constants[4] != 0);
				this.confirmField.focused = (LoginScreen.constants[0] != 0);
				this.emailField.focused = (LoginScreen.constants[0] != 0);
				this.passwordField.focused = (LoginScreen.constants[0] != 0);
				this.usernameField.focused = (LoginScreen.constants[4] != 0);
				this.rightKey = this.usernameField.commandMenu;
				this.leftKey = new Button(Texts.backLabel, this, LoginScreen.constants[41], null);
				return;
			}
			case 20041: {
				// Takes the input panel text before clearing the panels; empty text only shows a
				// message, otherwise a send or no dialog follows.
				this.lastInput = MainCanvas.inputPanel.panel.getText().toString();
				MainCanvas.clearPanels();
				if (this.lastInput.equals("")) {
					MainCanvas.showMessage(Texts.emptyNameMessage);
					return;
				}
				MainCanvas.showDialog(Texts.sendQuestion, new Button(Texts.sendLabel, this, LoginScreen.constants[55], null), new Button(Texts.noLabel, this, LoginScreen.constants[56], null));
				return;
			}
			case 10061: {
				MainCanvas.clearPanels();
				// Stores a setting and then ends the MIDlet at once.
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[6]);
				GameMidlet.instance.notifyDestroyed();
				return;
			}
			case 1003: {
				// A failed platform request is only printed and the screen stays as it is.
				try {
					GameMidlet.instance.platformRequest(TextCodec.decryptString(""));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return;
			}
			// Persists the effects choice and applies it to the game screen right away.
			case 10052: {
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[2]);
				GameScreen.effectsEnabled = false;
				return;
			}
			case 10051: {
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[4]);
				GameScreen.effectsEnabled = true;
				return;
			}
			case 10041: {
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[0]);
				MainCanvas.showInfo(Texts.optionSavedMessage, LoginScreen.constants[54], null);
				return;
			}
			case 10042: {
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[4]);
				MainCanvas.showInfo(Texts.optionSavedMessage, LoginScreen.constants[54], null);
				return;
			}
			case 1004: {
				// Builds the options menu: the option toggle only outside touch mode, labelled by
				// the stored value, exit always, and reset only while this is the current screen.
				final SyncVector menu = new SyncVector();
				final int storedOption = Limit.loadInt(TextCodec.decryptString(""));
				if (!MainCanvas.touchMode) {
					if (storedOption == LoginScreen.constants[4]) {
						menu.addElement(new Button(Texts.optionOffLabel, this, LoginScreen.constants[42], null));
					} else {
						menu.addElement(new Button(Texts.optionOnLabel, this, LoginScreen.constants[43], null));
					}
				}
				menu.addElement(new Button(Texts.exitLabel, this, LoginScreen.constants[44], null));
				if (MainCanvas.currentScreen == this) {
					menu.addElement(new Button(Texts.resetLabel, this, LoginScreen.constants[45], null));
				}
				MainCanvas.menu.setItems(menu);
				return;
			}
			case 1005: {
				MainCanvas.showDialog(Texts.soundQuestion, new Button(TextCodec.decryptString(""), this, LoginScreen.constants[46], null), new Button(TextCodec.decryptString(""), this, LoginScreen.constants[47], null));
				return;
			}
			case 1006: {
				MainCanvas.showDialog(Texts.exitQuestion, new Button(Texts.yesLabel, this, LoginScreen.constants[48], null), new Button(Texts.noLabel, MainCanvas.getInstance(), LoginScreen.constants[49], null));
				return;
			}
			case 4000: {
				this.startSession(this.usernameField.getText());
				return;
			}
			case 4001: {
				this.startSession(this.usernameField.getText());
				return;
			}
			case 1009: {
				Limit.resetStores();
				return;
			}
			case 2000: {
				// The typed name and password become MainMenuScreen's pending values only when
				// both are non-empty; the HUD is activated either way.
				if (!this.usernameField.getText().equals("") && !this.passwordField.getText().equals("")) {
					MainMenuScreen.pendingCode = this.usernameField.getText();
					MainMenuScreen.pendingUrl = this.passwordField.getText();
				}
				MainCanvas.hud.activate();
				return;
			}
			case 2001: {
				if (this.rememberMe) {
					this.rememberMe = (LoginScreen.constants[0] != 0);
				} else {
					this.rememberMe = (LoginScreen.constants[4] != 0);
				}
				return;
			}
			// Checks the registration form in order and stops at the first failure: empty name, a
			// character TextInputField rejects, empty password, empty confirm, a name shorter than
			// constants[8], then password and confirm not equal.
			case 2002: {
				if (this.usernameField.getText().equals("")) {
					MainCanvas.showMessage(Texts.emptyNameMessage);
					return;
				}
				final char[] charArray = this.usernameField.getText().toCharArray();
				for (int i = LoginScreen.constants[0]; i < charArray.length; ++i) {
					if (!TextInputField.isAllowedChar(charArray[i])) {
						MainCanvas.showMessage(Texts.invalidNameMessage);
						return;
					}
				}
				if (this.passwordField.getText().equals("")) {
					MainCanvas.showMessage(Texts.emptyPasswordMessage);
					return;
				}
				if (this.confirmField.getText().equals("")) {
					MainCanvas.showMessage(Texts.emptyConfirmMessage);
					return;
				}
				this.confirmField.getText().equals("");
				if (this.usernameField.getText().length() < LoginScreen.constants[8]) {
					MainCanvas.showMessage(Texts.shortNameMessage);
					return;
				}
				if (!this.passwordField.getText().equals(this.confirmField.getText())) {
					MainCanvas.showMessage(Texts.passwordMismatchMessage);
					return;
				}
				// With an email given, the message box is filled directly with a confirmation
				// built from text parts around the username; without one, a plain continue dialog
				// is shown. Either way the no button goes to the default handler.
				if (!this.emailField.getText().equals("")) {
					MainCanvas.messageBox.setContent(Texts.registerConfirmParts[LoginScreen.constants[0]] + TextCodec.decryptString("") + this.usernameField.getText() + TextCodec.decryptString("") + Texts.registerConfirmParts[LoginScreen.constants[4]], new Button(Texts.yesLabel, this, LoginScreen.constants[50], null), null, new Button(Texts.noLabel, MainCanvas.defaultHandler, LoginScreen.constants[49], null));
					MainCanvas.activeDialog = MainCanvas.messageBox;
				} else {
					MainCanvas.showDialog(TextCodec.decryptString(""), new Button(Texts.continueLabel, this, LoginScreen.constants[51], null), new Button(Texts.noLabel, MainCanvas.defaultHandler, LoginScreen.constants[49], null));
				}
				return;
			}
			case 10021: {
				// Leaves registration mode, refocuses the username field and restores the left key
				// saved in activeCommand.
				this.extended = (LoginScreen.constants[0] != 0);
				this.confirmField.focused = (LoginScreen.constants[0] != 0);
				this.passwordField.focused = (LoginScreen.constants[0] != 0);
				this.usernameField.focused = (LoginScreen.constants[4] != 0);
				this.rightKey = this.usernameField.commandMenu;
				this.leftKey = this.activeCommand;
				return;
			}
			case 2004: {
				MainCanvas.inputPanel.setText(Texts.inputPrompt, new Button(Texts.okLabel, this, LoginScreen.constants[52], null), LoginScreen.constants[0]);
				return;
			}
			case 2003: {
				GameMidlet.openUrl(TextCodec.decryptString(""));
				return;
			}
			case 2005: {
				MainCanvas.showDialog(TextCodec.decryptString(""), new Button(Texts.okLabel, this, LoginScreen.constants[53], null), new Button(Texts.noLabel, MainCanvas.defaultHandler, LoginScreen.constants[49], null));
				return;
			}
			case 3001: {
				saveSoundSetting(LoginScreen.constants[4] != 0);
				MainCanvas.clearPanels();
				return;
			}
			case 3000: {
				saveSoundSetting(LoginScreen.constants[0] != 0);
				MainCanvas.clearPanels();
				return;
			}
		}
		// ids from 20000 on pick an entry of the server list
		if (commandId >= LoginScreen.constants[57] && commandId < LoginScreen.constants[57] + Languages.indexes.length) {
			final int serverIndex = Languages.indexes[commandId - LoginScreen.constants[57]];
			MainCanvas.menu.active = (LoginScreen.constants[0] != 0);
			GameMidlet.emptyText = Languages.names[serverIndex];
			GameMidlet.count = Languages.codes[serverIndex];
			GameMidlet.flagH = Languages.levels[serverIndex];
			Limit.storeInt(TextCodec.decryptString(""), serverIndex);
			this.tryLogin();
		}
	}

	/**
	 * Starts a login from the form: picks a tip, checks the name and password, sends the request
	 * and then saves or clears the remembered credentials.
	 */
	private void tryLogin() {
		// Picks a starting tip from the frame counter; with counter 23 and 5 tips it shows tip 3.
		this.textIndex = MainCanvas.frameCounter % Texts.tips.length;
		this.helpLines = BitmapFont.messageFont.wrapLines(Texts.tips[this.textIndex], MainCanvas.screenWidth - LoginScreen.constants[28]);
		// The name is lowercased and trimmed but the password is only trimmed, so the password
		// stays case-sensitive.
		final String name = this.usernameField.getText().toLowerCase().trim();
		final String password = this.passwordField.getText().trim();
		if (name.equals(TextCodec.decryptString("")) && password.equals(TextCodec.decryptString(""))) {
			LoginScreen.mode = LoginScreen.constants[4];
		} else if (name.equals(TextCodec.decryptString("")) && password.equals(TextCodec.decryptString(""))) {
			LoginScreen.mode = LoginScreen.constants[2];
		}
		// An empty name does nothing. An empty password moves focus and selection to the password
		// field instead of sending.
		if (name != null && password != null && !name.equals("")) {
			if (password.equals("")) {
				this.selectedIndex = LoginScreen.constants[4];
				this.usernameField.focused = (LoginScreen.constants[0] != 0);
				this.passwordField.focused = (LoginScreen.constants[4] != 0);
				this.rightKey = this.passwordField.commandMenu;
				return;
			}
			MainCanvas.showQuestion(Texts.waitText);
			MainCanvas.reportStatus();
			MainCanvas.showQuestion(Texts.loginWaitText);
			// The wait messages go up before the request is sent, so paint shows tips while a
			// reply is awaited.
			PacketSender.getInstance().sendAccountCreate(name, password, TextCodec.decryptString(""));
			LoginScreen.musicOn = (LoginScreen.constants[4] != 0);
			// With rememberMe set, a flag, the name and the password are stored; otherwise the
			// flag is stored with its other value and both strings are cleared.
			if (this.rememberMe) {
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[4]);
				Limit.storeString(TextCodec.decryptString(""), name);
				Limit.storeString(TextCodec.decryptString(""), password);
			} else {
				Limit.storeInt(TextCodec.decryptString(""), LoginScreen.constants[2]);
				Limit.storeString(TextCodec.decryptString(""), "");
				Limit.storeString(TextCodec.decryptString(""), "");
			}
			this.selectedIndex = LoginScreen.constants[0];
		}
	}

	/**
	 * Fills the 58-entry table read by the static initializer and every member; it must run before
	 * any of them.
	 */
	private static void initConstants() {
		(LoginScreen.constants = new int[58])[0] = (0x26 ^ 0x29) << " ".length() & ~((0x66 ^ 0x69) << " ".length());
		LoginScreen.constants[1] = -(0x15 ^ 0x27);
		LoginScreen.constants[2] = " ".length() << " ".length();
		LoginScreen.constants[3] = 1505 + 815 - 1054 + 739;
		LoginScreen.constants[4] = " ".length();
		LoginScreen.constants[5] = 5695 + 12300 - 14264 + 16320;
		LoginScreen.constants[6] = -" ".length();
		LoginScreen.constants[7] = -(0x11 ^ 0x39);
		LoginScreen.constants[8] = 0x78 ^ 0x7d;
		LoginScreen.constants[9] = "   ".length() << " ".length();
		LoginScreen.constants[10] = " ".length() << (" ".length() << " ".length());
		LoginScreen.constants[11] = (0x57 ^ 0x4e) << (" ".length() << " ".length());
		LoginScreen.constants[12] = (0x23 ^ 0x3a) << "   ".length();
		LoginScreen.constants[13] = (0x3e ^ 0x3b) << (" ".length() << (" ".length() << " ".length()));
		LoginScreen.constants[14] = 0xe9 ^ 0xa8;
		LoginScreen.constants[15] = (0xbe ^ 0xb1) << " ".length();
		LoginScreen.constants[16] = 22 + 51 - 11 + 73;
		LoginScreen.constants[17] = 69 + 80 - 72 + 78;
		LoginScreen.constants[18] = (0x1b ^ 0x1e) << (0x9d ^ 0x98);
		LoginScreen.constants[19] = (0xc5 ^ 0xc0) << (" ".length() << " ".length());
		LoginScreen.constants[20] = 0x32 ^ 0xb;
		LoginScreen.constants[21] = "   ".length();
		LoginScreen.constants[22] = 0xa7 ^ 0x84;
		LoginScreen.constants[23] = (0x5c ^ 0x21) << (" ".length() << (" ".length() << " ".length()));
		LoginScreen.constants[24] = 960 + 231 - 377 + 1187;
		LoginScreen.constants[25] = 969 + 474 - 945 + 503 << " ".length();
		LoginScreen.constants[26] = 20 + 31 - -253 + 197 << (" ".length() << " ".length());
		LoginScreen.constants[27] = (0x89 ^ 0x8c) << ("   ".length() << " ".length());
		LoginScreen.constants[28] = (0x49 ^ 0x4c) << "   ".length();
		LoginScreen.constants[29] = 0x76 ^ 0x5b;
		LoginScreen.constants[30] = (0x20 ^ 0x17) << (" ".length() << " ".length());
		LoginScreen.constants[31] = 0xd0 ^ 0x85;
		LoginScreen.constants[32] = 0x7b ^ 0x74;
		LoginScreen.constants[33] = (0x40 ^ 0x15) << " ".length();
		LoginScreen.constants[34] = (0xd0 ^ 0x9b) << " ".length();
		LoginScreen.constants[35] = (0xec ^ 0xc1) << " ".length();
		LoginScreen.constants[36] = 5 ^ 2;
		LoginScreen.constants[37] = (0xb4 ^ 0xad) << " ".length();
		LoginScreen.constants[38] = 0 ^ 0xd;
		LoginScreen.constants[39] = (0x21 ^ 0x24) << " ".length();
		LoginScreen.constants[40] = " ".length() << "   ".length();
		LoginScreen.constants[41] = 9884 + 8633 - 11684 + 3188;
		LoginScreen.constants[42] = 7659 + 6858 - 12353 + 7877;
		LoginScreen.constants[43] = 3601 + 624 - 1148 + 1944 << " ".length();
		LoginScreen.constants[44] = 369 + 209 - 302 + 227 << " ".length();
		LoginScreen.constants[45] = 899 + 411 - 367 + 66;
		LoginScreen.constants[46] = 20 + 219 - -36 + 100 << "   ".length();
		LoginScreen.constants[47] = 1175 + 233 - -1317 + 276;
		LoginScreen.constants[48] = 2183 + 8447 - 7935 + 7366;
		LoginScreen.constants[49] = 2727 + 3555 - 2019 + 178 << " ".length();
		LoginScreen.constants[50] = (0xc6 ^ 0xbb) << (0x95 ^ 0x90);
		LoginScreen.constants[51] = 1788 + 3199 - 1457 + 471;
		LoginScreen.constants[52] = 18495 + 2252 - 17824 + 17118;
		LoginScreen.constants[53] = 1577 + 2465 - 2787 + 3758 << (" ".length() << " ".length());
		LoginScreen.constants[54] = 3808 + 7213 - 2434 + 298;
		LoginScreen.constants[55] = 199516 + 102846 - 165866 + 63925;
		LoginScreen.constants[56] = 59891 + 70634 - 100575 + 70261 << " ".length();
		LoginScreen.constants[57] = 558 + 462 - 574 + 179 << (0x2b ^ 0x2e);
	}
}
