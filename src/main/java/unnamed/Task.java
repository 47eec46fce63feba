/*
 * Declares an abstract asynchronous-result contract. Callers register success, cancellation,
 * failure or completion listeners, each registration returning a Task2, and read the outcome
 * through the exception, result and status accessors.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class Task {
   public abstract Task2 addOnSuccessListener(Executor executor, OnSuccessListener2 listener);

   public abstract Task2 addOnCanceledListener(NativeLoadRecovery listener);

   public abstract Task2 addOnFailureListener(Executor executor, FailureListener listener);

   public abstract Task2 addOnCompleteListener(Executor executor, OnCompleteListener listener);

   public abstract Exception getException();

   public abstract Object getResult();

   public abstract Object getResultOrNull();

   public abstract boolean isSuccessful();

   public abstract boolean isCanceled();
}
