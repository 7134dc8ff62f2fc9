/*
 * Turns six Vector operations into synchronized methods, so each call holds the vector's monitor
 * from start to finish.
 */
import java.util.Vector;

/**
 * Other Vector methods, such as size, are inherited unchanged, so callers that combine them with
 * these must take the lock themselves.
 */
public final class SyncVector extends Vector
{
    public final synchronized void addElement(final Object obj)
    {
        super.addElement(obj);
    }

    public final synchronized Object elementAt(final int index)
    {
        return super.elementAt(index);
    }

    public final synchronized void removeAllElements()
    {
        super.removeAllElements();
    }

    public final synchronized boolean removeElement(final Object obj)
    {
        return super.removeElement(obj);
    }

    public final synchronized void insertElementAt(final Object obj, final int index)
    {
        super.insertElementAt(obj, index);
    }

    public final synchronized void removeElementAt(final int index)
    {
        super.removeElementAt(index);
    }
}
