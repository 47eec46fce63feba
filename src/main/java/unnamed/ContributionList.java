/*
 * Collects non-null contributions in a list and picks the publisher that serves them. If the first
 * contribution reports isHold, that is a MultiTypeKeyframeAnimation; otherwise it is a
 * ListPublisher over the same list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContributionList implements ContributionSource {

    public final ArrayList contributions;

    public ContributionList() {
        this(new ArrayList(9));
    }
    public ContributionList(ArrayList contributions) {
        super();
        this.contributions = contributions;
    }


    public void add(Object contribution) {
        if (contribution == null) {
            throw new NullPointerException("Set contributions cannot be null");
        }
        contributions.add(contribution);
    }
    
    @Override
    public Publisher createPublisher() {
        // Only the first element is checked, and on an empty list get(0) throws
        // IndexOutOfBoundsException.
        if (((Contribution) contributions.get(0)).isHold()) {
            return new MultiTypeKeyframeAnimation(1, contributions);
        }
        return new ListPublisher(contributions);
    }

    @Override
    public List asList() {
        // The backing list itself is returned, so changes made through it affect this object.
        return contributions;
    }

    @Override
    public boolean hasSingleContribution() {
        return contributions.size() == 1 && ((Contribution) contributions.get(0)).isHold();
    }
}
