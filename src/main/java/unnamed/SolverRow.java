/*
 * Row of a linear constraint system, read as key = constant + the sum of each coefficient times
 * its variable, with the terms held in a SolverRowVariables store. The create methods fill a row
 * from three variables and a margin, and setKey solves the row for one variable. The update
 * methods substitute a known variable value or another row's definition, and mark the row used and
 * the system solved once no terms remain.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable$Type;

import java.util.ArrayList;

public class SolverRow {
    public float constant;
    public Variable key;
    public final ArrayList variables = new ArrayList<>();
    public final SolverRowVariables system;
    public boolean used;

    public SolverRow(Binarizer binarizer) {
        this.key = null;
        this.constant = 0.0f;
        this.used = false;
        this.system = new SolverRowVariables(this, binarizer);
    }

    /**
     * Adds two new error variables, both created from i, with opposite coefficients: +1 and -1.
     */
    public final void addError(LinearSystem linearSystem, int i) {
        Variable variable = linearSystem.createErrorVariable(i);
        this.system.put(variable, 1.0f);
        Variable variable2 = linearSystem.createErrorVariable(i);
        this.system.put(variable2, -1.0f);
    }

    /**
     * Sets constant to the margin's magnitude and gives the variables -1, +1 and +1; a negative
     * margin flips every sign, so a margin of -5 gives constant 5 with +1, -1 and -1. A zero
     * margin leaves constant unchanged, and Integer.MIN_VALUE stays negative after negation.
     */
    public final void createRowGreaterThan(Variable variable, Variable variable2, Variable variable3, int i) {
        boolean z = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constant = i;
        }
        if (!z) {
            this.system.put(variable, -1.0f);
            this.system.put(variable2, 1.0f);
            this.system.put(variable3, 1.0f);
        } else {
            this.system.put(variable, 1.0f);
            this.system.put(variable2, -1.0f);
            this.system.put(variable3, -1.0f);
        }
    }

    /**
     * Works like createRowGreaterThan except that the third sign is reversed: -1, +1, -1, or +1,
     * -1, +1 for a negative margin.
     */
    public final void createRowLowerThan(Variable variable, Variable variable2, Variable variable3, int i) {
        boolean z = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constant = i;
        }
        if (!z) {
            this.system.put(variable, -1.0f);
            this.system.put(variable2, 1.0f);
            this.system.put(variable3, -1.0f);
        } else {
            this.system.put(variable, 1.0f);
            this.system.put(variable2, -1.0f);
            this.system.put(variable3, 1.0f);
        }
    }

    public Variable pickPivot(boolean[] zArr) {
        return getPivotCandidate(zArr, null);
    }

    public String toString() {
        String concat = DebugLogger.concat(this.key == null ? "0" : "" + this.key, " = ");
        // tracks whether any term has been written yet
        boolean hasTerms = false;
        if (this.constant != 0.0f) {
            concat = DebugLogger.builder(concat).append(this.constant).toString();
            hasTerms = true;
        }
        int size = this.system.size();
        for (int i = 0; i < size; i++) {
            Variable variableAt = this.system.getVariableAt(i);
            if (variableAt != null) {
                float valueAt = this.system.getValueAt(i);
                if (valueAt != 0.0f) {
                    String variable = variableAt.toString();
                    // The first printed item gets no joiner, plus a leading "- " if it is
                    // negative. Later terms get " + " or " - " followed by their magnitude, and a
                    // magnitude of 1 prints as the bare variable. An empty row ends in "0.0".
                    if (!hasTerms) {
                        if (valueAt < 0.0f) {
                            concat = DebugLogger.concat(concat, "- ");
                            valueAt *= -1.0f;
                        }
                    } else if (valueAt > 0.0f) {
                        concat = DebugLogger.concat(concat, " + ");
                    } else {
                        concat = DebugLogger.concat(concat, " - ");
                        valueAt *= -1.0f;
                    }
                    if (valueAt == 1.0f) {
                        concat = DebugLogger.concat(concat, variable);
                    } else {
                        concat = concat + valueAt + " " + variable;
                    }
                    hasTerms = true;
                }
            }
        }
        return !hasTerms ? DebugLogger.concat(concat, "0.0") : concat;
    }

    public final Variable getPivotCandidate(boolean[] zArr, Variable variable) {
        float f = 0.0f;
        Variable variable2 = null;
        int size = this.system.size();
        for (int i2 = 0; i2 < size; i2++) {
            float valueAt = this.system.getValueAt(i2);
            if (valueAt < 0.0f) {
                Variable variableAt = this.system.getVariableAt(i2);
                // Only negative coefficients on SLACK or ERROR variables count, and variables
                // flagged in zArr by id, or the excluded one, are skipped. The most negative wins:
                // slack -0.5, error -2 and another type at -3 give the error variable. If none
                // qualifies, the result is null.
                if ((zArr == null || !zArr[variableAt.id]) && variableAt != variable) {
                    SolverVariable$Type solverVariable$Type = variableAt.type;
                    if ((solverVariable$Type == SolverVariable$Type.SLACK || solverVariable$Type == SolverVariable$Type.ERROR) && valueAt < f) {
                        f = valueAt;
                        variable2 = variableAt;
                    }
                }
            }
        }
        return variable2;
    }

    public boolean isEmpty() {
        return this.key == null && this.constant == 0.0f && this.system.size() == 0;
    }

    public final void setKey(Variable variable) {
        Variable variable2 = this.key;
        // An existing key goes back into the terms with -1, which turns key = rhs into 0 = rhs -
        // key, and its index is reset to -1.
        if (variable2 != null) {
            this.system.put(variable2, -1.0f);
            this.key.index = -1;
            this.key = null;
        }
        // The value returned by remove is negated and used as the divisor. A returned 2 turns
        // constant 4 into -2 and a term 1 into -0.5, while a zero would give infinite or NaN
        // values.
        float remove = this.system.remove(variable, true) * -1.0f;
        this.key = variable;
        // divide the row by the removed coefficient so the key's factor becomes 1
        if (remove != 1.0f) {
            this.constant /= remove;
            SolverRowVariables solverRowVariables = this.system;
            int i = solverRowVariables.head;
            int i2 = 0;
            while (i != -1 && i2 < solverRowVariables.size) {
                float[] fArr = solverRowVariables.values;
                fArr[i] = fArr[i] / remove;
                i = solverRowVariables.next[i];
                i2++;
            }
        }
    }

    public final void updateFromFinalVariable(LinearSystem linearSystem, Variable variable, boolean z) {
        if (variable.isRestricted) {
            // A restricted variable is folded into the constant: coefficient 2 and computedValue 3
            // add 6, and then the term is removed.
            float variableValue = this.system.getVariableValue(variable);
            this.constant += variable.computedValue * variableValue;
            this.system.remove(variable, z);
            if (z) {
                variable.addReferencedRow(this);
            }
            if (this.system.size() == 0) {
                this.used = true;
                linearSystem.solved = true;
            }
        }
    }

    public void updateFromRow(LinearSystem linearSystem, SolverRow solverRow, boolean z) {
        Variable variable = solverRow.key;
        // Replaces the other row's key with its definition. With coefficient 3 here and the other
        // row reading key = 1 + 2 y, the key term is removed, addVariable is called for y with 6,
        // and 3 is added to constant.
        float variableValue = this.system.getVariableValue(variable);
        this.system.remove(variable, z);
        SolverRowVariables solverRowVariables = solverRow.system;
        int size = solverRowVariables.size();
        for (int i = 0; i < size; i++) {
            Variable variableAt = solverRowVariables.getVariableAt(i);
            this.system.addVariable(variableAt, variableValue * solverRowVariables.getVariableValue(variableAt), z);
        }
        this.constant += solverRow.constant * variableValue;
        if (z) {
            solverRow.key.addReferencedRow(this);
        }
        if (this.key != null && this.system.size() == 0) {
            this.used = true;
            linearSystem.solved = true;
        }
    }
}
