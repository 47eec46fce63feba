/*
 * Runs one refreshAccess round for the captured context and generation, treats any exception as
 * RETRY, and always clears the running flag. It acts only when the generation is still current: OK
 * posts a StartupTask, RETRY re-posts the shared refreshTask after 300000 ms (five minutes), and
 * SKIP ends the chain.
 */
package com.selsatec.chat.logic.main.loginimpl;

import android.content.Context;
import android.util.Log;

/**
 * Trusnova 定时续期任务：执行一轮续期，并按结果决定后续动作。
 */
public final class TrusnovaRefreshTask implements Runnable
{
	public final Context ctx;
	public final int gen;

	public TrusnovaRefreshTask(Context ctx, int gen)
	{
		this.ctx = ctx;
		this.gen = gen;
	}

	@Override
	public final void run()
	{
		Context ctx = this.ctx;
		int gen = this.gen;
		TrusnovaAccessKeeper.Outcome outcome;
		try
		{
			outcome = TrusnovaAccessKeeper.refreshAccess(ctx, gen);
		}
		catch (Exception e)
		{
			android.util.Log.e("TrusnovaAccessKeeper", "【Dp.Life】定时续期异常: "
					+ e.getMessage(), e);
			outcome = TrusnovaAccessKeeper.Outcome.RETRY;
		}
		finally
		{
			// 本轮执行结束，清锁
			TrusnovaAccessKeeper.running.set(false);
		}
		// 仅处理当前代次：成功则重新调度；临时失败则 5 分钟后再来一轮
		if (gen == TrusnovaAccessKeeper.generation.get())
		{
			if (outcome == TrusnovaAccessKeeper.Outcome.OK)
			{
				// 续过了，把新的窗口算出来重排
				TrusnovaAccessKeeper.mainHandler.post(new unnamed.StartupTask(ctx, 7));
			}
			else if (outcome == TrusnovaAccessKeeper.Outcome.RETRY)
			{
				android.util.Log.w("TrusnovaAccessKeeper", "【Dp.Life】refreshToken 临时续期失败，5 分钟后再试，不退出登录");
				// The shared refreshTask is re-posted rather than this instance, so a later
				// scheduleRefresh can still cancel it with removeCallbacks.
				TrusnovaAccessKeeper.mainHandler.postDelayed(
						TrusnovaAccessKeeper.refreshTask,
						300000L);
			}
		}
	}
}
