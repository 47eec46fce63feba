/*
 * Reports a finished connect outcome whose variant decides how payload is read: variant 0 is a
 * failure carrying an Exception, and any other value is a success carrying an InetSocketAddress.
 */
package unnamed;

import java.io.Serializable;
import java.net.InetSocketAddress;

public final class ConnectResult extends CompletedFuture 
{
	public final int variant;
	public final Serializable payload;

	public ConnectResult(final ThreadCheck threadCheck, final Serializable payload, final int variant) 
	{
		super(threadCheck);
		this.variant = variant;
		this.payload = payload;
	}

	@Override
	public final boolean isSuccess() 
	{
		switch(variant) 
		{
			case 0:
			return false;
			
			default:
			return true;
		}
	}
	
	@Override
	public final Throwable getCause() 
	{
		switch(variant) 
		{
			case 0:
			// This cast, and the one in getAddress, throw ClassCastException when the payload does
			// not match the variant.
			return (Exception)this.payload;
	
			default:
			return null;
		}
	}
	
	@Override
	public final Object getAddress() 
	{
		switch(variant) 
		{
			case 0:
			return null;
			
			default:
			return (InetSocketAddress)this.payload;
		}
	}

}
