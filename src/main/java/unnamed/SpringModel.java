/*
 * Damped spring that, given elapsed time, current position and velocity, returns the exact
 * position and velocity after that time as it moves toward finalPosition. The first update derives
 * the root terms from dampingRatio and naturalFrequency and sets initialized. Later changes to
 * those two fields do not refresh gammaPlus, gammaMinus or dampedFrequency. Results go into one
 * reused SpringOutput, so each call overwrites the previous result.
 */
package unnamed;

public final class SpringModel {

    public final SpringOutput output;
    /**
     * Double.MAX_VALUE marks the target as unset, and update throws until a real target is stored.
     */
    public double finalPosition;
    // 阻尼比
    public double dampingRatio;
    // 固有频率 (角速度)
    public double naturalFrequency;
    public boolean initialized;
    public double valueThreshold;
    public double velocityThreshold;
    // 过阻尼时的两个特征根
    public double gammaPlus;
    public double gammaMinus;
    // 欠阻尼时的阻尼振荡频率
    public double dampedFrequency;

    public final SpringOutput update(long deltaTimeMs, double currentPosition, double velocity) {
        double displacement, dampRatio, naturalFreq, position, speed;
        if (!this.initialized) {
            if (this.finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }

            dampRatio = this.dampingRatio;
            // Above 1 the spring is overdamped and uses two real decay rates. At exactly 1 nothing
            // is precomputed.
            if (dampRatio > 1.0) {
                naturalFreq = this.naturalFrequency;
                this.gammaPlus = -dampRatio * naturalFreq + Math.sqrt(dampRatio * dampRatio - 1.0) * naturalFreq;
                dampRatio = this.dampingRatio;
                naturalFreq = this.naturalFrequency;
                this.gammaMinus = -dampRatio * naturalFreq - naturalFreq * Math.sqrt(dampRatio * dampRatio - 1.0);
            } else if (dampRatio >= 0.0 && dampRatio < 1.0) {
                naturalFreq = this.naturalFrequency;
                // With the defaults 0.5 and √1500 ≈ 38.73, this gives 38.73 × √0.75 ≈ 33.54.
                this.dampedFrequency = naturalFreq * Math.sqrt(1.0 - dampRatio * dampRatio);
            }

            this.initialized = true;
        }

        // Converts milliseconds to seconds. The solution works relative to finalPosition, which is
        // added back at the end.
        double deltaTime = (double) deltaTimeMs / 1000.0;
        displacement = currentPosition - this.finalPosition;
        dampRatio = this.dampingRatio;
        if (dampRatio > 1.0) {
            double gammaMinus = this.gammaMinus;
            // Solves displacement = coeffPlus + coeffMinus and velocity = coeffPlus·gammaPlus +
            // coeffMinus·gammaMinus for the two coefficients.
            double coeffPlus = (gammaMinus * displacement - velocity) / (gammaMinus - this.gammaPlus);
            double coeffMinus = displacement - coeffPlus;
            double minusTerm = Math.pow(2.718281828459045, gammaMinus * deltaTime) * coeffMinus;
            position = Math.pow(2.718281828459045, this.gammaPlus * deltaTime) * coeffPlus + minusTerm;
            double gammaMinus1 = this.gammaMinus;
            double minusRate = Math.pow(2.718281828459045, gammaMinus1 * deltaTime) * (coeffMinus * gammaMinus1);
            double gammaPlus = this.gammaPlus;
            speed = Math.pow(2.718281828459045, gammaPlus * deltaTime) * (coeffPlus * gammaPlus) + minusRate;
        } else if (dampRatio == 1.0) {
            naturalFreq = this.naturalFrequency;
            // Example: displacement 10, velocity 0, √1500 and 16 ms give slope 387.3 and linear ≈
            // 16.20. Position ≈ 16.20 × e^−0.62 ≈ 8.72, and speed ≈ 208.4 − 337.6 ≈ −129.
            double slope = naturalFreq * displacement + velocity;
            double linear = slope * deltaTime + displacement;
            position = Math.pow(2.718281828459045, -naturalFreq * deltaTime) * linear;
            double decayed = Math.pow(2.718281828459045, -this.naturalFrequency * deltaTime) * linear;
            double negFreq = -this.naturalFrequency;
            speed = Math.pow(2.718281828459045, negFreq * deltaTime) * slope + decayed * negFreq;
        } else {
            // Position is e^(−ζωt)(x·cos ωd·t + (ζωx + v)/ωd·sin ωd·t), and speed is its time
            // derivative.
            double invFreq = 1.0 / this.dampedFrequency;
            naturalFreq = this.naturalFrequency;
            double sinCoeff = (dampRatio * naturalFreq * displacement + velocity) * invFreq;
            double decay = Math.pow(2.718281828459045, -dampRatio * naturalFreq * deltaTime);
            double cosTerm = Math.cos(this.dampedFrequency * deltaTime) * displacement;
            position = (Math.sin(this.dampedFrequency * deltaTime) * sinCoeff + cosTerm) * decay;
            double naturalFreq1 = this.naturalFrequency;
            double dampRatio1 = this.dampingRatio;
            double decay1 = Math.pow(2.718281828459045, -dampRatio1 * naturalFreq1 * deltaTime);
            double dampedFreq = this.dampedFrequency;
            double sinTerm = Math.sin(dampedFreq * deltaTime) * (-dampedFreq * displacement);
            double dampedFreq1 = this.dampedFrequency;
            speed = (Math.cos(dampedFreq1 * deltaTime) * (sinCoeff * dampedFreq1) + sinTerm) * decay1 + -naturalFreq1 * position * dampRatio1;
        }
        this.output.value = (float) (position + this.finalPosition);
        this.output.velocity = (float) speed;
        return this.output;

    }

    /**
     * Starts with damping 0.5 and natural frequency √1500, already aimed at the given target.
     */
    public SpringModel(float finalPosition) {
        this.dampingRatio = 0.5;
        this.naturalFrequency = Math.sqrt((double) 1500);
        this.output = new SpringOutput();
        this.finalPosition = finalPosition;
    }

    public SpringModel() {
        this.dampingRatio = 0.5;
        this.naturalFrequency = Math.sqrt((double) 1500);
        this.finalPosition = Double.MAX_VALUE;
        this.output = new SpringOutput();
    }
}
