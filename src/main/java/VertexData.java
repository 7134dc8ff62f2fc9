/**
 * Plain holder for five public vertex arrays: short coordinates plus byte widths, heights and
 * pixels.
 */
public final class VertexData {
	public short[] vertexXs;
	public short[] vertexYs;
	public byte[] vertexWidths;
	public byte[] vertexHeights;
	public byte[] vertexPixels;
}
