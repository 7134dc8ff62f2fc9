/*
 * Loads a sprite animation's frame data for its id from ImageCache.spare, asking for it through
 * PacketSender the first time it is missing. It then parses the bytes into source rectangles,
 * frame sets of placed tiles and an index sequence. The draw methods fetch the atlas image with
 * ImageCache.getImage(id) and blit each tile's clipped rectangle, either for the current frame or
 * for a chosen frame set, optionally mirrored. advance steps the current frame through
 * frameIndexes according to mode, which the constructors and setPlayMode derive from a duration.
 * Until parseData sets loaded, each draw retries loadData and draws nothing.
 */
import java.util.Hashtable;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class Animation {
	public long timeStamp;
	/**
	 * One FrameSet per frame, filled by parseData; its size bounds both the current frame and any
	 * frameSetIdx a draw method accepts.
	 */
	public SyncVector frameSets = new SyncVector();
	/**
	 * Source rectangles within the atlas image, indexed by each tile's depth value.
	 */
	private SpriteAtlas[] rects;
	/**
	 * Four byte slots; parseData fills slots 0, 1 and 3 from length-prefixed runs and leaves slot
	 * 2 null.
	 */
	private byte[][] channels;
	public byte[] frameIndexes;
	/**
	 * Index of the frame set that drawFrameA and drawFrameB draw, taken from frameIndexes by
	 * advance.
	 */
	private byte frame;
	/**
	 * Position in frameIndexes that produced frame; advance moves it on and wraps it to 0.
	 */
	private byte frameIndex;
	public boolean loaded;
	public short id;
	/**
	 * Playback mode read by advance: 0 from the no-argument constructor, 1 for duration 0, 2 for a
	 * positive duration, 3 for duration -1.
	 */
	private byte mode;
	/**
	 * Four values; the last three bytes of the data set slots 0 to 2, and slot 3 copies slot 2.
	 */
	private byte[] levels;
	/**
	 * When true, parseData also splits frameIndexes into the header values and attribute arrays
	 * below.
	 */
	private boolean hasPlayback;
	public boolean looping;
	public byte[] xOffsets;
	public byte[] yOffsets;
	public byte[] widths;
	public byte[] heights;
	public byte[] flags;
	public byte[] attrA;
	public byte[] attrB;
	public byte count;
	public byte lengthHint;
	public byte extra;
	private SyncVector partsA;
	private SyncVector partsB;
	private SyncVector partsC;
	private SyncVector partsD;
	private SyncVector partsE;
	private SyncVector partsF;
	private SyncVector partsG;
	/**
	 * In the timed constructor a positive duration is turned into an absolute clock time in
	 * milliseconds, which mode 2 compares with the current time.
	 */
	public long duration;
	/**
	 * Clock time at which a pause started by setPaused ends.
	 */
	private long pauseEnd;
	public int delay;
	public boolean finished;
	private boolean paused;
	/**
	 * Fixed ints from initConstants: index 0 is 4, 1 is 0, 2 is 2, 3 is -1, 4 is 3, and 9 is 1;
	 * indexes 5 to 8 hold 5 to 8.
	 */
	private static int[] constants;

	static {
		initConstants();
		new Hashtable();
	}

	/**
	 * Builds an empty animation with id 0, mode 0 and looping off; nothing is loaded or requested.
	 */
	public Animation() {
		new SyncVector();
		channels = new byte[constants[0]][];
		new SyncVector();
		id = (short) constants[1];
		mode = (byte) constants[1];
		levels = new byte[constants[0]];
		looping = constants[1] != 0;
		partsA = new SyncVector();
		partsB = new SyncVector();
		partsC = new SyncVector();
		partsD = new SyncVector();
		partsE = new SyncVector();
		partsF = new SyncVector();
		partsG = new SyncVector();
		new SyncVector();
	}

	/**
	 * hasPlayback must be assigned before loadData, because parseData reads it while splitting the
	 * index list.
	 */
	public Animation(short id, boolean hasPlayback) {
		new SyncVector();
		channels = new byte[constants[0]][];
		new SyncVector();
		this.id = (short) constants[1];
		mode = (byte) constants[1];
		levels = new byte[constants[0]];
		looping = constants[1] != 0;
		partsA = new SyncVector();
		partsB = new SyncVector();
		partsC = new SyncVector();
		partsD = new SyncVector();
		partsE = new SyncVector();
		partsF = new SyncVector();
		partsG = new SyncVector();
		new SyncVector();
		this.id = id;
		this.hasPlayback = hasPlayback;
		loadData((byte[]) null);
	}

	/**
	 * Gets the bytes from the cache entry for this id and parses them. If the entry holds no data
	 * yet, the data argument is used instead; every caller here passes null.
	 */
	private void loadData(byte[] data) {
		try {
			CacheEntry entry;
			// The cache key is the id as a decimal string, for example id 42 gives "42".
			if ((entry = (CacheEntry) ImageCache.spare.get(new StringBuilder().append(this.id).toString())) != null
					&& entry.data != null) {
				data = entry.data;
			}

			// Only a missing entry triggers a request; the empty placeholder stored here makes
			// later calls wait for its data instead of asking again.
			if (entry == null) {
				CacheEntry newEntry = new CacheEntry();
				ImageCache.spare.put(new StringBuilder().append(this.id).toString(), newEntry);
				PacketSender.getInstance().sendIntAR(this.id);
				System.currentTimeMillis();
			}

			// With no data yet, loaded stays false and isReady calls this again on the next draw.
			if (data == null || data.length <= 0) {
				return;
			}

			this.parseData(data);
		} catch (Exception ex) {
			;
		}

	}

	/**
	 * Reads, in order: the rectangles, the frame sets, the index list (split into attributes when
	 * hasPlayback), one skipped byte, three length-prefixed channels and three level bytes. Every
	 * count is read before its items, so a truncated or negative count throws and the catch ends
	 * the parse.
	 */
	private void parseData(byte[] data) {
		if (data != null) {
			DataInputStream stream = null;

			try {
				// Clearing first means a reparse replaces the earlier frame sets instead of
				// appending to them.
				this.frameSets.removeAllElements();
				this.rects = null;
				// The rectangle count is a signed byte, so a negative count throws and the whole
				// parse is dropped.
				short entry = (stream = new DataInputStream(new ByteArrayInputStream(data))).readByte();
				this.rects = new SpriteAtlas[entry];

				for (int rectIndex = constants[1]; rectIndex < entry; ++rectIndex) {
					// Five unsigned bytes per rectangle, each 0 to 255, passed in SpriteAtlas
					// constructor order.
					this.rects[rectIndex] = new SpriteAtlas(stream.readUnsignedByte(), stream.readUnsignedByte(),
							stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
				}

				// The frame set count is a big-endian signed short.
				short counterC = stream.readShort();

				for (int counterA = constants[1]; counterA < counterC; ++counterA) {
					// Each frame set has a byte tile count, then per tile two shorts and a byte
					// for the constructor, a mode byte and a flags byte.
					short entry2 = stream.readByte();
					SyncVector mainPartsList = new SyncVector();
					SyncVector reversePartsList = new SyncVector();

					for (int entry4 = constants[1]; entry4 < entry2; ++entry4) {
						PlacedTile part;
						(part = new PlacedTile(stream.readShort(), stream.readShort(), stream.readByte()))
								.mode = stream.readByte();
						part.flags = stream.readByte();
						// Flags 0 puts the tile in the first list, drawn by drawFrameA and
						// drawFrameSetA; any other value puts it in the second list, drawn by the
						// B methods.
						if (part.flags == 0) {
							mainPartsList.addElement(part);
						} else {
							reversePartsList.addElement(part);
						}
					}

					this.frameSets.addElement(new FrameSet(mainPartsList, reversePartsList));
				}

				// The index count is an unsigned byte, so there are at most 255 entries; each
				// entry is read as a short and kept as its low byte, for example 300 becomes 44.
				short indexCount = (short) stream.readUnsignedByte();
				this.frameIndexes = new byte[indexCount];
				// counts the -1 separators seen so far; each group between them feeds one attribute list
				int position = constants[1];

				for (int indexPos = constants[1]; indexPos < indexCount; ++indexPos) {
					this.frameIndexes[indexPos] = (byte) stream.readShort();
					if (this.hasPlayback) {
						// The group number is how many -1 entries came before this one, and groups
						// 2 to 8 go to partsA to partsG. For example, in 5, -1, 0, -1, 9, 9, -1
						// the two 9s follow two separators and go to partsA; the -1 entries are
						// never stored.
						if (position == constants[2] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsA.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						if (position == constants[4] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsB.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						if (position == constants[0] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsC.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						if (position == constants[5] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsD.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						if (position == constants[6] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsE.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						if (position == constants[7] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsF.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						if (position == constants[8] && this.frameIndexes[indexPos] != constants[3]) {
							this.partsG.addElement(String.valueOf(this.frameIndexes[indexPos]));
						}

						// The count rises only after the checks above, so a -1 closes its group
						// rather than joining the next.
						if (this.frameIndexes[indexPos] == constants[3]) {
							++position;
						}
					}
				}

				if (this.hasPlayback) {
					// The header values come from fixed positions 0, 2 and 3 of frameIndexes,
					// whatever group those fall in; a list shorter than 4 entries throws here and
					// aborts the parse.
					this.count = this.frameIndexes[constants[1]];
					this.lengthHint = this.frameIndexes[constants[2]];
					this.extra = this.frameIndexes[constants[4]];
					// Groups map in order: 2 to flags, 3 to xOffsets, 4 to yOffsets, 5 to widths,
					// 6 to heights, 7 to attrA and 8 to attrB.
					this.flags = toByteArray(this.partsA);
					this.xOffsets = toByteArray(this.partsB);
					this.yOffsets = toByteArray(this.partsC);
					this.widths = toByteArray(this.partsD);
					this.heights = toByteArray(this.partsE);
					this.attrA = toByteArray(this.partsF);
					// An empty group 7 or 8 yields count zero bytes instead, so those arrays can
					// be indexed up to count; a negative count throws.
					if (this.attrA == null || this.attrA.length == 0) {
						this.attrA = new byte[this.count];
					}

					this.attrB = toByteArray(this.partsG);
					if (this.attrB == null || this.attrB.length == 0) {
						this.attrB = new byte[this.count];
					}

					// The string lists are emptied so their values do not carry into a later
					// parse.
					this.partsA.removeAllElements();
					this.partsB.removeAllElements();
					this.partsC.removeAllElements();
					this.partsD.removeAllElements();
					this.partsE.removeAllElements();
					this.partsF.removeAllElements();
					this.partsG.removeAllElements();
				}

				// unused byte
				stream.readByte();
				// Three channels follow, each a signed byte length and that many bytes, stored in
				// slots 0, 1 and 3.
				short firstLength = stream.readByte();
				this.channels[constants[1]] = new byte[firstLength];

				int counterB;
				for (position = constants[1]; position < firstLength; ++position) {
					this.channels[constants[1]][position] = stream.readByte();
				}

				byte secondLength = stream.readByte();
				this.channels[constants[9]] = new byte[secondLength];

				for (position = constants[1]; position < secondLength; ++position) {
					this.channels[constants[9]][position] = stream.readByte();
				}

				byte counter = stream.readByte();
				this.channels[constants[4]] = new byte[counter];

				for (counterB = constants[1]; counterB < counter; ++counterB) {
					this.channels[constants[4]][counterB] = stream.readByte();
				}

				// loaded becomes true here, before the level bytes are read, so data that ends
				// inside those trailing bytes still counts as loaded.
				this.loaded = constants[9] != 0;

				try {
					// Each slot gets its channel length minus 7, for example 10 bytes gives 3; the
					// reads below overwrite these, so they remain only if the data ends first.
					this.levels[constants[1]] = (byte) (this.channels[constants[1]].length - constants[7]);
					this.levels[constants[9]] = (byte) (this.channels[constants[9]].length - constants[7]);
					this.levels[constants[2]] = (byte) (this.channels[constants[4]].length - constants[7]);
					this.levels[constants[4]] = (byte) (this.channels[constants[4]].length - constants[7]);
				} catch (Exception ex) {
					;
				}

				this.levels[constants[1]] = stream.readByte();
				this.levels[constants[9]] = stream.readByte();
				this.levels[constants[2]] = stream.readByte();
				this.levels[constants[4]] = this.levels[constants[2]];
			} catch (Exception ex) {
				// malformed data is ignored
				return;
			} finally {
				// The stream is closed on every path, including the early return from the catch.
				try {
					stream.close();
				} catch (Exception closeEx) {
					;
				}

			}

		}
	}

	/**
	 * duration picks the mode. -1 gives mode 3, which loops and pauses for delay after each pass;
	 * 0 gives mode 1; any other value gives mode 2 and becomes now plus duration, for example 5000
	 * read at clock T gives a deadline of T+5000.
	 */
	public Animation(short id, long duration, int delay, boolean looping) {
		new SyncVector();
		channels = new byte[constants[0]][];
		new SyncVector();
		this.id = (short) constants[1];
		mode = (byte) constants[1];
		levels = new byte[constants[0]];
		this.looping = constants[1] != 0;
		partsA = new SyncVector();
		partsB = new SyncVector();
		partsC = new SyncVector();
		partsD = new SyncVector();
		partsE = new SyncVector();
		partsF = new SyncVector();
		partsG = new SyncVector();
		new SyncVector();
		this.id = id;
		this.duration = duration;
		this.delay = delay;
		this.looping = looping;
		// hasPlayback is still false here, so loading builds no attribute arrays.
		this.loadData((byte[]) null);
		if (duration == -1L) {
			this.mode = (byte) constants[4];
		} else if (duration == 0L) {
			this.mode = (byte) constants[9];
		} else {
			this.duration += System.currentTimeMillis();
			this.mode = (byte) constants[2];
		}

	}

	/**
	 * Uses the same mapping as the timed constructor but leaves duration unchanged, so mode 2
	 * compares against whatever duration already holds.
	 */
	public final void setPlayMode(long playMode) {
		if (playMode == -1L) {
			this.mode = (byte) constants[4];
		} else if (playMode == 0L) {
			this.mode = (byte) constants[9];
		} else {
			this.mode = (byte) constants[2];
		}
	}

	/**
	 * Parses each stored decimal string back into a byte; an empty list gives an empty array,
	 * never null.
	 */
	private static byte[] toByteArray(SyncVector parts) {
		Object bytes = null;
		byte[] result = new byte[parts.size()];

		for (int i = constants[1]; i < result.length; ++i) {
			result[i] = Byte.parseByte((String) parts.elementAt(i));
		}

		return result;
	}

	/**
	 * Returns true only once loaded. Otherwise it retries loadData and returns false even when
	 * that retry succeeds, so drawing starts on the following call.
	 */
	private boolean isReady() {
		if (this.loaded) {
			return constants[9] != 0;
		} else {
			this.loadData((byte[]) null);
			return constants[1] != 0;
		}
	}

	/**
	 * Draws the second tile list of the frame set at frameSetIdx, ignoring pause and the current
	 * frame.
	 */
	public final void drawFrameSetB(ScaledGraphics graphics, int x, int y, int frameSetIdx, int transform) {
		if (this.isReady() && frameSetIdx < this.frameSets.size()) {
			FrameSet frameSet = (FrameSet) this.frameSets.elementAt(frameSetIdx);

			try {
				SyncVector second = frameSet.second;

				for (int partIndex = constants[1]; partIndex < second.size(); ++partIndex) {
					PlacedTile part = (PlacedTile) second.elementAt(partIndex);
					// A tile's depth selects its rectangle; an index outside rects throws, the
					// catch prints it, and the remaining tiles are not drawn.
					SpriteAtlas rect = this.rects[part.depth];
					CachedImage cached;
					if ((cached = ImageCache.getImage(this.id)) != null && cached.image != null) {
						int offsetX = part.left;
						int regionWidth = rect.regionWidth;
						int regionHeight = rect.regionHeight;
						int srcX = rect.originX;
						int srcY = rect.originY;
						int imgWidth = cached.image.getWidth();
						int imgHeight = cached.image.getHeight();
						// Clamping keeps the source inside the image: an origin past the edge
						// resets to 0, and an overlong region is trimmed. For example, width 100,
						// originX 90 and regionWidth 20 draw 10 columns.
						if (srcX > imgWidth) {
							srcX = constants[1];
						}

						if (srcY > imgHeight) {
							srcY = constants[1];
						}

						if (srcX + regionWidth > imgWidth) {
							regionWidth = imgWidth - srcX;
						}

						if (srcY + regionHeight > imgHeight) {
							regionHeight = imgHeight - srcY;
						}

						// Tile mode 1 selects transform 2 and other modes select 0. A transform of
						// 2 or 6 mirrors the whole set by toggling that value and reflecting the
						// offset: left 5 with width 10 becomes -15, so the tile covers x-15 to x-5
						// instead of x+5 to x+15.
						int flip = part.mode == constants[9] ? constants[2] : constants[1];
						if (transform == constants[2] || transform == constants[6]) {
							if (flip == constants[2]) {
								flip = constants[1];
							} else {
								flip = constants[2];
							}

							offsetX = -(offsetX + regionWidth);
						}

						graphics.drawRegion(cached.image, srcX, srcY, regionWidth, regionHeight, flip, x + offsetX,
								y + part.top, constants[1]);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Same steps as drawFrameSetB, applied to the first tile list.
	 */
	public final void drawFrameSetA(ScaledGraphics graphics, int x, int y, int frameSetIdx, int transform) {
		if (this.isReady() && frameSetIdx < this.frameSets.size()) {
			FrameSet frameSet = (FrameSet) this.frameSets.elementAt(frameSetIdx);

			try {
				SyncVector first = frameSet.first;

				for (int partIndex = constants[1]; partIndex < first.size(); ++partIndex) {
					PlacedTile part = (PlacedTile) first.elementAt(partIndex);
					SpriteAtlas rect = this.rects[part.depth];
					CachedImage cached;
					if ((cached = ImageCache.getImage(this.id)) != null && cached.image != null) {
						int offsetX = part.left;
						int regionWidth = rect.regionWidth;
						int regionHeight = rect.regionHeight;
						int srcX = rect.originX;
						int srcY = rect.originY;
						int imgWidth = cached.image.getWidth();
						int imgHeight = cached.image.getHeight();
						if (srcX > imgWidth) {
							srcX = constants[1];
						}

						if (srcY > imgHeight) {
							srcY = constants[1];
						}

						if (srcX + regionWidth > imgWidth) {
							regionWidth = imgWidth - srcX;
						}

						if (srcY + regionHeight > imgHeight) {
							regionHeight = imgHeight - srcY;
						}

						int flip = part.mode == constants[9] ? constants[2] : constants[1];
						if (transform == constants[2] || transform == constants[6]) {
							if (flip == constants[2]) {
								flip = constants[1];
							} else {
								flip = constants[2];
							}

							offsetX = -(offsetX + regionWidth);
						}

						graphics.drawRegion(cached.image, srcX, srcY, regionWidth, regionHeight, flip, x + offsetX,
								y + part.top, constants[1]);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Draws the first tile list of the current frame, unmirrored, with the same source clamping.
	 * It draws nothing while loading, while paused, or when frame is past the last set.
	 */
	public final void drawFrameA(ScaledGraphics graphics, int x, int y) {
		try {
			if (!this.isReady()) {
				return;
			}

			if (this.paused) {
				return;
			}

			if (this.frame >= this.frameSets.size()) {
				return;
			}

			FrameSet counter = (FrameSet) this.frameSets.elementAt(this.frame);
			SyncVector entry = counter.first;

			for (int e = constants[1]; e < entry.size(); ++e) {
				PlacedTile part;
				short left = (part = (PlacedTile) entry.elementAt(e)).left;
				SpriteAtlas rect = this.rects[part.depth];
				CachedImage dt;
				if ((dt = ImageCache.getImage(this.id)) != null && dt.image != null) {
					int regionWidth = rect.regionWidth;
					int regionHeight = rect.regionHeight;
					int originX = rect.originX;
					int originY = rect.originY;
					if (originX > dt.image.getWidth()) {
						originX = constants[1];
					}

					if (originY > dt.image.getHeight()) {
						originY = constants[1];
					}

					if (originX + regionWidth > dt.image.getWidth()) {
						regionWidth = dt.image.getWidth() - originX;
					}

					if (originY + regionHeight > dt.image.getHeight()) {
						regionHeight = dt.image.getHeight() - originY;
					}

					graphics.drawRegion(dt.image, originX, originY, regionWidth, regionHeight,
							part.mode == constants[9] ? constants[2] : constants[1], x + left, y + part.top,
							constants[1]);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The logged line ends with the animation's id.
			System.err.println(new StringBuilder(TextCodec.decryptString("")).append(this.id).toString());
		}

	}

	/**
	 * Same steps as drawFrameA, applied to the second tile list.
	 */
	public final void drawFrameB(ScaledGraphics graphics, int x, int y) {
		try {
			if (!this.isReady()) {
				return;
			}

			if (this.paused) {
				return;
			}

			if (this.frame >= this.frameSets.size()) {
				return;
			}

			FrameSet counter = (FrameSet) this.frameSets.elementAt(this.frame);
			SyncVector entry = counter.second;

			for (int e = constants[1]; e < entry.size(); ++e) {
				PlacedTile part;
				short left = (part = (PlacedTile) entry.elementAt(e)).left;
				SpriteAtlas rect = this.rects[part.depth];
				CachedImage dt;
				if ((dt = ImageCache.getImage(this.id)) != null && dt.image != null) {
					int regionWidth = rect.regionWidth;
					int regionHeight = rect.regionHeight;
					int originX = rect.originX;
					int originY = rect.originY;
					if (originX > dt.image.getWidth()) {
						originX = constants[1];
					}

					if (originY > dt.image.getHeight()) {
						originY = constants[1];
					}

					if (originX + regionWidth > dt.image.getWidth()) {
						regionWidth = dt.image.getWidth() - originX;
					}

					if (originY + regionHeight > dt.image.getHeight()) {
						regionHeight = dt.image.getHeight() - originY;
					}

					graphics.drawRegion(dt.image, originX, originY, regionWidth, regionHeight,
							part.mode == constants[9] ? constants[2] : constants[1], x + left, y + part.top,
							constants[1]);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println(new StringBuilder(TextCodec.decryptString("")).append(this.id).toString());
		}

	}

	/**
	 * Pausing needs a positive delay. With delay 0 or less, any call clears the pause instead, so
	 * mode 3 then loops without stopping.
	 */
	private void setPaused(boolean paused) {
		if (this.delay > 0) {
			this.paused = paused;
			if (this.paused) {
				this.pauseEnd = System.currentTimeMillis() + (long) this.delay;
			}
		} else {
			this.paused = constants[1] != 0;
		}

	}

	/**
	 * Moves to the next entry of frameIndexes, or, while paused, waits for pauseEnd; does nothing
	 * before any frame set is loaded.
	 */
	public final void advance() {
		if (this.frameSets.size() > 0) {
			try {
				if (!this.paused) {
					// Modes 0 and 1 wrap to index 0 and mark finished at the end of each pass.
					// Mode 2 keeps looping and marks finished once the clock passes duration. Mode
					// 3 wraps and pauses for delay.
					switch (this.mode) {
						case 0:
							this.frameIndex += constants[9];
							if (this.frameIndex >= this.frameIndexes.length) {
								this.finished = constants[9] != 0;
								this.frameIndex = (byte) constants[1];
							}

							this.frame = this.frameIndexes[this.frameIndex];
							break;
						case 1:
							this.frameIndex += constants[9];
							if (this.frameIndex >= this.frameIndexes.length) {
								this.frameIndex = (byte) constants[1];
								this.finished = constants[9] != 0;
							}

							this.frame = this.frameIndexes[this.frameIndex];
							break;
						case 2:
							this.frameIndex += constants[9];
							// advance never clears finished, so it stays true once set.
							if (this.duration - System.currentTimeMillis() < 0L) {
								this.finished = constants[9] != 0;
							}

							if (this.frameIndex >= this.frameIndexes.length) {
								this.frameIndex = (byte) constants[1];
							}

							this.frame = this.frameIndexes[this.frameIndex];
							break;
						case 3:
							this.frameIndex += constants[9];
							if (this.frameIndex >= this.frameIndexes.length) {
								this.frameIndex = (byte) constants[1];
								// frame moves back to the first entry now, but drawFrameA and
								// drawFrameB draw nothing until the pause ends.
								this.setPaused(constants[9] != 0);
							}

							this.frame = this.frameIndexes[this.frameIndex];
					}
				} else {
					// While paused, each call only checks the clock; the call that ends the pause
					// does not advance, so play resumes on the next call.
					if (this.pauseEnd - System.currentTimeMillis() >= 0L) {
						return;
					}

					this.setPaused(constants[1] != 0);
				}
			} catch (Exception ex) {
				;
			}
		}

	}

	/**
	 * Fills the lookup table used throughout the class; the static initializer runs it before any
	 * constructor reads it.
	 */
	private static void initConstants() {
		constants = new int[10];
		constants[0] = 4;
		constants[1] = 0;
		constants[2] = 2;
		constants[3] = -1;
		constants[4] = 3;
		constants[5] = 5;
		constants[6] = 6;
		constants[7] = 7;
		constants[8] = 8;
		constants[9] = 1;
	}
}
