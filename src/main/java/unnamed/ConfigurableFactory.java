/*
 * Key factory whose kind is fixed at construction: kind 0 makes createKey return an Option, and
 * any other kind returns a PlainKey, while the superclass is always given 3.
 */
package unnamed;

public final class ConfigurableFactory extends DatabaseHelperBase
{
    public final int kind;

    public ConfigurableFactory(int i)
    {
        super(3);
        kind = i;
    }

    @Override
    public final InternedKey createKey(int i, String s)
    {
        switch (kind)
        {
            case 0:
                return new Option(i, s);
            default:
                return new PlainKey(i, s);
        }
    }
}
