/*
 * Picks one candidate solution from the slot array held in the inherited secondary field, then
 * prunes that array against it. generateSolution reduces each non-null slot to a class m = (type +
 * 0 or 2) mod 3 and files a value derived from its position into one of four lists. It builds a
 * solution only when every list is non-empty, and then from the first entry of each.
 * removeInvalidEntries then nulls out every slot that exceeds the solution's type or whose derived
 * value disagrees with the solution, using the same class rule.
 */
package unnamed;

public final class DirectionalPuzzleGenerator extends ValueHolder2 {
    public final boolean isLeft;

    public DirectionalPuzzleGenerator(BitRange range, boolean isLeft) {
        super(range);
        this.isLeft = isLeft;
    }

    public final ResultSlot generateSolution() {
        // The cast assumes secondary already holds a ResultSlot array; slots are nulled in place
        // later, so callers see the pruned array.
        ResultSlot[] resultSlotsArray = (ResultSlot[]) this.secondary;

        IntList rem2Indices = new IntList();
        IntList rem0Values = new IntList();
        IntList rem1Quotients = new IntList();
        IntList rem1Remainders = new IntList();

        for (ResultSlot resultSlot : resultSlotsArray) {
            if (resultSlot != null) {
                resultSlot.normalize();
                // Positions are folded into 0..29 for non-negative values, so 37 and 7 are treated
                // alike.
                int position = resultSlot.position % 30;
                // Right-hand slots are shifted by two before the type is reduced mod 3
                int adjust = isLeft ? 0 : 2;
                int m = (adjust + resultSlot.type) % 3;
                if (m == 0) {
                    // This is 3 * position + 1, the same form removeInvalidEntries checks;
                    // position 7 gives 22.
                    rem0Values.add(position + (position << 1) + 1);
                } else if (m == 1) {
                    rem1Quotients.add(position / 3);
                    rem1Remainders.add(position % 3);
                } else if (m == 2) {
                    int target = position + 1;
                    rem2Indices.add(target);
                }
            }
        }

        // A solution needs one slot from each class; if any class is missing, nothing is built and
        // the array is left untouched.
        if (rem2Indices.toArray().length == 0 || rem0Values.toArray().length == 0
                || rem1Remainders.toArray().length == 0 || rem1Quotients.toArray().length == 0) {
            return null;
        }

        int rem2 = rem2Indices.toArray()[0];
        if (rem2 > 0) {
            int rem0 = rem0Values.toArray()[0];
            int rem1Val = rem1Remainders.toArray()[0];
            int sum = rem0 + rem1Val;
            // Example: rem0 22 and remainder 1 give 23, inside 3..90, so a solution is built; a
            // sum of 2 is rejected.
            if (sum >= 3 && sum <= 90) {
                ResultSlot solution = new ResultSlot(rem2, rem0, rem1Val, rem1Quotients.toArray()[0], 0, (byte) 0);
                removeInvalidEntries(resultSlotsArray, solution);
                return solution;
            }
        }

        return null;
    }

    public final void removeInvalidEntries(ResultSlot[] resultSlotsArray, ResultSlot solutionPuzzle) {
        for (int i = 0; i < resultSlotsArray.length; i++) {
            ResultSlot resultSlot = resultSlotsArray[i];
            if (resultSlot != null) {
                int position = resultSlot.position % 30;
                // Slots with a higher type than the solution are dropped before the class checks.
                if (resultSlot.type > solutionPuzzle.type) {
                    resultSlotsArray[i] = null;
                } else {
                    int adjust = isLeft ? 0 : 2;
                    int m = (adjust + resultSlot.type) % 3;
                    switch (m) {
                        case 0:
                            if (position * 3 + 1 != solutionPuzzle.rem0Value) {
                                resultSlotsArray[i] = null;
                            }
                            break;
                        case 1:
                            // The remainder is compared against the solution's position field, and
                            // the quotient against rem1Quotient.
                            if (position / 3 != solutionPuzzle.rem1Quotient || position % 3 != solutionPuzzle.position) {
                                resultSlotsArray[i] = null;
                            }
                            break;
                        case 2:
                            int target = position + 1;
                            if (target != solutionPuzzle.rem2Index) {
                                resultSlotsArray[i] = null;
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "IsLeft: " + isLeft + "\n" + super.toString();
    }
}
