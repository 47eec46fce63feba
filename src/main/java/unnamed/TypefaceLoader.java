/*
 * Returns a Typeface for a font request, caching built typefaces by the callingPackage key. On a
 * cache miss it fetches the font result, turns its status and entry codes into one result code,
 * and builds and caches the typeface only when that code is 0. A static initializer also prepares
 * a one-thread pool whose worker stops after 10 seconds idle, a lock object and a pending-request
 * map.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader
{

	/**
	 * Holds at most 16 typefaces, keyed by the callingPackage string.
	 */
	public static final LruTypefaceCache typefaceCache = new LruTypefaceCache(16);
	public static final ThreadPoolExecutor executor;
	public static final Object loaderLock;
	public static final PendingRequestMap fontLock;

	static
	{
		WorkerThreadFactory threadFactory = new WorkerThreadFactory(3);
		// Zero core threads, one maximum and core timeout allowed, so the lone worker exits after
		// 10 seconds idle.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
				new LinkedBlockingDeque(), threadFactory);
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		executor = threadPoolExecutor;
		loaderLock = new Object();
		fontLock = new PendingRequestMap();
	}

	public static TypefaceResult loadTypeface(String callingPackage, Context context, FontQuery request, int fontSize)
	{
		Typeface cachedTypeface = (Typeface) typefaceCache.get(callingPackage);
		if(cachedTypeface != null)
		{
			return new TypefaceResult(cachedTypeface);
		}

		AlertDialogBuilder fetchFonts;
		try
		{
			fetchFonts = DrmHolder.fetchFontResult(context, request);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			// When the package that provides the font is not found, the code -1 is returned.
			return new TypefaceResult(-1);
		}

		// 状态码(resultCode)设定的结果字体列表
		FontFileEntry[] entries = (FontFileEntry[]) fetchFonts.value;
		int ret;
		// Status 0 checks the entries: none gives 1, and otherwise the first nonzero code wins,
		// with negatives becoming -3; for example codes {0, 2, -1} give 2. Status 1 gives -2, and
		// any other status gives -3.
		if(fetchFonts.count == 0)
		{
			ret = 1;
			if(entries != null && entries.length != 0)
			{
				ret = 0;
				// 取第一个非0的结果码，负数视为失败
				for(FontFileEntry entry : entries)
				{
					int code = entry.resultCode;
					if(code != 0)
					{
						ret = code < 0 ? -3 : code;
						break;
					}
				}
			}
		}
		else if(fetchFonts.count == 1)
		{
			ret = -2;
		}
		else
		{
			ret = -3;
		}
		if(ret != 0)
		{
			return new TypefaceResult(ret);
		}

		// Only cached on success; a null typeface returns -3 and leaves the cache unchanged.
		Typeface typeFace = TypefaceBuilder.builder.createTypeface(context, entries, fontSize);
		if(typeFace != null)
		{
			// 将相应请求的字体 Typeface 保存到全局缓存中
			typefaceCache.put(callingPackage, typeFace);
			return new TypefaceResult(typeFace);
		}
		else
		{
			return new TypefaceResult(-3);
		}
	}
}
