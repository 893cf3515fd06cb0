/*
 * Reads one frame's piece table from a stream as rows of three shorts, filled row by row in stream
 * order.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One frame of a .role: the modules it draws.
 * Data: short count, then count rows of three shorts (module index, x, y), x and y relative to
 * the point the character is painted at.
 */
public class DFrame {
	public short[][] pieces;

	public DFrame(DataInputStream dis) throws IOException {
		// Every row has exactly three shorts; a negative leading count throws
		// NegativeArraySizeException before any row is read.
		pieces = new short[dis.readShort()][3];
		for (int i = 0; i < pieces.length; i++) {
			for (int j = 0; j < 3; j++) {
				pieces[i][j] = dis.readShort();
			}
		}
	}
}
