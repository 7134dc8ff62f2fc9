/*
 * Supplies static helpers for a game: table-driven integer sine, cosine and arctangent on
 * whole-degree angles, square-root and distance estimates, random numbers, string splitting,
 * replacing and digit grouping, a countdown text formatter, a rectangle hit test and a calendar
 * lookup. The static initializer fills intConstants first, then sinTable, then the shared Random.
 * Most methods read intConstants for bounds, shifts and results. initTables must run after that
 * and before cos or atan2, because it derives cosTable and tanTable from sinTable; until then both
 * arrays are null. The trig results are fixed-point integers, which scaledSin and scaledCos turn
 * back into plain units with a right shift by intConstants[19].
 */
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Holds only static members. All state lives in the static fields and is set by the static
 * initializer and by initTables.
 */
public final class GameUtil
{
	// Quarter-wave sine table indexed by degree, fixed point with 10 fractional bits
	private static short[] sinTable;
	/**
	 * Built by initTables from sinTable read backwards from index intConstants[173]. It is null
	 * until initTables runs.
	 */
	private static short[] cosTable;
	/**
	 * Each entry is the sine entry divided by the cosine entry, with the sine shifted left by
	 * intConstants[19] first so the quotient keeps fractional bits. An entry whose cosine is zero
	 * holds intConstants[175] instead. atan2 scans this array in ascending index order.
	 */
	private static int[] tanTable;
	/**
	 * The one generator behind randomRange and randomInt, created at the end of the static block.
	 */
	private static Random random;
	/**
	 * Holds every numeric constant the other members read, filled by initConstants before any
	 * table is built. Readers use it by index only, so changing an entry changes every place that
	 * reads it.
	 */
	private static int[] intConstants;


	/**
	 * Fills cosTable and tanTable over indices intConstants[174] through intConstants[173]
	 * inclusive. It needs sinTable already filled by the static block, and cos and atan2 need it
	 * to have run. Calling it again replaces both arrays with fresh ones.
	 */
	public static void initTables()
	{
		cosTable = new short[intConstants[0]];
		tanTable = new int[intConstants[0]];
		for (int x = intConstants[174]; x <= intConstants[173]; x++)
		{
			// Reading sinTable from the top index downwards gives the cosine values, since the
			// cosine of an angle equals the sine of its complement.
			cosTable[x] = sinTable[intConstants[173] - x];
			// A zero cosine would divide by zero below, so that entry gets the value
			// intConstants[175] instead. atan2's search compares it like any other entry.
			if (cosTable[x] == 0)
			{
				tanTable[x] = intConstants[175];
			} else
			{
				// The sine is shifted before dividing so the quotient is in the same fixed-point
				// scale as the ratio atan2 computes.
				tanTable[x] = (sinTable[x] << intConstants[19]) / cosTable[x];
			}
		}
	}

	/**
	 * Normalizes the angle, then folds it onto the stored table through one of four ranges split
	 * at intConstants[173], intConstants[176] and intConstants[177]. The first range reads
	 * sinTable directly and the second mirrors the index about intConstants[176]. The last two
	 * return negated values, read directly and mirrored respectively.
	 */
	public static final int sin(final int i)
	{
		final int j;
		// The assignment inside the condition stores the normalized angle in j, which every later
		// branch reuses.
		if (((j = normalizeAngle(i)) >= 0) && (j < intConstants[173]))
		{
			return sinTable[j];
		}
		if ((j >= intConstants[173]) && (j < intConstants[176]))
		{
			return sinTable[intConstants[176] - j];
		}
		if ((j >= intConstants[176]) && (j < intConstants[177]))
		{
			return -sinTable[j - intConstants[176]];
		}
		// This is the remaining range from intConstants[177] upward. The index counts back from
		// intConstants[178], and the result is negated.
		return -sinTable[intConstants[178] - j];
	}

	/**
	 * Folds the angle the same way as sin but over cosTable, with cosine's signs: positive in the
	 * first and last ranges, negative in the middle two. If initTables has not run, cosTable is
	 * null and the first lookup throws NullPointerException.
	 */
	public static final int cos(final int i)
	{
		final int j;
		if (((j = normalizeAngle(i)) >= 0) && (j < intConstants[173]))
		{
			return cosTable[j];
		}
		if ((j >= intConstants[173]) && (j < intConstants[176]))
		{
			return -cosTable[intConstants[176] - j];
		}
		if ((j >= intConstants[176]) && (j < intConstants[177]))
		{
			return -cosTable[j - intConstants[176]];
		}
		return cosTable[intConstants[178] - j];
	}

	/**
	 * Returns a whole-degree angle whose tangent is j over i. It searches tanTable linearly for
	 * the first entry at least as large as the fixed-point ratio |j/i|, then moves that base angle
	 * into the right range from the signs of i and j. Precision is one table step.
	 */
	public static final int atan2(final int i, final int j)
	{

		int k;
		if (i != 0)
		{
			// The shift matches the scale tanTable was built in. The absolute value makes the
			// search independent of sign, leaving the signs to the fix-ups below.
			final int l = Math.abs((j << intConstants[19]) / i);
			int index;
			// The first index whose tangent reaches the ratio becomes the base angle. A ratio
			// between two entries therefore rounds up to the next index.
			for (index = intConstants[174]; index <= intConstants[173]; index++)
				if (tanTable[index] >= l)
				{
					break;
				}
			// no table entry reached: fall back to 0 degrees
			if (index > intConstants[173])
			{
				index = intConstants[174];
			}

			k = index;
			// With j non-negative and i negative, the base angle is reflected about
			// intConstants[176].
			if ((j >= 0) && (i < 0))
			{
				k = intConstants[176] - index;
			}
			// When both are negative, the angle lies half a turn past the base angle.
			if (j < 0 && i < 0)
			{
				k += 180;
			}
			// With j negative and i non-negative, the angle is reflected back from
			// intConstants[178].
			if (j < 0 && i >= 0)
			{
				k = intConstants[178] - k;
			}
		} else
		{
			// A zero i would divide by zero above, so the two vertical directions are answered
			// directly. A j of zero or less gives intConstants[177], which includes the case where
			// both arguments are zero; a positive j gives intConstants[173].
			k = j <= 0 ? intConstants[177] : intConstants[173];
		}
		return k;
	}

	/**
	 * Adds or subtracts 360 at most once, so only inputs within one turn of the valid range come
	 * out inside it. An input of -400 is still negative after the call.
	 */
	public static final int normalizeAngle(int i)
	{
		if (i >= intConstants[178])
		{
			i -= 360;
		}
		if (i < 0)
		{
			i += 360;
		}
		return i;
	}

	/**
	 * Multiplies the fixed-point cosine by the length j, then shifts right by intConstants[19] to
	 * return to plain units. The arithmetic shift rounds toward negative infinity, so a negative
	 * product comes out one unit lower than division would give when it is not exact.
	 */
	public static int scaledCos(int i, int j)
	{
		i = normalizeAngle(i);
		return cos(i) * j >> intConstants[19];
	}

	/**
	 * The sine counterpart of scaledCos, with the same shift and the same rounding.
	 */
	public static int scaledSin(int i, int j)
	{
		i = normalizeAngle(i);
		return sin(i) * j >> intConstants[19];
	}

	/**
	 * Returns a value from i inclusive to j exclusive. j must be greater than i, because
	 * Random.nextInt throws IllegalArgumentException for a bound of zero or less.
	 */
	public static int randomRange(int i, int j)
	{
		return i + random.nextInt(j - i);
	}

	/**
	 * Estimates the integer Euclidean distance between (i, j) and (k, l) by iterating on the
	 * squared distance. Coordinate differences must be small enough that the sum of squares fits
	 * in an int. A sum of zero or less returns intConstants[174] at once, which also keeps a zero
	 * estimate out of the divisor.
	 */
	public static int distance(final int i, final int j, final int k, final int l)
	{
		final int distSq = (i - k) * (i - k) + (j - l) * (j - l);
		if (distSq <= 0)
		{
			return intConstants[174];
		}
		// The starting guess is derived from the squared distance, then refined by the loop.
		int estimate = (distSq + intConstants[1]) / intConstants[3];
		int previous;
		// Each pass combines the old estimate with distSq divided by it. The loop stops once two
		// passes differ by no more than intConstants[1], so the result is approximate within that
		// tolerance.
		do
		{
			previous = estimate;
			estimate = estimate / intConstants[3] + distSq / (estimate * intConstants[3]);
		} while (Math.abs(previous - estimate) > intConstants[1]);
		return estimate;
	}

	/**
	 * Returns a value from 0 up to i exclusive from the shared generator; i must be positive.
	 */
	public static int randomInt(final int i)
	{
		return random.nextInt(i);
	}

	/**
	 * For Integer.MIN_VALUE the negation wraps around, so that input comes back unchanged and
	 * negative.
	 */
	public static int abs(final int i)
	{
		return i > 0 ? i : -i;
	}

	/**
	 * Translates g by minus its current getX and getY. It then sets the clip to the full
	 * MainCanvas screen size, starting at intConstants[174] on both axes.
	 */
	public static void negatePosition(final ScaledGraphics g)
	{
		g.translate(-g.getX(), -g.getY());
		g.setClip(intConstants[174], intConstants[174], MainCanvas.screenWidth, MainCanvas.screenHeight);
	}

	/**
	 * Splits str at each occurrence of delim by recursion. Each call takes the first piece and
	 * recurses on the rest with the next index. The deepest call, finding no delimiter, allocates
	 * the array sized to the final piece count. Callers pass the index of the first slot, normally
	 * 0. delim must be non-empty: an empty delim is found at position 0 every time, so the
	 * recursion never ends.
	 */
	public static String[] split(final String str, final String delim, final int index)
	{
		int len;
		final String[] strs;
		// len is the end of the current piece. It is the delimiter's position here, or the whole
		// remaining length when no delimiter is left.
		if ((len = str.indexOf(delim)) >= 0)
		{
			strs = split(str.substring(len + delim.length()), delim, index + intConstants[1]);
		} else
		{
			strs = new String[index + intConstants[1]];
			len = str.length();
		}
		// This runs after the recursive call returns, so slots are written from the last piece
		// back to the first. Recursion depth equals the number of pieces.
		strs[index] = str.substring(intConstants[174], len);

		return strs;
	}

	/**
	 * Replaces every occurrence of token in text with replacement, left to right; the inserted
	 * text is not searched again. An empty token leaves text as it is.
	 */
	public static String replaceAll(final String text, final String token, final String replacement)
	{
		if (token.length() == 0)
		{
			return text;
		}
		final StringBuffer sb = new StringBuffer();
		int from = 0;
		int at;
		while ((at = text.indexOf(token, from)) >= 0)
		{
			sb.append(text.substring(from, at)).append(replacement);
			// Moving past the whole token, not one character, stops overlapping matches from being
			// counted twice. Replacing "aa" in "aaa" with "b" gives "ba".
			from = at + token.length();
		}
		return sb.append(text.substring(from)).toString();
	}

	/**
	 * Puts Texts.digitSeparator between each group of three digits of a whole number, counting
	 * from the right (1234567 gives 1,234,567 in English). A leading minus sign stays in front;
	 * text that is not a whole number comes back as it is.
	 */
	public static String groupDigits(final String number)
	{
		// The validity check and the grouping use the trimmed text, but both early returns hand
		// back the untrimmed argument.
		final String digits = number.trim();
		final int start = digits.startsWith("-") ? 1 : 0;
		// A lone minus sign, or an empty string after trimming, counts as not a whole number.
		if (digits.length() == start)
		{
			return number;
		}
		for (int i = start; i < digits.length(); i++)
		{
			if (digits.charAt(i) < '0' || digits.charAt(i) > '9')
			{
				return number;
			}
		}
		final StringBuffer sb = new StringBuffer(digits.substring(0, start));
		for (int i = start; i < digits.length(); i++)
		{
			// A separator goes before position i when the number of digits from i onward is a
			// multiple of three. For 1234567 that puts one before the 2 (six digits left) and one
			// before the 5 (three left).
			if (i > start && (digits.length() - i) % 3 == 0)
			{
				sb.append(Texts.digitSeparator);
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Formats the time left until startTime + timeOut milliseconds as at most two units: the
	 * largest nonzero one and the next one down. Unit suffixes come from TextCodec.bytesToChars
	 * applied to intConstants entries. When the lower unit is below ten, the intConstants[93]
	 * character is placed before it.
	 */
	public static String formatTimeLeft(final long startTime, final int timeOut)
	{
		String s = "";
		final long timeDiff;
		// Integer division by 1000 drops the fraction, so 999 ms left already counts as expired
		// and gives an empty string.
		if ((timeDiff = (startTime + timeOut - System.currentTimeMillis()) / 1000L) <= 0L)
		{
			return "";
		}
		long days = 0L;
		long hours = 0L;
		// These defaults suit the under-a-minute case. Each branch below overwrites only the two
		// units it prints.
		long minutes = timeDiff / 60L;
		long seconds = timeDiff;
		// For 3725 seconds, the hour branch sets hours to 1 and minutes to 125 / 60 = 2. The text
		// is 1, the hour suffix, the intConstants[93] character, 2 and the minute suffix; the 5
		// leftover seconds are dropped.
		if (timeDiff >= 24L * 60L * 60L)
		{
			days = timeDiff / (24L * 60L * 60L);
			hours = timeDiff % (24L * 60L * 60L) / (60L * 60L);
		} else if (timeDiff >= 60L * 60L)
		{
			hours = timeDiff / (60L * 60L);
			minutes = timeDiff % (60L * 60L) / 60L;
		} else if (timeDiff >= 60L)
		{
			minutes = timeDiff / 60L;
			seconds = timeDiff % 60L;
		}
		// If hours is zero, only the days and their suffix are shown.
		if (days > 0L)
		{
			if (days >= 10L)
			{
				if (hours < 1L)
				{
					s = days + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[179]});
				} else if (hours < 10L)
				{
					s = days + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[179]}) +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + hours +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]});
				} else
				{
					s = days + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[179]}) + hours +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]});
				}
			} else if (days < 10L)
			{
				if (hours < 1L)
				{
					s = days + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[179]});
				} else if (hours < 10L)
				{
					s = days + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[179]}) +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + hours +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]});
				} else
				{
					s = days + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[179]}) + hours +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]});
				}
			}
		} else if (hours > 0L)
		{
			// Same pattern one level down: hours, then minutes padded by the intConstants[93]
			// character when below ten.
			if (hours >= 10L)
			{
				if (minutes < 1L)
				{
					s = hours + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]});
				} else if (minutes < 10L)
				{
					s = hours + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]}) +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + minutes +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]});
				} else
				{
					s = hours + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]}) + minutes +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]});
				}
			} else if (hours < 10L)
			{
				if (minutes < 1L)
				{
					s = hours + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]});
				} else if (minutes < 10L)
				{
					s = hours + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]}) +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + minutes +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]});
				} else
				{
					s = hours + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[180]}) + minutes +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]});
				}
			}
		} else if (minutes > 0L)
		{
			if (minutes >= 10L)
			{
				// In this branch, seconds is the remainder within the minute, set by the minute
				// branch above.
				if (seconds >= 10L)
				{
					s = minutes + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]}) +
							seconds + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[182]});
				} else if (seconds < 10L)
				{
					s = minutes + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]}) +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + seconds +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[182]});
				}
			} else if (minutes < 10L)
			{
				if (seconds >= 10L)
				{
					s = minutes + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]}) +
							seconds + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[182]});
				} else if (seconds < 10L)
				{
					s = minutes + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[181]}) +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + seconds +
							TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[182]});
				}
			}
		} else if (seconds < 10L)
		{
			// Below one minute only seconds are shown, preceded by the intConstants[93] character
			// when under ten.
			s = TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[93]}) + seconds +
					TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[182]});
		} else
		{
			s = seconds + TextCodec.bytesToChars(new byte[] {0x00, (byte) intConstants[182]});
		}
		return s;
	}

	/**
	 * Half-open hit test: the left and top edges count as inside, but rectX + width and rectY +
	 * height do not. A zero or negative width or height therefore never matches. A hit returns
	 * intConstants[1] != 0, and a miss returns intConstants[174] != 0.
	 */
	public static boolean pointInRect(final int x, final int y, final int rectX, final int rectY, final int width, final int height)
	{
		if ((x >= rectX) && (x < rectX + width) && (y >= rectY) && (y < rectY + height))
		{
			return intConstants[1] != 0;
		}
		return intConstants[174] != 0;
	}

	/**
	 * Estimates an integer square root with the same loop shape as distance, but the divisor here
	 * is j shifted left by intConstants[1]. Input of zero or less returns intConstants[174]. The
	 * loop stops once two estimates differ by at most intConstants[1].
	 */
	public static int sqrt(final int i)
	{
		if (i <= 0)
		{
			return intConstants[174];
		}
		int j = (i + intConstants[1]) / intConstants[3];
		do
		{
			final int k = j;
			j = j / intConstants[3] + i / (j << intConstants[1]);
			if (Math.abs(k - j) <= intConstants[1])
			{
				break;
			}
		} while (true);
		return j;
	}

	/**
	 * Returns a Calendar for the current moment in one fixed time zone, whose ID
	 * TextCodec.bytesToChars builds from a byte array. TimeZone.getTimeZone returns GMT for an ID
	 * it does not recognize rather than throwing.
	 */
	public static Calendar getCalendar()
	{
		return Calendar.getInstance(TimeZone.getTimeZone(TextCodec.bytesToChars(new byte[] {
				(byte) intConstants[174], (byte) intConstants[8],
				(byte) intConstants[174], (byte) intConstants[149],
				(byte) intConstants[174], (byte) intConstants[163],
				(byte) intConstants[174], (byte) intConstants[83],
				(byte) intConstants[174], (byte) intConstants[106]
		})));
	}

	/**
	 * Allocates and fills all 183 entries of the constant table. It must run before anything else
	 * reads intConstants, since the array is null until then; the static block calls it first.
	 * Entries are read only by index, so moving a value to another slot means updating every
	 * reader.
	 */
	private static void initConstants()
	{
		intConstants = new int[183];
		intConstants[0] = 0x64 ^ 0x3f;
		intConstants[1] = " ".length();
		intConstants[2] = (0xC9 ^ 0xC0) << " ".length();
		intConstants[3] = " ".length() << " ".length();
		intConstants[4] = (0x6C ^ 0x65) << (" ".length() << " ".length());
		intConstants[5] = "   ".length();
		intConstants[6] = (0x3C ^ 0x27) << " ".length();
		intConstants[7] = " ".length() << (" ".length() << " ".length());
		intConstants[8] = 0xC4 ^ 0x83;
		intConstants[9] = 0xB9 ^ 0xBC;
		intConstants[10] = 0xD9 ^ 0x80;
		intConstants[11] = "   ".length() << " ".length();
		intConstants[12] = 0x34 ^ 0x5F;
		intConstants[13] = 0xC2 ^ 0xC5;
		intConstants[14] = 0x42 ^ 0x3F;
		intConstants[15] = " ".length() << "   ".length();
		intConstants[16] = 92 + 132 - 202 + 121;
		intConstants[17] = 0xBE ^ 0xB7;
		intConstants[18] = (0x80 ^ 0x85) << (0xA4 ^ 0xA1);
		intConstants[19] = (0xD ^ 0x8) << " ".length();
		intConstants[20] = (0x52 ^ 0xB) << " ".length();
		intConstants[21] = 0x98 ^ 0x93;
		intConstants[22] = 66 + 131 - 115 + 113;
		intConstants[23] = "   ".length() << (" ".length() << " ".length());
		intConstants[24] = 209 + 115 - 304 + 193;
		intConstants[25] = 0x23 ^ 0x2E;
		intConstants[26] = (0x3C ^ 0x4F) << " ".length();
		intConstants[27] = (0x2 ^ 0x5) << " ".length();
		intConstants[28] = (0x25 ^ 0x3A) << "   ".length();
		intConstants[29] = 0x61 ^ 0x6E;
		intConstants[30] = 238 + 237 - 400 + 190;
		intConstants[31] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants[32] = 64 + 77 - 5 + 5 << " ".length();
		intConstants[33] = 0xA ^ 0x1B;
		intConstants[34] = 265 + 66 - 61 + 29;
		intConstants[35] = (0x5E ^ 0x11) << (" ".length() << " ".length());
		intConstants[36] = 0x94 ^ 0x87;
		intConstants[37] = 160 + 32 - -41 + 100;
		intConstants[38] = (0x96 ^ 0x93) << (" ".length() << " ".length());
		intConstants[39] = 37 + 104 - -21 + 13 << " ".length();
		intConstants[40] = 0x44 ^ 0x51;
		intConstants[41] = 271 + 173 - 226 + 149;
		intConstants[42] = (0xA5 ^ 0xAE) << " ".length();
		intConstants[43] = "   ".length() << (0xA6 ^ 0xA1);
		intConstants[44] = 0x3D ^ 0x2A;
		intConstants[45] = (0xDF ^ 0xC6) << (" ".length() << (" ".length() << " ".length()));
		intConstants[46] = "   ".length() << "   ".length();
		intConstants[47] = (0xBB ^ 0xB6) << (0x3C ^ 0x39);
		intConstants[48] = 0xA1 ^ 0xB8;
		intConstants[49] = 147 + 37 - -104 + 145;
		intConstants[50] = (0x33 ^ 0x3E) << " ".length();
		intConstants[51] = 205 + 359 - 325 + 210;
		intConstants[52] = 0x7F ^ 0x64;
		intConstants[53] = 448 + 120 - 198 + 95;
		intConstants[54] = (0x97 ^ 0x90) << (" ".length() << " ".length());
		intConstants[55] = 430 + 128 - 441 + 364;
		intConstants[56] = 0xAE ^ 0xB3;
		intConstants[57] = (0x6F ^ 0x70) << (" ".length() << (" ".length() << " ".length()));
		intConstants[58] = (0xA7 ^ 0xA8) << " ".length();
		intConstants[59] = " ".length() << (0x5F ^ 0x56);
		intConstants[60] = 0x33 ^ 0x2C;
		intConstants[61] = 388 + 165 - 323 + 297;
		intConstants[62] = " ".length() << (0x83 ^ 0x86);
		intConstants[63] = 140 + 177 - -166 + 60;
		intConstants[64] = 0x2C ^ 0xD;
		intConstants[65] = 15 + 140 - 37 + 161 << " ".length();
		intConstants[66] = (0 ^ 0x11) << " ".length();
		intConstants[67] = 20 + 384 - -134 + 35;
		intConstants[68] = 0x5B ^ 0x78;
		intConstants[69] = 110 + 317 - -132 + 28;
		intConstants[70] = 15 + 283 - 119 + 122 << " ".length();
		intConstants[71] = 0xE4 ^ 0xC1;
		intConstants[72] = (0xC3 ^ 0x8E) << "   ".length();
		intConstants[73] = (0xD7 ^ 0xC4) << " ".length();
		intConstants[74] = 95 + 77 - -106 + 37 << (" ".length() << " ".length()) >>> " ".length();
		intConstants[75] = 0x71 ^ 0x56;
		intConstants[76] = 82 + 109 - 135 + 105 << (" ".length() << " ".length()) >>> " ".length() << " ".length();
		intConstants[77] = (0x71 ^ 0x74) << "   ".length();
		intConstants[78] = 14 + 88 - 73 + 300 << " ".length();
		intConstants[79] = 0xB5 ^ 0x9C;
		intConstants[80] = (0xE ^ 0x1B) << (0x57 ^ 0x52);
		intConstants[81] = (0x5E ^ 0x4B) << " ".length() << " ".length() >>> " ".length();
		intConstants[82] = 25 + 292 - 198 + 566;
		intConstants[83] = 0xF ^ 0x24;
		intConstants[84] = 79 + 11 - -16 + 243 << " ".length();
		intConstants[85] = (0x67 ^ 0x6C) << (" ".length() << " ".length());
		intConstants[86] = 667 + 2 - 67 + 109;
		intConstants[87] = 0xB1 ^ 0x9C;
		intConstants[88] = 74 + 17 - -42 + 48 << (" ".length() << " ".length());
		intConstants[89] = (0x24 ^ 0x33) << " ".length();
		intConstants[90] = 336 + 221 - 445 + 625;
		intConstants[91] = 0x4 ^ 0x2B;
		intConstants[92] = 136 + 584 - -11 + 18;
		intConstants[93] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants[94] = 413 + 513 - 671 + 506;
		intConstants[95] = 0xB4 ^ 0x85;
		intConstants[96] = 119 + 545 - 534 + 643;
		intConstants[97] = (0x96 ^ 0x8F) << " ".length();
		intConstants[98] = (0x48 ^ 0x79) << (" ".length() << (" ".length() << " ".length()));
		intConstants[99] = 0x83 ^ 0xB0;
		intConstants[100] = 166 + 152 - 246 + 127 << (" ".length() << " ".length());
		intConstants[101] = (0x7E ^ 0x73) << (" ".length() << " ".length());
		intConstants[102] = 164 + 766 - 803 + 680;
		intConstants[103] = 0x71 ^ 0x44;
		intConstants[104] = 232 + 160 - -8 + 9 << " ".length();
		intConstants[105] = 134 + 4 - 2 + 71 << (" ".length() << " ".length());
		intConstants[106] = 0xF ^ 0x38;
		intConstants[107] = 590 + 411 - 273 + 111;
		intConstants[108] = (0x61 ^ 0x66) << "   ".length();
		intConstants[109] = 466 + 3 - -125 + 255;
		intConstants[110] = 0x3C ^ 0x5;
		intConstants[111] = 394 + 520 - 93 + 38;
		intConstants[112] = (0x6 ^ 0x1B) << " ".length();
		intConstants[113] = 142 + 142 - 175 + 108 << (" ".length() << " ".length());
		intConstants[114] = 0x49 ^ 0x72;
		intConstants[115] = 4 + 6 - -39 + 390 << " ".length();
		intConstants[116] = (0x6 ^ 0x9) << (" ".length() << " ".length());
		intConstants[117] = 72 + 612 - -111 + 92;
		intConstants[118] = 0x79 ^ 0x44;
		intConstants[119] = (0x81 ^ 0x86) << (0x4D ^ 0x4A);
		intConstants[120] = (0x3E ^ 0x21) << " ".length();
		intConstants[121] = (0x19 ^ 0x68) << "   ".length();
		intConstants[122] = 0x1E ^ 0x21;
		intConstants[123] = (0x4A ^ 0x73) << (" ".length() << (" ".length() << " ".length()));
		intConstants[124] = " ".length() << ("   ".length() << " ".length());
		intConstants[125] = (0x2F ^ 0x5C) << "   ".length();
		intConstants[126] = 0xE3 ^ 0xA2;
		intConstants[127] = (0x4A ^ 0x57) << (0x92 ^ 0x97);
		intConstants[128] = (0xB4 ^ 0x95) << " ".length();
		intConstants[129] = 216 + 361 - 423 + 781;
		intConstants[130] = 0x69 ^ 0x2A;
		intConstants[131] = 378 + 348 - 169 + 386;
		intConstants[132] = (0x66 ^ 0x77) << (" ".length() << " ".length());
		intConstants[133] = 231 + 225 - 403 + 896;
		intConstants[134] = 0xF6 ^ 0xB3;
		intConstants[135] = 147 + 180 - 317 + 229 << (" ".length() << " ".length());
		intConstants[136] = (0x9E ^ 0xBD) << " ".length();
		intConstants[137] = 286 + 59 - 58 + 194 << " ".length();
		intConstants[138] = (0xF0 ^ 0x89) << "   ".length();
		intConstants[139] = (0x1E ^ 0x17) << "   ".length();
		intConstants[140] = 464 + 72 - 468 + 419 << " ".length();
		intConstants[141] = 0xC9 ^ 0x80;
		intConstants[142] = 608 + 136 - 390 + 625;
		intConstants[143] = (0xB1 ^ 0x94) << " ".length();
		intConstants[144] = (0x4 ^ 0x7F) << "   ".length();
		intConstants[145] = 0x4D ^ 0x6;
		intConstants[146] = 451 + 943 - 951 + 546;
		intConstants[147] = (0xAB ^ 0xB8) << (" ".length() << " ".length());
		intConstants[148] = 197 + 83 - 114 + 331 << " ".length();
		intConstants[149] = 0xF8 ^ 0xB5;
		intConstants[150] = 449 + 162 - 591 + 479 << " ".length();
		intConstants[151] = (0x3F ^ 0x18) << " ".length();
		intConstants[152] = 143 + 264 - 82 + 176 << " ".length();
		intConstants[153] = 0x64 ^ 0x2B;
		intConstants[154] = 13 + 780 - 574 + 786;
		intConstants[155] = (0x5B ^ 0x5E) << (" ".length() << (" ".length() << " ".length()));
		intConstants[156] = (0x1C ^ 0x23) << (" ".length() << (" ".length() << " ".length()));
		intConstants[157] = 0x39 ^ 0x68;
		intConstants[158] = 177 + 779 - 902 + 957;
		intConstants[159] = (0x9E ^ 0xB7) << " ".length();
		intConstants[160] = 454 + 79 - 423 + 397 << " ".length();
		intConstants[161] = 0xF5 ^ 0xA6;
		intConstants[162] = 69 + 78 - 144 + 124 << "   ".length();
		intConstants[163] = (0xB2 ^ 0xA7) << (" ".length() << " ".length());
		intConstants[164] = 298 + 418 - 516 + 309 << " ".length();
		intConstants[165] = 0x25 ^ 0x70;
		intConstants[166] = 242 + 251 - 251 + 13 << (" ".length() << " ".length());
		intConstants[167] = (0xEE ^ 0xC5) << " ".length();
		intConstants[168] = 445 + 211 - 250 + 105 << " ".length();
		intConstants[169] = 0x7B ^ 0x2C;
		intConstants[170] = 853 + 639 - 963 + 494;
		intConstants[171] = (0x9A ^ 0x91) << "   ".length();
		intConstants[172] = " ".length() << ((0x3 ^ 0x6) << " ".length());
		intConstants[173] = (0xA9 ^ 0x84) << " ".length();
		intConstants[174] = 0 | ((0x70 ^ 0x75) << (" ".length() << " ".length())) & ~((0x18 ^ 0x1D) << (" ".length() << " ".length()));
		intConstants[175] = 2067723838 + 1513764031 - 1518851657 + 84847435;
		intConstants[176] = (0x34 ^ 0x19) << (" ".length() << " ".length());
		intConstants[177] = 17 + 124 - 35 + 29 << " ".length();
		intConstants[178] = (0xBB ^ 0x96) << "   ".length();
		intConstants[179] = (0x66 ^ 0x7F) << (" ".length() << " ".length());
		intConstants[180] = (0x94 ^ 0x99) << "   ".length();
		intConstants[181] = 0xDA ^ 0xB7;
		intConstants[182] = 0x19 ^ 0x6A;
	}
	/**
	 * Runs once when the class loads. It fills intConstants, writes sinTable one entry at a time
	 * with both index and value taken from intConstants, then creates the Random. It leaves
	 * cosTable and tanTable to initTables.
	 */
	static
	{
		initConstants();
		// Sized by intConstants[0], the same length initTables uses for cosTable and tanTable, so
		// an index valid in one array is valid in the others.
		sinTable = new short[intConstants[0]];
		sinTable[intConstants[1]] = (short) intConstants[2];
		sinTable[intConstants[3]] = (short) intConstants[4];
		sinTable[intConstants[5]] = (short) intConstants[6];
		sinTable[intConstants[7]] = (short) intConstants[8];
		sinTable[intConstants[9]] = (short) intConstants[10];
		sinTable[intConstants[11]] = (short) intConstants[12];
		sinTable[intConstants[13]] = (short) intConstants[14];
		sinTable[intConstants[15]] = (short) intConstants[16];
		sinTable[intConstants[17]] = (short) intConstants[18];
		sinTable[intConstants[19]] = (short) intConstants[20];
		sinTable[intConstants[21]] = (short) intConstants[22];
		sinTable[intConstants[23]] = (short) intConstants[24];
		sinTable[intConstants[25]] = (short) intConstants[26];
		sinTable[intConstants[27]] = (short) intConstants[28];
		sinTable[intConstants[29]] = (short) intConstants[30];
		sinTable[intConstants[31]] = (short) intConstants[32];
		sinTable[intConstants[33]] = (short) intConstants[34];
		sinTable[intConstants[2]] = (short) intConstants[35];
		sinTable[intConstants[36]] = (short) intConstants[37];
		sinTable[intConstants[38]] = (short) intConstants[39];
		sinTable[intConstants[40]] = (short) intConstants[41];
		sinTable[intConstants[42]] = (short) intConstants[43];
		sinTable[intConstants[44]] = (short) intConstants[45];
		sinTable[intConstants[46]] = (short) intConstants[47];
		sinTable[intConstants[48]] = (short) intConstants[49];
		sinTable[intConstants[50]] = (short) intConstants[51];
		sinTable[intConstants[52]] = (short) intConstants[53];
		sinTable[intConstants[54]] = (short) intConstants[55];
		sinTable[intConstants[56]] = (short) intConstants[57];
		sinTable[intConstants[58]] = (short) intConstants[59];
		sinTable[intConstants[60]] = (short) intConstants[61];
		sinTable[intConstants[62]] = (short) intConstants[63];
		sinTable[intConstants[64]] = (short) intConstants[65];
		sinTable[intConstants[66]] = (short) intConstants[67];
		sinTable[intConstants[68]] = (short) intConstants[69];
		sinTable[intConstants[4]] = (short) intConstants[70];
		sinTable[intConstants[71]] = (short) intConstants[72];
		sinTable[intConstants[73]] = (short) intConstants[74];
		sinTable[intConstants[75]] = (short) intConstants[76];
		sinTable[intConstants[77]] = (short) intConstants[78];
		sinTable[intConstants[79]] = (short) intConstants[80];
		sinTable[intConstants[81]] = (short) intConstants[82];
		sinTable[intConstants[83]] = (short) intConstants[84];
		sinTable[intConstants[85]] = (short) intConstants[86];
		sinTable[intConstants[87]] = (short) intConstants[88];
		sinTable[intConstants[89]] = (short) intConstants[90];
		sinTable[intConstants[91]] = (short) intConstants[92];
		sinTable[intConstants[93]] = (short) intConstants[94];
		sinTable[intConstants[95]] = (short) intConstants[96];
		sinTable[intConstants[97]] = (short) intConstants[98];
		sinTable[intConstants[99]] = (short) intConstants[100];
		sinTable[intConstants[101]] = (short) intConstants[102];
		sinTable[intConstants[103]] = (short) intConstants[104];
		sinTable[intConstants[6]] = (short) intConstants[105];
		sinTable[intConstants[106]] = (short) intConstants[107];
		sinTable[intConstants[108]] = (short) intConstants[109];
		sinTable[intConstants[110]] = (short) intConstants[111];
		sinTable[intConstants[112]] = (short) intConstants[113];
		sinTable[intConstants[114]] = (short) intConstants[115];
		sinTable[intConstants[116]] = (short) intConstants[117];
		sinTable[intConstants[118]] = (short) intConstants[119];
		sinTable[intConstants[120]] = (short) intConstants[121];
		sinTable[intConstants[122]] = (short) intConstants[123];
		sinTable[intConstants[124]] = (short) intConstants[125];
		sinTable[intConstants[126]] = (short) intConstants[127];
		sinTable[intConstants[128]] = (short) intConstants[129];
		sinTable[intConstants[130]] = (short) intConstants[131];
		sinTable[intConstants[132]] = (short) intConstants[133];
		sinTable[intConstants[134]] = (short) intConstants[135];
		sinTable[intConstants[136]] = (short) intConstants[137];
		sinTable[intConstants[8]] = (short) intConstants[138];
		sinTable[intConstants[139]] = (short) intConstants[140];
		sinTable[intConstants[141]] = (short) intConstants[142];
		sinTable[intConstants[143]] = (short) intConstants[144];
		sinTable[intConstants[145]] = (short) intConstants[146];
		sinTable[intConstants[147]] = (short) intConstants[148];
		sinTable[intConstants[149]] = (short) intConstants[150];
		sinTable[intConstants[151]] = (short) intConstants[152];
		sinTable[intConstants[153]] = (short) intConstants[154];
		sinTable[intConstants[155]] = (short) intConstants[156];
		sinTable[intConstants[157]] = (short) intConstants[158];
		sinTable[intConstants[159]] = (short) intConstants[160];
		sinTable[intConstants[161]] = (short) intConstants[162];
		sinTable[intConstants[163]] = (short) intConstants[164];
		sinTable[intConstants[165]] = (short) intConstants[166];
		sinTable[intConstants[167]] = (short) intConstants[168];
		sinTable[intConstants[169]] = (short) intConstants[170];
		// Some values are stored twice: intConstants[170] goes to two indices, and
		// intConstants[172] goes to intConstants[10] and to the top index intConstants[173].
		sinTable[intConstants[171]] = (short) intConstants[170];
		sinTable[intConstants[10]] = (short) intConstants[172];
		sinTable[intConstants[173]] = (short) intConstants[172];
		// Created last with the default Random constructor. randomRange and randomInt both draw
		// from this one instance.
		random = new Random();
	}
}
