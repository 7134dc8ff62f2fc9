/*
 * Draws a level-select world map and, as an alternative, a scaled mini-map of the current area.
 * Both views share one lazily created instance and a set of static view fields. activate releases
 * the game's sprite, map and font images, loads the map images and lays out the view; deactivate
 * drops the map images and reloads the game images, so the two calls must stay paired. Each frame
 * handleInput eases or drags the scroll, moves a cursor by held keys or taps, and calls
 * selectNearestTarget, which confirms a level when the same node is picked twice in a row. paint
 * then draws from that same state, and onMessage handles the three button ids, with every number
 * read from the table built in initConstants9.
 */
import javax.microedition.lcdui.Image;

public final class WorldMapScreen extends BaseScreen implements MessageListener
{
	private static WorldMapScreen instance;

	// True while the mini-map is shown instead of the level map.
	private boolean compact;

	// Sprite/image resources.
	private static Image backgroundImage;
	/**
	 * Small image reused for visited-level dots, the hovered node, mini-map targets and the hint
	 * icon in the top-left corner.
	 */
	private static Image dotImage;
	/**
	 * Cursor image, drawn at (viewX - 2, viewY) in both views.
	 */
	private static Image markerImage;
	/**
	 * Compared with the screen size in activate and paint to pick the background offset and
	 * anchor.
	 */
	private static int bgWidth;
	private static int bgHeight;

	// Map viewport state.
	private static int viewX;
	/**
	 * viewX and viewY hold the cursor in map coordinates, before scrolling; held keys keep them
	 * between offset - 10 and maxViewX / maxViewY.
	 */
	private static int viewY;
	/**
	 * Index into posX/posY of the node under the cursor, or -1 (constants8[245]) when the cursor
	 * is on no node.
	 */
	private static int selectedIndex;
	/**
	 * Frame counter advanced in handleInput; it is reset to 0 once it passes 2500, so it stays in
	 * 0..2500.
	 */
	private static int animFrame;
	/**
	 * Scroll position the easing in handleInput moves toward; set from the cursor, or directly by
	 * dragging.
	 */
	private static int goalX;
	private static int goalY;
	/**
	 * Twice the remaining distance to the goal, recomputed on every frame that the scroll and goal
	 * differ.
	 */
	private static int velX;
	private static int velY;
	/**
	 * Fixed-point remainder with 4 fractional bits, carried between frames so that small distances
	 * still produce movement.
	 */
	private static int fracX;
	private static int fracY;
	/**
	 * Current scroll, subtracted from every map coordinate in paint and clamped to 0..maxScrollX /
	 * maxScrollY.
	 */
	private static int scrollX;
	private static int scrollY;
	/**
	 * Largest allowed scroll, set in recomputeLayout and clamped to at least 0 when the map fits
	 * on screen.
	 */
	private static int maxScrollX;
	private static int maxScrollY;
	/**
	 * Level index reported by GameScreen.hoveredLevel() each frame; a negative value means no node
	 * is hovered.
	 */
	private static int hoveredIndex;
	/**
	 * Added to every node position so that the map can be centred on screens larger than the
	 * background; it stays 0 otherwise.
	 */
	private static int offsetX;
	private static int offsetY;

	// Level node coordinates on the map.
	private static int[] posX;
	private static int[] posY;

	// Integer constant table filled by initConstants9().
	private static int[] constants8;

	// Cursor bounds and mini-map origin.
	private int maxViewX;
	/**
	 * Upper cursor bound, already reduced by 10 px in recomputeLayout.
	 */
	private int maxViewY;
	/**
	 * centerX and centerY are the top-left of the mini-map image; every mini-map marker is drawn
	 * relative to them.
	 */
	private int centerX;
	/**
	 * Clamped to 0 when the mini-map is taller than the free screen height.
	 */
	private int centerY;

	// Touch drag tracking.
	private boolean canDrag;
	/**
	 * Pointer position already used by the drag; it is moved to the current pointer each frame so
	 * that only new movement scrolls.
	 */
	private int dragStartX;
	private int dragStartY;
	/**
	 * Selection from the previous selectNearestTarget call; a match with the new selection
	 * confirms the level, and -1 means nothing to compare.
	 */
	private static int previousIndex;

	static
	{
		// initConstants9 must run first, because every later line of this block reads constants8.
		initConstants9();
		backgroundImage = null;
		// offsetX and offsetY start at 0; activate replaces them only when the screen is larger
		// than the background.
		offsetX = constants8[0];
		offsetY = constants8[0];

		// Both coordinate arrays hold 193 entries (constants8[1]) and are indexed by level id, as
		// TileMap.levelId, LevelRecord.levelIndex and selectNearestTarget use them; entries never
		// assigned keep Java's default of 0.
		int[] tmpX = new int[constants8[1]];
		// Entry 0 is set to 1 here and in tmpY, which gives the (1,1) pair that paint treats as a
		// level without a node.
		tmpX[constants8[0]] = constants8[2];
		tmpX[constants8[2]] = constants8[3];
		tmpX[constants8[4]] = constants8[5];
		tmpX[constants8[6]] = constants8[7];
		tmpX[constants8[8]] = constants8[9];
		tmpX[constants8[10]] = constants8[11];
		tmpX[constants8[12]] = constants8[13];
		tmpX[constants8[14]] = constants8[15];
		tmpX[constants8[16]] = constants8[3];
		tmpX[constants8[17]] = constants8[18];
		tmpX[constants8[19]] = constants8[20];
		tmpX[constants8[21]] = constants8[22];
		tmpX[constants8[23]] = constants8[24];
		tmpX[constants8[25]] = constants8[26];
		tmpX[constants8[27]] = constants8[28];
		tmpX[constants8[29]] = constants8[30];
		tmpX[constants8[31]] = constants8[32];
		tmpX[constants8[33]] = constants8[34];
		tmpX[constants8[35]] = constants8[36];
		tmpX[constants8[37]] = constants8[38];
		tmpX[constants8[39]] = constants8[40];
		tmpX[constants8[41]] = constants8[42];
		tmpX[constants8[43]] = constants8[44];
		tmpX[constants8[45]] = constants8[46];
		tmpX[constants8[47]] = constants8[48];
		tmpX[constants8[49]] = constants8[50];
		tmpX[constants8[51]] = constants8[52];
		tmpX[constants8[53]] = constants8[54];
		tmpX[constants8[55]] = constants8[15];
		tmpX[constants8[56]] = constants8[57];
		tmpX[constants8[58]] = constants8[59];
		tmpX[constants8[46]] = constants8[60];
		tmpX[constants8[61]] = constants8[62];
		tmpX[constants8[63]] = constants8[64];
		tmpX[constants8[65]] = constants8[36];
		tmpX[constants8[66]] = constants8[67];
		tmpX[constants8[68]] = constants8[69];
		tmpX[constants8[70]] = constants8[71];
		tmpX[constants8[72]] = constants8[73];
		tmpX[constants8[74]] = constants8[75];
		tmpX[constants8[76]] = constants8[77];
		tmpX[constants8[78]] = constants8[79];
		tmpX[constants8[80]] = constants8[81];
		tmpX[constants8[82]] = constants8[83];
		tmpX[constants8[84]] = constants8[85];
		tmpX[constants8[86]] = constants8[87];
		tmpX[constants8[88]] = constants8[65];
		tmpX[constants8[89]] = constants8[90];
		tmpX[constants8[91]] = constants8[76];
		tmpX[constants8[92]] = constants8[93];
		tmpX[constants8[94]] = constants8[44];
		tmpX[constants8[95]] = constants8[96];
		tmpX[constants8[90]] = constants8[97];
		tmpX[constants8[98]] = constants8[99];
		tmpX[constants8[100]] = constants8[101];
		tmpX[constants8[50]] = constants8[102];
		tmpX[constants8[103]] = constants8[2];
		tmpX[constants8[104]] = constants8[105];
		tmpX[constants8[106]] = constants8[107];
		tmpX[constants8[44]] = constants8[108];
		tmpX[constants8[109]] = constants8[110];
		tmpX[constants8[111]] = constants8[112];
		tmpX[constants8[75]] = constants8[113];
		tmpX[constants8[114]] = constants8[45];
		tmpX[constants8[115]] = constants8[40];
		tmpX[constants8[116]] = constants8[117];
		tmpX[constants8[118]] = constants8[119];
		tmpX[constants8[120]] = constants8[121];
		tmpX[constants8[122]] = constants8[26];
		tmpX[constants8[123]] = constants8[39];
		tmpX[constants8[124]] = constants8[88];
		tmpX[constants8[113]] = constants8[124];
		tmpX[constants8[125]] = constants8[93];
		tmpX[constants8[126]] = constants8[4];
		// Each assignment from here to the end of the block stores 1, and tmpY repeats these
		// indexes with 1, so these levels also sit at (1,1).
		tmpX[constants8[127]] = constants8[2];
		tmpX[constants8[128]] = constants8[2];
		tmpX[constants8[129]] = constants8[2];
		tmpX[constants8[130]] = constants8[2];
		tmpX[constants8[93]] = constants8[2];
		tmpX[constants8[131]] = constants8[2];
		tmpX[constants8[132]] = constants8[2];
		tmpX[constants8[52]] = constants8[2];
		tmpX[constants8[96]] = constants8[2];
		tmpX[constants8[133]] = constants8[2];
		tmpX[constants8[134]] = constants8[2];
		tmpX[constants8[135]] = constants8[2];
		tmpX[constants8[136]] = constants8[2];
		tmpX[constants8[137]] = constants8[2];
		tmpX[constants8[138]] = constants8[2];
		tmpX[constants8[139]] = constants8[2];
		tmpX[constants8[42]] = constants8[2];
		tmpX[constants8[140]] = constants8[2];
		tmpX[constants8[77]] = constants8[2];
		tmpX[constants8[141]] = constants8[2];
		tmpX[constants8[142]] = constants8[2];
		tmpX[constants8[143]] = constants8[2];
		tmpX[constants8[144]] = constants8[2];
		tmpX[constants8[145]] = constants8[2];
		tmpX[constants8[146]] = constants8[2];
		tmpX[constants8[81]] = constants8[2];
		tmpX[constants8[147]] = constants8[2];
		tmpX[constants8[148]] = constants8[2];
		tmpX[constants8[149]] = constants8[2];
		tmpX[constants8[150]] = constants8[2];
		tmpX[constants8[151]] = constants8[2];
		tmpX[constants8[152]] = constants8[2];
		tmpX[constants8[153]] = constants8[2];
		tmpX[constants8[154]] = constants8[2];
		tmpX[constants8[155]] = constants8[2];
		tmpX[constants8[156]] = constants8[2];
		tmpX[constants8[157]] = constants8[2];
		tmpX[constants8[54]] = constants8[2];
		tmpX[constants8[158]] = constants8[2];
		tmpX[constants8[159]] = constants8[2];
		tmpX[constants8[97]] = constants8[2];
		tmpX[constants8[160]] = constants8[2];
		tmpX[constants8[40]] = constants8[2];
		tmpX[constants8[79]] = constants8[2];
		tmpX[constants8[161]] = constants8[2];
		tmpX[constants8[162]] = constants8[2];
		tmpX[constants8[163]] = constants8[2];
		tmpX[constants8[164]] = constants8[2];
		tmpX[constants8[165]] = constants8[2];
		tmpX[constants8[166]] = constants8[2];
		tmpX[constants8[167]] = constants8[2];
		tmpX[constants8[13]] = constants8[2];
		tmpX[constants8[117]] = constants8[2];
		tmpX[constants8[168]] = constants8[2];
		tmpX[constants8[169]] = constants8[2];
		tmpX[constants8[170]] = constants8[2];
		tmpX[constants8[171]] = constants8[2];
		tmpX[constants8[172]] = constants8[2];
		tmpX[constants8[173]] = constants8[2];
		tmpX[constants8[174]] = constants8[2];
		tmpX[constants8[83]] = constants8[2];
		tmpX[constants8[175]] = constants8[2];
		tmpX[constants8[176]] = constants8[2];
		tmpX[constants8[177]] = constants8[2];
		tmpX[constants8[178]] = constants8[2];
		tmpX[constants8[179]] = constants8[2];
		tmpX[constants8[5]] = constants8[2];
		tmpX[constants8[180]] = constants8[2];
		tmpX[constants8[102]] = constants8[2];
		tmpX[constants8[181]] = constants8[2];
		tmpX[constants8[182]] = constants8[2];
		tmpX[constants8[183]] = constants8[2];
		tmpX[constants8[184]] = constants8[2];
		tmpX[constants8[110]] = constants8[2];
		tmpX[constants8[15]] = constants8[2];
		tmpX[constants8[185]] = constants8[2];
		tmpX[constants8[186]] = constants8[2];
		tmpX[constants8[187]] = constants8[2];
		tmpX[constants8[188]] = constants8[2];
		tmpX[constants8[189]] = constants8[2];
		tmpX[constants8[85]] = constants8[2];
		tmpX[constants8[190]] = constants8[2];
		tmpX[constants8[3]] = constants8[2];
		tmpX[constants8[191]] = constants8[2];
		tmpX[constants8[101]] = constants8[2];
		tmpX[constants8[192]] = constants8[2];
		tmpX[constants8[193]] = constants8[2];
		tmpX[constants8[194]] = constants8[2];
		tmpX[constants8[195]] = constants8[2];
		tmpX[constants8[196]] = constants8[2];
		tmpX[constants8[197]] = constants8[2];
		tmpX[constants8[198]] = constants8[2];
		tmpX[constants8[199]] = constants8[2];
		tmpX[constants8[200]] = constants8[2];
		tmpX[constants8[201]] = constants8[2];
		tmpX[constants8[202]] = constants8[2];
		tmpX[constants8[203]] = constants8[2];
		tmpX[constants8[204]] = constants8[2];
		tmpX[constants8[205]] = constants8[2];
		tmpX[constants8[18]] = constants8[2];
		tmpX[constants8[7]] = constants8[2];
		tmpX[constants8[87]] = constants8[2];
		tmpX[constants8[206]] = constants8[2];
		tmpX[constants8[207]] = constants8[2];
		tmpX[constants8[208]] = constants8[2];
		tmpX[constants8[99]] = constants8[2];
		tmpX[constants8[209]] = constants8[2];
		tmpX[constants8[210]] = constants8[2];
		tmpX[constants8[211]] = constants8[2];
		tmpX[constants8[212]] = constants8[2];
		tmpX[constants8[213]] = constants8[2];
		tmpX[constants8[214]] = constants8[2];
		tmpX[constants8[215]] = constants8[2];
		tmpX[constants8[57]] = constants8[2];
		tmpX[constants8[216]] = constants8[2];
		tmpX[constants8[217]] = constants8[2];
		tmpX[constants8[218]] = constants8[2];
		tmpX[constants8[219]] = constants8[2];
		tmpX[constants8[220]] = constants8[2];
		posX = tmpX;
		// Same length as tmpX, so posX[i] and posY[i] always describe the same node.
		int[] tmpY = new int[constants8[1]];
		tmpY[constants8[0]] = constants8[2];
		tmpY[constants8[2]] = constants8[122];
		tmpY[constants8[4]] = constants8[128];
		tmpY[constants8[6]] = constants8[138];
		tmpY[constants8[8]] = constants8[132];
		tmpY[constants8[10]] = constants8[154];
		tmpY[constants8[12]] = constants8[137];
		tmpY[constants8[14]] = constants8[97];
		tmpY[constants8[16]] = constants8[176];
		tmpY[constants8[17]] = constants8[193];
		tmpY[constants8[19]] = constants8[201];
		tmpY[constants8[21]] = constants8[9];
		tmpY[constants8[23]] = constants8[221];
		tmpY[constants8[25]] = constants8[59];
		tmpY[constants8[27]] = constants8[222];
		tmpY[constants8[29]] = constants8[223];
		tmpY[constants8[31]] = constants8[224];
		tmpY[constants8[33]] = constants8[225];
		tmpY[constants8[35]] = constants8[226];
		tmpY[constants8[37]] = constants8[227];
		tmpY[constants8[39]] = constants8[54];
		tmpY[constants8[41]] = constants8[96];
		tmpY[constants8[43]] = constants8[131];
		tmpY[constants8[45]] = constants8[44];
		tmpY[constants8[47]] = constants8[201];
		tmpY[constants8[49]] = constants8[63];
		tmpY[constants8[51]] = constants8[55];
		tmpY[constants8[53]] = constants8[65];
		tmpY[constants8[55]] = constants8[86];
		tmpY[constants8[56]] = constants8[39];
		tmpY[constants8[58]] = constants8[100];
		tmpY[constants8[46]] = constants8[84];
		tmpY[constants8[61]] = constants8[37];
		tmpY[constants8[63]] = constants8[76];
		tmpY[constants8[65]] = constants8[109];
		tmpY[constants8[66]] = constants8[147];
		tmpY[constants8[68]] = constants8[87];
		tmpY[constants8[70]] = constants8[198];
		tmpY[constants8[72]] = constants8[83];
		tmpY[constants8[74]] = constants8[210];
		tmpY[constants8[76]] = constants8[20];
		tmpY[constants8[78]] = constants8[228];
		tmpY[constants8[80]] = constants8[229];
		tmpY[constants8[82]] = constants8[230];
		tmpY[constants8[84]] = constants8[59];
		tmpY[constants8[86]] = constants8[229];
		tmpY[constants8[88]] = constants8[11];
		tmpY[constants8[89]] = constants8[231];
		tmpY[constants8[91]] = constants8[232];
		tmpY[constants8[92]] = constants8[233];
		tmpY[constants8[94]] = constants8[234];
		tmpY[constants8[95]] = constants8[235];
		tmpY[constants8[90]] = constants8[236];
		tmpY[constants8[98]] = constants8[237];
		tmpY[constants8[100]] = constants8[48];
		tmpY[constants8[50]] = constants8[233];
		tmpY[constants8[103]] = constants8[4];
		tmpY[constants8[104]] = constants8[238];
		tmpY[constants8[106]] = constants8[239];
		tmpY[constants8[44]] = constants8[179];
		tmpY[constants8[109]] = constants8[31];
		tmpY[constants8[111]] = constants8[35];
		tmpY[constants8[75]] = constants8[228];
		tmpY[constants8[114]] = constants8[240];
		tmpY[constants8[115]] = constants8[241];
		tmpY[constants8[116]] = constants8[215];
		tmpY[constants8[118]] = constants8[163];
		tmpY[constants8[120]] = constants8[162];
		tmpY[constants8[122]] = constants8[175];
		tmpY[constants8[123]] = constants8[154];
		tmpY[constants8[124]] = constants8[13];
		tmpY[constants8[113]] = constants8[117];
		tmpY[constants8[125]] = constants8[15];
		tmpY[constants8[126]] = constants8[6];
		tmpY[constants8[127]] = constants8[2];
		tmpY[constants8[128]] = constants8[2];
		tmpY[constants8[129]] = constants8[2];
		tmpY[constants8[130]] = constants8[2];
		tmpY[constants8[93]] = constants8[2];
		tmpY[constants8[131]] = constants8[2];
		tmpY[constants8[132]] = constants8[2];
		tmpY[constants8[52]] = constants8[2];
		tmpY[constants8[96]] = constants8[2];
		tmpY[constants8[133]] = constants8[2];
		tmpY[constants8[134]] = constants8[2];
		tmpY[constants8[135]] = constants8[2];
		tmpY[constants8[136]] = constants8[2];
		tmpY[constants8[137]] = constants8[2];
		tmpY[constants8[138]] = constants8[2];
		tmpY[constants8[139]] = constants8[2];
		tmpY[constants8[42]] = constants8[2];
		tmpY[constants8[140]] = constants8[2];
		tmpY[constants8[77]] = constants8[2];
		tmpY[constants8[141]] = constants8[2];
		tmpY[constants8[142]] = constants8[2];
		tmpY[constants8[143]] = constants8[2];
		tmpY[constants8[144]] = constants8[2];
		tmpY[constants8[145]] = constants8[2];
		tmpY[constants8[146]] = constants8[2];
		tmpY[constants8[81]] = constants8[2];
		tmpY[constants8[147]] = constants8[2];
		tmpY[constants8[148]] = constants8[2];
		tmpY[constants8[149]] = constants8[2];
		tmpY[constants8[150]] = constants8[2];
		tmpY[constants8[151]] = constants8[2];
		tmpY[constants8[152]] = constants8[2];
		tmpY[constants8[153]] = constants8[2];
		tmpY[constants8[154]] = constants8[2];
		tmpY[constants8[155]] = constants8[2];
		tmpY[constants8[156]] = constants8[2];
		tmpY[constants8[157]] = constants8[2];
		tmpY[constants8[54]] = constants8[2];
		tmpY[constants8[158]] = constants8[2];
		tmpY[constants8[159]] = constants8[2];
		tmpY[constants8[97]] = constants8[2];
		tmpY[constants8[160]] = constants8[2];
		tmpY[constants8[40]] = constants8[2];
		tmpY[constants8[79]] = constants8[2];
		tmpY[constants8[161]] = constants8[2];
		tmpY[constants8[162]] = constants8[2];
		tmpY[constants8[163]] = constants8[2];
		tmpY[constants8[164]] = constants8[2];
		tmpY[constants8[165]] = constants8[2];
		tmpY[constants8[166]] = constants8[2];
		tmpY[constants8[167]] = constants8[2];
		tmpY[constants8[13]] = constants8[2];
		tmpY[constants8[117]] = constants8[2];
		tmpY[constants8[168]] = constants8[2];
		tmpY[constants8[169]] = constants8[2];
		tmpY[constants8[170]] = constants8[2];
		tmpY[constants8[171]] = constants8[2];
		tmpY[constants8[172]] = constants8[2];
		tmpY[constants8[173]] = constants8[2];
		tmpY[constants8[174]] = constants8[2];
		tmpY[constants8[83]] = constants8[2];
		tmpY[constants8[175]] = constants8[2];
		tmpY[constants8[176]] = constants8[2];
		tmpY[constants8[177]] = constants8[2];
		tmpY[constants8[178]] = constants8[2];
		tmpY[constants8[179]] = constants8[2];
		tmpY[constants8[5]] = constants8[2];
		tmpY[constants8[180]] = constants8[2];
		tmpY[constants8[102]] = constants8[2];
		tmpY[constants8[181]] = constants8[2];
		tmpY[constants8[182]] = constants8[2];
		tmpY[constants8[183]] = constants8[2];
		tmpY[constants8[184]] = constants8[2];
		tmpY[constants8[110]] = constants8[2];
		tmpY[constants8[15]] = constants8[2];
		tmpY[constants8[185]] = constants8[2];
		tmpY[constants8[186]] = constants8[2];
		tmpY[constants8[187]] = constants8[2];
		tmpY[constants8[188]] = constants8[2];
		tmpY[constants8[189]] = constants8[2];
		tmpY[constants8[85]] = constants8[2];
		tmpY[constants8[190]] = constants8[2];
		tmpY[constants8[3]] = constants8[2];
		tmpY[constants8[191]] = constants8[2];
		tmpY[constants8[101]] = constants8[2];
		tmpY[constants8[192]] = constants8[2];
		tmpY[constants8[193]] = constants8[2];
		tmpY[constants8[194]] = constants8[2];
		tmpY[constants8[195]] = constants8[2];
		tmpY[constants8[196]] = constants8[2];
		tmpY[constants8[197]] = constants8[2];
		tmpY[constants8[198]] = constants8[2];
		tmpY[constants8[199]] = constants8[2];
		tmpY[constants8[200]] = constants8[2];
		tmpY[constants8[201]] = constants8[2];
		tmpY[constants8[202]] = constants8[2];
		tmpY[constants8[203]] = constants8[2];
		tmpY[constants8[204]] = constants8[2];
		tmpY[constants8[205]] = constants8[2];
		tmpY[constants8[18]] = constants8[2];
		tmpY[constants8[7]] = constants8[2];
		tmpY[constants8[87]] = constants8[2];
		tmpY[constants8[206]] = constants8[2];
		tmpY[constants8[207]] = constants8[2];
		tmpY[constants8[208]] = constants8[2];
		tmpY[constants8[99]] = constants8[2];
		tmpY[constants8[209]] = constants8[2];
		tmpY[constants8[210]] = constants8[2];
		tmpY[constants8[211]] = constants8[2];
		tmpY[constants8[212]] = constants8[2];
		tmpY[constants8[213]] = constants8[2];
		tmpY[constants8[214]] = constants8[2];
		tmpY[constants8[215]] = constants8[2];
		tmpY[constants8[57]] = constants8[2];
		tmpY[constants8[216]] = constants8[2];
		tmpY[constants8[217]] = constants8[2];
		tmpY[constants8[218]] = constants8[2];
		tmpY[constants8[219]] = constants8[2];
		tmpY[constants8[220]] = constants8[2];
		posY = tmpY;
	}

	public WorldMapScreen()
	{
		// Dragging is off until a pointer drag starts in handleInput; constants8[0] is 0.
		this.canDrag = constants8[0] != 0;
		// The button ids are 1000, 1001 and 14004 (constants8[242..244]), the same values
		// onMessage switches on: resume, toggle mini-map and load level.
		this.rightKey = new Button(Texts.rightKeyLabel, this, constants8[242], null);
		this.centerKey = new Button(Texts.centerKeyLabel, this, constants8[243], null);
		this.leftKey = new Button(TextCodec.decryptString(""), this, constants8[244], null);
		// Starting at -1 means that the first node picked cannot count as a second pick.
		previousIndex = constants8[245];
	}

	// Rebuild layout based on current display mode.
	private void recomputeLayout()
	{
		// The mini-map has no left key; handleInput checks it for null before placing it.
		if (this.compact)
		{
			this.leftKey = null;
		}
		else
		{
			this.leftKey = new Button(TextCodec.decryptString(""), this, constants8[244], null);
		}

		// Centres the mini-map horizontally and within the screen height less 20 px. Example: a
		// 240x320 screen and a 180x200 map give centerX 30 and centerY 50.
		int mapWidth = ScaledGraphics.getImageWidth(TileMap.mapImage);
		this.centerX = (MainCanvas.screenWidth - mapWidth) / constants8[4];
		this.centerY = (MainCanvas.screenHeight - constants8[39] - ScaledGraphics.getImageHeight(TileMap.mapImage)) / constants8[4];
		// A map larger than the screen gives a negative centre, which is clamped so that the map
		// starts at the left or top edge and is reached by scrolling instead.
		if (this.centerX < 0)
		{
			this.centerX = constants8[0];
		}

		if (this.centerY < 0)
		{
			this.centerY = constants8[0];
		}

		if (this.compact)
		{
			// The mini-map scroll range covers the map plus a 20 px margin across and 40 px down,
			// less one screen.
			maxScrollX = mapWidth + constants8[39] - MainCanvas.screenWidth;
			maxScrollY = ScaledGraphics.getImageHeight(TileMap.mapImage) + constants8[76] - MainCanvas.screenHeight;
			this.maxViewX = mapWidth + constants8[39];
			this.maxViewY = ScaledGraphics.getImageHeight(TileMap.mapImage) + constants8[76];
			// Keeps the lower cursor bound at least at the screen height minus 26, so the cursor
			// can still travel down the screen over a short map.
			if (this.maxViewY < MainCanvas.screenHeight - constants8[51])
			{
				this.maxViewY = MainCanvas.screenHeight - constants8[51];
			}

			if (this.maxViewX < MainCanvas.screenWidth)
			{
				this.maxViewX = MainCanvas.screenWidth;
			}

			// Player pixel positions divided by 12 give mini-map coordinates, the same scale paint
			// uses for every marker. Example: player x 600 gives 50, plus centerX.
			viewX = (this.centerX + (Actor.getPlayer().x / constants8[23]));
			viewY = (this.centerY + (Actor.getPlayer().y / constants8[23]));
		}
		else
		{
			// The full map area is 340 px square (constants8[246]). Example: a 240-wide screen
			// allows 100 px of horizontal scroll.
			maxScrollX = constants8[246] - MainCanvas.screenWidth;
			maxScrollY = constants8[246] - MainCanvas.screenHeight;
			// Places the cursor on the current level's node, shifted by the same offset that paint
			// adds.
			viewX = (posX[TileMap.levelId] + offsetX);
			viewY = (posY[TileMap.levelId] + offsetY);
			// Full-map cursor limits are 330 across and 310 down, plus the centring offset.
			this.maxViewX = constants8[247] + offsetX;
			this.maxViewY = constants8[67] + offsetY;
		}

		// Both limits lose 10 px, the same amount that paint shifts all map drawing by.
		this.maxViewX -= constants8[19];
		this.maxViewY -= constants8[19];
		if (maxScrollX < 0)
		{
			maxScrollX = constants8[0];
		}

		if (maxScrollY < 0)
		{
			maxScrollY = constants8[0];
		}

		// The scroll restarts at the top-left, and the goal is then set from the cursor, so
		// handleInput eases the view from the corner toward the cursor.
		scrollY = constants8[0];
		scrollX = constants8[0];
		goalY = constants8[0];
		goalX = constants8[0];
		goalX = viewX - MainCanvas.cellWidth;
		goalY = viewY - MainCanvas.cellHeight;
	}

	// Returns the shared map screen, creating it on first use.
	public static WorldMapScreen initLayout()
	{
		// Created on first call and reused afterwards; the constructor, not this method, sets
		// previousIndex to -1.
		if (instance == null)
		{
			instance = new WorldMapScreen();
		}
		return instance;
	}

	// Activate the layout.
	@Override
	public final void activate()
	{
		// The order matters: game images are released here and reloaded in deactivate, and the
		// System.gc call at the end follows those releases.
		super.activate();
		SpriteAtlas.releaseImages();
		TileMap.clearMapImage();
		// Buttons are rebuilt on each activation because onMessage 1000 can replace centerKey with
		// the game's menu key, and recomputeLayout can null leftKey.
		this.rightKey = new Button(Texts.rightKeyLabel, this, constants8[242], null);
		this.centerKey = new Button(Texts.centerKeyLabel, this, constants8[243], null);
		this.leftKey = new Button(TextCodec.decryptString(""), this, constants8[244], null);
		// Only backgroundImage is tested; deactivate nulls it, so all three images are loaded
		// again on the next activation.
		if (backgroundImage == null)
		{
			backgroundImage = MainCanvas.loadImage(TextCodec.decryptString(""));
			dotImage = MainCanvas.loadImage(TextCodec.decryptString(""));
			markerImage = MainCanvas.loadImage(TextCodec.decryptString(""));
			// The names of these images are lost (GAPS 6): blank stand-ins of the map's size, a dot and the cursor.
			backgroundImage = backgroundImage != null ? backgroundImage : Image.createImage(constants8[246] * ScaledGraphics.scale, constants8[246] * ScaledGraphics.scale);
			dotImage = dotImage != null ? dotImage : Image.createImage(constants8[6] * ScaledGraphics.scale, constants8[6] * ScaledGraphics.scale);
			markerImage = markerImage != null ? markerImage : Image.createImage(constants8[16] * ScaledGraphics.scale, constants8[16] * ScaledGraphics.scale);
			bgWidth = ScaledGraphics.getImageHeight(backgroundImage);
			bgHeight = ScaledGraphics.getImageHeight(backgroundImage);
		}

		// Centres the background when the screen is wider. Example: with cellWidth 240 and bgWidth
		// 340, offsetX = 240 - 170 - 12 = 58.
		if (MainCanvas.screenWidth > bgWidth)
		{
			offsetX = MainCanvas.cellWidth - bgWidth / constants8[4] - constants8[23];
		}

		if (MainCanvas.screenHeight > bgHeight)
		{
			offsetY = MainCanvas.cellHeight - bgHeight / constants8[4];
		}

		// recomputeLayout places the cursor at posX + offsetX, so the offsets must be set before
		// it runs.
		recomputeLayout();
		// Marks the node under the freshly placed cursor.
		selectNearestTarget();
		BitmapFont.kindS.releaseImage();
		BitmapFont.kindU.releaseImage();
		BitmapFont.kindR.releaseImage();
		BitmapFont.kindT.releaseImage();
		BitmapFont.kindT.releaseImage();
		BitmapFont.kindQ.releaseImage();
		BitmapFont.kindH.releaseImage();
		BitmapFont.kindN.releaseImage();
		BitmapFont.kindI.releaseImage();
		BitmapFont.kindO.releaseImage();
		BitmapFont.kindM.releaseImage();
		BitmapFont.kindB.releaseImage();
		BitmapFont.kindD.releaseImage();
		BitmapFont.kindA.releaseImage();
		BitmapFont.kindF.releaseImage();
		System.gc();
		// Runs after selectNearestTarget so that the value it saved from the previous selection is
		// discarded.
		previousIndex = constants8[245];
	}

	// Deactivate the layout.
	@Override
	public final void deactivate()
	{
		// backgroundImage and dotImage are dropped before System.gc and the reloads below;
		// markerImage is kept.
		super.deactivate();
		backgroundImage = null;
		dotImage = null;
		System.gc();
		TileMap.swapCellImages();
		SpriteAtlas.loadImages();
		BitmapFont.kindS.loadImage();
		BitmapFont.kindU.loadImage();
		BitmapFont.kindR.loadImage();
		BitmapFont.kindT.loadImage();
		BitmapFont.kindT.loadImage();
		BitmapFont.kindQ.loadImage();
		BitmapFont.kindH.loadImage();
		BitmapFont.kindN.loadImage();
		BitmapFont.kindI.loadImage();
		BitmapFont.kindO.loadImage();
		BitmapFont.kindM.loadImage();
		BitmapFont.kindB.loadImage();
		BitmapFont.kindD.loadImage();
		BitmapFont.kindA.loadImage();
		BitmapFont.kindF.loadImage();
	}

	// Paint the overworld map.
	@Override
	public final void paint(ScaledGraphics g)
	{
		// Set to 1 when a target (mini-map) or a hovered node (full map) is drawn; it picks
		// between the hint line and the status text below.
		int hasHint = constants8[0];
		g.setColor(constants8[0]);
		g.fillRect(constants8[0], constants8[0], MainCanvas.screenWidth, MainCanvas.screenHeight);
		// From here on, drawing uses map coordinates: shifted 10 px in and moved by the current
		// scroll.
		g.translate(constants8[19], constants8[19]);
		g.translate(-scrollX, -scrollY);
		if (this.compact)
		{
			int markX;
			int markY;
			g.drawImage(TileMap.mapImage, this.centerX, this.centerY, constants8[0]);

			// Each unit gets a 3x3 square coloured by altitude: below the player's altitude minus
			// 2, above it plus 2, or within that band.
			for (int index = constants8[0]; index < GameScreen.units.size(); ++index)
			{
				Monster unit = (Monster) GameScreen.units.elementAt(index);
				markX = (unit.posX / constants8[23]);
				markY = (unit.posY / constants8[23]);
				if (unit.altPower < Actor.getPlayer().altitude - constants8[4])
				{
					g.setColor(constants8[248]);
				}
				else if (unit.altPower > Actor.getPlayer().altitude + constants8[4])
				{
					g.setColor(constants8[249]);
				}
				else
				{
					g.setColor(constants8[250]);
				}

				g.fillRect(this.centerX + markX - constants8[2], this.centerY + markY - constants8[2], constants8[6], constants8[6]);
			}

			// Objectives held by anyone but the player blink: frameCounter % 10 < 8 shows them on
			// 8 of every 10 frames, as a 5x5 square with a 3x3 centre.
			for (int index = constants8[0]; index < GameScreen.objectives.size(); ++index)
			{
				ListEntry objective;
				if ((objective = (ListEntry) GameScreen.objectives.elementAt(index)).owner != null && objective.owner != Actor.getPlayer())
				{
					markX = (objective.owner.x / constants8[23]);
					markY = (objective.owner.y / constants8[23]);
					if (MainCanvas.frameCounter % constants8[19] < constants8[16])
					{
						g.setColor(constants8[251]);
						g.fillRect(this.centerX + markX - constants8[4], this.centerY + markY - constants8[4], constants8[10], constants8[10]);
						g.setColor(constants8[252]);
						g.fillRect(this.centerX + markX - constants8[2], this.centerY + markY - constants8[2], constants8[6], constants8[6]);
					}
				}
			}

			// Task state is refreshed before GameScreen.targets is read, so the list drawn below
			// matches this frame.
			GameScreen.getInstance();
			GameScreen.refreshTaskState();

			// Targets never blink; each one sets hasHint, which moves the selection label down and
			// shows the map hint.
			for (int index = constants8[0]; index < GameScreen.targets.size(); ++index)
			{
				Npc target;
				markX = ((target = (Npc) GameScreen.targets.elementAt(index)).x / constants8[23]);
				markY = (target.y / constants8[23]);
				g.setColor(constants8[251]);
				g.fillRect(this.centerX + markX - constants8[4], this.centerY + markY - constants8[4], constants8[10], constants8[10]);
				g.setColor(constants8[252]);
				g.fillRect(this.centerX + markX - constants8[2], this.centerY + markY - constants8[2], constants8[6], constants8[6]);
				g.drawImage(dotImage, this.centerX + markX, this.centerY + markY, constants8[6]);
				hasHint = constants8[2];
			}

			// Path nodes are marked at the centre of their rectangle, scaled by 1/12. Example: x1
			// 120 and x2 240 give (360 / 2) / 12 = 15.
			for (int index = constants8[0]; index < TileMap.pathNodes.size(); index = (byte) (index + constants8[2]))
			{
				Waypoint node;
				markX = (((node = (Waypoint) TileMap.pathNodes.elementAt(index)).x1 + node.x2) / constants8[4] / constants8[23]);
				markY = ((node.y1 + node.y2) / constants8[4] / constants8[23]);
				if (MainCanvas.frameCounter % constants8[19] < constants8[16])
				{
					g.setColor(constants8[0]);
					g.fillRect(this.centerX + markX - constants8[4], this.centerY + markY - constants8[4], constants8[10], constants8[10]);
					g.setColor(constants8[251]);
					g.fillRect(this.centerX + markX - constants8[2], this.centerY + markY - constants8[2], constants8[6], constants8[6]);
				}
			}

			// The player always gets the 5x5 outer square; the inner square shows only when
			// frameCounter % 10 is 6 to 9.
			markX = (Actor.getPlayer().x / constants8[23]);
			markY = (Actor.getPlayer().y / constants8[23]);
			g.setColor(constants8[251]);
			g.fillRect(this.centerX + markX - constants8[4], this.centerY + markY - constants8[4], constants8[10], constants8[10]);
			if (MainCanvas.frameCounter % constants8[19] > constants8[10])
			{
				g.setColor(constants8[253]);
				g.fillRect(this.centerX + markX - constants8[2], this.centerY + markY - constants8[2], constants8[6], constants8[6]);
			}

			g.drawImage(markerImage, viewX - constants8[4], viewY, constants8[0]);
			// Cancels both translations so that super.paint and the text below draw in screen
			// coordinates.
			g.translate(-g.getX(), -g.getY());
			super.paint(g);
			// With no target drawn, the last map text is shown 17 px above the bottom edge.
			if (hasHint == 0)
			{
				BitmapFont.kindJ.drawGlyphs(g, TileMap.lastText, constants8[19], MainCanvas.screenHeight - constants8[33], constants8[0]);
			}
		}
		else
		{
			// The background anchor depends on which screen dimensions exceed the background;
			// GameConfig supplies the anchor values.
			if (MainCanvas.screenWidth > bgWidth && MainCanvas.screenHeight > bgHeight)
			{
				g.drawImage(backgroundImage, MainCanvas.cellWidth, MainCanvas.cellHeight, GameConfig.exitCol);
			}
			else if (MainCanvas.screenWidth > bgWidth)
			{
				g.drawImage(backgroundImage, MainCanvas.cellWidth, constants8[0], GameConfig.rows);
			}
			else if (MainCanvas.screenHeight > bgHeight)
			{
				g.drawImage(backgroundImage, constants8[0], MainCanvas.cellHeight, GameConfig.maxLives);
			}
			else
			{
				g.drawImage(backgroundImage, constants8[0], constants8[0], constants8[0]);
			}

			// Guards every posX/posY and levelNames access below against an out-of-range current
			// level.
			if (TileMap.levelId < TileMap.levelNames.length && TileMap.levelId >= 0)
			{
				// Label alignment depends on how far right the node sits.
				int currentAlign = constants8[0];
				// A node at (1,1) means the level has no place on the map, so it gets no flash and
				// no name.
				if (posX[TileMap.levelId] != constants8[2] || posY[TileMap.levelId] != constants8[2])
				{
					// Alignment follows the node's x: below 100 gives 0, above 200 gives 1, and
					// anything else gives 2. Example: x 150 gives 2.
					currentAlign = (posX[TileMap.levelId] < constants8[147] ? constants8[0] : (posX[TileMap.levelId] > constants8[254] ? constants8[2] : constants8[4]));
					MainCanvas.paintFlashIndexed(posX[TileMap.levelId] + offsetX, posY[TileMap.levelId] + offsetY, g, constants8[0] != 0);
				}

				int labelY = constants8[0];
				// A hovered node gets its name 20 px above it and a dot; the current level's name
				// is then left out.
				if (hoveredIndex >= 0)
				{
					int hoverAlign = (posX[hoveredIndex] < constants8[147] ? constants8[0] : (posX[hoveredIndex] > constants8[254] ? constants8[2] : constants8[4]));
					BitmapFont.kindJ.drawGlyphsShadowed(g, TileMap.levelNames[hoveredIndex], posX[hoveredIndex] + offsetX, posY[hoveredIndex] + offsetY - constants8[39], hoverAlign, BitmapFont.kindL);
					g.drawImage(dotImage, posX[hoveredIndex] + offsetX, posY[hoveredIndex] + offsetY, constants8[6]);
					hasHint = constants8[2];
					// labelY keeps the shown label's top, without offset, so the selection label
					// can avoid it.
					labelY = posY[hoveredIndex] - constants8[39];
				}
				else if (posX[TileMap.levelId] != constants8[2] || posY[TileMap.levelId] != constants8[2])
				{
					labelY = posY[TileMap.levelId] - constants8[39];
					BitmapFont.kindK.drawGlyphsShadowed(g, TileMap.levelNames[TileMap.levelId], posX[TileMap.levelId] + offsetX, posY[TileMap.levelId] + offsetY - constants8[39], currentAlign, BitmapFont.kindL);
				}

				// Each recorded level inside the posX range gets a dot; records with out-of-range
				// indexes are skipped.
				for (int index = constants8[0]; index < Actor.getPlayer().levelRecords.size(); ++index)
				{
					LevelRecord record;
					if ((record = (LevelRecord) Actor.getPlayer().levelRecords.elementAt(index)).levelIndex >= 0 && record.levelIndex < posX.length)
					{
						g.drawImage(dotImage, posX[record.levelIndex] + offsetX, posY[record.levelIndex] + offsetY, constants8[6]);
					}
				}

				// The selection gets a label only when it names a level and differs from whichever
				// label is already shown, either the hovered node or the current level.
				if (selectedIndex >= 0 && selectedIndex < TileMap.levelNames.length && TileMap.levelNames[selectedIndex] != null && ((hoveredIndex < 0 && TileMap.levelId != selectedIndex) || (hoveredIndex >= 0 && selectedIndex != hoveredIndex)))
				{
					int selectedAlign = (posX[selectedIndex] < constants8[147] ? constants8[0] : (posX[selectedIndex] > constants8[254] ? constants8[2] : constants8[4]));
					int selectedX = posX[selectedIndex];
					int selectedY;
					// Keep the selection label clear of the other label.
					if ((selectedY = posY[selectedIndex] - constants8[39]) > labelY && selectedY - labelY < constants8[58])
					{
						// A selection label less than 30 px below the other label moves 40 px
						// down. Example: labelY 100 and selectedY 110 give 150.
						selectedY += 40;
					}

					if (selectedY < labelY && labelY - selectedY < constants8[39])
					{
						// A selection label less than 20 px above the other label moves 5 px up.
						selectedY -= 5;
					}

					BitmapFont.kindK.drawGlyphsShadowed(g, TileMap.levelNames[selectedIndex], selectedX + offsetX, selectedY + offsetY, selectedAlign, BitmapFont.kindL);
				}
			}

			g.drawImage(markerImage, viewX - constants8[4], viewY, constants8[0]);
			g.translate(-g.getX(), -g.getY());
			super.paint(g);
		}

		// The test is > 0, so selecting index 0 never shows this numbered label.
		if (selectedIndex > 0)
		{
			int labelTop;
			// The label sits at y 18 when the hint line occupies the top, otherwise at y 5.
			if (hasHint != 0)
			{
				labelTop = constants8[35];
			}
			else
			{
				labelTop = constants8[10];
			}

			StringBuilder label = new StringBuilder(TextCodec.decryptString(""));
			BitmapFont.kindK.drawGlyphsShadowed(g, label.append(selectedIndex).toString(), constants8[10], labelTop, constants8[0], BitmapFont.kindL);
		}

		if (hasHint != 0)
		{
			// The hint icon and Texts.mapHint appear only when a target or a hovered node was
			// drawn.
			g.drawImage(dotImage, constants8[19], constants8[19], constants8[6]);
			BitmapFont.kindJ.drawGlyphs(g, Texts.mapHint, constants8[39], constants8[10], constants8[0]);
		}
	}

	// Process input on the overworld map.
	@Override
	public final void handleInput()
	{
		// Advances animFrame and then clamps it, so the next frame resumes from 0 after 2500.
		super.handleInput();
		if ((animFrame += constants8[2]) > constants8[255])
		{
			animFrame = constants8[0];
		}

		// Ease the scroll position towards the goal in fixed point.
		if (scrollX != goalX || scrollY != goalY)
		{
			// Easing: velocity is twice the gap, and 4 fractional bits are kept. Example: a gap of
			// 80 gives velocity 160 and a step of 160 >> 4 = 10, about 1/8 of the gap per frame.
			velX = goalX - scrollX << constants8[2];
			velY = goalY - scrollY << constants8[2];
			fracX += velX;
			scrollX += fracX >> constants8[8];
			// Only the low 4 bits stay; >> on a negative sum rounds down, so the kept bits still
			// make a non-negative remainder in both directions.
			fracX &= constants8[29];
			fracY += velY;
			scrollY += fracY >> constants8[8];
			fracY &= constants8[29];
			// The easing can overshoot past the limits, so the scroll is clamped here on every
			// frame it runs.
			if (scrollX < 0)
			{
				scrollX = constants8[0];
			}

			if (scrollX > maxScrollX)
			{
				scrollX = maxScrollX;
			}

			if (scrollY < 0)
			{
				scrollY = constants8[0];
			}

			if (scrollY > maxScrollY)
			{
				scrollY = maxScrollY;
			}
		}

		// Becomes true when any direction key moved the cursor this frame.
		boolean moved = constants8[0] != 0;
		// Key slots 2 and 8 move the cursor up and down, and slots 4 and 6 move it left and right,
		// 4 px per frame.
		if (MainCanvas.keyHeld[constants8[4]])
		{
			// The cursor may go 10 px past the map's top and left offset, but no further.
			if ((viewY -= constants8[8]) < offsetY - constants8[19])
			{
				viewY = offsetY - constants8[19];
			}

			moved = constants8[2] != 0;
		}

		if (MainCanvas.keyHeld[constants8[16]])
		{
			if ((viewY += constants8[8]) > this.maxViewY)
			{
				viewY = this.maxViewY;
			}

			moved = constants8[2] != 0;
		}

		if (MainCanvas.keyHeld[constants8[8]])
		{
			if ((viewX -= constants8[8]) < offsetX - constants8[19])
			{
				viewX = offsetX - constants8[19];
			}

			moved = constants8[2] != 0;
		}

		if (MainCanvas.keyHeld[constants8[12]])
		{
			if ((viewX += constants8[8]) > this.maxViewX)
			{
				viewX = this.maxViewX;
			}

			moved = constants8[2] != 0;
		}

		if (moved)
		{
			// The goal follows the cursor, so the easing above scrolls toward it on the next
			// frames.
			goalX = viewX - MainCanvas.cellWidth;
			goalY = viewY - MainCanvas.cellHeight;
			// Moving the cursor only selects: passing over a map is no second choice of it.
			selectedIndex = constants8[245];
			selectNearestTarget();
		}

		GameScreen.getInstance();
		// Read every frame, so the hovered label in paint always reflects the latest pointer
		// state.
		hoveredIndex = GameScreen.hoveredLevel();
		// A drag only starts above the button bar, so presses on the buttons do not scroll the
		// map.
		if (MainCanvas.dragged && MainCanvas.pointerY < MainCanvas.screenHeight - BaseScreen.buttonHeight)
		{
			MainCanvas.dragged = constants8[0] != 0;
			this.canDrag = constants8[2] != 0;
			this.dragStartX = MainCanvas.pointerX;
			this.dragStartY = MainCanvas.pointerY;
		}
		else if (MainCanvas.pointerDown && this.canDrag)
		{
			// Dragging moves the map with the finger. Example: moving the pointer 15 px right
			// lowers goalX by 15, clamped to 0..maxScrollX.
			goalX -= MainCanvas.pointerX - this.dragStartX;
			goalY -= MainCanvas.pointerY - this.dragStartY;
			if (goalX < 0)
			{
				goalX = constants8[0];
			}

			if (goalY < 0)
			{
				goalY = constants8[0];
			}

			if (goalX > maxScrollX)
			{
				goalX = maxScrollX;
			}

			if (goalY > maxScrollY)
			{
				goalY = maxScrollY;
			}

			// While dragging, the scroll jumps straight to the goal instead of easing.
			scrollX = goalX;
			scrollY = goalY;
			// Moving the start to the current pointer makes the next frame apply only the new
			// movement.
			this.dragStartX = MainCanvas.pointerX;
			this.dragStartY = MainCanvas.pointerY;
		}

		// Handled once per pointerActive flag: it is cleared at the end, and canDrag is cleared as
		// well, ending any drag.
		if (MainCanvas.pointerActive)
		{
			int deltaX = MainCanvas.pressX - MainCanvas.pointerX;
			int deltaY = MainCanvas.pressY - MainCanvas.pointerY;
			// A short tap moves the cursor to the tapped point.
			if (Math.abs(deltaX) < constants8[19] && Math.abs(deltaY) < constants8[19])
			{
				// Screen taps become map coordinates by adding the scroll; the 8 px shift is
				// applied on both axes.
				viewX = scrollX + MainCanvas.pressX - constants8[16];
				viewY = scrollY + MainCanvas.pressY - constants8[16];
				// selectedIndex is not cleared first, so tapping the same node twice reaches the
				// confirm path in selectNearestTarget.
				selectNearestTarget();
			}

			this.canDrag = constants8[0] != 0;
			MainCanvas.pointerActive = constants8[0] != 0;
		}

		// On touch screens at least 320 px wide, the keys are placed around the middle. Example:
		// width 480 puts the left key at 80, the centre key at 205 and the right key at 328, all
		// 26 px above the bottom.
		if (MainCanvas.touchMode && MainCanvas.screenWidth >= constants8[256])
		{
			// The left key is absent while the mini-map is shown.
			if (this.leftKey != null)
			{
				this.leftKey.x = MainCanvas.screenWidth / constants8[4] - constants8[193];
			}
			this.centerKey.x = MainCanvas.screenWidth / constants8[4] - constants8[66];
			this.rightKey.x = MainCanvas.screenWidth / constants8[4] + constants8[138];
			int keyY = MainCanvas.screenHeight - constants8[51];
			this.rightKey.y = keyY;
			this.centerKey.y = keyY;
			if (this.leftKey != null)
			{
				this.leftKey.y = keyY;
			}
		}
	}

	// Find the nearest map node to the current view position.
	private static void selectNearestTarget()
	{
		// The old selection is saved before the new search, so the confirm check can compare the
		// two.
		previousIndex = selectedIndex;
		selectedIndex = constants8[245];

		// Scans every node and keeps the first whose offset position lies less than 10 px from the
		// cursor on both axes. Example: cursor (105,52) and node (100,50) with zero offset differ
		// by 5 and 2, so that node is chosen.
		for (int index = constants8[0]; index < posX.length; ++index)
		{
			if (GameUtil.abs(viewX - (posX[index] + offsetX)) < constants8[19] && GameUtil.abs(viewY - (posY[index] + offsetY)) < constants8[19])
			{
				selectedIndex = index;
				// Selecting the same node twice confirms it.
				if (previousIndex != constants8[245] && previousIndex == selectedIndex)
				{
					// After confirming, both indexes return to -1, so the next pick of the same
					// node starts a new pair.
					GameScreen controller = GameScreen.getInstance();
					controller.confirmLevel(selectedIndex);
					previousIndex = constants8[245];
					selectedIndex = constants8[245];
				}
				// The first match wins, so a lower index takes priority where nodes lie within 10
				// px of each other.
				break;
			}
		}

	}

	// Handle messages for this layout.
	@Override
	public final void onMessage(int command, Object source)
	{
		switch (command)
		{
		case 1000:
			// The game's menu key takes over the centre button when the player timer has run out
			// or the player state is 14, and the timer is zeroed.
			if (Actor.getPlayer().timer <= 0 || Actor.getPlayer().state == constants8[27])
			{
				this.centerKey = GameScreen.getInstance().menuKey;
				Actor.getPlayer().timer = constants8[0];
			}

			// Every 1000 message resumes the game, whether or not the key was swapped.
			GameScreen.getInstance().resume();
			return;
		case 1001:
			// The expression yields false when compact is set and true otherwise, so each 1001
			// toggles the view.
			this.compact = (this.compact ? (constants8[0] & 1) != 0 : (constants8[2] & 1) != 0);
			// Both views use different scroll ranges, cursor limits and cursor start points, so
			// the layout is rebuilt on every toggle.
			recomputeLayout();
			return;
		case 14004:
			// Loads the level under the current selection.
			TileMap.loadLevelAsync(selectedIndex);
			break;
		default:
			break;
		}

	}

	// Builds the integer constant table.
	private static void initConstants9()
	{
		// 257 entries; each one is computed from literal arithmetic and used as an index, a size,
		// a pixel distance, a colour or a message id.
		constants8 = new int[257];
		// 0xf4 ^ 0xbf and 0xf ^ 0x44 are both 0x4b, and 0x4b & ~0x4b is 0, the value used for
		// every zero above.
		constants8[0] = (0xf4 ^ 0xbf) & ~(0xf ^ 0x44);
		// 193, the length of posX and posY.
		constants8[1] = 141 + 51 - 40 + 41;
		// 1, used as the step and as the (1,1) no-node coordinate.
		constants8[2] = " ".length();
		constants8[3] = (0x19 ^ 0x3e) << (" ".length() << " ".length());
		constants8[4] = " ".length() << " ".length();
		constants8[5] = (0x6f ^ 0x4c) << (" ".length() << " ".length());
		constants8[6] = "   ".length();
		constants8[7] = (0x16 ^ 0x41) << " ".length();
		constants8[8] = " ".length() << (" ".length() << " ".length());
		constants8[9] = (0x92 ^ 0xa3) << (" ".length() << " ".length());
		constants8[10] = 0x66 ^ 0x63;
		constants8[11] = 34 + 12 - -106 + 43;
		constants8[12] = "   ".length() << " ".length();
		constants8[13] = 0x42 ^ 0x3f;
		constants8[14] = 0x20 ^ 0x27;
		constants8[15] = (0xe1 ^ 0xc4) << (" ".length() << " ".length());
		constants8[16] = " ".length() << "   ".length();
		constants8[17] = 0x2e ^ 0x27;
		constants8[18] = 22 + 104 - 42 + 89;
		// 5 << 1 = 10, the margin and hit distance used for translation, cursor limits and node
		// selection.
		constants8[19] = (0x4c ^ 0x49) << " ".length();
		constants8[20] = 174 + 92 - 164 + 97;
		constants8[21] = 0x1f ^ 0x14;
		constants8[22] = 64 + 155 - 93 + 77;
		// 3 << 2 = 12, the divisor that scales world positions down to the mini-map.
		constants8[23] = "   ".length() << (" ".length() << " ".length());
		constants8[24] = (0xf4 ^ 0x9b) << " ".length();
		constants8[25] = 0x52 ^ 0x5f;
		constants8[26] = (0x69 ^ 0x48) << "   ".length();
		constants8[27] = (1 ^ 6) << " ".length();
		constants8[28] = 221 + 95 - 66 + 33;
		constants8[29] = 0x68 ^ 0x67;
		constants8[30] = 166 + 259 - 278 + 130;
		constants8[31] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants8[32] = 76 + 87 - 29 + 15 << " ".length();
		constants8[33] = 0x85 ^ 0x94;
		constants8[34] = 93 + 173 - 117 + 158;
		constants8[35] = (5 ^ 0xc) << " ".length();
		constants8[36] = 300 + 156 - 346 + 201;
		constants8[37] = 0x11 ^ 2;
		constants8[38] = 229 + 76 - 278 + 288;
		// 5 << 2 = 20, the label lift above a node and the mini-map margin.
		constants8[39] = (0x71 ^ 0x74) << (" ".length() << " ".length());
		constants8[40] = (0xa2 ^ 0xbf) << (" ".length() << " ".length());
		constants8[41] = 0x6b ^ 0x7e;
		constants8[42] = (0x67 ^ 0x4a) << " ".length();
		constants8[43] = (0x26 ^ 0x2d) << " ".length();
		constants8[44] = 0x8d ^ 0xb6;
		constants8[45] = 0x9a ^ 0x8d;
		constants8[46] = 0xae ^ 0xb1;
		constants8[47] = "   ".length() << "   ".length();
		constants8[48] = (0x8d ^ 0xb2) << (" ".length() << " ".length());
		constants8[49] = 0x74 ^ 0x6d;
		constants8[50] = 0xf4 ^ 0xc3;
		constants8[51] = (0xb9 ^ 0xb4) << " ".length();
		constants8[52] = 0x18 ^ 0x49;
		constants8[53] = 0x8e ^ 0x95;
		constants8[54] = 0x3a ^ 0x55;
		constants8[55] = (0x20 ^ 0x27) << (" ".length() << " ".length());
		constants8[56] = 0x4f ^ 0x52;
		constants8[57] = 55 + 117 - 155 + 170;
		constants8[58] = (0xb7 ^ 0xb8) << " ".length();
		constants8[59] = 139 + 65 - 50 + 65;
		constants8[60] = 61 + 32 - -26 + 134;
		constants8[61] = " ".length() << (0x26 ^ 0x23);
		constants8[62] = 7 + 36 - -44 + 52 << " ".length();
		constants8[63] = 0x88 ^ 0xa9;
		constants8[64] = (0x9d ^ 0x8e) << (" ".length() << (" ".length() << " ".length()));
		constants8[65] = (0x97 ^ 0x86) << " ".length();
		constants8[66] = 0x15 ^ 0x36;
		constants8[67] = 68 + 19 - 46 + 114 << " ".length();
		constants8[68] = (0x6e ^ 0x67) << (" ".length() << " ".length());
		constants8[69] = (0xfa ^ 0xbd) << (" ".length() << " ".length());
		constants8[70] = 0x78 ^ 0x5d;
		constants8[71] = 247 + 9 - -27 + 26;
		constants8[72] = (0xd ^ 0x1e) << " ".length();
		constants8[73] = 135 + 28 - 37 + 21 << " ".length();
		constants8[74] = 0xb8 ^ 0x9f;
		constants8[75] = (0x59 ^ 0x46) << " ".length();
		constants8[76] = (0xbb ^ 0xbe) << "   ".length();
		constants8[77] = (0x17 ^ 0) << (" ".length() << " ".length());
		constants8[78] = 0xac ^ 0x85;
		constants8[79] = 0x10 ^ 0x65;
		constants8[80] = (0xd0 ^ 0xc5) << " ".length();
		constants8[81] = 0x2c ^ 0x4f;
		constants8[82] = 0xbd ^ 0x96;
		constants8[83] = (0x16 ^ 0x55) << " ".length();
		constants8[84] = (0x17 ^ 0x1c) << (" ".length() << " ".length());
		constants8[85] = (0x1d ^ 0x50) << " ".length();
		constants8[86] = 0xb3 ^ 0x9e;
		constants8[87] = 158 + 77 - 68 + 8;
		constants8[88] = (0x57 ^ 0x40) << " ".length();
		constants8[89] = 0x42 ^ 0x6d;
		constants8[90] = (0x92 ^ 0x9f) << (" ".length() << " ".length());
		constants8[91] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		constants8[92] = 0x86 ^ 0xb7;
		constants8[93] = (0xa0 ^ 0x87) << " ".length();
		constants8[94] = (0x95 ^ 0x8c) << " ".length();
		constants8[95] = 0x2b ^ 0x18;
		constants8[96] = (6 ^ 0x2f) << " ".length();
		constants8[97] = (0x33 ^ 0xa) << " ".length();
		constants8[98] = 0x39 ^ 0xc;
		constants8[99] = 161 + 105 - 142 + 55;
		constants8[100] = (0x9f ^ 0x84) << " ".length();
		constants8[101] = (0xd7 ^ 0x98) << " ".length();
		constants8[102] = (0x40 ^ 7) << " ".length();
		constants8[103] = (0xb3 ^ 0xb4) << "   ".length();
		constants8[104] = 0x1e ^ 0x27;
		constants8[105] = 15 + 143 - 50 + 107;
		constants8[106] = (0x68 ^ 0x75) << " ".length();
		constants8[107] = 99 + 67 - 103 + 228;
		constants8[108] = (0xc7 ^ 0xbe) << " ".length();
		constants8[109] = (0xa2 ^ 0xad) << (" ".length() << " ".length());
		constants8[110] = 26 + 66 - -2 + 53;
		constants8[111] = 0xaa ^ 0x97;
		constants8[112] = 160 + 17 - 136 + 260;
		constants8[113] = 0x5e ^ 0x19;
		constants8[114] = 0xb2 ^ 0x8d;
		constants8[115] = " ".length() << ("   ".length() << " ".length());
		constants8[116] = 0x47 ^ 6;
		constants8[117] = (0xa3 ^ 0x9c) << " ".length();
		constants8[118] = (0x6a ^ 0x4b) << " ".length();
		constants8[119] = 147 + 83 - 13 + 88;
		constants8[120] = 0x47 ^ 4;
		constants8[121] = 8 + 33 - -18 + 84 << " ".length();
		constants8[122] = (0x83 ^ 0x92) << (" ".length() << " ".length());
		constants8[123] = 0x76 ^ 0x33;
		constants8[124] = (0xbd ^ 0x9e) << " ".length();
		constants8[125] = (0x28 ^ 0x21) << "   ".length();
		constants8[126] = 0x24 ^ 0x6d;
		constants8[127] = (0x8b ^ 0xae) << " ".length();
		constants8[128] = 0x15 ^ 0x5e;
		constants8[129] = (0x7c ^ 0x6f) << (" ".length() << " ".length());
		constants8[130] = 0x60 ^ 0x2d;
		constants8[131] = 0x28 ^ 0x67;
		constants8[132] = (0xa2 ^ 0xa7) << (" ".length() << (" ".length() << " ".length()));
		constants8[133] = 0xeb ^ 0xb8;
		constants8[134] = (0x72 ^ 0x67) << (" ".length() << " ".length());
		constants8[135] = 0xcc ^ 0x99;
		constants8[136] = (0x1b ^ 0x30) << " ".length();
		constants8[137] = 0x68 ^ 0x3f;
		constants8[138] = (0x38 ^ 0x33) << "   ".length();
		constants8[139] = 0x48 ^ 0x11;
		constants8[140] = 0x23 ^ 0x78;
		constants8[141] = 0xcb ^ 0x96;
		constants8[142] = (0xa3 ^ 0x8c) << " ".length();
		constants8[143] = 0x34 ^ 0x6b;
		constants8[144] = "   ".length() << (0x77 ^ 0x72);
		constants8[145] = 0x10 ^ 0x71;
		constants8[146] = (0x23 ^ 0x12) << " ".length();
		constants8[147] = (0xb1 ^ 0xa8) << (" ".length() << " ".length());
		constants8[148] = 0xc8 ^ 0xad;
		constants8[149] = (0xb8 ^ 0x8b) << " ".length();
		constants8[150] = 0xc4 ^ 0xa3;
		constants8[151] = (0x94 ^ 0x99) << "   ".length();
		constants8[152] = 6 ^ 0x6f;
		constants8[153] = (0x4c ^ 0x79) << " ".length();
		constants8[154] = 0x17 ^ 0x7c;
		constants8[155] = (0xa ^ 0x11) << (" ".length() << " ".length());
		constants8[156] = 0xa ^ 0x67;
		constants8[157] = (0xbc ^ 0x8b) << " ".length();
		constants8[158] = (0x6f ^ 0x68) << (" ".length() << (" ".length() << " ".length()));
		constants8[159] = 0x14 ^ 0x65;
		constants8[160] = 0xd5 ^ 0xa6;
		constants8[161] = (0x98 ^ 0xa3) << " ".length();
		constants8[162] = 0x62 ^ 0x15;
		constants8[163] = (0x94 ^ 0x9b) << "   ".length();
		constants8[164] = 0x76 ^ 0xf;
		constants8[165] = (0x68 ^ 0x55) << " ".length();
		constants8[166] = 0x5f ^ 0x24;
		constants8[167] = (0x6a ^ 0x75) << (" ".length() << " ".length());
		constants8[168] = 100 + 110 - 123 + 40;
		constants8[169] = " ".length() << (0xb7 ^ 0xb0);
		constants8[170] = 36 + 100 - 61 + 54;
		constants8[171] = (0x16 ^ 0x57) << " ".length();
		constants8[172] = 79 + 49 - 84 + 87;
		constants8[173] = (0x76 ^ 0x57) << (" ".length() << " ".length());
		constants8[174] = 93 + 60 - 71 + 51;
		constants8[175] = 90 + 123 - 104 + 26;
		constants8[176] = (0xd1 ^ 0xc0) << "   ".length();
		constants8[177] = 11 + 133 - 16 + 9;
		constants8[178] = (0x7a ^ 0x3f) << " ".length();
		constants8[179] = 98 + 66 - 38 + 13;
		constants8[180] = 40 + 137 - 118 + 82;
		constants8[181] = 113 + 136 - 196 + 90;
		constants8[182] = (0x18 ^ 0x11) << (" ".length() << (" ".length() << " ".length()));
		constants8[183] = 102 + 96 - 183 + 130;
		constants8[184] = (0x2f ^ 0x66) << " ".length();
		constants8[185] = 85 + 127 - 76 + 13;
		constants8[186] = (0xea ^ 0xa1) << " ".length();
		constants8[187] = 52 + 69 - 49 + 79;
		constants8[188] = (0x98 ^ 0x8b) << "   ".length();
		constants8[189] = 118 + 66 - 145 + 114;
		constants8[190] = 139 + 59 - 109 + 66;
		constants8[191] = 59 + 123 - 153 + 128;
		constants8[192] = 140 + 150 - 133 + 2;
		constants8[193] = (0x87 ^ 0x82) << (0x9e ^ 0x9b);
		constants8[194] = 35 + 129 - 15 + 12;
		constants8[195] = (0x25 ^ 0x74) << " ".length();
		constants8[196] = 20 + 154 - 65 + 54;
		constants8[197] = (0x3e ^ 0x17) << (" ".length() << " ".length());
		constants8[198] = 127 + 111 - 82 + 9;
		constants8[199] = (0x5f ^ 0xc) << " ".length();
		constants8[200] = 2 + 113 - 98 + 150;
		constants8[201] = (0x60 ^ 0x75) << "   ".length();
		constants8[202] = 114 + 131 - 147 + 71;
		constants8[203] = (0x66 ^ 0x33) << " ".length();
		constants8[204] = 3 + 34 - -19 + 115;
		constants8[205] = (0x30 ^ 0x1b) << (" ".length() << " ".length());
		constants8[206] = (0x1c ^ 0x17) << (" ".length() << (" ".length() << " ".length()));
		constants8[207] = 15 + 165 - 157 + 154;
		constants8[208] = (0xcc ^ 0x95) << " ".length();
		constants8[209] = (0x65 ^ 0x48) << (" ".length() << " ".length());
		constants8[210] = 42 + 11 - 50 + 178;
		constants8[211] = (0x66 ^ 0x3d) << " ".length();
		constants8[212] = 114 + 23 - 67 + 113;
		constants8[213] = (0x36 ^ 0x21) << "   ".length();
		constants8[214] = 63 + 78 - 9 + 53;
		constants8[215] = (0x23 ^ 0x7e) << " ".length();
		constants8[216] = (0xa6 ^ 0x89) << (" ".length() << " ".length());
		constants8[217] = 135 + 57 - 149 + 146;
		constants8[218] = (0x39 ^ 0x66) << " ".length();
		constants8[219] = 175 + 120 - 226 + 122;
		constants8[220] = "   ".length() << ("   ".length() << " ".length());
		constants8[221] = (0x6b ^ 0x70) << "   ".length();
		constants8[222] = (0xa6 ^ 0xb9) << "   ".length();
		constants8[223] = 224 + 54 - 19 + 6;
		constants8[224] = (0x60 ^ 0x25) << (" ".length() << " ".length());
		constants8[225] = (0x67 ^ 0x26) << (" ".length() << " ".length());
		constants8[226] = (0x1b ^ 6) << "   ".length();
		constants8[227] = (0x98 ^ 0xab) << (" ".length() << " ".length());
		constants8[228] = (0x9e ^ 0x93) << (" ".length() << (" ".length() << " ".length()));
		constants8[229] = 85 + 99 - 70 + 107;
		constants8[230] = (0xa0 ^ 0x97) << (" ".length() << " ".length());
		constants8[231] = 124 + 33 - 78 + 138;
		constants8[232] = (0x5c ^ 0x27) << " ".length();
		constants8[233] = (0x77 ^ 0x4a) << (" ".length() << " ".length());
		constants8[234] = (0xb ^ 0x76) << " ".length();
		constants8[235] = 161 + 244 - 298 + 156;
		constants8[236] = 99 + 114 - 125 + 43 << " ".length();
		constants8[237] = 138 + 38 - 147 + 212;
		constants8[238] = (0x1b ^ 0x14) << (" ".length() << (" ".length() << " ".length()));
		constants8[239] = 118 + 196 - 186 + 69;
		constants8[240] = 129 + 158 - 242 + 178;
		constants8[241] = 0 + 211 - 196 + 224;
		// 125 << 3 = 1000, the right button id handled by onMessage.
		constants8[242] = (0xdd ^ 0xa0) << "   ".length();
		// 1001, the centre button id that toggles the mini-map.
		constants8[243] = 895 + 755 - 1151 + 502;
		// 3501 << 2 = 14004, the left button id that loads the selected level.
		constants8[244] = 1530 + 157 - 61 + 1875 << (" ".length() << " ".length());
		// -1, the no-selection value for selectedIndex and previousIndex.
		constants8[245] = -" ".length();
		// 85 << 2 = 340, the full map's side length in pixels.
		constants8[246] = (0xcb ^ 0x9e) << (" ".length() << " ".length());
		constants8[247] = 89 + 102 - 57 + 31 << " ".length();
		constants8[248] = 3466931 + 1908086 - 4657183 + 4874571 << " ".length();
		constants8[249] = 21 + 199 - 25 + 60 << (" ".length() << (" ".length() << (" ".length() << " ".length())));
		constants8[250] = 48771 + 28847 - 17572 + 5489 << (" ".length() << "   ".length());
		constants8[251] = 13161335 + 10563368 - 18748849 + 11801361;
		constants8[252] = 71 + 218 - 105 + 71 << (" ".length() << "   ".length());
		constants8[253] = 10 + 204 - 124 + 165;
		constants8[254] = (0xa1 ^ 0xb8) << "   ".length();
		// 625 << 2 = 2500, the wrap limit for animFrame.
		constants8[255] = 586 + 567 - 977 + 449 << (" ".length() << (" ".length() << " ".length()));
		// 5 << 6 = 320, the minimum touch-screen width for placing the keys in handleInput.
		constants8[256] = (0x8c ^ 0x89) << ("   ".length() << " ".length());
	}
}
