/*
 * Reads one action's frame list from a stream: the leading count sizes the array, then the indices
 * fill it in stream order.
 */
package scene;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One action of a .role: the frames it plays, in order.
 * Data: short count, then count shorts, each an index into DAnimat.frames.
 */
public class DAction {
	public short[] frames;

	public DAction(DataInputStream dis) throws IOException {
		// The count is read before any index, so a negative count throws
		// NegativeArraySizeException and nothing more is read.
		frames = new short[dis.readShort()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = dis.readShort();
		}
	}
}
