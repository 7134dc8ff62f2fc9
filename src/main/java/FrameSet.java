/**
 * One frame of an Animation: its parts in two lists (first drawn by drawFrameA, second by drawFrameB).
 */
public final class FrameSet {
    public SyncVector first;
    public SyncVector second;

    public FrameSet(SyncVector first, SyncVector second) {
        // The lists are kept as given, so later changes to them show in this frame.
        this.first = first;
        this.second = second;
    }
}
