/*
 * Observable progress counter that notifies its watcher, passing itself, each time its count
 * changes, from zero up to a fixed positive total. The constructor registers the watcher and then
 * resets, so the watcher sees a zero count before any work starts.
 */
package org.welrono.app.sbfiles;

import java.util.Observable;
import java.util.Observer;

public final
class CountReporter extends Observable
  implements MainFrame$UpdateArgument
{
    private final int totalCount;
    private       int processCount;

    public
    CountReporter(final Observer watcher, final int total)
    {
        super();

        if (total <= 0)
        {
          throw new IllegalArgumentException();
        }
        if (watcher == null)
        {
          throw new NullPointerException();
        }

        this.totalCount = total;
        this.addObserver(watcher);
        this.resetCount();
    }

    public final void
    resetCount()
    {
        this.processCount = 0;
        // Observable only notifies after setChanged, so every change pairs it with
        // notifyObservers.
        this.setChanged();
        this.notifyObservers(this);
    }

    public final void
    reportCountUp()
    {
        // Counting past the total throws, so callers may report at most totalCount steps.
        if (this.totalCount <= this.processCount)
        {
          throw new IllegalStateException();
        }

        ++this.processCount;
        this.setChanged();
        this.notifyObservers(this);
    }

    public final int
    getTotalCount()
    {
        return this.totalCount;
    }

    public final int
    getProcessCount()
    {
        return this.processCount;
    }
}
