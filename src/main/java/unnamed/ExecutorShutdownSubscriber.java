/*
 * Forwards onNext and onError to a delegate Subscriber and then shuts the given ThreadPoolExecutor
 * down, so the executor stops taking new tasks once a result or an error has been delivered.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownSubscriber extends Subscriber {
    public final Subscriber delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownSubscriber(Subscriber subscriber, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = subscriber;
        this.executor = threadPoolExecutor;
    }

    @Override // unnamed.Subscriber
    public final void onNext(BiometricCryptoObject biometricCryptoObject) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onNext(biometricCryptoObject);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override // unnamed.Subscriber
    public final void onError(Throwable throwable) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onError(throwable);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
