/*
 * Turns an InetSocketAddress into a future holding either a resolved address or a failure. resolve
 * fails at once with UnsupportedAddressTypeException for addresses the type filter rejects,
 * completes at once for addresses that are already resolved, and otherwise hands a fresh promise
 * on the resolver's executor to doResolve. doResolve looks up the host name under
 * AccessController.doPrivileged, records the address or the exception on a temporary promise bound
 * to the context's executor, and attaches a NettyFutureListener carrying the caller's promise and
 * the original address.
 */
package unnamed;

import java.io.Closeable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Enumeration;

public final class InetSocketAddressResolver implements Closeable
{
    public final ThreadCheck        executor;
    @SuppressWarnings("rawtypes")
    public final AddressTypeFilter  addressType;
    public final ResolverContext    context;
    
    public InetSocketAddressResolver(ThreadCheck executor, ResolverContext context)
    {
        ArgChecks.checkNotNull(executor, "executor");
        
        this.executor = executor;
        
        addressType = AddressTypeFilter.of(InetSocketAddress.class);
        
        this.context = context;
    }
    
    public final void doResolve(final InetSocketAddress unresolvedAddress, final io.netty.util.concurrent.a promise)
    {
        final String hostname = unresolvedAddress.getHostName();

        // The temporary promise runs on context.executor, which may differ from the executor that
        // owns the caller's promise.
        io.netty.util.concurrent.a tempPromise = new io.netty.util.concurrent.a((EventExecutorBase)context.executor);
        
        try
        {
            try
            {
                // Reading this field makes sure NameServices is initialized
                Enumeration emptyEnumeration = NameServices.EMPTY_ENUMERATION;
                
                InetAddress address;
                
                try
                {
                    address = (InetAddress)AccessController.doPrivileged(new SocketAction(hostname, 1));
                }
                catch(PrivilegedActionException e)
                {
                    // A cause that is not an UnknownHostException makes this cast throw
                    // ClassCastException, which the outer catch also records as a failure.
                    throw (UnknownHostException)e.getCause();
                }
                
                tempPromise.D(address);
            }
            catch(final UnknownHostException e)
            {
                tempPromise.C(e);
            }
        }
        catch(Exception e)
        {
            tempPromise.C(e);
        }
        
        // The listener is attached after the outcome is already recorded on the temporary promise.
        tempPromise.d_4(new NettyFutureListener(1, promise, unresolvedAddress));
    }
    
    public final ConnectResult resolve(final InetSocketAddress unresolvedAddress)
    {
        if(!addressType.matches(unresolvedAddress))
        {
            // Kind 0 holds a failure cause, kind 1 a result
            return new CompletedFuture((EventExecutorBase)executor, new UnsupportedAddressTypeException(), 0);
        }
        
        if(addressType.matches(unresolvedAddress))
        {
            if(!unresolvedAddress.isUnresolved())
            {
                // Already-resolved addresses skip the lookup and complete at once with kind 1.
                return new CompletedFuture((EventExecutorBase)executor, unresolvedAddress, 1);
            }
            
            try
            {
                final io.netty.util.concurrent.a promise = new io.netty.util.concurrent.a((EventExecutorBase)executor);
                
                doResolve(unresolvedAddress, promise);
                
                return promise;
            }
            catch(Exception e)
            {
                // Anything thrown while setting up the lookup becomes a failed future instead of
                // escaping resolve.
                return new CompletedFuture((EventExecutorBase)executor, e, 0);
            }
        }
        
        throw new UnsupportedAddressTypeException();
    }

    @Override
    public final void close()
    {
        context.getClass();
    }
    
}
