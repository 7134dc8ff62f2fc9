/**
 * Base for screens with up to three soft-key buttons: render draws the bottom bar and the buttons
 * in screen coordinates, handleKey marks hardware key codes as held and pressed in MainCanvas
 * slots, and update fires any button whose slot or pointer press is active, then ends the frame
 * and clears input.
 */
public abstract class SoftKeyScreen {
	Button first;
	Button second;
	Button third;
	private static int[] constants;

	static {
		initConstants();
	}

	public void render(ScaledGraphics graphics) {
		// Undoing the current translation and clipping to the full screen lets the bar draw at
		// fixed positions, whatever state a subclass left behind.
		graphics.translate(-graphics.getX(), -graphics.getY());
		graphics.setClip(constants[0], constants[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
		UiPainter.drawBottomBar(graphics);
		UiPainter.drawSoftKeys(graphics, this.first, this.second, this.third);
	}

	/**
	 * Two codes share each slot: -39 or -2 set slot 8, -38 or -1 slot 2, -22 or -7 slot 13, -21 or
	 * -6 slot 12, and -5 or 10 slot 5; other codes are ignored.
	 */
	public void handleKey(int keyCode) {
		switch (keyCode) {
			case -39:
			case -2:
				MainCanvas.keyHeld[constants[1]] = constants[2] != 0;
				MainCanvas.keyPressed[constants[1]] = constants[2] != 0;
				return;
			case -38:
			case -1:
				MainCanvas.keyHeld[constants[3]] = constants[2] != 0;
				MainCanvas.keyPressed[constants[3]] = constants[2] != 0;
				return;
			case -22:
			case -7:
				MainCanvas.keyHeld[constants[4]] = constants[2] != 0;
				MainCanvas.keyPressed[constants[4]] = constants[2] != 0;
				return;
			case -21:
			case -6:
				MainCanvas.keyHeld[constants[5]] = constants[2] != 0;
				MainCanvas.keyPressed[constants[5]] = constants[2] != 0;
				return;
			case -5:
			case 10:
				MainCanvas.keyHeld[constants[6]] = constants[2] != 0;
				MainCanvas.keyPressed[constants[6]] = constants[2] != 0;
			default:
		}
	}

	/**
	 * second is checked against slot 5, first against slot 12 and third against slot 13. Each one
	 * clears its key, drag and pointer flags before fire so the action is not repeated, and more
	 * than one button can fire in a single call.
	 */
	public void update() {
		if (this.second != null
				&& (MainCanvas.keyPressed[constants[6]] || BaseScreen.isPressed(this.second))) {
			MainCanvas.keyPressed[constants[6]] = constants[0] != 0;
			MainCanvas.dragged = constants[0] != 0;
			BaseScreen.pressState = constants[7];
			MainCanvas.pointerActive = constants[0] != 0;
			if (this.second != null) {
				this.second.fire();
			}

			BaseScreen.pressState = constants[7];
		}

		if (this.first != null && (MainCanvas.keyPressed[constants[5]] || BaseScreen.isPressed(this.first))) {
			MainCanvas.keyPressed[constants[5]] = constants[0] != 0;
			MainCanvas.dragged = constants[0] != 0;
			BaseScreen.pressState = constants[7];
			MainCanvas.pointerActive = constants[0] != 0;
			if (this.first != null) {
				this.first.fire();
			}

			BaseScreen.pressState = constants[7];
		}

		if (this.third != null && (MainCanvas.keyPressed[constants[4]] || BaseScreen.isPressed(this.third))) {
			MainCanvas.keyPressed[constants[4]] = constants[0] != 0;
			MainCanvas.dragged = constants[0] != 0;
			MainCanvas.pointerActive = constants[0] != 0;
			BaseScreen.pressState = constants[7];
			if (this.third != null) {
				this.third.fire();
			}

			BaseScreen.pressState = constants[7];
		}

		// Input is cleared on every call, so a key press no button claims is lost.
		MainCanvas.endFrame();
		MainCanvas.clearInputs();
	}

	private static void initConstants() {
		constants = new int[8];
		constants[0] = 0;
		constants[1] = 8;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 13;
		constants[5] = 12;
		constants[6] = 5;
		constants[7] = -1;
	}
}
