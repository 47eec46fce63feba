/*
 * Dispatches to one of two methods on a Target3 chosen by the index given at construction: 0 calls
 * runPrimary, and any other value, including negatives, calls runSecondary.
 */
package unnamed;

public final class ActionRunnable
        implements Runnable
{
    public final int index;
    public final Target3 target;

    public ActionRunnable(Target3 target, int index)
    {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (index)
        {
            case 0:
                target.runPrimary();
                break;

            case 1:
            default:
                target.runSecondary();
        }

    }
}
